/*
 * Serves the transaction resource operations (prepare, commit, one-phase commit, rollback and
 * forget) by passing each call unchanged to a ResourceOperations delegate, so the delegate's
 * results and exceptions come straight back to the caller.
 */
package org.omg.CosTransactions;

public class _tie_Resource extends _ResourceImplBase {
  private ResourceOperations _delegate;

  /**
   * Passes the name to the superclass; the one-argument form leaves naming to the superclass
   * default.
   */
  public _tie_Resource(ResourceOperations delegate, String name) {
    super(name);
    _delegate = delegate;
  }

  public _tie_Resource(ResourceOperations delegate) {
    _delegate = delegate;
  }

  public ResourceOperations _delegate() {
    return _delegate;
  }

  public Vote prepare() throws HeuristicMixed, HeuristicHazard {
    return _delegate.prepare();
  }

  public void rollback() throws HeuristicCommit, HeuristicMixed, HeuristicHazard {
    _delegate.rollback();
  }

  public void commit() throws NotPrepared, HeuristicRollback, HeuristicMixed, HeuristicHazard {
    _delegate.commit();
  }

  public void commit_one_phase() throws HeuristicHazard {
    _delegate.commit_one_phase();
  }

  public void forget() {
    _delegate.forget();
  }

}
