/*
 * Wraps a FindByPrimaryKeyBehavior in a Streamable holder so it can be passed as an out or inout
 * CORBA argument; _read, _write and _type all delegate to FindByPrimaryKeyBehaviorHelper, so a
 * null value makes _write throw BAD_PARAM.
 */
package com.mivotro.ejb.enums;

public final class FindByPrimaryKeyBehaviorHolder implements org.omg.CORBA.portable.Streamable
{
	public com.mivotro.ejb.enums.FindByPrimaryKeyBehavior value;

	public FindByPrimaryKeyBehaviorHolder()
	{
	}



	public FindByPrimaryKeyBehaviorHolder(com.mivotro.ejb.enums.FindByPrimaryKeyBehavior value)
	{
		this.value = value;
	}


	public void _read(org.omg.CORBA.portable.InputStream istream)
	{
		value = FindByPrimaryKeyBehaviorHelper.read(istream);
	}


	public void _write(org.omg.CORBA.portable.OutputStream ostream)
	{
		FindByPrimaryKeyBehaviorHelper.write(ostream, value);
	}


	public org.omg.CORBA.TypeCode _type()
	{
		return FindByPrimaryKeyBehaviorHelper.type();
	}



}
