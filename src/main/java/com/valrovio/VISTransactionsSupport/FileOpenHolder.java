package com.valrovio.VISTransactionsSupport;

/**
 * Carries a FileOpen value for out and inout parameters, marshalled through FileOpenHelper.
 */
public final class FileOpenHolder
	implements org.omg.CORBA.portable.Streamable
{
	public FileOpen value;

	public FileOpenHolder() { }

	public FileOpenHolder(FileOpen _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = FileOpenHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ FileOpenHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return FileOpenHelper.type(); }

} // class FileOpenHolder
