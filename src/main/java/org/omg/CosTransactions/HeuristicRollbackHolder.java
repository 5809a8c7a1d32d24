package org.omg.CosTransactions;

/**
 * Carries a HeuristicRollback value for out and inout parameters, marshalled through HeuristicRollbackHelper.
 */
public final class HeuristicRollbackHolder
	implements org.omg.CORBA.portable.Streamable
{
	public HeuristicRollback value;

	public HeuristicRollbackHolder() { }

	public HeuristicRollbackHolder(HeuristicRollback _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = HeuristicRollbackHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ HeuristicRollbackHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return HeuristicRollbackHelper.type(); }

} // class HeuristicRollbackHolder
