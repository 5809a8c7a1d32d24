/*
 * Remote home whose no-argument create returns the Calc remote interface.
 */
package com.mivotro.ejb.testbeans;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public interface CalcHome extends javax.ejb.EJBHome {
  Calc create() throws CreateException, RemoteException;
}
