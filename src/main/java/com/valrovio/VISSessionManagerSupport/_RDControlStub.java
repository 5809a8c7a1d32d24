/*
 * Client-side proxy for RDControl; all its calls come from the Control stub it extends, and it
 * adds only its repository IDs and the operations class used for local dispatch.
 */
package com.valrovio.VISSessionManagerSupport;

/**
 * Client stub for RDControl, which extends
 * the base Control interface
 */
public class _RDControlStub
	extends com.valrovio.VISAdmin._ControlStub
	implements RDControl
{

	/**
	 * Looked up once in static initialization: rdControlOperationsClass has no initializer, so it
	 * is still null here and Class.forName runs.
	 */
	public static final java.lang.Class _opsClass =
		_RDControlStub.rdControlOperationsClass == null
			? (_RDControlStub.rdControlOperationsClass =
				classForName(
					"com.valrovio.VISSessionManagerSupport.RDControlOperations"))
			: _RDControlStub.rdControlOperationsClass;

	private static java.lang.String[] __ids =
		{
			"IDL:valrovio.com/VISSessionManagerSupport/RDControl:1.0",
			"IDL:valrovio.com/VISAdmin/Control:1.0" };

	public java.lang.String[] _ids()
	{
		return __ids;
	}

	static java.lang.Class rdControlOperationsClass;

	static java.lang.Class classForName(java.lang.String className)
	{
		try
		{
			return java.lang.Class.forName(className);
		} catch (java.lang.ClassNotFoundException e)
		{
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}
}
