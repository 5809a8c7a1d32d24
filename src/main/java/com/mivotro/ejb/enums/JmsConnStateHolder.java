/*
 * Wraps a JmsConnState in a mutable Streamable so it can be passed as a CORBA out or inout
 * argument, and hands all marshalling and the TypeCode to JmsConnStateHelper.
 */
package com.mivotro.ejb.enums;

public final class JmsConnStateHolder implements org.omg.CORBA.portable.Streamable {
    public JmsConnState value;

    public JmsConnStateHolder() {
    }
    public JmsConnStateHolder(JmsConnState initial) {
        value = initial;
    }
    public void _read(org.omg.CORBA.portable.InputStream in) {
        value = JmsConnStateHelper.read(in);
    }
    public void _write(org.omg.CORBA.portable.OutputStream out) {
        JmsConnStateHelper.write(out, value);
    }
    public org.omg.CORBA.TypeCode _type() {
        return JmsConnStateHelper.type();
    }
}
