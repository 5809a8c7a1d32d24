package com.mivotro.j2ee.jndi.corbaname;

import com.sun.jndi.cosnaming.CNCtxFactory;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;

import org.omg.CORBA.ORB;

/**
 * Builds a CosNaming context rooted at one object reference. The stringified reference is passed
 * as the provider URL.
 */
public final class CNCtxHelper
{
    /**
     * get a CNCtx context for a specific object.
     * @param orb         orb used to stringify the object reference
     * @param objName     object reference the context is created for
     * @param env         environment
     */
    public static final Context getInstance(ORB orb, org.omg.CORBA.Object objName, Hashtable env) throws NamingException {

        // clone the env vector
        Hashtable tmpEnv = new Hashtable();
        // The caller's table is cloned so that setting PROVIDER_URL never changes it. A null env
        // gets a fresh empty table.
        if (env != null) {
            tmpEnv = (Hashtable)env.clone();
        }

        // set the provider url to the stringified object reference
        tmpEnv.put(Context.PROVIDER_URL, orb.object_to_string(objName));

        // create a context factory
        CNCtxFactory cnFactory = new CNCtxFactory();

        // create and return a context
        return cnFactory.getInitialContext(tmpEnv);
    }
}
