package org.omg.CosTransactions;

/**
 * Carries a HeuristicCommit value for out and inout parameters, marshalled through HeuristicCommitHelper.
 */
public final class HeuristicCommitHolder
	implements org.omg.CORBA.portable.Streamable
{
	public HeuristicCommit value;

	public HeuristicCommitHolder() { }

	public HeuristicCommitHolder(HeuristicCommit _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = HeuristicCommitHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ HeuristicCommitHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return HeuristicCommitHelper.type(); }

} // class HeuristicCommitHolder
