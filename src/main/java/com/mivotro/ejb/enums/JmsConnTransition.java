/*
 * Models a CORBA IDL enumeration of ten transition names as a Java class, with int codes 0 to 9
 * and one shared instance per code. from_int maps a received code to that instance, toString
 * yields the member name, and equals compares codes.
 */
package com.mivotro.ejb.enums;

public final class JmsConnTransition implements org.omg.CORBA.portable.IDLEntity {
    private int __value;
    /**
     * Only code in this package can call this, since the class is final; code elsewhere gets
     * instances from the constants or from_int.
     */
    protected JmsConnTransition (int value) {
        __value = value;
    }
    /**
     * Codes run in declaration order with no gaps, and the member list in
     * JmsConnTransitionHelper.type() gives the names in this same order.
     */
    public static final int _createPoolElement = 0;
    public static final int _getElementFromPool = 1;
    public static final int _expireFreeElements = 2;
    public static final int _putPooledElement = 3;
    public static final int _discardPooledElement = 4;
    public static final int _closePooledElement = 5;
    public static final int _start = 6;
    public static final int _stop = 7;
    public static final int _close = 8;
    public static final int _JmsFinalize = 9;
    public static final JmsConnTransition createPoolElement = new JmsConnTransition(_createPoolElement);
    public static final JmsConnTransition getElementFromPool = new JmsConnTransition(_getElementFromPool);
    public static final JmsConnTransition expireFreeElements = new JmsConnTransition(_expireFreeElements);
    public static final JmsConnTransition putPooledElement = new JmsConnTransition(_putPooledElement);
    public static final JmsConnTransition discardPooledElement = new JmsConnTransition(_discardPooledElement);
    public static final JmsConnTransition closePooledElement = new JmsConnTransition(_closePooledElement);
    public static final JmsConnTransition start = new JmsConnTransition(_start);
    public static final JmsConnTransition stop = new JmsConnTransition(_stop);
    public static final JmsConnTransition close = new JmsConnTransition(_close);
    public static final JmsConnTransition JmsFinalize = new JmsConnTransition(_JmsFinalize);
    public int value() {
        return __value;
    }
    /**
     * For example, from_int(6) returns the start constant itself and from_int(9) returns
     * JmsFinalize; 10 or any negative code throws BAD_PARAM.
     */
    public static JmsConnTransition from_int(int value) {
        switch (value) {
        case _createPoolElement: return createPoolElement;
        case _getElementFromPool: return getElementFromPool;
        case _expireFreeElements: return expireFreeElements;
        case _putPooledElement: return putPooledElement;
        case _discardPooledElement: return discardPooledElement;
        case _closePooledElement: return closePooledElement;
        case _start: return start;
        case _stop: return stop;
        case _close: return close;
        case _JmsFinalize: return JmsFinalize;
        default: throw new org.omg.CORBA.BAD_PARAM();
        }
    }
    /**
     * Returns the IDL member name, which is the same string found at this code's position in the
     * helper's TypeCode; a code outside 0 to 9 throws BAD_PARAM instead of returning text.
     */
    public String toString() {
        switch (__value) {
        case _createPoolElement: return "createPoolElement";
        case _getElementFromPool: return "getElementFromPool";
        case _expireFreeElements: return "expireFreeElements";
        case _putPooledElement: return "putPooledElement";
        case _discardPooledElement: return "discardPooledElement";
        case _closePooledElement: return "closePooledElement";
        case _start: return "start";
        case _stop: return "stop";
        case _close: return "close";
        case _JmsFinalize: return "JmsFinalize";
        default: throw new org.omg.CORBA.BAD_PARAM();
        }
    }
    /**
     * Compares codes, not identity, so the result does not depend on whether both sides came from
     * from_int.
     */
    public boolean equals(Object that) {
        if (this == that) return true;
        if (that == null) return false;
        if (!(that instanceof JmsConnTransition)) return false;
        JmsConnTransition other = (JmsConnTransition)that;
        return this.__value == other.__value;
    }
}
