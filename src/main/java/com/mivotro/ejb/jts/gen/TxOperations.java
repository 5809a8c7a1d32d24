/*
 * Operations side of Tx, which merges the standard CosTransactions operation interfaces and
 * declares no operations of its own.
 */
package com.mivotro.ejb.jts.gen;

public interface TxOperations extends org.omg.CosTransactions.ControlOperations, org.omg.CosTransactions.CoordinatorOperations, org.omg.CosTransactions.TerminatorOperations, org.omg.CosTransactions.RecoveryCoordinatorOperations, org.omg.CosTransactions.TransactionalObjectOperations{
						
} // interface TxOperations
