package com.valrovio.VISTransactionsSupport.completion;

/**
 * Carries a TransactionIds value for out and inout parameters, marshalled through TransactionIdsHelper.
 */
public final class TransactionIdsHolder
	implements org.omg.CORBA.portable.Streamable
{
	public org.omg.CosTransactions.otid_t[] value;

	public TransactionIdsHolder() { }

	public TransactionIdsHolder(org.omg.CosTransactions.otid_t[] _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = TransactionIdsHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ TransactionIdsHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return TransactionIdsHelper.type(); }

} // class TransactionIdsHolder
