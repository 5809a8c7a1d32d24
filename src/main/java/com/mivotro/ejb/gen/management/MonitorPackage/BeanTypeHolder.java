/*
 * Streamable wrapper holding one BeanType for out or inout arguments. _read decodes a long through
 * BeanTypeHelper.read, _write writes the int value and throws BAD_PARAM when value is null, and
 * _type returns the enum TypeCode.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

public final class BeanTypeHolder implements org.omg.CORBA.portable.Streamable {
    public com.mivotro.ejb.gen.management.MonitorPackage.BeanType value;
    public BeanTypeHolder() {
    }
    public BeanTypeHolder(final com.mivotro.ejb.gen.management.MonitorPackage.BeanType _arg) {
	    value = _arg;
    }
    public void _read(org.omg.CORBA.portable.InputStream _is) {
	    value = com.mivotro.ejb.gen.management.MonitorPackage.BeanTypeHelper.read(_is);
    }
    public void _write(org.omg.CORBA.portable.OutputStream _os) {
	    com.mivotro.ejb.gen.management.MonitorPackage.BeanTypeHelper.write(_os, value);
    }
    public org.omg.CORBA.TypeCode _type() {
	    return com.mivotro.ejb.gen.management.MonitorPackage.BeanTypeHelper.type();
    }
}
