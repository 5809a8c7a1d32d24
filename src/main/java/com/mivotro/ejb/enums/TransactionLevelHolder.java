/*
 * Holds one TransactionLevel in a public mutable field so it can act as an out or inout parameter.
 * All marshalling and the TypeCode are delegated to TransactionLevelHelper.
 */
package com.mivotro.ejb.enums;

public final class TransactionLevelHolder implements org.omg.CORBA.portable.Streamable {
    public com.mivotro.ejb.enums.TransactionLevel value;

    public TransactionLevelHolder() { }

    public TransactionLevelHolder(com.mivotro.ejb.enums.TransactionLevel initialValue) {
        value = initialValue;
    }

    /**
     * Replaces value with the level decoded from the stream.
     */
    public void _read(org.omg.CORBA.portable.InputStream _is) {
        value = TransactionLevelHelper.read(_is);
    }

    public void _write(org.omg.CORBA.portable.OutputStream _os) {
        TransactionLevelHelper.write(_os, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return TransactionLevelHelper.type();
    }

} // class TransactionLevelHolder
