package org.omg.CosTransactions;

/**
 * Remote Synchronization reference type. Its operations are declared in SynchronizationOperations.
 */
public interface Synchronization
   extends com.mivotro.vbroker.CORBA.Object, SynchronizationOperations, org.omg.CORBA.portable.IDLEntity, TransactionalObject
{

} // interface Synchronization
