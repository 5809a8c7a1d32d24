package com.valrovio.VISTransactionsSupport;

/**
 * Carries a INVALID_ARGUMENT value for out and inout parameters, marshalled through INVALID_ARGUMENTHelper.
 */
public final class INVALID_ARGUMENTHolder
	implements org.omg.CORBA.portable.Streamable
{
	public INVALID_ARGUMENT value;

	public INVALID_ARGUMENTHolder() { }

	public INVALID_ARGUMENTHolder(INVALID_ARGUMENT _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = INVALID_ARGUMENTHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ INVALID_ARGUMENTHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return INVALID_ARGUMENTHelper.type(); }

} // class INVALID_ARGUMENTHolder
