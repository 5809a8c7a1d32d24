/*
 * Remote CORBA interface that joins the standard CosTransactions Control, Coordinator, Terminator,
 * RecoveryCoordinator and TransactionalObject interfaces.
 */
package com.mivotro.ejb.jts.gen;

public interface Tx extends TxOperations, org.omg.CosTransactions.Control, org.omg.CosTransactions.Coordinator, org.omg.CosTransactions.Terminator, org.omg.CosTransactions.RecoveryCoordinator, org.omg.CosTransactions.TransactionalObject, org.omg.CORBA.portable.IDLEntity{
		
} // interface Tx
