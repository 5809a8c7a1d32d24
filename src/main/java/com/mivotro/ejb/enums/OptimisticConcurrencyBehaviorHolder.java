/*
 * Holds an OptimisticConcurrencyBehavior in a public mutable field so a remote call can hand a
 * value back through an out or inout parameter; stream reads, writes and the TypeCode all come
 * from OptimisticConcurrencyBehaviorHelper.
 */
package com.mivotro.ejb.enums;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * <code>OptimisticConcurrencyBehaviorHolder</code> is a holder for <code>OptimisticConcurrencyBehavior</code>.
 *
 */
public final class OptimisticConcurrencyBehaviorHolder implements Streamable {
    /**
     * Starts null with the no-argument constructor, and writing while it is still null throws
     * BAD_PARAM.
     */
    public OptimisticConcurrencyBehavior value;

    public OptimisticConcurrencyBehaviorHolder() {
    }

    public OptimisticConcurrencyBehaviorHolder(OptimisticConcurrencyBehavior initial) {
        value = initial;
    }

    public void _read(InputStream is) {
        // Replaces the field with the shared instance decoded from the stream.
        value = OptimisticConcurrencyBehaviorHelper.read(is);
    }

    public void _write(OutputStream os) {
        OptimisticConcurrencyBehaviorHelper.write(os, value);
    }

    public TypeCode _type() {
        return OptimisticConcurrencyBehaviorHelper.type();
    }
}
