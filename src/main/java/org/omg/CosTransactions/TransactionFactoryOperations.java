package org.omg.CosTransactions;

/**
 * Operations of the IDL interface TransactionFactory, shared by its stub, skeleton and tie.
 */
public interface TransactionFactoryOperations
{
  org.omg.CosTransactions.Control create(int time_out);
  org.omg.CosTransactions.Control recreate(org.omg.CosTransactions.PropagationContext ctx);
}
