/*
 * Holds one Manager_v4_5 reference in a public field for out and inout parameters, marshalling it
 * through Manager_v4_5Helper.
 */
package com.mivotro.ejb.gen.management;

public final class Manager_v4_5Holder
	implements org.omg.CORBA.portable.Streamable
{
	public com.mivotro.ejb.gen.management.Manager_v4_5 value;      

	public Manager_v4_5Holder() { }

	public Manager_v4_5Holder(com.mivotro.ejb.gen.management.Manager_v4_5 _arg)
	{ this.value = _arg; }

	/**
	 * Replaces value with a reference read and narrowed, without a type check, by
	 * Manager_v4_5Helper.read.
	 */
	public void _read(org.omg.CORBA.portable.InputStream _is)
	{ this.value = Manager_v4_5Helper.read(_is); }

	public void _write(org.omg.CORBA.portable.OutputStream _os)
	{ Manager_v4_5Helper.write(_os, this.value); }

	public org.omg.CORBA.TypeCode _type() { return Manager_v4_5Helper.type(); }

} // class Manager_v4_5Holder
