// Stand-in for the vendor ORB's rmi.CORBA.UtilImpl (javax.rmi.CORBA.UtilClass), handed on to
// glassfish-corba's Util delegate. Adds the default ORB of the process (orb(ORB), used where a copy
// is made without an ORB) and the mapping of RMI exceptions back to CORBA system exceptions.
package com.mivotro.vbroker.rmi.CORBA;

import java.rmi.RemoteException;

import org.omg.CORBA.SystemException;

public class UtilImpl extends com.sun.corba.ee.impl.javax.rmi.CORBA.Util {
    private static org.omg.CORBA.ORB defaultOrb;

    public static void orb(org.omg.CORBA.ORB orb) {
        defaultOrb = orb;
    }

    public static org.omg.CORBA.ORB orb() {
        return defaultOrb;
    }

    public Object copyObject(Object obj, org.omg.CORBA.ORB orb) throws RemoteException {
        return super.copyObject(obj, orb != null ? orb : defaultOrb);
    }

    public Object[] copyObjects(Object[] objs, org.omg.CORBA.ORB orb) throws RemoteException {
        return super.copyObjects(objs, orb != null ? orb : defaultOrb);
    }

    /** The CORBA system exception that an RMI exception stands for (mapSystemException reversed). */
    public static SystemException mapRmiException(RemoteException ex) {
        if (ex.detail instanceof SystemException)
            return (SystemException) ex.detail;
        String msg = ex.getMessage();
        SystemException se;
        if (ex instanceof java.rmi.NoSuchObjectException)
            se = new org.omg.CORBA.OBJECT_NOT_EXIST(msg);
        else if (ex instanceof javax.transaction.TransactionRequiredException)
            se = new org.omg.CORBA.TRANSACTION_REQUIRED(msg);
        else if (ex instanceof javax.transaction.TransactionRolledbackException)
            se = new org.omg.CORBA.TRANSACTION_ROLLEDBACK(msg);
        else if (ex instanceof javax.transaction.InvalidTransactionException)
            se = new org.omg.CORBA.INVALID_TRANSACTION(msg);
        else if (ex instanceof java.rmi.AccessException)
            se = new org.omg.CORBA.NO_PERMISSION(msg);
        else if (ex instanceof java.rmi.MarshalException)
            se = new org.omg.CORBA.MARSHAL(msg);
        else
            se = new org.omg.CORBA.UNKNOWN(msg);
        se.initCause(ex);
        return se;
    }
}
