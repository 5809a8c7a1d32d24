package com.valrovio.VISTransactionsSupport.completion;

/**
 * Carries a HeuristicInfo value for out and inout parameters, marshalled through HeuristicInfoHelper.
 */
public final class HeuristicInfoHolder
	implements org.omg.CORBA.portable.Streamable
{
	public HeuristicInfo value;

	public HeuristicInfoHolder() { }

	public HeuristicInfoHolder(HeuristicInfo _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = HeuristicInfoHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ HeuristicInfoHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return HeuristicInfoHelper.type(); }

} // class HeuristicInfoHolder
