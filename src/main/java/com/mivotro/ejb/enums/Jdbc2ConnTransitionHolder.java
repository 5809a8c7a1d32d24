/*
 * Holds a Jdbc2ConnTransition for use as an out or inout CORBA argument; _read, _write and _type
 * forward to Jdbc2ConnTransitionHelper, so a null value makes _write throw BAD_PARAM.
 */
package com.mivotro.ejb.enums;

public final class Jdbc2ConnTransitionHolder implements org.omg.CORBA.portable.Streamable
{
	public com.mivotro.ejb.enums.Jdbc2ConnTransition value;
	public Jdbc2ConnTransitionHolder()
	{
	}
	public Jdbc2ConnTransitionHolder(com.mivotro.ejb.enums.Jdbc2ConnTransition value)
	{
		this.value = value;
	}


	public void _read(org.omg.CORBA.portable.InputStream istream)
	{
		value = Jdbc2ConnTransitionHelper.read(istream);
	}


	public void _write(org.omg.CORBA.portable.OutputStream ostream)
	{
		Jdbc2ConnTransitionHelper.write(ostream, value);
	}


	public org.omg.CORBA.TypeCode _type()
	{
		return Jdbc2ConnTransitionHelper.type();
	}
}
