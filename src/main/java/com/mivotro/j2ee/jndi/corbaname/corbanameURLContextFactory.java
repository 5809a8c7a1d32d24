package com.mivotro.j2ee.jndi.corbaname;

import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.spi.ObjectFactory;
import javax.naming.spi.ResolveResult;

import org.glassfish.jndi.cosnaming.CNCtx;

/**
 * URL context factory for the corbaname: scheme, found by JNDI through the URL package prefix
 * com.mivotro.j2ee.jndi.
 */
public class corbanameURLContextFactory implements ObjectFactory {

    private static final String SCHEME = "corbaname:";

    /**
     * No URL gives a corbanameURLContext; a URL, or the first of several that resolves, gives the
     * object it names.
     */
    public Object getObjectInstance(Object urlInfo, Name name, Context nameCtx, Hashtable env) throws Exception {
        if (urlInfo == null) {
            return new corbanameURLContext(env);
        }
        if (urlInfo instanceof String) {
            return getUsingURL((String) urlInfo, env);
        }
        if (urlInfo instanceof String[]) {
            String[] urls = (String[]) urlInfo;
            NamingException last = new InvalidNameException("No corbaname URL given");
            for (int i = 0; i < urls.length; i++) {
                try {
                    return getUsingURL(urls[i], env);
                } catch (NamingException e) {
                    last = e;
                }
            }
            throw last;
        }
        throw new IllegalArgumentException("corbanameURLContextFactory: argument must be a corbaname URL String or an array of them");
    }

    private static Object getUsingURL(String url, Hashtable env) throws NamingException {
        ResolveResult res = getUsingURLIgnoreRest(url, env);
        Context ctx = (Context) res.getResolvedObj();
        try {
            return ctx.lookup(res.getRemainingName());
        } finally {
            ctx.close();
        }
    }

    /**
     * The naming context that the address part of the URL names, with the name after '#' left as
     * the remaining name.
     */
    static ResolveResult getUsingURLIgnoreRest(String url, Hashtable env) throws NamingException {
        return CNCtx.createUsingURL(url, env);
    }

    /**
     * Rewrites corbaname:[iiop:]host[:port][,...][/key]#name as iiopname://host[:port][,...]/name,
     * the form that IiopUrl parses. rir: addresses name no host and are left out.
     */
    static String rewriteUrl(String url) throws NamingException {
        if (!url.regionMatches(true, 0, SCHEME, 0, SCHEME.length())) {
            throw new InvalidNameException("Not a corbaname URL: " + url);
        }
        int hash = url.indexOf('#');
        String location = url.substring(SCHEME.length(), hash < 0 ? url.length() : hash);
        int slash = location.indexOf('/');
        if (slash >= 0) {
            location = location.substring(0, slash);
        }
        StringBuffer hosts = new StringBuffer();
        for (StringTokenizer st = new StringTokenizer(location, ","); st.hasMoreTokens();) {
            String address = st.nextToken();
            if (address.startsWith("rir:")) {
                continue;
            }
            address = address.startsWith("iiop:") ? address.substring(5) : address.substring(address.indexOf(':') + 1);
            if (hosts.length() > 0) {
                hosts.append(',');
            }
            hosts.append(address);
        }
        return "iiopname://" + hosts + "/" + (hash < 0 ? "" : url.substring(hash + 1));
    }
}
