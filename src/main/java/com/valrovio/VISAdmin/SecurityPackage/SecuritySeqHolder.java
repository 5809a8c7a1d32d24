package com.valrovio.VISAdmin.SecurityPackage;

/**
 * Carries a SecuritySeq value for out and inout parameters, marshalled through SecuritySeqHelper.
 */
public final class SecuritySeqHolder
	implements org.omg.CORBA.portable.Streamable
{
	public com.valrovio.VISAdmin.Security[] value;

	public SecuritySeqHolder() { }

	public SecuritySeqHolder(com.valrovio.VISAdmin.Security[] _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = SecuritySeqHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ SecuritySeqHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return SecuritySeqHelper.type(); }

} // class SecuritySeqHolder
