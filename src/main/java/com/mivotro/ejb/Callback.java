/*
 * Declares a one-method hook that receives an object argument and may fail with RemoteException.
 */
package com.mivotro.ejb;

import java.rmi.RemoteException;

public interface Callback
{
    public void invoke(Object tkt) throws RemoteException;
}
