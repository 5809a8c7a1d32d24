/*
 * CMP 1.x account bean whose public fields name, owner and balance hold the container-managed
 * state. The business methods change balance in memory: fail throws afterwards, veto marks the
 * transaction for rollback through the stored EntityContext, and transfer moves money through the
 * other account's remote interface. BmpAcctBean reuses these fields and methods and adds its own
 * persistence.
 */
package com.mivotro.ejb.testbeans.entity;

import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EntityContext;

/** A CMP 1.x entity bean: an account with its owner and balance in public container-managed fields. */
public class AcctBean implements javax.ejb.EntityBean {
  public String name;
  public String owner;
  public int balance;
  /**
   * Set by setEntityContext; veto and the BMP subclass's ejbLoad rely on it.
   */
  protected EntityContext context;

  /**
   * Returns null, as a CMP 1.x create method does; BmpAcctBean overrides this to return name as
   * the key.
   */
  public String ejbCreate(String name, String owner, int balance) {
    this.name = name;
    this.owner = owner;
    this.balance = balance;
    return null;
  }

  public void ejbPostCreate(String name, String owner, int balance) {
    // Rejects a negative opening balance after the fields were already set by ejbCreate.
    if (balance < 0)
      throw new EJBException("negative balance");
  }

  public int balance() {
    return balance;
  }

  public void update(int balance) {
    this.balance = balance;
  }

  public void fail(int balance) {
    this.balance = balance;
    throw new EJBException("failed");
  }

  public void veto(int balance) {
    this.balance = balance;
    // The new balance stays set on this instance; only the transaction is marked to roll back.
    context.setRollbackOnly();
  }

  public void transfer(Acct to, int amount) throws RemoteException {
    // The other account is updated first, through its remote interface, before this balance falls.
    // Example: with a balance of 10, transferring 15 adds 15 to the other account, leaves this one
    // at -5, and then throws "overdrawn".
    to.update(to.balance() + amount);
    balance -= amount;
    if (balance < 0)
      throw new EJBException("overdrawn");
  }

  public void setEntityContext(EntityContext c) { context = c; }
  public void unsetEntityContext() {}
  public void ejbActivate() {}
  public void ejbPassivate() {}
  public void ejbLoad() {}
  public void ejbStore() {}
  public void ejbRemove() {}
}
