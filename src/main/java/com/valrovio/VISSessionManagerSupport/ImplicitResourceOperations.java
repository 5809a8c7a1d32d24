/*
 * Gathers the operations of the transaction Resource and TransactionalObject interfaces and adds
 * none of its own.
 */
package com.valrovio.VISSessionManagerSupport;

public interface ImplicitResourceOperations
	extends org.omg.CosTransactions.ResourceOperations,
		org.omg.CosTransactions.TransactionalObjectOperations
{
} // interface ImplicitResourceOperations
