/*
 * Runs the serial JNDI provider as a CORBA service. main takes the ORB from POAUtils, calls init,
 * then blocks in orb.run(). init creates a persistent child POA under the root POA and builds a
 * RemoteProviderImpl from the ORB's property manager. It activates that servant with its provider
 * name as object id and rebinds the typed reference under that name in the default InitialContext.
 * If the naming service reference is dead, it retries through a naming service IOR read from a
 * file, and only then marks the servant available for work.
 */
package com.mivotro.j2ee.jndi.serial;

import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.vbroker.orb.ORB;
import com.mivotro.vbroker.properties.PropertyManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.PortableServer.POA;

/**
 * This is a pseudo service, a main program, that
 * - activates and creates a RemoteProvider servant instance (with the
 * provider name as object id)
 * - and binds the RemoteProvider instance to the OMG naming service.  */
public class Service
{
    /**
     * Prefix that Util.getDelegateName looks for in Context.PROVIDER_URL; everything after it, up
     * to the last ':', is taken as the provider name.
     */
    public static final String SCHEME = "serial://";
    public static final String SCHEME_ID = "serial:";
    /**
     * Provider name used when the provider URL yields none, and the whole serial key when
     * getSerialKey gets a null environment.
     */
    public static final String DEFAULT_PROVIDER_NAME = "serial_provider_defaultname";
    /**
     * Relative name that Util.getDefaultUrlUnderCWD resolves against the working directory.
     */
    public static final String DEFAULT_SERIAL_PSTORE = "serial_pstore";
    /**
     * Name of the child POA created under the root POA in init; a second init on the same ORB
     * fails in create_POA because the name is already taken.
     */
    public static final String POA_NAME = "serial_provider";
    /**
     * Port used in the serial key when the environment's ORB has no agent port property set.
     */
    public static final String OSAGENT_PORT = "14000";

    /**
     * Thrown by init; the underlying failure is attached with setRootCause.
     */
    public static class InitException extends javax.naming.NamingException
    {
        InitException()
        {
            super();
        }
        InitException(String m)
        {
            super(m);
        }
    }

    /**
     * Thrown by Util.marshal when an object has no storable form.
     */
    public static class UnsupportedObjectTypeException
    extends javax.naming.NamingException
    {
        UnsupportedObjectTypeException()
        {
            super();
        }

        UnsupportedObjectTypeException(String m)
        {
            super(m);
        }
    }
    /**
     * Thrown by Util.getDefaultUrlUnderCWD when the working-directory URL cannot be built.
     */
    public static class PStoreException extends javax.naming.NamingException 
    {
        PStoreException()
        {
            super();
        }
        
        PStoreException(String m)
        {
            super(m);
        }
    }

    /** Main program to start the serial provider.
     *
     * @param args ignored
     *
     * @exception Exception Thrown when an error
     * occurs during initialization.
     */
    public static void main(String[] args)
    throws Exception
    {
        // init must finish before run(), because run() blocks this thread while the ORB serves
        // requests.
        ORB orb = POAUtils.orb();
        init(orb);
        orb.run();
    }

