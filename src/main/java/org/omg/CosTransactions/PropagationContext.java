package org.omg.CosTransactions;

/**
 * The transaction context sent with a request: the timeout, the current transaction, its
 * ancestors (nearest parent first) and any implementation-specific data.
 */
public final class PropagationContext implements org.omg.CORBA.portable.IDLEntity {
  public int timeout;
  public org.omg.CosTransactions.TransIdentity current;
  public org.omg.CosTransactions.TransIdentity[] parents;
  public org.omg.CORBA.Any implementation_specific_data;

  public PropagationContext () { }

  public PropagationContext (int timeout, org.omg.CosTransactions.TransIdentity current, org.omg.CosTransactions.TransIdentity[] parents, org.omg.CORBA.Any implementation_specific_data) {
    this.timeout = timeout;
    this.current = current;
    this.parents = parents;
    this.implementation_specific_data = implementation_specific_data;
  }
}
