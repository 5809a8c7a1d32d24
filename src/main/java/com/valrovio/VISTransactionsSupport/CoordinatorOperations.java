package com.valrovio.VISTransactionsSupport;

/**
 * Operations of the IDL interface Coordinator, shared by its stub, skeleton and tie.
 */
public interface CoordinatorOperations extends org.omg.CosTransactions.CoordinatorOperations, org.omg.CosTransactions.ControlOperations
{
  org.omg.CosTransactions.RecoveryCoordinator register_single_resource(org.omg.CosTransactions.Resource r) throws org.omg.CosTransactions.Inactive;
}
