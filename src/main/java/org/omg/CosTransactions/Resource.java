package org.omg.CosTransactions;

/**
 * Remote Resource reference type. Its operations are declared in ResourceOperations.
 */
public interface Resource
   extends com.mivotro.vbroker.CORBA.Object, ResourceOperations, org.omg.CORBA.portable.IDLEntity
{

} // interface Resource
