/*
 * Client-side proxy for SMCSControl; it inherits every call from the Control stub and adds only
 * its repository IDs and the operations class checked during local dispatch.
 */
package com.valrovio.VISSessionManagerSupport;

/**
 * Client stub for SMCSControl, which extends
 * the base Control interface
 */
public class _SMCSControlStub
	extends com.valrovio.VISAdmin._ControlStub
	implements SMCSControl
{

	public static final java.lang.Class _opsClass =
		_SMCSControlStub.smcsControlOperationsClass == null
			? (_SMCSControlStub.smcsControlOperationsClass =
				classForName(
					"com.valrovio.VISSessionManagerSupport.SMCSControlOperations"))
			: _SMCSControlStub.smcsControlOperationsClass;

	/**
	 * Most-derived ID first, then the inherited Control ID; _ids returns this shared array itself,
	 * not a copy.
	 */
	private static java.lang.String[] __ids =
		{
			"IDL:valrovio.com/VISSessionManagerSupport/SMCSControl:1.0",
			"IDL:valrovio.com/VISAdmin/Control:1.0" };

	public java.lang.String[] _ids()
	{
		return __ids;
	}

	static java.lang.Class smcsControlOperationsClass;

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
