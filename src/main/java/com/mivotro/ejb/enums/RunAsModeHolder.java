/*
 * Lets a RunAsMode travel as a CORBA out or inout argument by keeping it in a public field and
 * delegating streaming and TypeCode lookup to RunAsModeHelper.
 */
package com.mivotro.ejb.enums;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class RunAsModeHolder implements Streamable {
    /**
     * Null until assigned or read; calling _write while it is null fails with BAD_PARAM.
     */
    public RunAsMode value;

    public RunAsModeHolder() {
    }

    public RunAsModeHolder(RunAsMode initial) {
        value = initial;
    }

    public void _read(InputStream is) {
        value = RunAsModeHelper.read(is);
    }

    public void _write(OutputStream os) {
        RunAsModeHelper.write(os, value);
    }

    public TypeCode _type() {
        return RunAsModeHelper.type();
    }
}
