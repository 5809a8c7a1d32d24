package com.valrovio.VISTransactionsSupport;

/**
 * Carries a Priority value for out and inout parameters, marshalled through PriorityHelper.
 */
public final class PriorityHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Priority value;

	public PriorityHolder() { }

	public PriorityHolder(Priority _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = PriorityHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ PriorityHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return PriorityHelper.type(); }

} // class PriorityHolder
