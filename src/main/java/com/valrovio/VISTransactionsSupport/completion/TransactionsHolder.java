package com.valrovio.VISTransactionsSupport.completion;

/**
 * Carries a Transactions value for out and inout parameters, marshalled through TransactionsHelper.
 */
public final class TransactionsHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Transaction[] value;

	public TransactionsHolder() { }

	public TransactionsHolder(Transaction[] _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = TransactionsHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ TransactionsHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return TransactionsHelper.type(); }

} // class TransactionsHolder
