/*
 * Streamable holder for a javax.ejb.Handle, used where a CORBA out or inout slot is needed. _read
 * and _write marshal value through HandleHelper, and _type returns HandleHelper's lazily built
 * abstract interface TypeCode.
 */
package com.mivotro.ejb.javax.ejb;

import javax.ejb.Handle;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

/**
 * Holder class for : Handle
 *  
 */
public final class HandleHolder
    implements Streamable
{

    public Handle value;

    public HandleHolder() {
    }

    public HandleHolder(Handle initialValue) {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream istream) {

        value = HandleHelper.read (istream);
    }

    public void _write(org.omg.CORBA.portable.OutputStream ostream) {
        HandleHelper.write (ostream, value);
    }

    public TypeCode _type() {
        return HandleHelper.type ();
    }

}
