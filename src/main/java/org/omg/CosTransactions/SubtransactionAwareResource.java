package org.omg.CosTransactions;

/**
 * Remote SubtransactionAwareResource reference type. Its operations are declared in SubtransactionAwareResourceOperations.
 */
public interface SubtransactionAwareResource
   extends com.mivotro.vbroker.CORBA.Object, SubtransactionAwareResourceOperations, org.omg.CORBA.portable.IDLEntity, Resource
{

} // interface SubtransactionAwareResource
