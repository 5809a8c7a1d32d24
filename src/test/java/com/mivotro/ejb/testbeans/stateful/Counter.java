package com.mivotro.ejb.testbeans.stateful;

import java.rmi.RemoteException;

/** Remote interface of the test stateful session bean Counter. */
public interface Counter extends javax.ejb.EJBObject {
  int add(int n) throws RemoteException;
}
