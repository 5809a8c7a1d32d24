/*
 * Streamable box for an UnknownName, used where the exception is passed through a holder or stored
 * in an Any. Every method delegates to UnknownNameHelper, so the stream layout and the TypeCode
 * stay consistent.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class UnknownNameHolder implements Streamable
{
    public UnknownName value;
    public UnknownNameHolder() {
    }
    public UnknownNameHolder(UnknownName initial) {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream s) {
        value = UnknownNameHelper.read(s);
    }

    public void _write(org.omg.CORBA.portable.OutputStream s) {
        UnknownNameHelper.write(s, value);
    }

    public TypeCode _type() {
        return UnknownNameHelper.type();
    }
}
