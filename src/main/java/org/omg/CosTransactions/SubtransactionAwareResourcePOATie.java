/*
 * Adapts any SubtransactionAwareResourceOperations object into a servant: the skeleton's dispatch
 * calls the seven overrides here, the five Resource operations and the two subtransaction ones,
 * and each forwards to the current delegate. _default_POA returns the POA passed to the
 * two-argument constructor or the inherited one.
 */
package org.omg.CosTransactions;

/**
 * Delegation servant for SubtransactionAwareResource: every operation is forwarded to the SubtransactionAwareResourceOperations
 * delegate, so the implementation need not extend the skeleton.
 */
public class SubtransactionAwareResourcePOATie extends SubtransactionAwareResourcePOA
{
  private org.omg.CosTransactions.SubtransactionAwareResourceOperations _delegate;

  private org.omg.PortableServer.POA _poa;

  public SubtransactionAwareResourcePOATie(org.omg.CosTransactions.SubtransactionAwareResourceOperations delegate)
  {
    this._delegate = delegate;
  }

  public SubtransactionAwareResourcePOATie(org.omg.CosTransactions.SubtransactionAwareResourceOperations delegate, org.omg.PortableServer.POA poa)
  {
    this._delegate = delegate;
    this._poa = poa;
  }

  public org.omg.CosTransactions.SubtransactionAwareResourceOperations _delegate()
  {
    return this._delegate;
  }

  public void _delegate(org.omg.CosTransactions.SubtransactionAwareResourceOperations delegate)
  {
    // Swapping the delegate redirects every later call; with a null delegate each forwarded call
    // throws NullPointerException.
    this._delegate = delegate;
  }

  public org.omg.PortableServer.POA _default_POA()
  {
    // Null when the one-argument constructor was used or a null POA was passed.
    if (_poa != null)
      return _poa;
    return super._default_POA();
  }

  public org.omg.CosTransactions.Vote prepare() throws org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard
  {
    // Declared heuristic exceptions propagate unchanged to the skeleton.
    return _delegate.prepare();
  }

  public void rollback() throws org.omg.CosTransactions.HeuristicCommit, org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard
  {
    _delegate.rollback();
  }

  public void commit() throws org.omg.CosTransactions.NotPrepared, org.omg.CosTransactions.HeuristicRollback, org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard
  {
    _delegate.commit();
  }

  public void commit_one_phase() throws org.omg.CosTransactions.HeuristicHazard
  {
    _delegate.commit_one_phase();
  }

  public void forget()
  {
    _delegate.forget();
  }

  public void commit_subtransaction(org.omg.CosTransactions.Coordinator parent)
  {
    // parent is the Coordinator the skeleton unmarshalled, passed on as received.
    _delegate.commit_subtransaction(parent);
  }

  public void rollback_subtransaction()
  {
    _delegate.rollback_subtransaction();
  }

}
