/*
 * Defines three choices for how a find by primary key behaves, Verify, Load and None, as shared
 * constant objects with codes 0, 1 and 2. from_int maps a code to its constant, and value()
 * returns the code. toString gives the full prefixed member name, and any other code raises
 * BAD_PARAM.
 */
package com.mivotro.ejb.enums;

public final class FindByPrimaryKeyBehavior implements org.omg.CORBA.portable.IDLEntity {
    /**
     * Int code of this choice; only the constructor assigns it.
     */
    private int __value;

    public static final int _FindByPrimaryKeyBehavior_Verify = 0;
    public static final FindByPrimaryKeyBehavior FindByPrimaryKeyBehavior_Verify
            = new FindByPrimaryKeyBehavior(_FindByPrimaryKeyBehavior_Verify);
    public static final int _FindByPrimaryKeyBehavior_Load = 1;
    public static final FindByPrimaryKeyBehavior FindByPrimaryKeyBehavior_Load
            = new FindByPrimaryKeyBehavior(_FindByPrimaryKeyBehavior_Load);
    public static final int _FindByPrimaryKeyBehavior_None = 2;
    public static final FindByPrimaryKeyBehavior FindByPrimaryKeyBehavior_None
            = new FindByPrimaryKeyBehavior(_FindByPrimaryKeyBehavior_None);

    public int value() {
        return __value;
    }

    /**
     * Example: from_int(1) returns FindByPrimaryKeyBehavior_Load, while from_int(3) throws
     * BAD_PARAM.
     */
    public static FindByPrimaryKeyBehavior from_int(int value) {
        switch(value) {
            case 0:
                return FindByPrimaryKeyBehavior_Verify;
            case 1:
                return FindByPrimaryKeyBehavior_Load;
            case 2:
                return FindByPrimaryKeyBehavior_None;
            default:
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    /**
     * A protected constructor on a final class, so only code in this package can create further
     * instances.
     */
    protected FindByPrimaryKeyBehavior(int value) {
        __value = value;
    }

    /**
     * Names keep the FindByPrimaryKeyBehavior_ prefix, so code 2 prints
     * "FindByPrimaryKeyBehavior_None".
     */
    public String toString() {
        switch(__value) {
            case 0:
                return "FindByPrimaryKeyBehavior_Verify";
            case 1:
                return "FindByPrimaryKeyBehavior_Load";
            case 2:
                return "FindByPrimaryKeyBehavior_None";
            default:
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    /**
     * Equality rests on the int code alone, so distinct instances with the same code are equal.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof FindByPrimaryKeyBehavior)
            return __value == ((FindByPrimaryKeyBehavior)obj).__value;
        else
            return false;
    }

}
