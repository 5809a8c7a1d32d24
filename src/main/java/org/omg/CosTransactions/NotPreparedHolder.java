package org.omg.CosTransactions;

/**
 * Carries a NotPrepared value for out and inout parameters, marshalled through NotPreparedHelper.
 */
public final class NotPreparedHolder
	implements org.omg.CORBA.portable.Streamable
{
	public NotPrepared value;

	public NotPreparedHolder() { }

	public NotPreparedHolder(NotPrepared _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = NotPreparedHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ NotPreparedHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return NotPreparedHelper.type(); }

} // class NotPreparedHolder
