package com.valrovio.VISTransactionsSupport;

/**
 * Operations of the IDL interface Transaction, shared by its stub, skeleton and tie.
 */
public interface TransactionOperations extends org.omg.CosTransactions.ControlOperations, org.omg.CosTransactions.TerminatorOperations, org.omg.CosTransactions.CoordinatorOperations
{
  org.omg.CosTransactions.RecoveryCoordinator register_single_resource(org.omg.CosTransactions.Resource r) throws org.omg.CosTransactions.Inactive;
}
