package org.omg.CosTransactions;

/**
 * Carries a InvalidControl value for out and inout parameters, marshalled through InvalidControlHelper.
 */
public final class InvalidControlHolder
	implements org.omg.CORBA.portable.Streamable
{
	public InvalidControl value;

	public InvalidControlHolder() { }

	public InvalidControlHolder(InvalidControl _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = InvalidControlHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ InvalidControlHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return InvalidControlHelper.type(); }

} // class InvalidControlHolder
