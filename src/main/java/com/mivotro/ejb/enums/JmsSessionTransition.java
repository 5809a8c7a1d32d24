/*
 * Models a CORBA IDL enumeration of seventeen session transition names as a Java class. Each name
 * has an int code from 0 to 16 and one shared instance. from_int turns a received code into that
 * instance, and toString turns it back into the IDL member name. Two instances are equal when
 * their codes match.
 */
package com.mivotro.ejb.enums;

public final class JmsSessionTransition implements org.omg.CORBA.portable.IDLEntity {
    /**
     * Code carried on the wire for this value, fixed when the instance is constructed.
     */
    private int __value;
    /**
     * Only this package can construct instances, because the class is final and the constructor is
     * protected; all other code uses the seventeen constants or from_int.
     */
    protected JmsSessionTransition (int value) {
        __value = value;
    }
    /**
     * Creation comes in three kinds, Xa, Tx and NoTx, with codes 0 to 2, and retrieval has a
     * general form at 3 plus the same three kinds at 4 to 6.
     */
    public static final int _createXaPoolElement = 0;
    public static final int _createTxPoolElement = 1;
    public static final int _createNoTxPoolElement = 2;
    public static final int _getElementFromPool = 3;
    public static final int _getXaElementFromPool = 4;
    public static final int _getTxElementFromPool = 5;
    public static final int _getNoTxElementFromPool = 6;
    public static final int _expireFreeElements = 7;
    public static final int _putPooledElement = 8;
    public static final int _discardPooledElement = 9;
    public static final int _closePooledElement = 10;
    /**
     * Codes 11 through 15 continue the dense numbering; a new member must take the next free code
     * and be added to both switches below, or from_int and toString will throw BAD_PARAM for it.
     */
    public static final int _idleTimeout = 11;
    public static final int _xastart = 12;
    public static final int _xaend = 13;
    public static final int _rollback = 14;
    public static final int _commit = 15;
    public static final int _JmsFinalize = 16;
    public static final JmsSessionTransition createXaPoolElement = new JmsSessionTransition(_createXaPoolElement);
    public static final JmsSessionTransition createTxPoolElement = new JmsSessionTransition(_createTxPoolElement);
    public static final JmsSessionTransition createNoTxPoolElement = new JmsSessionTransition(_createNoTxPoolElement);
    public static final JmsSessionTransition getElementFromPool = new JmsSessionTransition(_getElementFromPool);
    public static final JmsSessionTransition getXaElementFromPool = new JmsSessionTransition(_getXaElementFromPool);
    public static final JmsSessionTransition getTxElementFromPool = new JmsSessionTransition(_getTxElementFromPool);
    public static final JmsSessionTransition getNoTxElementFromPool = new JmsSessionTransition(_getNoTxElementFromPool);
    public static final JmsSessionTransition expireFreeElements = new JmsSessionTransition(_expireFreeElements);
    public static final JmsSessionTransition putPooledElement = new JmsSessionTransition(_putPooledElement);
    public static final JmsSessionTransition discardPooledElement = new JmsSessionTransition(_discardPooledElement);
    public static final JmsSessionTransition closePooledElement = new JmsSessionTransition(_closePooledElement);
    public static final JmsSessionTransition idleTimeout = new JmsSessionTransition(_idleTimeout);
    public static final JmsSessionTransition xastart = new JmsSessionTransition(_xastart);
    public static final JmsSessionTransition xaend = new JmsSessionTransition(_xaend);
    public static final JmsSessionTransition rollback = new JmsSessionTransition(_rollback);
    public static final JmsSessionTransition commit = new JmsSessionTransition(_commit);
    public static final JmsSessionTransition JmsFinalize = new JmsSessionTransition(_JmsFinalize);
    public int value() {
        return __value;
    }
    /**
     * For example, from_int(12) returns the xastart constant and from_int(16) returns JmsFinalize;
     * 17 or any negative code throws BAD_PARAM.
     */
    public static JmsSessionTransition from_int(int value) {
        switch (value) {
        case _createXaPoolElement: return createXaPoolElement;
        case _createTxPoolElement: return createTxPoolElement;
        case _createNoTxPoolElement: return createNoTxPoolElement;
        case _getElementFromPool: return getElementFromPool;
        case _getXaElementFromPool: return getXaElementFromPool;
        case _getTxElementFromPool: return getTxElementFromPool;
        case _getNoTxElementFromPool: return getNoTxElementFromPool;
        case _expireFreeElements: return expireFreeElements;
        case _putPooledElement: return putPooledElement;
        case _discardPooledElement: return discardPooledElement;
        case _closePooledElement: return closePooledElement;
        case _idleTimeout: return idleTimeout;
        case _xastart: return xastart;
        case _xaend: return xaend;
        case _rollback: return rollback;
        case _commit: return commit;
        case _JmsFinalize: return JmsFinalize;
        default: throw new org.omg.CORBA.BAD_PARAM();
        }
    }
    /**
     * The returned text matches the constant's field name exactly, such as getNoTxElementFromPool
     * for code 6; a code outside 0 to 16 throws BAD_PARAM.
     */
    public String toString() {
        switch (__value) {
        case _createXaPoolElement: return "createXaPoolElement";
        case _createTxPoolElement: return "createTxPoolElement";
        case _createNoTxPoolElement: return "createNoTxPoolElement";
        case _getElementFromPool: return "getElementFromPool";
        case _getXaElementFromPool: return "getXaElementFromPool";
        case _getTxElementFromPool: return "getTxElementFromPool";
        case _getNoTxElementFromPool: return "getNoTxElementFromPool";
        case _expireFreeElements: return "expireFreeElements";
        case _putPooledElement: return "putPooledElement";
        case _discardPooledElement: return "discardPooledElement";
        case _closePooledElement: return "closePooledElement";
        case _idleTimeout: return "idleTimeout";
        case _xastart: return "xastart";
        case _xaend: return "xaend";
        case _rollback: return "rollback";
        case _commit: return "commit";
        case _JmsFinalize: return "JmsFinalize";
        default: throw new org.omg.CORBA.BAD_PARAM();
        }
    }
    /**
     * Compares codes rather than references, so equality holds even for an instance built inside
     * the package with the same code as a constant.
     */
    public boolean equals(Object that) {
        if (this == that) return true;
        if (that == null) return false;
        if (!(that instanceof JmsSessionTransition)) return false;
        JmsSessionTransition other = (JmsSessionTransition)that;
        return this.__value == other.__value;
    }
}
