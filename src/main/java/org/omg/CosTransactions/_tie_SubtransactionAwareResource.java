/*
 * Forwards every resource operation, plus the subtransaction commit and rollback notices, to a
 * SubtransactionAwareResourceOperations delegate. Return values and the declared heuristic
 * exceptions come back from the delegate unchanged, and the tie holds no state beyond the delegate
 * reference.
 */
package org.omg.CosTransactions;

public class _tie_SubtransactionAwareResource extends _SubtransactionAwareResourceImplBase {
  private SubtransactionAwareResourceOperations _delegate;

  public _tie_SubtransactionAwareResource(SubtransactionAwareResourceOperations delegate, String name) {
    super(name);
    _delegate = delegate;
  }

  public _tie_SubtransactionAwareResource(SubtransactionAwareResourceOperations delegate) {
    _delegate = delegate;
  }

  public SubtransactionAwareResourceOperations _delegate() {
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

  /**
   * The parent Coordinator goes through exactly as given; the tie does no checks, so a null parent
   * reaches the delegate as null.
   */
  public void commit_subtransaction(Coordinator parent) {
    _delegate.commit_subtransaction(parent);
  }

  public void rollback_subtransaction() {
    _delegate.rollback_subtransaction();
  }

}
