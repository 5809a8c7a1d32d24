/*
 * Represents three transaction levels as fixed shared objects, each wrapping an int code of 0, 1
 * or 2, so a level can be sent over the wire as a plain integer and mapped back. from_int turns a
 * code back into the matching shared constant, and equals compares codes rather than object
 * identity.
 */
package com.mivotro.ejb.enums;

public final class TransactionLevel implements org.omg.CORBA.portable.IDLEntity {
    private int _value;

    public final static int _NO_TRANSACTION = 0;
    public final static int _LOCAL_TRANSACTION = 1;
    public final static int _XA_TRANSACTION = 2;

    public final static TransactionLevel NO_TRANSACTION = new TransactionLevel(_NO_TRANSACTION);
    public final static TransactionLevel LOCAL_TRANSACTION = new TransactionLevel(_LOCAL_TRANSACTION);
    public final static TransactionLevel XA_TRANSACTION = new TransactionLevel(_XA_TRANSACTION);

    public int value() {
        return _value;
    }

    /**
     * Returns the shared constant, so from_int(1) == LOCAL_TRANSACTION holds; any code outside
     * 0..2 raises BAD_PARAM.
     */
    public static TransactionLevel from_int(int value) {
        switch (value) {
            case _NO_TRANSACTION: return NO_TRANSACTION;
            case _LOCAL_TRANSACTION: return LOCAL_TRANSACTION;
            case _XA_TRANSACTION: return XA_TRANSACTION;
            default: throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    public String toString() {
        switch (_value) {
            case _NO_TRANSACTION: return "NO_TRANSACTION";
            case _LOCAL_TRANSACTION: return "LOCAL_TRANSACTION";
            case _XA_TRANSACTION: return "XA_TRANSACTION";
            default: throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    protected TransactionLevel(int value) {
        _value = value;
    }

    /**
     * Equality rests on the int code alone, so two instances holding code 2 are equal even when
     * they are not the same object.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;

        if (o instanceof TransactionLevel) {
            return _value == ((TransactionLevel)o)._value;
        } else {
            return false;
        }
    }
}
