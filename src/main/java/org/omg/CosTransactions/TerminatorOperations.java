package org.omg.CosTransactions;

/**
 * Operations of the IDL interface Terminator, shared by its stub, skeleton and tie.
 */
public interface TerminatorOperations
{
  void commit(boolean report_heuristics) throws org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard;
  void rollback();
}
