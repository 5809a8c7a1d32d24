/*
 * Remote home of the account bean: create plus two finders, each returning one Acct.
 */
package com.mivotro.ejb.testbeans.entity;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface AcctHome extends javax.ejb.EJBHome {
  Acct create(String name, String owner, int balance) throws CreateException, RemoteException;
  /**
   * Each finder takes one String; BmpAcctBean's ejbFind methods return the matching row's name as
   * the key.
   */
  Acct findByPrimaryKey(String name) throws FinderException, RemoteException;
  Acct findByOwner(String owner) throws FinderException, RemoteException;
}
