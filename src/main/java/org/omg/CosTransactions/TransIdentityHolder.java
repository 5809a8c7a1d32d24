package org.omg.CosTransactions;

/**
 * Carries a TransIdentity value for out and inout parameters, marshalled through TransIdentityHelper.
 */
public final class TransIdentityHolder
	implements org.omg.CORBA.portable.Streamable
{
	public TransIdentity value;

	public TransIdentityHolder() { }

	public TransIdentityHolder(TransIdentity _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = TransIdentityHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ TransIdentityHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return TransIdentityHelper.type(); }

} // class TransIdentityHolder
