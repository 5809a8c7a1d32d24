/*
 * Client-side stub for Configure built directly on the com.mivotro.vbroker ObjectImpl. It reports
 * only the Configure repository id and, when the class is initialized, loads ConfigureOperations
 * into _opsClass, which turns a missing class into NoClassDefFoundError.
 */
package com.valrovio.VISAdmin;

public class _ConfigureStub extends com.mivotro.vbroker.CORBA.portable.ObjectImpl
	implements Configure
{
	public static final Class _opsClass = _ConfigureStub.configureOperationsClass == null ? (_ConfigureStub.configureOperationsClass = classForName("com.valrovio.VISAdmin.ConfigureOperations")) : _ConfigureStub.configureOperationsClass;
	public _ConfigureStub()
	{
	}
	private static String[]  __ids =
		{
		"IDL:valrovio.com/VISAdmin/Configure:1.0"
		};
	public String[] _ids()
	{
		return __ids;
	}
	static Class         configureOperationsClass;
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (java.lang.ClassNotFoundException ex)
		{
			throw new java.lang.NoClassDefFoundError(ex.getMessage());
		}
	}
}
