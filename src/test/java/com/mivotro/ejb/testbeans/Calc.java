package com.mivotro.ejb.testbeans;

import java.rmi.RemoteException;

/** Remote interface of the test stateless session bean Calc. */
public interface Calc extends javax.ejb.EJBObject {
  String repeat(String text, int times) throws RemoteException;
}
