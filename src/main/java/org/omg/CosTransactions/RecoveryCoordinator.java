package org.omg.CosTransactions;

/**
 * Remote RecoveryCoordinator reference type. Its operations are declared in RecoveryCoordinatorOperations.
 */
public interface RecoveryCoordinator
   extends com.mivotro.vbroker.CORBA.Object, RecoveryCoordinatorOperations, org.omg.CORBA.portable.IDLEntity
{

} // interface RecoveryCoordinator
