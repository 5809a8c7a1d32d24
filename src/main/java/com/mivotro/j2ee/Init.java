/*
 * Creates one process-wide CORBA ORB on first request and returns that same instance to every
 * later caller. orb checks a volatile field, then locks on the class object and checks again, so
 * concurrent first calls build only one ORB. Before ORB.init it fills in unset system properties
 * and merges a dynamic library list, and afterwards passes the ORB to UtilImpl. Properties given
 * on later calls are ignored.
 */
package com.mivotro.j2ee;

import com.mivotro.vbroker.rmi.CORBA.UtilImpl;

import java.util.Properties;

import org.omg.CORBA.ORB;

/**
 * This class is a vbroker specific helper class.  It is responsible for
 * creating a std. ORB instance (w/ the proper dynamic libraries installed).  The
 * ORB is obtained by calling the static method <p>orb()</p>.
 *
 */
public class Init
{
    final private static String DYNLIBS_PROP = "vbroker.orb.dynamicLibs.ejb";
    final private static String SECURITY_PROP = "org.omg.PortableInterceptor.ORBInitializerClass.com.borland.security.core.Init";
    public final static boolean debug = (null != System.getProperty("InitDebug"));

    /**
     * Volatile so the unlocked first check sees a fully published ORB.
     */
    private static volatile ORB _orb;

    public static ORB orb()
    {
        return orb(null);
    }

    public static ORB orb(Properties orbProps)
    {
        if (_orb == null)
        {
            // Locks on the Class object, caching it in initClass after the first name lookup.
            synchronized (Init.initClass != null ? Init.initClass : (initClass = classForName("com.mivotro.j2ee.Init")))
            {
                if (_orb == null)
                {
                    ensureSystemProperty("OTSchecked_behavior", "false");
                    ensureSystemProperty("TransactionCheck", "false");

                    // Any value for EJBNoAutoPropertySetting skips these ORB and RMI-IIOP class
                    // defaults.
                    if (System.getProperty("EJBNoAutoPropertySetting") == null)
                    {
                        ensureSystemProperty("org.omg.CORBA.ORBClass", "com.mivotro.vbroker.orb.ORB");
                        ensureSystemProperty("org.omg.CORBA.ORBSingletonClass", "com.mivotro.vbroker.orb.ORBSingleton");

                        ensureSystemProperty("javax.rmi.CORBA.PortableRemoteObjectClass", "com.mivotro.vbroker.rmi.CORBA.PortableRemoteObjectImpl");
                        ensureSystemProperty("javax.rmi.CORBA.StubClass", "com.mivotro.vbroker.rmi.CORBA.StubImpl");
                        ensureSystemProperty("javax.rmi.CORBA.UtilClass", "com.mivotro.vbroker.rmi.CORBA.UtilImpl");
                    }

                    // Cloned so the puts below leave the caller's Properties unchanged.
                    Properties props = orbProps == null ? new Properties() : (Properties)orbProps.clone();

                    String dl = "com.mivotro.ejb.Init,com.valrovio.services.CosTransactions.TSServiceLoader";
                    try
                    {
                        // If the class is absent, forName throws, the catch swallows it and the
                        // entry is not appended.
                        Class secClass = Class.forName("com.borland.enterprise.visiconnect.Init");
    
                        if (secClass != null)
                        {
                            dl += ",com.borland.enterprise.visiconnect.Init";
                        }
                    }
                    catch (Throwable t)
                    {}

                    // Lists are appended in order, so caller value "a" and system value "b" give
                    // the built-ins, then ",a,b".
                    String propDL = props.getProperty(DYNLIBS_PROP);
                    if (propDL != null)
                        dl += "," + propDL;

                    propDL = System.getProperty(DYNLIBS_PROP);
                    if (propDL != null)
                        dl += "," + propDL;

                    props.put(DYNLIBS_PROP, dl);

                    props.put(SECURITY_PROP, "1");

                    _orb = ORB.init(new String[0], props);
                    UtilImpl.orb(_orb);

                    if (debug)
                    {
                        System.out.println("ORB Initialized");
                        String s = ((com.mivotro.vbroker.orb.ORB)_orb).getPropertyManager().getString(DYNLIBS_PROP);
                        System.out.println(DYNLIBS_PROP + " set to [" + s + "]");
                    }
                }
            }
        }

        return _orb;
    }

    /**
     * Sets only keys that have no value yet, so values already set, such as from -D, are kept; a
     * SecurityException leaves the key unset.
     */
    private static void ensureSystemProperty(String key, String value)
    {
        if (System.getProperty(key) == null)
        {
            try {
                System.getProperties().put(key, value);
            }
            catch (SecurityException ignore) {}
        }
    }
    
    static Class initClass;

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError.
	 */
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
