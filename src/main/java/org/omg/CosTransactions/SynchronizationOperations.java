package org.omg.CosTransactions;

/**
 * Operations of the IDL interface Synchronization, shared by its stub, skeleton and tie.
 */
public interface SynchronizationOperations extends TransactionalObjectOperations
{
  void before_completion();
  void after_completion(org.omg.CosTransactions.Status status);
}
