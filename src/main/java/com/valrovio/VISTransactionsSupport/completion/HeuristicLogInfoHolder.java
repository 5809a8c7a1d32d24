package com.valrovio.VISTransactionsSupport.completion;

/**
 * Carries a HeuristicLogInfo value for out and inout parameters, marshalled through HeuristicLogInfoHelper.
 */
public final class HeuristicLogInfoHolder
	implements org.omg.CORBA.portable.Streamable
{
	public HeuristicInfo[] value;

	public HeuristicLogInfoHolder() { }

	public HeuristicLogInfoHolder(HeuristicInfo[] _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = HeuristicLogInfoHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ HeuristicLogInfoHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return HeuristicLogInfoHelper.type(); }

} // class HeuristicLogInfoHolder
