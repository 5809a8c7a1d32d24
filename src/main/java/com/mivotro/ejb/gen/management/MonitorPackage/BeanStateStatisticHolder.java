/*
 * Streamable wrapper that carries one BeanStateStatistic for out or inout arguments and Any
 * storage. _read replaces value with a fresh struct from BeanStateStatisticHelper.read, and _write
 * and _type also delegate to that helper.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

public final class BeanStateStatisticHolder implements org.omg.CORBA.portable.Streamable {
    public com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatistic value;
    public BeanStateStatisticHolder() {
    }
    public BeanStateStatisticHolder(final com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatistic _arg) {
	    value = _arg;
    }
    public void _read(org.omg.CORBA.portable.InputStream _is) {
	    value = com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatisticHelper.read(_is);
    }
    public void _write(org.omg.CORBA.portable.OutputStream _os) {
	    com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatisticHelper.write(_os, value);
    }
    public org.omg.CORBA.TypeCode _type() {
	    return com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatisticHelper.type();
    }
}
