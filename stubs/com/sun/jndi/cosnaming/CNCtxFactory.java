package com.sun.jndi.cosnaming;

/**
 * Stand-in for the JDK's former CosNaming JNDI provider factory (removed from the JDK): hands on
 * to glassfish-corba's org.glassfish.jndi.cosnaming.CNCtxFactory.
 */
public class CNCtxFactory extends org.glassfish.jndi.cosnaming.CNCtxFactory {
}
