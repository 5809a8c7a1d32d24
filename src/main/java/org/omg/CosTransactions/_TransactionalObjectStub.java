/*
 * Client proxy for TransactionalObject that defines no operations, only its repository id and the
 * operations class used for collocated calls; _SynchronizationStub extends it. _opsClass is
 * resolved once at class initialization, and a missing class surfaces as NoClassDefFoundError.
 */
package org.omg.CosTransactions;

public class 
_TransactionalObjectStub
	extends com.mivotro.vbroker.CORBA.portable.ObjectImpl
	implements TransactionalObject
{
	public static final java.lang.Class _opsClass =
		(_TransactionalObjectStub.transactionalObjectOperationsClass == null) ?
			(_TransactionalObjectStub.transactionalObjectOperationsClass = classForName("org.omg.CosTransactions.TransactionalObjectOperations")) :
			_TransactionalObjectStub.transactionalObjectOperationsClass;

	//	Type IDs
	private static String __ids[] = { "IDL:omg.org/CosTransactions/TransactionalObject:1.0" };

	public String[] _ids()
    {
        return __ids ;
	}

	static java.lang.Class
	classForName(String name)
	{
		try
		{
			return java.lang.Class.forName(name);
		}
		catch (java.lang.ClassNotFoundException e)
		{
			throw new java.lang.NoClassDefFoundError( e.getMessage());
		}
	}

static java.lang.Class transactionalObjectOperationsClass;
}
