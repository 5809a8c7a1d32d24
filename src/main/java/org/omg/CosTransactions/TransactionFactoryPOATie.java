/*
 * Tie servant for TransactionFactory. It holds a replaceable TransactionFactoryOperations delegate
 * and an optional POA. create and recreate pass their argument to the delegate and return the
 * delegate's Control unchanged for the skeleton to marshal. A null delegate makes each call throw
 * NullPointerException.
 */
package org.omg.CosTransactions;

/**
 * Delegation servant for TransactionFactory: every operation is forwarded to the TransactionFactoryOperations
 * delegate, so the implementation need not extend the skeleton.
 */
public class TransactionFactoryPOATie extends TransactionFactoryPOA
{
  private org.omg.CosTransactions.TransactionFactoryOperations _delegate;

  private org.omg.PortableServer.POA _poa;

  public TransactionFactoryPOATie(org.omg.CosTransactions.TransactionFactoryOperations delegate)
  {
    this._delegate = delegate;
  }

  public TransactionFactoryPOATie(org.omg.CosTransactions.TransactionFactoryOperations delegate, org.omg.PortableServer.POA poa)
  {
    this._delegate = delegate;
    this._poa = poa;
  }

  public org.omg.CosTransactions.TransactionFactoryOperations _delegate()
  {
    return this._delegate;
  }

  public void _delegate(org.omg.CosTransactions.TransactionFactoryOperations delegate)
  {
    this._delegate = delegate;
  }

  /**
   * A null _poa, as left by the one-argument constructor, means the inherited default POA is used.
   */
  public org.omg.PortableServer.POA _default_POA()
  {
    if (_poa != null)
      return _poa;
    return super._default_POA();
  }

  public org.omg.CosTransactions.Control create(int time_out)
  {
    return _delegate.create(time_out);
  }

  public org.omg.CosTransactions.Control recreate(org.omg.CosTransactions.PropagationContext ctx)
  {
    return _delegate.recreate(ctx);
  }

}
