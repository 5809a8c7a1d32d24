package org.omg.CosTransactions;

/**
 * Carries a HeuristicHazard value for out and inout parameters, marshalled through HeuristicHazardHelper.
 */
public final class HeuristicHazardHolder
	implements org.omg.CORBA.portable.Streamable
{
	public HeuristicHazard value;

	public HeuristicHazardHolder() { }

	public HeuristicHazardHolder(HeuristicHazard _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = HeuristicHazardHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ HeuristicHazardHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return HeuristicHazardHelper.type(); }

} // class HeuristicHazardHolder
