/*
 * Stream calls go through TransactionPreparedHelper in both directions: _read assigns the decoded
 * TransactionPrepared to value, _write marshals whatever value currently holds, and _type reports
 * the Helper's TypeCode.
 */
package com.valrovio.VISTransactionsSupport.completion.ControlPackage;

/**
 * Carries a TransactionPrepared value for out and inout parameters, marshalled through TransactionPreparedHelper.
 */
public final class TransactionPreparedHolder
	implements org.omg.CORBA.portable.Streamable
{
	public TransactionPrepared value;

	public TransactionPreparedHolder() { }

	public TransactionPreparedHolder(TransactionPrepared _arg)
	{ this.value = _arg; }

	/**
	 * Replaces the reference in value rather than updating the old object.
	 */
	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = TransactionPreparedHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ TransactionPreparedHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return TransactionPreparedHelper.type(); }

} // class TransactionPreparedHolder
