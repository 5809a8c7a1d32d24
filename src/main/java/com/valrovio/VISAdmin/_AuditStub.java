/*
 * Client-side stub for Audit built directly on the com.mivotro.vbroker ObjectImpl. It reports only
 * the Audit repository id and resolves AuditOperations into _opsClass at class initialization,
 * failing with NoClassDefFoundError if that class cannot be loaded.
 */
package com.valrovio.VISAdmin;

public class _AuditStub extends com.mivotro.vbroker.CORBA.portable.ObjectImpl
	implements Audit
{
	public static final Class _opsClass = _AuditStub.auditOperationsClass == null ? (_AuditStub.auditOperationsClass = classForName("com.valrovio.VISAdmin.AuditOperations")) : _AuditStub.auditOperationsClass;
	public _AuditStub()
	{
	}
	private static String[]  __ids =
		{
		"IDL:valrovio.com/VISAdmin/Audit:1.0"
		};
	public String[] _ids()
	{
		return __ids;
	}
	static Class         auditOperationsClass;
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
