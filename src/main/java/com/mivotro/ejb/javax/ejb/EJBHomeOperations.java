/*
 * Declares the four EJBHome operations a servant implements; EJBHomePOA dispatches remote calls to
 * them, each may fail with RemoteException, and the remove calls may also fail with
 * RemoveException.
 */
package com.mivotro.ejb.javax.ejb;

import java.rmi.RemoteException;

/** 
* The operations interface corresponds to the EJBHome interface.
*/
public interface EJBHomeOperations
{
    javax.ejb.EJBMetaData getEJBMetaData() throws RemoteException;
    javax.ejb.HomeHandle getHomeHandle() throws RemoteException;
    void remove(Object arg0) throws RemoteException, javax.ejb.RemoveException;
    void remove(javax.ejb.Handle arg0) throws RemoteException, javax.ejb.RemoveException;
}
