package org.omg.CosTransactions;

/**
 * Operations of the IDL interface SubtransactionAwareResource, shared by its stub, skeleton and tie.
 */
public interface SubtransactionAwareResourceOperations extends ResourceOperations
{
  void commit_subtransaction(org.omg.CosTransactions.Coordinator parent);
  void rollback_subtransaction();
}
