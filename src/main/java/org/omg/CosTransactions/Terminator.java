package org.omg.CosTransactions;

/**
 * Remote Terminator reference type. Its operations are declared in TerminatorOperations.
 */
public interface Terminator
   extends com.mivotro.vbroker.CORBA.Object, TerminatorOperations, org.omg.CORBA.portable.IDLEntity
{

} // interface Terminator
