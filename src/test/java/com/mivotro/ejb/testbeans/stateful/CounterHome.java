/*
 * Home of the Counter stateful session bean; create gives the client a new Counter reference.
 */
package com.mivotro.ejb.testbeans.stateful;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

public interface CounterHome extends javax.ejb.EJBHome {
  Counter create() throws CreateException, RemoteException;
}
