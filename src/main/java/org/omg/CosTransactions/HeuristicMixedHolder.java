package org.omg.CosTransactions;

/**
 * Carries a HeuristicMixed value for out and inout parameters, marshalled through HeuristicMixedHelper.
 */
public final class HeuristicMixedHolder
	implements org.omg.CORBA.portable.Streamable
{
	public HeuristicMixed value;

	public HeuristicMixedHolder() { }

	public HeuristicMixedHolder(HeuristicMixed _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = HeuristicMixedHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ HeuristicMixedHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return HeuristicMixedHelper.type(); }

} // class HeuristicMixedHolder
