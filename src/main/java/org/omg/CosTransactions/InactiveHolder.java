package org.omg.CosTransactions;

/**
 * Carries a Inactive value for out and inout parameters, marshalled through InactiveHelper.
 */
public final class InactiveHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Inactive value;

	public InactiveHolder() { }

	public InactiveHolder(Inactive _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = InactiveHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ InactiveHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return InactiveHelper.type(); }

} // class InactiveHolder
