/*
 * Carries a Jdbc2ConnState as a Streamable out or inout argument, delegating reading, writing and
 * the TypeCode to Jdbc2ConnStateHelper; a null value makes _write throw BAD_PARAM.
 */
package com.mivotro.ejb.enums;

public final class Jdbc2ConnStateHolder implements org.omg.CORBA.portable.Streamable
{
	public com.mivotro.ejb.enums.Jdbc2ConnState value;
	public Jdbc2ConnStateHolder()
	{
	}
	public Jdbc2ConnStateHolder(com.mivotro.ejb.enums.Jdbc2ConnState value)
	{
		this.value = value;
	}


	public void _read(org.omg.CORBA.portable.InputStream istream)
	{
		value = Jdbc2ConnStateHelper.read(istream);
	}


	public void _write(org.omg.CORBA.portable.OutputStream ostream)
	{
		Jdbc2ConnStateHelper.write(ostream, value);
	}


	public org.omg.CORBA.TypeCode _type()
	{
		return Jdbc2ConnStateHelper.type();
	}
}
