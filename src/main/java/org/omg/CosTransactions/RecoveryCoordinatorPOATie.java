/*
 * Lets any RecoveryCoordinatorOperations object serve replay_completion requests: the skeleton's
 * dispatch calls this tie, which forwards to the current delegate, and _default_POA returns the
 * POA given at construction or the inherited default.
 */
package org.omg.CosTransactions;

/**
 * Delegation servant for RecoveryCoordinator: every operation is forwarded to the RecoveryCoordinatorOperations
 * delegate, so the implementation need not extend the skeleton.
 */
public class RecoveryCoordinatorPOATie extends RecoveryCoordinatorPOA
{
  private org.omg.CosTransactions.RecoveryCoordinatorOperations _delegate;

  private org.omg.PortableServer.POA _poa;

  public RecoveryCoordinatorPOATie(org.omg.CosTransactions.RecoveryCoordinatorOperations delegate)
  {
    this._delegate = delegate;
  }

  public RecoveryCoordinatorPOATie(org.omg.CosTransactions.RecoveryCoordinatorOperations delegate, org.omg.PortableServer.POA poa)
  {
    this._delegate = delegate;
    this._poa = poa;
  }

  public org.omg.CosTransactions.RecoveryCoordinatorOperations _delegate()
  {
    return this._delegate;
  }

  public void _delegate(org.omg.CosTransactions.RecoveryCoordinatorOperations delegate)
  {
    this._delegate = delegate;
  }

  public org.omg.PortableServer.POA _default_POA()
  {
    // A null _poa, as left by the one-argument constructor, falls back to the skeleton's default
    // POA.
    if (_poa != null)
      return _poa;
    return super._default_POA();
  }

  public org.omg.CosTransactions.Status replay_completion(org.omg.CosTransactions.Resource r) throws org.omg.CosTransactions.NotPrepared
  {
    // NotPrepared from the delegate passes through unchanged; with a null delegate this call
    // throws NullPointerException.
    return _delegate.replay_completion(r);
  }

}
