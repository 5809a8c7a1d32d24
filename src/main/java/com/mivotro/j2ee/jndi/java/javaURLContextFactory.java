package com.mivotro.j2ee.jndi.java;

import com.mivotro.j2ee.jndi.CtxFactory;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.spi.ObjectFactory;

public class javaURLContextFactory implements ObjectFactory {

    /**
     * Environment from the most recent getObjectInstance call; it is read only when the default
     * context is first created.
     */
    private static Hashtable _env;
    private static javaContext _defaultContext = null;

    // Lazily creates the shared root javaContext from the last seen environment.
    public static synchronized javaContext getDefaultContext() throws Exception {
        // Created once; later environments never replace it, so the first creating call's
        // environment wins.
        if (_defaultContext == null) {
            _defaultContext = new javaContext(_env);
        }
        return _defaultContext;
    }

    // Walks the components of the name starting at the default context,
    // creating any missing subcontexts along the way, e.g. java:comp/env.
    private Object getContextFromName(Name name) throws Exception {
        if (CtxFactory.ejbJndiDebug()) {
            System.out.println("*jndi* javaURLContextFactory.getContextFromName: Getting context for name - " + name);
        }

        Context ctx = getDefaultContext();

        if (name == null || name.size() == 0) {
            return ctx;
        }

        String[] comp = javaContext.convertNameToArray(name);
        for (int i=0; i<comp.length; i++) {
            try {
                ctx = (Context)ctx.lookup(comp[i]);
            }
            catch (NamingException ignore) {
                ctx = ctx.createSubcontext(comp[i]);
            }
        }
        return ctx;
    }

    /**
     * This method is used by JNDI to resolve objects of the java url scheme.
     *
     * If the object being acted upon is a String starting with the java
     * scheme, or a String array, the context for the given name is returned;
     * otherwise the default context is returned.
     **/
    public Object getObjectInstance(Object refObj, Name name, Context nameCtx,
                                    Hashtable environment)
                                    throws Exception {


        if (CtxFactory.ejbJndiDebug()) {
            System.out.println("*jndi* Within javaURLContextFactory.getObjectInstance");
        }

        // Recorded before the null check, so even a null refObj supplies the environment if this
        // call creates the default context.
        _env = environment;

        if (refObj == null) {
            return getDefaultContext();
        }

        // A java: URL string or a String array resolves to the named context;
        // anything else gets the default context.
        if (refObj instanceof String && ((String)refObj).toLowerCase().startsWith("java:")) {
            // Only the name argument is resolved; refObj just selects this branch. The prefix test
            // ignores case, so JAVA: also matches.
            return getContextFromName(name);
        }
        else if (refObj.getClass().getName().equals("[Ljava.lang.String;")) {
            // [Ljava.lang.String; is the JVM class name of String[]; the array's contents are not
            // read.
            return getContextFromName(name);
        }
        else {
            return getDefaultContext();
        }
    }        
}
