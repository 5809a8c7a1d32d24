/*
 * Streamable wrapper holding a byte[] for out or inout arguments and Any storage. _read replaces
 * value with a newly allocated array, and _write and _type delegate to BytesHelper.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

public final class BytesHolder implements org.omg.CORBA.portable.Streamable {
    public byte[] value;
    public BytesHolder() {
    }
    public BytesHolder(byte[] _arg) {
	    value = _arg;
    }
    public void _read(org.omg.CORBA.portable.InputStream _is) {
	    value = com.mivotro.ejb.gen.management.MonitorPackage.BytesHelper.read(_is);
    }
    public void _write(org.omg.CORBA.portable.OutputStream _os) {
	    com.mivotro.ejb.gen.management.MonitorPackage.BytesHelper.write(_os, value);
    }
    public org.omg.CORBA.TypeCode _type() {
	    return com.mivotro.ejb.gen.management.MonitorPackage.BytesHelper.type();
    }
}
