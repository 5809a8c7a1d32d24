/*
 * Provides a mutable Streamable box around a BeanState for CORBA out and inout arguments, with
 * every stream and type call handed to BeanStateHelper.
 */
package com.mivotro.ejb.enums;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class BeanStateHolder
        implements org.omg.CORBA.portable.Streamable {

    public BeanState value;

    public BeanStateHolder() {
    }

    public BeanStateHolder(BeanState value) {
        this.value = value;
    }

    public void _read(InputStream in) {
        value = BeanStateHelper.read(in);
    }

    public void _write(OutputStream out) {
        BeanStateHelper.write(out, value);
    }

    public TypeCode _type() {
        return BeanStateHelper.type();
    }

}
