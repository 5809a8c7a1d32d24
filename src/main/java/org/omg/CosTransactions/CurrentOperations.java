/*
 * Each checked exception declared here is caught by the CurrentPOA dispatcher and returned as an
 * exception reply; any other exception thrown by an implementation is not caught there and leaves
 * the dispatcher.
 */
package org.omg.CosTransactions;

/**
 * Operations of the IDL interface Current, shared by its stub, skeleton and tie.
 */
public interface CurrentOperations
{
  void begin() throws org.omg.CosTransactions.SubtransactionsUnavailable;
  void commit(boolean report_heuristics) throws org.omg.CosTransactions.NoTransaction, org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard;
  void rollback() throws org.omg.CosTransactions.NoTransaction;
  void rollback_only() throws org.omg.CosTransactions.NoTransaction;
  org.omg.CosTransactions.Status get_status();
  String get_transaction_name();
  /**
   * The skeleton decodes seconds from an IDL unsigned long.
   */
  void set_timeout(int seconds);
  org.omg.CosTransactions.Control get_control();
  org.omg.CosTransactions.Control suspend();
  void resume(org.omg.CosTransactions.Control which) throws org.omg.CosTransactions.InvalidControl;
}
