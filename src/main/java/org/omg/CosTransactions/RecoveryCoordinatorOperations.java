package org.omg.CosTransactions;

/**
 * Operations of the IDL interface RecoveryCoordinator, shared by its stub, skeleton and tie.
 */
public interface RecoveryCoordinatorOperations
{
  org.omg.CosTransactions.Status replay_completion(org.omg.CosTransactions.Resource r) throws org.omg.CosTransactions.NotPrepared;
}
