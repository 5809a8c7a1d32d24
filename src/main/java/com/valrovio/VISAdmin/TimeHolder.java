package com.valrovio.VISAdmin;

/**
 * Carries a Time value for out and inout parameters, marshalled through TimeHelper.
 */
public final class TimeHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Time value;

	public TimeHolder() { }

	public TimeHolder(Time _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = TimeHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ TimeHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return TimeHelper.type(); }

} // class TimeHolder
