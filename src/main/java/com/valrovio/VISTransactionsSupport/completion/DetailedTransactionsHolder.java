/*
 * The DetailedTransactions type is held as a Java DetailedTransaction array;
 * DetailedTransactionsHelper reads and writes the whole array, and _type reports its TypeCode.
 */
package com.valrovio.VISTransactionsSupport.completion;

/**
 * Carries a DetailedTransactions value for out and inout parameters, marshalled through DetailedTransactionsHelper.
 */
public final class DetailedTransactionsHolder
	implements org.omg.CORBA.portable.Streamable
{
	public DetailedTransaction[] value;

	public DetailedTransactionsHolder() { }

	public DetailedTransactionsHolder(DetailedTransaction[] _arg)
	{ this.value = _arg; }

	/**
	 * Assigns the array the Helper returns, so an array the caller placed in value beforehand is
	 * dropped, not filled.
	 */
	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = DetailedTransactionsHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ DetailedTransactionsHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return DetailedTransactionsHelper.type(); }

} // class DetailedTransactionsHolder
