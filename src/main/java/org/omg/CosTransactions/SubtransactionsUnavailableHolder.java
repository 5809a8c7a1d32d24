/*
 * _read replaces value with a new exception built from the stream, and _write sends only the
 * repository ID, so a reason given to the held exception is not transmitted.
 */
package org.omg.CosTransactions;

/**
 * Carries a SubtransactionsUnavailable value for out and inout parameters, marshalled through SubtransactionsUnavailableHelper.
 */
public final class SubtransactionsUnavailableHolder
	implements org.omg.CORBA.portable.Streamable
{
	public SubtransactionsUnavailable value;

	public SubtransactionsUnavailableHolder() { }

	public SubtransactionsUnavailableHolder(SubtransactionsUnavailable _arg)
	{ this.value = _arg; }

	/**
	 * Throws MARSHAL and leaves value unchanged when the stream holds a different ID.
	 */
	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = SubtransactionsUnavailableHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ SubtransactionsUnavailableHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return SubtransactionsUnavailableHelper.type(); }

} // class SubtransactionsUnavailableHolder
