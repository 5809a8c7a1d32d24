package com.valrovio.VISAdmin.SecurityPackage;

/**
 * Carries a UnknownObjectType value for out and inout parameters, marshalled through UnknownObjectTypeHelper.
 */
public final class UnknownObjectTypeHolder
	implements org.omg.CORBA.portable.Streamable
{
	public UnknownObjectType value;

	public UnknownObjectTypeHolder() { }

	public UnknownObjectTypeHolder(UnknownObjectType _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = UnknownObjectTypeHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ UnknownObjectTypeHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return UnknownObjectTypeHelper.type(); }

} // class UnknownObjectTypeHolder
