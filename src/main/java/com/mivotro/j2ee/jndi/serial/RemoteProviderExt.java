/*
 * Remote interface that adds lookupExt, a name lookup that returns a Serializable value, to
 * RemoteProvider.
 */
package com.mivotro.j2ee.jndi.serial;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.naming.Name;

public interface RemoteProviderExt extends com.mivotro.j2ee.jndi.serial.RemoteProvider {
    Serializable lookupExt(Name theName) throws javax.naming.NamingException, RemoteException;
}
