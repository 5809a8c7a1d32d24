package org.omg.CosTransactions;

/**
 * Remote TransactionalObject reference type. Its operations are declared in TransactionalObjectOperations.
 */
public interface TransactionalObject
   extends com.mivotro.vbroker.CORBA.Object, TransactionalObjectOperations, org.omg.CORBA.portable.IDLEntity
{

} // interface TransactionalObject
