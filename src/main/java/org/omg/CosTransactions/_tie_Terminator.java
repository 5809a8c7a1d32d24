package org.omg.CosTransactions;

/**
 * Tie servant; commit and rollback go to the delegate, and its heuristic exceptions propagate
 * unchanged.
 */
public class _tie_Terminator extends _TerminatorImplBase {
  private TerminatorOperations _delegate;

  public _tie_Terminator(TerminatorOperations delegate, String name) {
    super(name);
    _delegate = delegate;
  }

  public _tie_Terminator(TerminatorOperations delegate) {
    _delegate = delegate;
  }

  /**
   * Returns the wrapped delegate.
   */
  public TerminatorOperations _delegate() {
    return _delegate;
  }

  /** @param report_heuristics An indication as to whether heuristic information is to be reported.*/
  public void commit(boolean report_heuristics) throws HeuristicMixed, HeuristicHazard {
    _delegate.commit(report_heuristics);
  }

  public void rollback() {
    _delegate.rollback();
  }

}
