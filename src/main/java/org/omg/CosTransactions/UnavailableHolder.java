package org.omg.CosTransactions;

/**
 * Carries a Unavailable value for out and inout parameters, marshalled through UnavailableHelper.
 */
public final class UnavailableHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Unavailable value;

	public UnavailableHolder() { }

	public UnavailableHolder(Unavailable _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = UnavailableHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ UnavailableHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return UnavailableHelper.type(); }

} // class UnavailableHolder
