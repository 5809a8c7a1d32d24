package com.mivotro.ejb.testbeans.entity;

import java.rmi.RemoteException;

/** Remote interface of the test entity beans Acct (CMP 1.x) and BmpAcct (BMP). */
public interface Acct extends javax.ejb.EJBObject {
  int balance() throws RemoteException;
  void update(int balance) throws RemoteException;
  /** Sets the balance, then throws a system exception. */
  void fail(int balance) throws RemoteException;
  /** Sets the balance, then marks the transaction for rollback. */
  void veto(int balance) throws RemoteException;
  /** Moves amount to the other account; fails with a system exception when this one goes negative. */
  void transfer(Acct to, int amount) throws RemoteException;
}
