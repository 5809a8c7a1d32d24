/*
 * Holds a JmsConnTransition in a public field so a CORBA call can read or replace it as an out or
 * inout argument; streaming and the TypeCode come from JmsConnTransitionHelper.
 */
package com.mivotro.ejb.enums;

public final class JmsConnTransitionHolder implements org.omg.CORBA.portable.Streamable {
    public JmsConnTransition value;

    public JmsConnTransitionHolder() {
    }
    public JmsConnTransitionHolder(JmsConnTransition initial) {
        value = initial;
    }
    public void _read(org.omg.CORBA.portable.InputStream in) {
        value = JmsConnTransitionHelper.read(in);
    }
    public void _write(org.omg.CORBA.portable.OutputStream out) {
        JmsConnTransitionHelper.write(out, value);
    }
    public org.omg.CORBA.TypeCode _type() {
        return JmsConnTransitionHelper.type();
    }
}
