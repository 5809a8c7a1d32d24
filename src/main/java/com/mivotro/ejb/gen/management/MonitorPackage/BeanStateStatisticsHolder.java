/*
 * Streamable wrapper holding a BeanStateStatistic[] for out or inout arguments and Any storage.
 * _read, _write and _type delegate to BeanStateStatisticsHelper, so every element must be non-null
 * when the array is written.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

public final class BeanStateStatisticsHolder implements org.omg.CORBA.portable.Streamable {
    public BeanStateStatistic[] value;
    public BeanStateStatisticsHolder() {
    }
    public BeanStateStatisticsHolder(com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatistic[] _arg) {
	    value = _arg;
    }
    public void _read(org.omg.CORBA.portable.InputStream _is) {
	    value = com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatisticsHelper.read(_is);
    }
    public void _write(org.omg.CORBA.portable.OutputStream _os) {
	    com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatisticsHelper.write(_os, value);
    }
    public org.omg.CORBA.TypeCode _type() {
	    return com.mivotro.ejb.gen.management.MonitorPackage.BeanStateStatisticsHelper.type();
    }
}
