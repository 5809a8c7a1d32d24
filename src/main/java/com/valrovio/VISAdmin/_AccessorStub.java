/*
 * Client-side stub for Accessor. It inherits the Security remote calls from _SecurityStub and
 * reports both the Accessor and the Security repository ids, so a reference it wraps stands for
 * either type.
 */
package com.valrovio.VISAdmin;

public class _AccessorStub extends _SecurityStub
	implements Accessor
{
	/**
	 * Resolved when the class is initialized; if AccessorOperations cannot be found,
	 * initialization fails with NoClassDefFoundError.
	 */
	public static final Class _opsClass = _AccessorStub.accessorOperationsClass == null ? (_AccessorStub.accessorOperationsClass = classForName("com.valrovio.VISAdmin.AccessorOperations")) : _AccessorStub.accessorOperationsClass;
	public _AccessorStub()
	{
	}
	private static String[]  __ids =
		{
		"IDL:valrovio.com/VISAdmin/Accessor:1.0",
		"IDL:valrovio.com/VISAdmin/Security:1.0"
		};
	public String[] _ids()
	{
		return __ids;
	}
	static Class         accessorOperationsClass;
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
