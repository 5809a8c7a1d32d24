package com.valrovio.VISTransactionsGuts;

/**
 * Carries a VisiOTSGuts value for out and inout parameters, marshalled through VisiOTSGutsHelper.
 */
public final class VisiOTSGutsHolder
	implements org.omg.CORBA.portable.Streamable
{
	public VisiOTSGuts value;

	public VisiOTSGutsHolder() { }

	public VisiOTSGutsHolder(VisiOTSGuts _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = VisiOTSGutsHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ VisiOTSGutsHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return VisiOTSGutsHelper.type(); }

} // class VisiOTSGutsHolder
