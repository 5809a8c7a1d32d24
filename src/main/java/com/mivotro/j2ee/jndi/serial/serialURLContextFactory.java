package com.mivotro.j2ee.jndi.serial;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.spi.ObjectFactory;

/**
 * URL context factory for the serial: scheme, found by JNDI through the URL package prefix
 * com.mivotro.j2ee.jndi: serial://a/b names a/b in the serial provider of the environment.
 */
public class serialURLContextFactory implements ObjectFactory {

    /**
     * No URL gives the provider's root context, which also takes serial: URLs; a URL gives the
     * object it names.
     */
    public Object getObjectInstance(Object urlInfo, Name name, Context nameCtx, Hashtable env) throws Exception {
        Context root = getSerialInitialContext(env);
        if (urlInfo == null) {
            return root;
        }
        if (urlInfo instanceof String) {
            return root.lookup((String) urlInfo);
        }
        if (urlInfo instanceof String[] && ((String[]) urlInfo).length > 0) {
            return root.lookup(((String[]) urlInfo)[0]);
        }
        throw new IllegalArgumentException("serialURLContextFactory: argument must be a serial URL String or an array of them");
    }

    /**
     * The root context of the serial provider that the environment's PROVIDER_URL
     * (serial://name:port) names, else of the default provider.
     */
    public static Context getSerialInitialContext(Hashtable env) throws NamingException {
        return new serialContext(env, null);
    }
}
