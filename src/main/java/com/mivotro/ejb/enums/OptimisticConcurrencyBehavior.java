/*
 * Models a six-value IDL enumeration as a final class with one shared instance per value, each
 * holding an int from 0 to 5. from_int turns a wire integer into its matching instance and value()
 * turns it back, so decoding and encoding round-trip through the same constants. toString gives
 * the constant's name. equals compares the stored ints, so any two instances with the same number
 * are treated as equal.
 */
package com.mivotro.ejb.enums;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

/**
 * The bean's optimistic concurrency control behavior. 
 *
 */
public final class OptimisticConcurrencyBehavior implements IDLEntity {
    /**
     * The int code, fixed by the constructor and returned by value().
     */
    private int _value;
    /**
     * Integer codes used on the wire and as switch labels; each must stay equal to its name's
     * position in the helper's TypeCode member list.
     */
    public static final int _OptimisticConcurrencyBehavior_UpdateModifiedFields = 0;
    public static final int _OptimisticConcurrencyBehavior_UpdateAllFields = 1;
    public static final int _OptimisticConcurrencyBehavior_VerifyModifiedFields = 2;
    public static final int _OptimisticConcurrencyBehavior_VerifyAllFields = 3;
    public static final int _OptimisticConcurrencyBehavior_SelectForUpdate = 4;
    public static final int _OptimisticConcurrencyBehavior_SelectForUpdateNoWait = 5;

    /**
     * One shared instance per code, so values obtained from from_int can be compared with ==.
     */
    public static final OptimisticConcurrencyBehavior OptimisticConcurrencyBehavior_UpdateModifiedFields = new OptimisticConcurrencyBehavior(_OptimisticConcurrencyBehavior_UpdateModifiedFields);
    public static final OptimisticConcurrencyBehavior OptimisticConcurrencyBehavior_UpdateAllFields = new OptimisticConcurrencyBehavior(_OptimisticConcurrencyBehavior_UpdateAllFields);
    public static final OptimisticConcurrencyBehavior OptimisticConcurrencyBehavior_VerifyModifiedFields = new OptimisticConcurrencyBehavior(_OptimisticConcurrencyBehavior_VerifyModifiedFields);
    public static final OptimisticConcurrencyBehavior OptimisticConcurrencyBehavior_VerifyAllFields = new OptimisticConcurrencyBehavior(_OptimisticConcurrencyBehavior_VerifyAllFields);
    public static final OptimisticConcurrencyBehavior OptimisticConcurrencyBehavior_SelectForUpdate = new OptimisticConcurrencyBehavior(_OptimisticConcurrencyBehavior_SelectForUpdate);
    public static final OptimisticConcurrencyBehavior OptimisticConcurrencyBehavior_SelectForUpdateNoWait = new OptimisticConcurrencyBehavior(_OptimisticConcurrencyBehavior_SelectForUpdateNoWait);

    public int value() {
        return _value;
    }

    /**
     * Maps a code to its shared instance; for example, 4 gives
     * OptimisticConcurrencyBehavior_SelectForUpdate, while -1 or 6 reach the default case and
     * throw BAD_PARAM.
     */
    public static OptimisticConcurrencyBehavior from_int(int i) {
        switch (i) {
            case _OptimisticConcurrencyBehavior_UpdateModifiedFields:
                return OptimisticConcurrencyBehavior_UpdateModifiedFields;
            case _OptimisticConcurrencyBehavior_UpdateAllFields:
                return OptimisticConcurrencyBehavior_UpdateAllFields;
            case _OptimisticConcurrencyBehavior_VerifyModifiedFields:
                return OptimisticConcurrencyBehavior_VerifyModifiedFields;
            case _OptimisticConcurrencyBehavior_VerifyAllFields:
                return OptimisticConcurrencyBehavior_VerifyAllFields;
            case _OptimisticConcurrencyBehavior_SelectForUpdate:
                return OptimisticConcurrencyBehavior_SelectForUpdate;
            case _OptimisticConcurrencyBehavior_SelectForUpdateNoWait:
                return OptimisticConcurrencyBehavior_SelectForUpdateNoWait;
            default:
                throw new BAD_PARAM();
        }
    }

    /**
     * Protected, so only this package and subclasses can create instances; the code is not
     * range-checked here.
     */
    protected OptimisticConcurrencyBehavior(int i) {
        _value = i;
    }

    /**
     * Returns the constant's name; a code outside 0 to 5 reaches the default case and throws
     * BAD_PARAM.
     */
    public String toString() {
        switch (_value) {
            case _OptimisticConcurrencyBehavior_UpdateModifiedFields:
                return "OptimisticConcurrencyBehavior_UpdateModifiedFields";
            case _OptimisticConcurrencyBehavior_UpdateAllFields:
                return "OptimisticConcurrencyBehavior_UpdateAllFields";
            case _OptimisticConcurrencyBehavior_VerifyModifiedFields:
                return "OptimisticConcurrencyBehavior_VerifyModifiedFields";
            case _OptimisticConcurrencyBehavior_VerifyAllFields:
                return "OptimisticConcurrencyBehavior_VerifyAllFields";
            case _OptimisticConcurrencyBehavior_SelectForUpdate:
                return "OptimisticConcurrencyBehavior_SelectForUpdate";
            case _OptimisticConcurrencyBehavior_SelectForUpdateNoWait:
                return "OptimisticConcurrencyBehavior_SelectForUpdateNoWait";
            default:
                throw new BAD_PARAM();
        }
    }

    /**
     * Equality depends only on the code, so a separately constructed instance holding 2 equals
     * OptimisticConcurrencyBehavior_VerifyModifiedFields.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (obj instanceof OptimisticConcurrencyBehavior) {
            return _value == ((OptimisticConcurrencyBehavior) obj)._value;
        } else {
            return false;
        }
    }

} // class OptimisticConcurrencyBehavior
