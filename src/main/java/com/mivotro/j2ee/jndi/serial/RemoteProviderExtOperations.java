/*
 * Operations view of RemoteProviderExt that adds lookupExt to the base operations; the POA servant
 * implements it.
 */
package com.mivotro.j2ee.jndi.serial;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.naming.Name;

public interface RemoteProviderExtOperations extends com.mivotro.j2ee.jndi.serial.RemoteProviderOperations {
    Serializable lookupExt(Name theName) throws RemoteException, javax.naming.NamingException;
}
