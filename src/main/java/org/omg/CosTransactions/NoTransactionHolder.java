package org.omg.CosTransactions;

/**
 * Carries a NoTransaction value for out and inout parameters, marshalled through NoTransactionHelper.
 */
public final class NoTransactionHolder
	implements org.omg.CORBA.portable.Streamable
{
	public NoTransaction value;

	public NoTransactionHolder() { }

	public NoTransactionHolder(NoTransaction _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = NoTransactionHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ NoTransactionHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return NoTransactionHelper.type(); }

} // class NoTransactionHolder
