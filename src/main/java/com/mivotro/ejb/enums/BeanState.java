/*
 * Represents eleven bean lifecycle states as shared constant objects, each pairing an int code
 * from 0 to 10 with a name, in the fixed-constant form CORBA's Java mapping uses for IDL enums.
 * from_int turns a code into its constant, value() gives the code back, and toString gives the
 * member name. BeanStateHelper and BeanStateHolder move these codes over CORBA streams and Any
 * values, and any code outside the range raises BAD_PARAM.
 */
package com.mivotro.ejb.enums;

public final class BeanState implements org.omg.CORBA.portable.IDLEntity {
    /**
     * Int code of this state; only the constructor assigns it, so an instance never changes after
     * it is built.
     */
    private int __value;

    /**
     * Each _NAME int is the code for a state, and the NAME object built from it is the instance
     * from_int returns for that code; codes run without gaps from 0 (NOT_EXIST) to 10 (FINALIZED).
     */
    public static final int _NOT_EXIST = 0;
    public static final BeanState NOT_EXIST
            = new BeanState(_NOT_EXIST);
    public static final int _SET_CONTEXT = 1;
    public static final BeanState SET_CONTEXT
            = new BeanState(_SET_CONTEXT);
    public static final int _HALF_CREATED = 2;
    public static final BeanState HALF_CREATED
            = new BeanState(_HALF_CREATED);
    public static final int _READY = 3;
    public static final BeanState READY
            = new BeanState(_READY);
    public static final int _TX_READY = 4;
    public static final BeanState TX_READY
            = new BeanState(_TX_READY);
    public static final int _HALF_COMPLETED = 5;
    public static final BeanState HALF_COMPLETED
            = new BeanState(_HALF_COMPLETED);
    public static final int _PASSIVE = 6;
    public static final BeanState PASSIVE
            = new BeanState(_PASSIVE);
    public static final int _POOLED = 7;
    public static final BeanState POOLED
            = new BeanState(_POOLED);
    public static final int _KILLED = 8;
    public static final BeanState KILLED
            = new BeanState(_KILLED);
    public static final int _UNREFERENCED = 9;
    public static final BeanState UNREFERENCED
            = new BeanState(_UNREFERENCED);
    public static final int _FINALIZED = 10;
    public static final BeanState FINALIZED
            = new BeanState(_FINALIZED);

    public int value() {
        return __value;
    }

    /**
     * Maps a code to its shared constant, so code 3 yields READY; a code such as -1 or 11 throws
     * BAD_PARAM, and null is never returned.
     */
    public static BeanState from_int(int value) {
        switch(value) {
            case 0:
                return NOT_EXIST;
            case 1:
                return SET_CONTEXT;
            case 2:
                return HALF_CREATED;
            case 3:
                return READY;
            case 4:
                return TX_READY;
            case 5:
                return HALF_COMPLETED;
            case 6:
                return PASSIVE;
            case 7:
                return POOLED;
            case 8:
                return KILLED;
            case 9:
                return UNREFERENCED;
            case 10:
                return FINALIZED;
            default:
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    /**
     * The class is final, so this protected constructor can only be reached from code in the same
     * package.
     */
    protected BeanState(int value) {
        __value = value;
    }

    /**
     * Uses the same code-to-name table as from_int and the helper's TypeCode member list, so code
     * 5 prints HALF_COMPLETED.
     */
    public String toString() {
        switch(__value) {
            case 0:
                return "NOT_EXIST";
            case 1:
                return "SET_CONTEXT";
            case 2:
                return "HALF_CREATED";
            case 3:
                return "READY";
            case 4:
                return "TX_READY";
            case 5:
                return "HALF_COMPLETED";
            case 6:
                return "PASSIVE";
            case 7:
                return "POOLED";
            case 8:
                return "KILLED";
            case 9:
                return "UNREFERENCED";
            case 10:
                return "FINALIZED";
            default:
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    /**
     * Equality is by int code, not identity, so two instances holding the same code compare equal
     * even if one was not obtained through from_int.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof BeanState)
            return __value == ((BeanState)obj).__value;
        else
            return false;
    }

}
