package com.valrovio.VISTransactionsSupport;

/**
 * Remote VisResource reference type. Its operations are declared in VisResourceOperations.
 */
public interface VisResource
   extends com.mivotro.vbroker.CORBA.Object, VisResourceOperations, org.omg.CORBA.portable.IDLEntity, org.omg.CosTransactions.Resource
{

} // interface VisResource
