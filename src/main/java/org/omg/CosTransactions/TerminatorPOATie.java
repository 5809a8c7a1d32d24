/*
 * Tie servant for Terminator. It holds a replaceable TerminatorOperations delegate and an optional
 * POA, and commit and rollback are passed straight to the delegate. HeuristicMixed and
 * HeuristicHazard from the delegate pass through unchanged to the skeleton's exception reply. A
 * null delegate makes each call throw NullPointerException.
 */
package org.omg.CosTransactions;

/**
 * Delegation servant for Terminator: every operation is forwarded to the TerminatorOperations
 * delegate, so the implementation need not extend the skeleton.
 */
public class TerminatorPOATie extends TerminatorPOA
{
  private org.omg.CosTransactions.TerminatorOperations _delegate;

  private org.omg.PortableServer.POA _poa;

  public TerminatorPOATie(org.omg.CosTransactions.TerminatorOperations delegate)
  {
    this._delegate = delegate;
  }

  public TerminatorPOATie(org.omg.CosTransactions.TerminatorOperations delegate, org.omg.PortableServer.POA poa)
  {
    this._delegate = delegate;
    this._poa = poa;
  }

  public org.omg.CosTransactions.TerminatorOperations _delegate()
  {
    return this._delegate;
  }

  public void _delegate(org.omg.CosTransactions.TerminatorOperations delegate)
  {
    this._delegate = delegate;
  }

  /**
   * Without a POA from the two-argument constructor, the inherited default POA is used.
   */
  public org.omg.PortableServer.POA _default_POA()
  {
    if (_poa != null)
      return _poa;
    return super._default_POA();
  }

  public void commit(boolean report_heuristics) throws org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard
  {
    _delegate.commit(report_heuristics);
  }

  public void rollback()
  {
    _delegate.rollback();
  }

}
