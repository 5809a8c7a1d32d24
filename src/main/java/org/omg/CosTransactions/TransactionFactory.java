package org.omg.CosTransactions;

/**
 * Remote TransactionFactory reference type. Its operations are declared in TransactionFactoryOperations.
 */
public interface TransactionFactory
   extends com.mivotro.vbroker.CORBA.Object, TransactionFactoryOperations, org.omg.CORBA.portable.IDLEntity
{

} // interface TransactionFactory
