package com.valrovio.VISTransactionsSupport.completion;

/**
 * Carries a Principal value for out and inout parameters, marshalled through PrincipalHelper.
 */
public final class PrincipalHolder
	implements org.omg.CORBA.portable.Streamable
{
	public byte[] value;

	public PrincipalHolder() { }

	public PrincipalHolder(byte[] _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = PrincipalHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ PrincipalHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return PrincipalHelper.type(); }

} // class PrincipalHolder
