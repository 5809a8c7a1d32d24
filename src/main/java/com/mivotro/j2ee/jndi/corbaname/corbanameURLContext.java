/*
 * Resolves corbaname URLs by extending GenericURLContext with three hooks. The root context comes
 * from corbanameURLContextFactory.getUsingURLIgnoreRest. The remaining name is the CosNaming name
 * that IiopUrl parses from the URL after corbanameURLContextFactory.rewriteUrl. The prefix is the
 * text before '#'.
 */
package com.mivotro.j2ee.jndi.corbaname;

import com.sun.jndi.cosnaming.IiopUrl;
import com.sun.jndi.toolkit.url.GenericURLContext;

import java.net.MalformedURLException;
import java.util.Hashtable;

import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.spi.ResolveResult;

public class corbanameURLContext extends GenericURLContext {

    corbanameURLContext(Hashtable env) {
        super(env);
    }


    protected ResolveResult getRootURLContext(String url, Hashtable env) throws NamingException {
        return corbanameURLContextFactory.getUsingURLIgnoreRest(url, env);
    }

    protected Name getURLSuffix(String prefix, String url) throws NamingException {

        String tmpUrl = corbanameURLContextFactory.rewriteUrl(url);
        try {
            return new IiopUrl(tmpUrl).getCosName();
        } catch (MalformedURLException e) {
            // Parse errors reach JNDI callers as InvalidNameException, keeping the message.
            throw new InvalidNameException(e.getMessage());
        }
    }

    protected String getURLPrefix(String url) throws NamingException {

        // the prefix is everything before the '#' fragment
        int ci = url.indexOf('#');
        // For "corbaname::host#a/b" the prefix is "corbaname::host"; a URL with no '#' is its own
        // prefix.
        if (ci < 0)
            return url;

        return url.substring(0, ci);
    }
}
