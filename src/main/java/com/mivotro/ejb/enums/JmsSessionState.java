/*
 * Models a CORBA IDL enumeration of twelve session states as a Java class, mapping the int codes 0
 * to 11 to one shared instance each. from_int resolves a received code, toString returns the IDL
 * member name, and equals compares codes.
 */
package com.mivotro.ejb.enums;

public final class JmsSessionState implements org.omg.CORBA.portable.IDLEntity {
    /**
     * Code of this instance as sent on the wire; for the constants it runs from 0 (Free) to 11
     * (JmsFinalized).
     */
    private int __value;
    /**
     * Reachable only from this package, since the class is final; other callers use the constants
     * or from_int.
     */
    protected JmsSessionState (int value) {
        __value = value;
    }
    /**
     * The codes are dense and follow declaration order, and JmsSessionStateHelper.type() lists the
     * member names in this same order, so inserting a state means renumbering all later codes and
     * that list together.
     */
    public static final int _Free = 0;
    public static final int _TxBusy = 1;
    public static final int _NoTxBusy = 2;
    public static final int _Busy = 3;
    public static final int _Committed = 4;
    public static final int _RolledBack = 5;
    public static final int _TxBusyXaStart = 6;
    public static final int _TxBusyXaEnd = 7;
    public static final int _IdleTimedOut = 8;
    public static final int _Closed = 9;
    public static final int _Discarded = 10;
    public static final int _JmsFinalized = 11;
    public static final JmsSessionState Free = new JmsSessionState(_Free);
    public static final JmsSessionState TxBusy = new JmsSessionState(_TxBusy);
    public static final JmsSessionState NoTxBusy = new JmsSessionState(_NoTxBusy);
    public static final JmsSessionState Busy = new JmsSessionState(_Busy);
    public static final JmsSessionState Committed = new JmsSessionState(_Committed);
    public static final JmsSessionState RolledBack = new JmsSessionState(_RolledBack);
    public static final JmsSessionState TxBusyXaStart = new JmsSessionState(_TxBusyXaStart);
    public static final JmsSessionState TxBusyXaEnd = new JmsSessionState(_TxBusyXaEnd);
    public static final JmsSessionState IdleTimedOut = new JmsSessionState(_IdleTimedOut);
    public static final JmsSessionState Closed = new JmsSessionState(_Closed);
    public static final JmsSessionState Discarded = new JmsSessionState(_Discarded);
    public static final JmsSessionState JmsFinalized = new JmsSessionState(_JmsFinalized);
    public int value() {
        return __value;
    }
    /**
     * Returns the existing constant, for example from_int(8) yields IdleTimedOut; 12 or a negative
     * code throws BAD_PARAM rather than returning null.
     */
    public static JmsSessionState from_int(int value) {
        switch (value) {
        case _Free: return Free;
        case _TxBusy: return TxBusy;
        case _NoTxBusy: return NoTxBusy;
        case _Busy: return Busy;
        case _Committed: return Committed;
        case _RolledBack: return RolledBack;
        case _TxBusyXaStart: return TxBusyXaStart;
        case _TxBusyXaEnd: return TxBusyXaEnd;
        case _IdleTimedOut: return IdleTimedOut;
        case _Closed: return Closed;
        case _Discarded: return Discarded;
        case _JmsFinalized: return JmsFinalized;
        default: throw new org.omg.CORBA.BAD_PARAM();
        }
    }
    /**
     * An unknown code throws BAD_PARAM, which can only happen for an instance made through the
     * package-level constructor.
     */
    public String toString() {
        switch (__value) {
        case _Free: return "Free";
        case _TxBusy: return "TxBusy";
        case _NoTxBusy: return "NoTxBusy";
        case _Busy: return "Busy";
        case _Committed: return "Committed";
        case _RolledBack: return "RolledBack";
        case _TxBusyXaStart: return "TxBusyXaStart";
        case _TxBusyXaEnd: return "TxBusyXaEnd";
        case _IdleTimedOut: return "IdleTimedOut";
        case _Closed: return "Closed";
        case _Discarded: return "Discarded";
        case _JmsFinalized: return "JmsFinalized";
        default: throw new org.omg.CORBA.BAD_PARAM();
        }
    }
    /**
     * Equality depends only on the code, so any two instances carrying 10 are equal to Discarded.
     */
    public boolean equals(Object that) {
        if (this == that) return true;
        if (that == null) return false;
        if (!(that instanceof JmsSessionState)) return false;
        JmsSessionState other = (JmsSessionState)that;
        return this.__value == other.__value;
    }
}
