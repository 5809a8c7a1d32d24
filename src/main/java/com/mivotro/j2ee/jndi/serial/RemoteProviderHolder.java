/*
 * Wraps one RemoteProvider reference as a CORBA Streamable so it can be passed as an out or inout
 * argument; reading, writing and the type code all go to RemoteProviderHelper, and value stays
 * null until set.
 */
package com.mivotro.j2ee.jndi.serial;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Holder class for : RemoteProvider
 */
public final class RemoteProviderHolder implements Streamable {
    public RemoteProvider value;

    public RemoteProviderHolder() {}

    public RemoteProviderHolder(RemoteProvider initial) {
        value = initial;
    }

    public void _read(InputStream i) {
        value = RemoteProviderHelper.read(i);
    }

    public void _write(OutputStream o) {
        RemoteProviderHelper.write(o, value);
    }

    public TypeCode _type() {
        return RemoteProviderHelper.type();
    }
}
