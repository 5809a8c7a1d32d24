package com.mivotro.ejb.enums;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holds an EJBContextMethod in a mutable field for CORBA out and inout parameters; reading,
 * writing and the TypeCode all go through EJBContextMethodHelper.
 */
public final class EJBContextMethodHolder
        implements org.omg.CORBA.portable.Streamable {

    public EJBContextMethod value;

    public EJBContextMethodHolder() {
    }

    public EJBContextMethodHolder(EJBContextMethod value) {
        this.value = value;
    }

    public void _read(InputStream in) {
        value = EJBContextMethodHelper.read(in);
    }

    public void _write(OutputStream out) {
        EJBContextMethodHelper.write(out, value);
    }

    public TypeCode _type() {
        return EJBContextMethodHelper.type();
    }

}
