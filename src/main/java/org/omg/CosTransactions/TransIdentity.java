package org.omg.CosTransactions;

/**
 * One transaction in a propagation context: its Coordinator, its Terminator (nil when the receiver
 * may not complete it) and its otid.
 */
public final class TransIdentity implements org.omg.CORBA.portable.IDLEntity {
  public org.omg.CosTransactions.Coordinator coordinator;
  public org.omg.CosTransactions.Terminator terminator;
  public org.omg.CosTransactions.otid_t otid;

  public TransIdentity () { }

  public TransIdentity (org.omg.CosTransactions.Coordinator coordinator, org.omg.CosTransactions.Terminator terminator, org.omg.CosTransactions.otid_t otid) {
    this.coordinator = coordinator;
    this.terminator = terminator;
    this.otid = otid;
  }
}
