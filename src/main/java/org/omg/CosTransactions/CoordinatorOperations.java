/*
 * Declares the seventeen Coordinator operations that CoordinatorPOA dispatches by case number and
 * CoordinatorPOATie forwards to a delegate, covering status queries, comparison with other
 * coordinators, hashing, registration of resources and synchronizations, and subtransaction
 * creation.
 */
package org.omg.CosTransactions;

/**
 * Operations of the IDL interface Coordinator, shared by its stub, skeleton and tie.
 */
public interface CoordinatorOperations
{
  org.omg.CosTransactions.Status get_status();
  org.omg.CosTransactions.Status get_parent_status();
  org.omg.CosTransactions.Status get_top_level_status();
  /**
   * These four comparisons each take another Coordinator, which the skeleton unmarshals before
   * calling them.
   */
  boolean is_same_transaction(org.omg.CosTransactions.Coordinator tc);
  boolean is_related_transaction(org.omg.CosTransactions.Coordinator tc);
  boolean is_ancestor_transaction(org.omg.CosTransactions.Coordinator tc);
  boolean is_descendant_transaction(org.omg.CosTransactions.Coordinator tc);
  boolean is_top_level_transaction();
  /**
   * Both hashes are sent as unsigned 32-bit values by the skeleton, so a negative int here reaches
   * the caller as a large unsigned number.
   */
  int hash_transaction();
  int hash_top_level_tran();
  org.omg.CosTransactions.RecoveryCoordinator register_resource(org.omg.CosTransactions.Resource r) throws org.omg.CosTransactions.Inactive;
  void register_synchronization(org.omg.CosTransactions.Synchronization sync) throws org.omg.CosTransactions.Inactive, org.omg.CosTransactions.SynchronizationUnavailable;
  void register_subtran_aware(org.omg.CosTransactions.SubtransactionAwareResource r) throws org.omg.CosTransactions.Inactive, org.omg.CosTransactions.NotSubtransaction;
  void rollback_only() throws org.omg.CosTransactions.Inactive;
  String get_transaction_name();
  org.omg.CosTransactions.Control create_subtransaction() throws org.omg.CosTransactions.SubtransactionsUnavailable, org.omg.CosTransactions.Inactive;
  org.omg.CosTransactions.PropagationContext get_txcontext() throws org.omg.CosTransactions.Unavailable;
}
