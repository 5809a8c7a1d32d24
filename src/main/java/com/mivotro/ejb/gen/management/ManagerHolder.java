/*
 * Holds one Manager reference in a public field for out and inout parameters, marshalling it
 * through ManagerHelper's read and write.
 */
package com.mivotro.ejb.gen.management;

public final class ManagerHolder
	implements org.omg.CORBA.portable.Streamable
{
	public com.mivotro.ejb.gen.management.Manager value;      

	public ManagerHolder() { }

	public ManagerHolder(com.mivotro.ejb.gen.management.Manager _arg)
	{ this.value = _arg; }

	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = ManagerHelper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ ManagerHelper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return ManagerHelper.type(); }

} // class ManagerHolder
