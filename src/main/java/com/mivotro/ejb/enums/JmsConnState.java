/*
 * Models a CORBA IDL enumeration as a Java class, with nine int codes from 0 to 8 and one shared
 * instance per code. from_int turns a code read off the wire into its shared instance, and
 * toString gives the member name. equals compares codes, so two instances with the same code are
 * equal.
 */
package com.mivotro.ejb.enums;

public final class JmsConnState implements org.omg.CORBA.portable.IDLEntity {
    /**
     * Wire code of this instance; it is also the index of the matching member name in
     * JmsConnStateHelper.type().
     */
    private int __value;
    /**
     * The constructor is protected and the class is final, so only code in this package can build
     * instances; all other code goes through the constants or from_int.
     */
    protected JmsConnState (int value) {
        __value = value;
    }
    public static final int _Free = 0;
    public static final int _Busy = 1;
    public static final int _BusyStart = 2;
    public static final int _BusyStop = 3;
    public static final int _BusyTimedOut = 4;
    public static final int _IdleTimedOut = 5;
    public static final int _Closed = 6;
    public static final int _Discarded = 7;
    public static final int _JmsFinalized = 8;
    public static final JmsConnState Free = new JmsConnState(_Free);
    public static final JmsConnState Busy = new JmsConnState(_Busy);
    public static final JmsConnState BusyStart = new JmsConnState(_BusyStart);
    public static final JmsConnState BusyStop = new JmsConnState(_BusyStop);
    public static final JmsConnState BusyTimedOut = new JmsConnState(_BusyTimedOut);
    public static final JmsConnState IdleTimedOut = new JmsConnState(_IdleTimedOut);
    public static final JmsConnState Closed = new JmsConnState(_Closed);
    public static final JmsConnState Discarded = new JmsConnState(_Discarded);
    public static final JmsConnState JmsFinalized = new JmsConnState(_JmsFinalized);
    public int value() {
        return __value;
    }
    /**
     * Returns the shared instance rather than a new one, so from_int(4) == BusyTimedOut holds; a
     * code outside 0 to 8, such as 9 or -1, throws BAD_PARAM.
     */
    public static JmsConnState from_int(int value) {
        switch (value) {
        case _Free: return Free;
        case _Busy: return Busy;
        case _BusyStart: return BusyStart;
        case _BusyStop: return BusyStop;
        case _BusyTimedOut: return BusyTimedOut;
        case _IdleTimedOut: return IdleTimedOut;
        case _Closed: return Closed;
        case _Discarded: return Discarded;
        case _JmsFinalized: return JmsFinalized;
        default: throw new org.omg.CORBA.BAD_PARAM();
        }
    }
    public String toString() {
        switch (__value) {
        case _Free: return "Free";
        case _Busy: return "Busy";
        case _BusyStart: return "BusyStart";
        case _BusyStop: return "BusyStop";
        case _BusyTimedOut: return "BusyTimedOut";
        case _IdleTimedOut: return "IdleTimedOut";
        case _Closed: return "Closed";
        case _Discarded: return "Discarded";
        case _JmsFinalized: return "JmsFinalized";
        default: throw new org.omg.CORBA.BAD_PARAM();
        }
    }
    /**
     * Because from_int hands out the shared constants, equal values are usually the same object
     * too, but this compares codes, so an instance built in the package with code 1 still equals
     * Busy.
     */
    public boolean equals(Object that) {
        if (this == that) return true;
        if (that == null) return false;
        if (!(that instanceof JmsConnState)) return false;
        JmsConnState other = (JmsConnState)that;
        return this.__value == other.__value;
    }
}
