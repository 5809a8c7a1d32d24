package com.valrovio.VISTransactionsSupport.completion.MonitorPackage;

/**
 * Carries a FileNotFound value for out and inout parameters, marshalled through FileNotFoundHelper.
 */
public final class FileNotFoundHolder
	implements org.omg.CORBA.portable.Streamable
{
	public FileNotFound value;

	public FileNotFoundHolder() { }

	public FileNotFoundHolder(FileNotFound _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = FileNotFoundHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ FileNotFoundHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return FileNotFoundHelper.type(); }

} // class FileNotFoundHolder
