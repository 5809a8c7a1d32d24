package org.omg.CosTransactions;

/**
 * Remote Coordinator reference type. Its operations are declared in CoordinatorOperations.
 */
public interface Coordinator
   extends com.mivotro.vbroker.CORBA.Object, CoordinatorOperations, org.omg.CORBA.portable.IDLEntity
{

} // interface Coordinator
