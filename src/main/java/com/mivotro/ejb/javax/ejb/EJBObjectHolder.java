/*
 * Holds one EJBObject for CORBA out and inout parameters, handing reading, writing and the
 * TypeCode to EJBObjectHelper.
 */
package com.mivotro.ejb.javax.ejb;

import javax.ejb.EJBObject;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class EJBObjectHolder implements Streamable {
    public EJBObject value;

    public EJBObjectHolder() {
    }

    public EJBObjectHolder(EJBObject initial) {
        value = initial;
    }

    /**
     * Replaces value with the reference read from the stream and discards the previous one.
     */
    public void _read(InputStream _is) {
        value = EJBObjectHelper.read(_is);
    }

    public void _write(OutputStream _os) {
        EJBObjectHelper.write(_os, value);
    }

    public TypeCode _type() {
        return EJBObjectHelper.type();
    }
}
