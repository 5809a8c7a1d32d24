package org.omg.CosTransactions;

/**
 * Remote Current reference type. Its operations are declared in CurrentOperations.
 */
public interface Current
   extends com.mivotro.vbroker.CORBA.Object, CurrentOperations, org.omg.CORBA.portable.IDLEntity
{

} // interface Current