    /** Initializes a serial provider instance, binds it to the naming
     * service and returns it.
     *
     * @param orb The ORB used to create a POA and narrow the RemoteProvider instance.
     *
     * @exception javax.naming.NamingException Thrown when an error
     * occurs during initialization.
     */
    public static RemoteProvider init(ORB orb)
    throws Exception
    {
        // Declared outside the inner try so the POA created there can be used for servant
        // activation afterwards.
        POA poa = null;
        PropertyManager mgr = null;

        try {
            if (Util.serial_debug) {
                System.out.println("*serial* Service.init() - Enter ...");
            }

            // mgr is assigned inside the condition; short-circuiting means getPropertyManager is
            // only called on a non-null ORB.
            if(orb == null ||
               (mgr = orb.getPropertyManager()) == null) {
                throw new 
                    InitException("Must initialize serial provider service with" 
                                  + " a non-null property set");
            }

            try {
                if (Util.serial_debug) {
                    System.out.println("*serial* Service.init() - Getting root POA");
                }

                POA root = POAUtils.getRootPoa(orb);
                // The persistent policy lets references to objects in this POA stay valid across
                // process restarts, provided the POA name and object id stay the same.
                poa = root.create_POA(POA_NAME, 
                                      null,
                                      POAUtils.getPersistentPolicy(orb, root));
                // A new POA manager starts in the holding state, so requests would queue rather
                // than dispatch without this call.
                poa.the_POAManager().activate();
            }
            catch (Exception e) {
                InitException ie = new InitException("Unable to activate POA " 
                                                     + "to start serial JNDI provider");
                ie.setRootCause(e);
                throw ie;
            }

            if (Util.serial_debug) {
                System.out.println("*serial* Service.init() - Activate the Servant ");
            }

            RemoteProviderImpl impl = new RemoteProviderImpl(mgr);

            /* activate remote provider and publish it in the naming service */
            String id = impl.getProviderName();
            // The provider name bytes, in the platform default charset, serve as object id, so the
            // same name always yields the same id in this POA.
            POAUtils.activate(poa, impl, id.getBytes());
            // Narrowing turns the generic reference from servant_to_reference into the typed
            // RemoteProvider stub that gets bound.
            RemoteProvider provider = RemoteProviderHelper.narrow(poa.servant_to_reference(impl));
            InitialContext ctx = new InitialContext();
            try {
                if (Util.serial_debug)
                  {
	            System.out.println("*serial* Service.init() - After InitialContext(). Now bind serial provider name[" + id + "] to Naming Service ...");
                  }
                // rebind replaces any existing binding, so a restarted provider overwrites the
                // entry left by an earlier run.
                ctx.rebind(id, provider);
            }
            catch (OBJECT_NOT_EXIST oExc) {
                try {
                    if (Util.serial_debug) {
                    System.out.println("*serial* Service.init() - Failed to do rebind() so try InitialContext(Ht) without ORB or osagent involvement...");
                    }
                    Hashtable env = new Hashtable();
                    // The provider URL is the raw IOR string read by getNsIor, so this context
                    // reaches the naming service directly.
                    env.put(Context.PROVIDER_URL, getNsIor());
                    InitialContext lsctx = new InitialContext(env);
                    lsctx.rebind(id, provider);
                } catch (Exception ee) {
                    if (Util.serial_debug) {
                        System.out.println("*serial* Service.init() - Failed" +
                                           " to bind to Naming Service using" +
                                           " InitialContext(ht)");
                        System.out.println("*serial* Exception [" +
                                           ee.getMessage() + "]");
                        ee.printStackTrace();
                    }
                    InitException ie = new InitException("A CosNaming service must be " 
                                                         + "available for serial JNDI " 
                                                         + "provider to start");
                    // The cause attached is the first OBJECT_NOT_EXIST, not the fallback failure,
                    // which is only printed in debug mode.
                    ie.setRootCause(oExc);
                    throw ie;
                }
            }
            if (Util.serial_debug) {
                System.out.println("*serial* Started serial RemoteProvider [" + id + "] " + "delegates to " + impl.getDelegateURL());
            }
             
            // The servant reports itself available only after its reference is published, so
            // clients that find it by name see it ready.
            impl.setAvailableForWork();
            if (Util.serial_debug) 
            {
                System.out.println("*serial* Service serial RemoteProvider ready.");
            }

            return provider;
        }
        catch (Exception e) {
            e.printStackTrace();

            InitException ie = new InitException("Unable to start serial JNDI provider");
            ie.setRootCause(e);
            throw ie;
        }
    }

    /**
     * Returns the first line of the file named by system property vbroker.naming.iorFile, or of
     * ns.ior relative to the working directory. It returns null for an empty file and throws
     * FileNotFoundException if the file is absent.
     */
    private static String getNsIor()
    throws IOException
    {
            String filename = System.getProperty("vbroker.naming.iorFile", "ns.ior");
            if (Util.serial_debug) {
                System.out.println("*serial* Service.getNSIor() - Naming Service"
                                   + " IOR location obtained as [" + filename
                                   + "]");
            }
            BufferedReader reader = new BufferedReader(new FileReader(filename));
            try {
                return reader.readLine();
            } finally {
                // The finally block closes the reader whether readLine succeeds or throws.
                reader.close();
            }
    }
}
