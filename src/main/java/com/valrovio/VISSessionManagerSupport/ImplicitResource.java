/*
 * Declares the remote object type that joins the transaction Resource and TransactionalObject
 * interfaces with its operations interface, and marks it as an IDL type.
 */
package com.valrovio.VISSessionManagerSupport;

public interface ImplicitResource
	extends org.omg.CosTransactions.Resource,
		org.omg.CosTransactions.TransactionalObject,
		ImplicitResourceOperations,
		org.omg.CORBA.portable.IDLEntity
{
} // interface ImplicitResource
