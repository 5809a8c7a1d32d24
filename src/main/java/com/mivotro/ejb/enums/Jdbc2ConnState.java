/*
 * Represents sixteen connection-state codes as shared constant objects, each pairing an int from 0
 * to 15 with a name. from_int turns a decoded int back into its constant, value() gives the int
 * for encoding, and toString gives the name. Jdbc2ConnStateHelper uses from_int and value() to
 * send a state as a CORBA enum, so the ints must stay contiguous from zero and in the same order
 * as the helper's member names.
 */
package com.mivotro.ejb.enums;

public final class Jdbc2ConnState implements org.omg.CORBA.portable.IDLEntity {
    /**
     * Holds the wire code; only the constructor sets it, and it never changes afterwards.
     */
    private int _value;
    /**
     * The codes run 0 to 15 with no gaps, matching the enum ordinals the CORBA TypeCode gives each
     * member by its position, so inserting a new code anywhere but the end would shift every later
     * ordinal.
     */
    public final static int _Free = 0;
    public final static int _TxBusy = 1;
    public final static int _NoTxBusy = 2;
    public final static int _Committed = 3;
    public final static int _RolledBack = 4;
    public final static int _Prepared = 5;
    public final static int _Forgot = 6;
    public final static int _SyncAfterCompleted = 7;
    public final static int _TxBusyXaStart = 8;
    public final static int _TxBusyXaEnd = 9;
    public final static int _BusyTimedOut = 10;
    public final static int _IdleTimedOut = 11;
    public final static int _JdbcHalfCompleted = 12;
    public final static int _Closed = 13;
    public final static int _Discarded = 14;
    public final static int _JdbcFinalized = 15;
    /**
     * One shared instance per code; from_int hands out these objects, so code that receives a
     * state from the wire can still compare it with ==.
     */
    public final static com.mivotro.ejb.enums.Jdbc2ConnState Free = new com.mivotro.ejb.enums.Jdbc2ConnState(_Free);
    public final static com.mivotro.ejb.enums.Jdbc2ConnState TxBusy = new com.mivotro.ejb.enums.Jdbc2ConnState(_TxBusy);
    public final static com.mivotro.ejb.enums.Jdbc2ConnState NoTxBusy = new com.mivotro.ejb.enums.Jdbc2ConnState(_NoTxBusy);
    public final static com.mivotro.ejb.enums.Jdbc2ConnState Committed = new com.mivotro.ejb.enums.Jdbc2ConnState(_Committed);
    public final static com.mivotro.ejb.enums.Jdbc2ConnState RolledBack = new com.mivotro.ejb.enums.Jdbc2ConnState(_RolledBack);
    public final static com.mivotro.ejb.enums.Jdbc2ConnState Prepared = new com.mivotro.ejb.enums.Jdbc2ConnState(_Prepared);
    public final static com.mivotro.ejb.enums.Jdbc2ConnState Forgot = new com.mivotro.ejb.enums.Jdbc2ConnState(_Forgot);
    public final static com.mivotro.ejb.enums.Jdbc2ConnState SyncAfterCompleted = new com.mivotro.ejb.enums.Jdbc2ConnState(_SyncAfterCompleted);
    public final static com.mivotro.ejb.enums.Jdbc2ConnState TxBusyXaStart = new com.mivotro.ejb.enums.Jdbc2ConnState(_TxBusyXaStart);
    public final static com.mivotro.ejb.enums.Jdbc2ConnState TxBusyXaEnd = new com.mivotro.ejb.enums.Jdbc2ConnState(_TxBusyXaEnd);
    public final static com.mivotro.ejb.enums.Jdbc2ConnState BusyTimedOut = new com.mivotro.ejb.enums.Jdbc2ConnState(_BusyTimedOut);
    public final static com.mivotro.ejb.enums.Jdbc2ConnState IdleTimedOut = new com.mivotro.ejb.enums.Jdbc2ConnState(_IdleTimedOut);
    public final static com.mivotro.ejb.enums.Jdbc2ConnState JdbcHalfCompleted = new com.mivotro.ejb.enums.Jdbc2ConnState(_JdbcHalfCompleted);
    public final static com.mivotro.ejb.enums.Jdbc2ConnState Closed = new com.mivotro.ejb.enums.Jdbc2ConnState(_Closed);
    public final static com.mivotro.ejb.enums.Jdbc2ConnState Discarded = new com.mivotro.ejb.enums.Jdbc2ConnState(_Discarded);
    public final static com.mivotro.ejb.enums.Jdbc2ConnState JdbcFinalized = new com.mivotro.ejb.enums.Jdbc2ConnState(_JdbcFinalized);
    public int value() {
        return _value;
    }
    /**
     * Maps a code back to its shared constant: from_int(9) returns TxBusyXaEnd, while any value
     * outside 0 to 15, such as 16 or -1, reaches the default branch and throws BAD_PARAM.
     */
    public static com.mivotro.ejb.enums.Jdbc2ConnState from_int(int value) {
        switch (value) {
            case _Free:		return Free;
            case _TxBusy:		return TxBusy;
            case _NoTxBusy:		return NoTxBusy;
            case _Committed:		return Committed;
            case _RolledBack:		return RolledBack;
            case _Prepared:		return Prepared;
            case _Forgot:		return Forgot;
            case _SyncAfterCompleted:		return SyncAfterCompleted;
            case _TxBusyXaStart:		return TxBusyXaStart;
            case _TxBusyXaEnd:		return TxBusyXaEnd;
            case _BusyTimedOut:		return BusyTimedOut;
            case _IdleTimedOut:		return IdleTimedOut;
            case _JdbcHalfCompleted:		return JdbcHalfCompleted;
            case _Closed:		return Closed;
            case _Discarded:		return Discarded;
            case _JdbcFinalized:		return JdbcFinalized;
            default:
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }
    /**
     * The constructor is protected in a final class, so only code in this package can create
     * further instances; such instances are not the shared constants but still compare equal
     * through equals.
     */
    protected Jdbc2ConnState(int value) {
        _value = value;
    }
    /**
     * Returns the bare constant name, e.g. Closed for 13; the default throw can only be reached by
     * an instance built in this package with an out-of-range code.
     */
    public String toString() {
        switch (_value) {
            case _Free:		return "Free";
            case _TxBusy:		return "TxBusy";
            case _NoTxBusy:		return "NoTxBusy";
            case _Committed:		return "Committed";
            case _RolledBack:		return "RolledBack";
            case _Prepared:		return "Prepared";
            case _Forgot:		return "Forgot";
            case _SyncAfterCompleted:		return "SyncAfterCompleted";
            case _TxBusyXaStart:		return "TxBusyXaStart";
            case _TxBusyXaEnd:		return "TxBusyXaEnd";
            case _BusyTimedOut:		return "BusyTimedOut";
            case _IdleTimedOut:		return "IdleTimedOut";
            case _JdbcHalfCompleted:		return "JdbcHalfCompleted";
            case _Closed:		return "Closed";
            case _Discarded:		return "Discarded";
            case _JdbcFinalized:		return "JdbcFinalized";
            default:
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }
    /**
     * Equality is by code alone, so two distinct objects holding 4 are equal, while null or any
     * other type gives false.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj instanceof com.mivotro.ejb.enums.Jdbc2ConnState) {
            com.mivotro.ejb.enums.Jdbc2ConnState other = (com.mivotro.ejb.enums.Jdbc2ConnState)obj;
            return(_value == other._value);
        }
        return false;
    }
}
