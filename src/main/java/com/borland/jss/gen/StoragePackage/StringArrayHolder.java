/*
 * Carries a String array as a CORBA Streamable, used by StringArrayHelper.insert and extract.
 * Reading, writing and the TypeCode all delegate to StringArrayHelper, so holder and helper agree
 * on the sequence layout.
 */
package com.borland.jss.gen.StoragePackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class StringArrayHolder implements Streamable {

    public String[] value;

    public StringArrayHolder() {
    }

    public StringArrayHolder(final String[] initialValue) {
        value = initialValue;
    }

    public void _read(final InputStream istream) {
        value = StringArrayHelper.read(istream);
    }

    public void _write(final OutputStream ostream) {
        StringArrayHelper.write(ostream, value);
    }

    public TypeCode _type() {
        return StringArrayHelper.type();
    }
}
