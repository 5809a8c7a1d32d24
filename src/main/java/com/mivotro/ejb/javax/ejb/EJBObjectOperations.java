/*
 * Declares the remote EJB object operations a servant must implement; each may throw
 * RemoteException, and remove may also throw RemoveException.
 */
package com.mivotro.ejb.javax.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

public interface EJBObjectOperations {
    Handle getHandle() throws RemoteException;
    EJBHome getEJBHome() throws RemoteException;
    Object getPrimaryKey() throws RemoteException;
    void remove() throws RemoteException, RemoveException;
    boolean isIdentical(EJBObject arg0) throws RemoteException;
}
