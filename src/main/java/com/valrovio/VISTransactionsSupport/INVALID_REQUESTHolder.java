package com.valrovio.VISTransactionsSupport;

/**
 * Carries a INVALID_REQUEST value for out and inout parameters, marshalled through INVALID_REQUESTHelper.
 */
public final class INVALID_REQUESTHolder
	implements org.omg.CORBA.portable.Streamable
{
	public INVALID_REQUEST value;

	public INVALID_REQUESTHolder() { }

	public INVALID_REQUESTHolder(INVALID_REQUEST _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = INVALID_REQUESTHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ INVALID_REQUESTHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return INVALID_REQUESTHelper.type(); }

} // class INVALID_REQUESTHolder
