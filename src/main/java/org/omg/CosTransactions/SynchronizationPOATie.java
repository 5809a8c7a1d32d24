/*
 * Tie servant for Synchronization. It holds a replaceable SynchronizationOperations delegate and
 * an optional POA, and each operation is passed straight to the delegate. The delegate must be set
 * before a request arrives; with a null delegate, the call throws NullPointerException.
 */
package org.omg.CosTransactions;

/**
 * Delegation servant for Synchronization: every operation is forwarded to the SynchronizationOperations
 * delegate, so the implementation need not extend the skeleton.
 */
public class SynchronizationPOATie extends SynchronizationPOA
{
  private org.omg.CosTransactions.SynchronizationOperations _delegate;

  private org.omg.PortableServer.POA _poa;

  public SynchronizationPOATie(org.omg.CosTransactions.SynchronizationOperations delegate)
  {
    this._delegate = delegate;
  }

  public SynchronizationPOATie(org.omg.CosTransactions.SynchronizationOperations delegate, org.omg.PortableServer.POA poa)
  {
    this._delegate = delegate;
    this._poa = poa;
  }

  public org.omg.CosTransactions.SynchronizationOperations _delegate()
  {
    return this._delegate;
  }

  public void _delegate(org.omg.CosTransactions.SynchronizationOperations delegate)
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

  public void before_completion()
  {
    _delegate.before_completion();
  }

  public void after_completion(org.omg.CosTransactions.Status status)
  {
    _delegate.after_completion(status);
  }

}
