/*
 * Client-side proxy for ImplicitResource: it inherits the Resource stub's calls and, since Java
 * allows one superclass, reaches TransactionalObject through a second stub that _set_delegate
 * binds to the same ORB delegate.
 */
package com.valrovio.VISSessionManagerSupport;

import org.omg.CosTransactions.TransactionalObject;
import org.omg.CosTransactions._ResourceStub;

/**
 *  Client stub for ImplicitResource; it also keeps a
 *  TransactionalObject stub that shares the same delegate.
 */

public class _ImplicitResourceStub extends _ResourceStub
	implements ImplicitResource
{
	/**
	 * Null until _set_delegate runs; each later call replaces it with a fresh stub.
	 */
	public TransactionalObject __org_omg_CosTransactions_TransactionalObject;

	public void _set_delegate(org.omg.CORBA.portable.Delegate __d)
	{
		super._set_delegate(__d);
		// Binding the side stub to the same delegate means calls through either proxy reach the
		// same remote object.
		__org_omg_CosTransactions_TransactionalObject
			= new org.omg.CosTransactions._TransactionalObjectStub();
		((org.omg.CORBA.portable.ObjectImpl)
		__org_omg_CosTransactions_TransactionalObject)._set_delegate(__d);
	}

	public static final java.lang.Class _opsClass =
		_ImplicitResourceStub.implicitResourceOperationsClass == null
			? (_ImplicitResourceStub.implicitResourceOperationsClass =
				classForName(
					"com.valrovio.VISSessionManagerSupport.ImplicitResourceOperations"))
			: _ImplicitResourceStub.implicitResourceOperationsClass;

	private static java.lang.String[] __ids = { 
		"IDL:valrovio.com/VISSessionManagerSupport/ImplicitResource:1.0", 
		"IDL:omg.org/CosTransactions/Resource:1.0", 
		"IDL:omg.org/CosTransactions/TransactionalObject:1.0"};

	public java.lang.String[] _ids()
	{
		return __ids;
	}

	static java.lang.Class implicitResourceOperationsClass;

	/**
	 * Turns a missing class into NoClassDefFoundError, so a failed lookup aborts static
	 * initialization of _opsClass.
	 */
	static java.lang.Class classForName(java.lang.String className){
	    try
	    {
	        return java.lang.Class.forName(className);
	    } catch(java.lang.ClassNotFoundException e){
	        throw new java.lang.NoClassDefFoundError(e.getMessage());
	    }
	}
}
