package com.valrovio.VISAdmin.SecurityPackage;

/**
 * Carries a InvalidPassword value for out and inout parameters, marshalled through InvalidPasswordHelper.
 */
public final class InvalidPasswordHolder
	implements org.omg.CORBA.portable.Streamable
{
	public InvalidPassword value;

	public InvalidPasswordHolder() { }

	public InvalidPasswordHolder(InvalidPassword _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = InvalidPasswordHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ InvalidPasswordHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return InvalidPasswordHelper.type(); }

} // class InvalidPasswordHolder
