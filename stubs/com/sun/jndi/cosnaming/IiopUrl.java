package com.sun.jndi.cosnaming;

import java.net.MalformedURLException;

import javax.naming.Name;
import javax.naming.NamingException;

/**
 * Stand-in for the JDK's former iiop/iiopname URL parser (removed from the JDK): hands on to
 * glassfish-corba's org.glassfish.jndi.cosnaming.IiopUrl.
 */
public final class IiopUrl {

    private final org.glassfish.jndi.cosnaming.IiopUrl _url;

    public IiopUrl(String url) throws MalformedURLException {
        _url = new org.glassfish.jndi.cosnaming.IiopUrl(url);
    }

    public Name getCosName() throws NamingException {
        return _url.getCosName();
    }
}
