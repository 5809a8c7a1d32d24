/*
 * Container for a Monitor reference used as an out or inout parameter; it streams its value field
 * through MonitorHelper and reports Monitor's TypeCode.
 */
package com.mivotro.ejb.gen.management;

public final class MonitorHolder implements org.omg.CORBA.portable.Streamable {
    public Monitor value;

    public MonitorHolder() {
        this(null);
    }

    public MonitorHolder(Monitor initial) {
                   value = initial;
                      }


    /**
     * Replaces value with the reference read from the stream, narrowed unchecked by
     * MonitorHelper.read.
     */
    public void _read(org.omg.CORBA.portable.InputStream is) {
        value = MonitorHelper.read(is);
    }


    public void _write(org.omg.CORBA.portable.OutputStream os) {
        MonitorHelper.write(os, value);
    }


    public org.omg.CORBA.TypeCode _type() {
        return MonitorHelper.type();
    }
}
