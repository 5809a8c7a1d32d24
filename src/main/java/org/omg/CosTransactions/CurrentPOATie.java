/*
 * Lets any CurrentOperations object serve Current requests without extending the skeleton. The
 * _invoke inherited from CurrentPOA dispatches to this tie. Each operation method forwards its
 * arguments to _delegate, returns the delegate's result and lets the delegate's exceptions pass
 * through. The delegate can be replaced at any time through _delegate(CurrentOperations), and the
 * new one handles later calls. A POA given at construction overrides the inherited default POA.
 */
package org.omg.CosTransactions;

/**
 * Delegation servant for Current: every operation is forwarded to the CurrentOperations
 * delegate, so the implementation need not extend the skeleton.
 */
public class CurrentPOATie extends CurrentPOA
{
  private org.omg.CosTransactions.CurrentOperations _delegate;

  private org.omg.PortableServer.POA _poa;

  public CurrentPOATie(org.omg.CosTransactions.CurrentOperations delegate)
  {
    this._delegate = delegate;
  }

  public CurrentPOATie(org.omg.CosTransactions.CurrentOperations delegate, org.omg.PortableServer.POA poa)
  {
    this._delegate = delegate;
    this._poa = poa;
  }

  public org.omg.CosTransactions.CurrentOperations _delegate()
  {
    return this._delegate;
  }

  /**
   * No lock guards the swap, so a call that has already read the old delegate finishes on it.
   */
  public void _delegate(org.omg.CosTransactions.CurrentOperations delegate)
  {
    this._delegate = delegate;
  }

  public org.omg.PortableServer.POA _default_POA()
  {
    // With the one-argument constructor _poa stays null, and the inherited default POA is used.
    if (_poa != null)
      return _poa;
    return super._default_POA();
  }

  public void begin() throws org.omg.CosTransactions.SubtransactionsUnavailable
  {
    _delegate.begin();
  }

  public void commit(boolean report_heuristics) throws org.omg.CosTransactions.NoTransaction, org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard
  {
    _delegate.commit(report_heuristics);
  }

  public void rollback() throws org.omg.CosTransactions.NoTransaction
  {
    _delegate.rollback();
  }

  public void rollback_only() throws org.omg.CosTransactions.NoTransaction
  {
    _delegate.rollback_only();
  }

  public org.omg.CosTransactions.Status get_status()
  {
    return _delegate.get_status();
  }

  public String get_transaction_name()
  {
    return _delegate.get_transaction_name();
  }

  public void set_timeout(int seconds)
  {
    _delegate.set_timeout(seconds);
  }

  public org.omg.CosTransactions.Control get_control()
  {
    return _delegate.get_control();
  }

  public org.omg.CosTransactions.Control suspend()
  {
    return _delegate.suspend();
  }

  public void resume(org.omg.CosTransactions.Control which) throws org.omg.CosTransactions.InvalidControl
  {
    _delegate.resume(which);
  }

}
