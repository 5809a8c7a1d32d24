/*
 * Wraps a JmsConsumerType in a mutable field so it can be passed as a CORBA out or inout argument,
 * with _read, _write and _type all forwarding to JmsConsumerTypeHelper.
 */
package com.mivotro.ejb.enums;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * <code>JmsConsumerTypeHolder</code> is a holder for <code>JmsConsumerType</code>.
 *
 */
public final class JmsConsumerTypeHolder implements Streamable {
    /**
     * Null until a constructor or _read sets it; calling _write while it is null throws BAD_PARAM
     * from the helper.
     */
    public JmsConsumerType value;

    public JmsConsumerTypeHolder() {
    }

    public JmsConsumerTypeHolder(JmsConsumerType initial) {
        value = initial;
    }

    public void _read(InputStream is) {
        value = JmsConsumerTypeHelper.read(is);
    }

    public void _write(OutputStream os) {
        JmsConsumerTypeHelper.write(os, value);
    }

    public TypeCode _type() {
        return JmsConsumerTypeHelper.type();
    }
}
