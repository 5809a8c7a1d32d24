/*
 * Marshalling is left to DetailedTransactionHelper; the holder only keeps the public value field
 * that _read assigns from the stream and _write sends, with _type giving the Helper's TypeCode.
 */
package com.valrovio.VISTransactionsSupport.completion;

/**
 * Carries a DetailedTransaction value for out and inout parameters, marshalled through DetailedTransactionHelper.
 */
public final class DetailedTransactionHolder
	implements org.omg.CORBA.portable.Streamable
{
	public DetailedTransaction value;

	/**
	 * value stays null until assigned directly or by _read.
	 */
	public DetailedTransactionHolder() { }

	public DetailedTransactionHolder(DetailedTransaction _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = DetailedTransactionHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ DetailedTransactionHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return DetailedTransactionHelper.type(); }

} // class DetailedTransactionHolder
