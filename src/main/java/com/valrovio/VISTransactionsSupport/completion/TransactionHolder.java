package com.valrovio.VISTransactionsSupport.completion;

/**
 * Carries a Transaction value for out and inout parameters, marshalled through TransactionHelper.
 */
public final class TransactionHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Transaction value;

	public TransactionHolder() { }

	public TransactionHolder(Transaction _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = TransactionHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ TransactionHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return TransactionHelper.type(); }

} // class TransactionHolder
