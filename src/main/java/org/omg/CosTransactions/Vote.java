/*
 * Enum-style CORBA type with three shared instances whose int codes 0, 1 and 2 are what goes on
 * the wire. from_int maps a code back to its shared instance and rejects anything else. equals
 * compares codes rather than references.
 */
package org.omg.CosTransactions;

public final class Vote implements org.omg.CORBA.portable.IDLEntity {
    private int _value;

    public static final int _VoteCommit = 0;

    public static final int _VoteRollback = 1;

    public static final int _VoteReadOnly = 2;

    public static final Vote VoteCommit = new Vote(_VoteCommit);

    public static final Vote VoteRollback = new Vote(_VoteRollback);

    public static final Vote VoteReadOnly = new Vote(_VoteReadOnly);

    /**
     * Protected, so outside the package the only instances are the three constants or instances of
     * subclasses.
     */
    protected Vote(int value) {
        _value = value;
    }

    public int value() {
        return _value;
    }

    /**
     * For example, from_int(1) returns VoteRollback, while from_int(3) or from_int(-1) throws
     * BAD_PARAM.
     */
    public static Vote from_int(int value) {
        switch (value) {
        case 0:
            return VoteCommit;

        case 1:
            return VoteRollback;

        case 2:
            return VoteReadOnly;

        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    public String toString() {
        switch (_value) {
        case 0:
            return "VoteCommit";

        case 1:
            return "VoteRollback";

        case 2:
            return "VoteReadOnly";

        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    /**
     * Two distinct Vote objects with the same code compare equal; objects of any other type never
     * do.
     */
    public boolean equals(java.lang.Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        else
            return (obj instanceof Vote) ? _value == ((Vote) obj)._value : false;
    }
}
