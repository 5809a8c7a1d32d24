/*
 * Carries a JmsSessionState for CORBA out and inout arguments; the public value starts as null
 * with the no-argument constructor and is streamed through JmsSessionStateHelper.
 */
package com.mivotro.ejb.enums;

public final class JmsSessionStateHolder implements org.omg.CORBA.portable.Streamable {
    public JmsSessionState value;

    public JmsSessionStateHolder() {
    }
    public JmsSessionStateHolder(JmsSessionState initial) {
        value = initial;
    }
    public void _read(org.omg.CORBA.portable.InputStream in) {
        value = JmsSessionStateHelper.read(in);
    }
    public void _write(org.omg.CORBA.portable.OutputStream out) {
        JmsSessionStateHelper.write(out, value);
    }
    public org.omg.CORBA.TypeCode _type() {
        return JmsSessionStateHelper.type();
    }
}
