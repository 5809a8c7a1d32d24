package org.omg.CosTransactions;

/**
 * Operations of the IDL interface TransactionalObject, shared by its stub, skeleton and tie.
 */
public interface TransactionalObjectOperations
{
}
