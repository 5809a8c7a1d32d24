package com.mivotro.j2ee.jndi;

import com.mivotro.j2ee.Init;
import com.mivotro.j2ee.jndi.serial.serialURLContextFactory;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

public class CtxFactory implements InitialContextFactory {

    public static final String _JAVA_NAMING_ORB_REF = "java.naming.corba.orb";

    /**
     * Read once when the class loads; setting the EJBJndiDebug system property to any value turns
     * the trace output on.
     */
    private static boolean _debug = System.getProperty("EJBJndiDebug") != null;

    private static final String OBJECT_FACTORIES_PROP_NAME = "java.naming.factory.object";

    private final static String _objectFactories = "com.mivotro.j2ee.jndi.java.JavaObjectFactory";

    /**
     * Filled on the first call to getInitialContext and reused after that.
     */
    static Class cnCtxFactoryClass;

    public static boolean ejbJndiDebug() {
        return _debug;
    }

    public Context getInitialContext(Hashtable env) throws NamingException {
        if (ejbJndiDebug()) {
            System.out.println("*jndi* Within CtxFactory::getInitialContext");
        }

        // This replaces any factory the caller set, so the InitialContext built at the end
        // delegates to CNCtxFactory.
        env.put(
            Context.INITIAL_CONTEXT_FACTORY,
            ((cnCtxFactoryClass == null)
                ? (cnCtxFactoryClass = loadClass("com.sun.jndi.cosnaming.CNCtxFactory") )
                : cnCtxFactoryClass)
            .getName()
                );

        // Add the ORB to the environment if it is not already present

        Properties props = null;
        if (env.get(_JAVA_NAMING_ORB_REF) == null) {
            env.put(_JAVA_NAMING_ORB_REF, Init.orb(props));
            // We use it to pass the ORB to the CNCtxFactory class
        }

        String objectFactories = System.getProperty(OBJECT_FACTORIES_PROP_NAME);
        if (objectFactories == null) {
            env.put(OBJECT_FACTORIES_PROP_NAME, _objectFactories);
        } else {
            // With the system property set to "a.B", the entry becomes
            // "com.mivotro.j2ee.jndi.java.JavaObjectFactory:a.B", so JNDI tries the Java factory
            // first.
            env.put(OBJECT_FACTORIES_PROP_NAME, _objectFactories + ":" + objectFactories);
        }

        if (ejbJndiDebug()) {
            System.out.println("*jndi* CtxFactory.getInitialContext: Env is "+env);
        }

        String serverAddr = (String) env.get(Context.PROVIDER_URL);

        if (serverAddr != null && serverAddr.startsWith("serial://")) {
            if (ejbJndiDebug()) {
                System.out.println("*jndi* CtxFactory.getInitialContext() - Getting a serialContext due to PROVIDER_URL["+serverAddr+"]");
            }
            return serialURLContextFactory.getSerialInitialContext(env);
        } else {
            return new InitialContext(env);
        }
    }
    static Class loadClass(String cls) {
        try {
            return Class.forName(cls);
        } catch (ClassNotFoundException cnfe) {
            // Turns the checked exception into an Error, so callers need not declare it.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
