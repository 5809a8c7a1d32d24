/*
 * Tie for TransactionalObject, whose operations interface declares nothing. It stores a delegate
 * that can be read and replaced but is never called here. It also keeps an optional POA that
 * _default_POA prefers over the inherited one.
 */
package org.omg.CosTransactions;

/**
 * Delegation servant for TransactionalObject: every operation is forwarded to the TransactionalObjectOperations
 * delegate, so the implementation need not extend the skeleton.
 */
public class TransactionalObjectPOATie extends TransactionalObjectPOA
{
  private org.omg.CosTransactions.TransactionalObjectOperations _delegate;

  private org.omg.PortableServer.POA _poa;

  public TransactionalObjectPOATie(org.omg.CosTransactions.TransactionalObjectOperations delegate)
  {
    this._delegate = delegate;
  }

  public TransactionalObjectPOATie(org.omg.CosTransactions.TransactionalObjectOperations delegate, org.omg.PortableServer.POA poa)
  {
    this._delegate = delegate;
    this._poa = poa;
  }

  public org.omg.CosTransactions.TransactionalObjectOperations _delegate()
  {
    return this._delegate;
  }

  public void _delegate(org.omg.CosTransactions.TransactionalObjectOperations delegate)
  {
    this._delegate = delegate;
  }

  /**
   * The one-argument constructor leaves _poa null, which selects the inherited default.
   */
  public org.omg.PortableServer.POA _default_POA()
  {
    if (_poa != null)
      return _poa;
    return super._default_POA();
  }

}
