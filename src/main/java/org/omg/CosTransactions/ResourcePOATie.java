/*
 * Adapts any ResourceOperations object into a servant: ResourcePOA's dispatch calls the five
 * overrides here, each forwarding to whatever delegate is current, and _default_POA returns the
 * constructor's POA or the inherited one.
 */
package org.omg.CosTransactions;

/**
 * Delegation servant for Resource: every operation is forwarded to the ResourceOperations
 * delegate, so the implementation need not extend the skeleton.
 */
public class ResourcePOATie extends ResourcePOA
{
  private org.omg.CosTransactions.ResourceOperations _delegate;

  private org.omg.PortableServer.POA _poa;

  public ResourcePOATie(org.omg.CosTransactions.ResourceOperations delegate)
  {
    this._delegate = delegate;
  }

  public ResourcePOATie(org.omg.CosTransactions.ResourceOperations delegate, org.omg.PortableServer.POA poa)
  {
    this._delegate = delegate;
    this._poa = poa;
  }

  public org.omg.CosTransactions.ResourceOperations _delegate()
  {
    return this._delegate;
  }

  public void _delegate(org.omg.CosTransactions.ResourceOperations delegate)
  {
    // Replacing the delegate affects every call made afterwards; with a null delegate each
    // forwarded call throws NullPointerException.
    this._delegate = delegate;
  }

  public org.omg.PortableServer.POA _default_POA()
  {
    // Null when built with the one-argument constructor, which sends the call to the skeleton's
    // default.
    if (_poa != null)
      return _poa;
    return super._default_POA();
  }

  public org.omg.CosTransactions.Vote prepare() throws org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard
  {
    // Heuristic exceptions from the delegate propagate so the skeleton can turn them into
    // exception replies.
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

}
