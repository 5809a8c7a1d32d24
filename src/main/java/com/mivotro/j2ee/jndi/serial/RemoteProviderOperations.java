package com.mivotro.j2ee.jndi.serial;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collection;

import javax.naming.NamingException;

/**
 * Operations for CORBA interface: RemoteProvider
 *
 * @see RemoteProviderPOA
 */
public interface RemoteProviderOperations {
    /**
     * Operation for CORBA Method.
     * @see RemoteProviderPOA#shutdown 
     */
    void shutdown()
        throws RemoteException;
 
    /**
     * Operation for CORBA Method.
     * @see RemoteProviderPOA#available_for_work
     */
    boolean available_for_work()
        throws RemoteException;
 
    /**
     * Operation for CORBA Method.
     * @see RemoteProviderPOA#bind 
     */
    void bind(javax.naming.Name n, Serializable obj)
        throws RemoteException, NamingException;
 
    /**
     * Operation for CORBA Method.
     * @see RemoteProviderPOA#rename
     */
    void rename(javax.naming.Name oldn, javax.naming.Name newn)
        throws RemoteException, NamingException;
 
    /**
     * Operation for CORBA Method.
     * @see RemoteProviderPOA#rebind 
     */
    void rebind(javax.naming.Name n, Serializable obj)
        throws RemoteException, NamingException;
 
    /**
     * Operation for CORBA Method.
     * @see RemoteProviderPOA#listBindings
     */
    Collection listBindings(javax.naming.Name n)
        throws RemoteException, NamingException;
 
    /**
     * Operation for CORBA Method.
     * @see RemoteProviderPOA#createSubcontext 
     */
    com.mivotro.j2ee.jndi.serial.Path createSubcontext(javax.naming.Name n)
        throws RemoteException, NamingException;
 
    /**
     * Operation for CORBA Method.
     * @see RemoteProviderPOA#lookup 
     */
    java.io.Serializable lookup(javax.naming.Name n)
        throws RemoteException, NamingException;
 
    /**
     * Operation for CORBA Method.
     * @see RemoteProviderPOA#unbind 
     */
    void unbind(javax.naming.Name n)
        throws RemoteException, NamingException;
 
    /**
     * Operation for CORBA Method.
     * @see RemoteProviderPOA#deployAll
     */
    void deployAll(com.borland.enterprise.xml.api.IJndiDefinitions defs)
        throws RemoteException, NamingException;
 
    /**
     * Operation for CORBA Method.
     * @see RemoteProviderPOA#destroySubcontext 
     */
    void destroySubcontext(javax.naming.Name n)
        throws RemoteException, NamingException;
 
    /**
     * Operation for CORBA Method.
     * @see RemoteProviderPOA#list 
     */
    javax.naming.NamingEnumeration list(javax.naming.Name n)
        throws RemoteException, NamingException;
 
    /**
     * Operation for CORBA Method.
     * @see RemoteProviderPOA#shutdown_stand_alone 
     */
    void shutdown_stand_alone()
        throws RemoteException;
 
}
