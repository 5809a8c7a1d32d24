package org.omg.CosTransactions;

/**
 * Operations of the IDL interface Resource, shared by its stub, skeleton and tie.
 */
public interface ResourceOperations
{
  org.omg.CosTransactions.Vote prepare() throws org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard;
  void rollback() throws org.omg.CosTransactions.HeuristicCommit, org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard;
  void commit() throws org.omg.CosTransactions.NotPrepared, org.omg.CosTransactions.HeuristicRollback, org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard;
  void commit_one_phase() throws org.omg.CosTransactions.HeuristicHazard;
  void forget();
}
