/*
 * Models the transaction status as ten shared Status instances, each holding an ordinal from 0 to
 * 9 that matches its _Status int constant. from_int maps an ordinal to its instance, value() maps
 * back, and toString gives the constant's name. equals and hashCode go by the ordinal, so an
 * instance a subclass makes through the protected constructor still compares equal to the shared
 * one with the same ordinal.
 */
package org.omg.CosTransactions;

/**
 * Enum as fixed shared instances, in OTS 1.1 order. from_int always returns one of the constants,
 * so decoded values compare equal by identity.
 */
public final class Status implements org.omg.CORBA.portable.IDLEntity {
    /**
     * The ordinal; set once in the constructor and read by every switch below.
     */
    private int _value;

    public static final int _StatusActive = 0;

    public static final int _StatusMarkedRollback = 1;

    public static final int _StatusPrepared = 2;

    public static final int _StatusCommitted = 3;

    public static final int _StatusRolledBack = 4;

    public static final int _StatusUnknown = 5;

    public static final int _StatusNoTransaction = 6;

    public static final int _StatusPreparing = 7;

    public static final int _StatusCommitting = 8;

    public static final int _StatusRollingBack = 9;

    public static final Status StatusActive = new Status(_StatusActive);

    public static final Status StatusMarkedRollback = new Status(_StatusMarkedRollback);

    public static final Status StatusPrepared = new Status(_StatusPrepared);

    public static final Status StatusCommitted = new Status(_StatusCommitted);

    public static final Status StatusRolledBack = new Status(_StatusRolledBack);

    public static final Status StatusUnknown = new Status(_StatusUnknown);

    public static final Status StatusNoTransaction = new Status(_StatusNoTransaction);

    public static final Status StatusPreparing = new Status(_StatusPreparing);

    public static final Status StatusCommitting = new Status(_StatusCommitting);

    public static final Status StatusRollingBack = new Status(_StatusRollingBack);

    /**
     * Protected rather than private, so a subclass can create further instances; from_int itself
     * never does.
     */
    protected Status(int value) {
        _value = value;
    }

    public int value() {
        return _value;
    }

    public static Status from_int(int value) {
        // Example: 3 returns StatusCommitted and 9 returns StatusRollingBack; -1 or 10 raises
        // BAD_PARAM.
        switch (value) {
        case 0:
            return StatusActive;

        case 1:
            return StatusMarkedRollback;

        case 2:
            return StatusPrepared;

        case 3:
            return StatusCommitted;

        case 4:
            return StatusRolledBack;

        case 5:
            return StatusUnknown;

        case 6:
            return StatusNoTransaction;

        case 7:
            return StatusPreparing;

        case 8:
            return StatusCommitting;

        case 9:
            return StatusRollingBack;

        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    public String toString() {
        // Covers the same 0..9 range as from_int; any other ordinal raises BAD_PARAM instead of
        // returning a name.
        switch (_value) {
        case 0:
            return "StatusActive";

        case 1:
            return "StatusMarkedRollback";

        case 2:
            return "StatusPrepared";

        case 3:
            return "StatusCommitted";

        case 4:
            return "StatusRolledBack";

        case 5:
            return "StatusUnknown";

        case 6:
            return "StatusNoTransaction";

        case 7:
            return "StatusPreparing";

        case 8:
            return "StatusCommitting";

        case 9:
            return "StatusRollingBack";

        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    public boolean equals(java.lang.Object obj) {
        if (this == obj)
            return true;
        // Compares ordinals, not identity, and gives false for null or any object of another type.
        return (obj instanceof Status) ? _value == ((Status) obj)._value : false;
    }

    public int hashCode() {
        // Returns the ordinal, so equal statuses hash alike and the ten constants get the ten
        // distinct hashes 0 to 9.
        return _value;
    }
}
