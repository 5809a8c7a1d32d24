package org.omg.CosTransactions;

/**
 * Carries a NotSubtransaction value for out and inout parameters, marshalled through NotSubtransactionHelper.
 */
public final class NotSubtransactionHolder
	implements org.omg.CORBA.portable.Streamable
{
	public NotSubtransaction value;

	public NotSubtransactionHolder() { }

	public NotSubtransactionHolder(NotSubtransaction _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = NotSubtransactionHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ NotSubtransactionHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return NotSubtransactionHelper.type(); }

} // class NotSubtransactionHolder
