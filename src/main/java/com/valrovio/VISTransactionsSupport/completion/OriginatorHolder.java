package com.valrovio.VISTransactionsSupport.completion;

/**
 * Carries a Originator value for out and inout parameters, marshalled through OriginatorHelper.
 */
public final class OriginatorHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Originator value;

	public OriginatorHolder() { }

	public OriginatorHolder(Originator _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = OriginatorHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ OriginatorHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return OriginatorHelper.type(); }

} // class OriginatorHolder
