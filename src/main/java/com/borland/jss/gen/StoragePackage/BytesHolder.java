/*
 * Wraps a byte array as a CORBA Streamable so it can be placed in an Any. Reading, writing and the
 * TypeCode all delegate to BytesHelper, so holder and helper agree on the wire layout.
 */
package com.borland.jss.gen.StoragePackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class BytesHolder implements Streamable {

    public byte[] value;

    public BytesHolder() {
    }

    public BytesHolder(final byte[] initialValue) {
        value = initialValue;
    }

    public void _read(final InputStream istream) {
        value = BytesHelper.read(istream);
    }

    public void _write(final OutputStream ostream) {
        BytesHelper.write(ostream, value);
    }

    public TypeCode _type() {
        return BytesHelper.type();
    }
}
