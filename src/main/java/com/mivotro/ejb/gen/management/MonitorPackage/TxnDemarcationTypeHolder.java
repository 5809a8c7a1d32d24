/*
 * Streamable wrapper that lets a TxnDemarcationType travel as an out or inout parameter or inside
 * an Any; _read, _write and _type all delegate to TxnDemarcationTypeHelper, so the wire format is
 * defined in one place.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class TxnDemarcationTypeHolder implements Streamable
{
    public TxnDemarcationType value;
    public TxnDemarcationTypeHolder() {
    }
    public TxnDemarcationTypeHolder(TxnDemarcationType initial) {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream s) {
        value = TxnDemarcationTypeHelper.read(s);
    }

    public void _write(org.omg.CORBA.portable.OutputStream s) {
        TxnDemarcationTypeHelper.write(s, value);
    }

    public TypeCode _type() {
        return TxnDemarcationTypeHelper.type();
    }
}
