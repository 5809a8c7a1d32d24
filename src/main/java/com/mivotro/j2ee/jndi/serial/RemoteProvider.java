/*
 * Remote interface for a naming provider. It mirrors the Context operations on Name arguments but
 * returns serializable values instead of live contexts. On top of those it adds an availability
 * check, two shutdown calls and a bulk deployAll of parsed JNDI definitions. Every method can fail
 * with RemoteException, and the naming operations can also throw NamingException.
 */
package com.mivotro.j2ee.jndi.serial;

import com.borland.enterprise.xml.api.IJndiDefinitions;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

import javax.naming.Name;
import javax.naming.NamingEnumeration;

public interface RemoteProvider extends Remote {

    void bind(Name name,Serializable obj) throws javax.naming.NamingException,RemoteException;
    /**
     * Returns a Path rather than a Context, so the result can be passed by value.
     */
    Path createSubcontext(Name name) throws javax.naming.NamingException,RemoteException;
    void destroySubcontext(Name name) throws javax.naming.NamingException,RemoteException;
    NamingEnumeration list(Name name) throws javax.naming.NamingException,RemoteException;
    /**
     * Returns bindings as a Collection, unlike list, which returns a NamingEnumeration.
     */
    Collection listBindings(Name name) throws javax.naming.NamingException,RemoteException;
    Serializable lookup(Name name) throws javax.naming.NamingException,RemoteException;
    void rebind(Name name,Serializable obj) throws javax.naming.NamingException,RemoteException;
    void rename(Name old_name,Name new_name) throws javax.naming.NamingException,RemoteException;
    void unbind(Name name) throws javax.naming.NamingException,RemoteException;
    boolean available_for_work() throws RemoteException;

    // orderly shutdown
    void shutdown() throws RemoteException;

    // shutdown of stand alone servers
    void shutdown_stand_alone() throws RemoteException;

    //
    // bulk load of the given JNDI definitions
    //
    void deployAll(IJndiDefinitions defs) throws javax.naming.NamingException,RemoteException;
};
