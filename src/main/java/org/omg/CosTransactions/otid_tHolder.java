package org.omg.CosTransactions;

/**
 * Carries a otid_t value for out and inout parameters, marshalled through otid_tHelper.
 */
public final class otid_tHolder
	implements org.omg.CORBA.portable.Streamable
{
	public otid_t value;

	public otid_tHolder() { }

	public otid_tHolder(otid_t _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = otid_tHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ otid_tHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return otid_tHelper.type(); }

} // class otid_tHolder
