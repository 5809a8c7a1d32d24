package com.valrovio.VISTransactionsSupport;

/**
 * Remote Transaction reference type. Its operations are declared in TransactionOperations.
 */
public interface Transaction
   extends com.mivotro.vbroker.CORBA.Object, TransactionOperations, org.omg.CORBA.portable.IDLEntity, org.omg.CosTransactions.Control, org.omg.CosTransactions.Terminator, org.omg.CosTransactions.Coordinator
{

} // interface Transaction
