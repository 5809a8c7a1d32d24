/*
 * Defines twenty-six transition codes as shared constant objects, each pairing an int from 0 to 25
 * with a name. Callers pick a constant by field, from_int recovers the constant from a decoded
 * int, value() exposes the int for encoding and toString gives the name. Jdbc2ConnTransitionHelper
 * sends these over CORBA as an enum, which works because the ints are contiguous from zero and in
 * the same order as the helper's TypeCode member list. equals compares codes, so two instances
 * need not be the same object to be equal.
 */
package com.mivotro.ejb.enums;

public final class Jdbc2ConnTransition implements org.omg.CORBA.portable.IDLEntity {
    /**
     * The code this instance stands for, assigned once in the constructor and read by value(),
     * toString and equals.
     */
    private int _value;
    /**
     * Codes start at 0 and rise by one per constant. A CORBA enum is sent as the member's ordinal,
     * so the 0-based position in the helper's member array must equal these numbers, and
     * renumbering or reordering either side breaks decoding for peers.
     */
    public final static int _doWorkforNewElement = 0;
    public final static int _doWorkForBusyListElement = 1;
    public final static int _doCommonWorkBeforeReturning = 2;
    public final static int _doWorkForFreedElement = 3;
    public final static int _doExpireElement = 4;
    public final static int _doRefreshElement = 5;
    public final static int _doExpireCheck = 6;
    public final static int _doRefreshCheck = 7;
    public final static int _getApplicationLevelObject = 8;
    public final static int _busyTimeout = 9;
    public final static int _idleTimeout = 10;
    public final static int _discard = 11;
    public final static int _noTxAssociate = 12;
    public final static int _noTxDisassociate = 13;
    public final static int _xastart = 14;
    public final static int _xaend = 15;
    public final static int _close = 16;
    public final static int _addToFree = 17;
    public final static int _removeFromBusy = 18;
    public final static int _addToBusy = 19;
    public final static int _prepare = 20;
    public final static int _rollback = 21;
    public final static int _commit = 22;
    public final static int _forget = 23;
    public final static int _syncAfterCompletion = 24;
    /**
     * 25 is the highest code, so from_int accepts exactly 0 through 25, and a new constant added
     * after this one would take 26.
     */
    public final static int _JdbcFinalize = 25;
    /**
     * Built once when the class loads, one per code, so from_int and the helper's read return
     * these same objects rather than fresh ones each call.
     */
    public final static com.mivotro.ejb.enums.Jdbc2ConnTransition doWorkforNewElement = new com.mivotro.ejb.enums.Jdbc2ConnTransition(_doWorkforNewElement);
    public final static com.mivotro.ejb.enums.Jdbc2ConnTransition doWorkForBusyListElement = new com.mivotro.ejb.enums.Jdbc2ConnTransition(_doWorkForBusyListElement);
    public final static com.mivotro.ejb.enums.Jdbc2ConnTransition doCommonWorkBeforeReturning = new com.mivotro.ejb.enums.Jdbc2ConnTransition(_doCommonWorkBeforeReturning);
    public final static com.mivotro.ejb.enums.Jdbc2ConnTransition doWorkForFreedElement = new com.mivotro.ejb.enums.Jdbc2ConnTransition(_doWorkForFreedElement);
    public final static com.mivotro.ejb.enums.Jdbc2ConnTransition doExpireElement = new com.mivotro.ejb.enums.Jdbc2ConnTransition(_doExpireElement);
    public final static com.mivotro.ejb.enums.Jdbc2ConnTransition doRefreshElement = new com.mivotro.ejb.enums.Jdbc2ConnTransition(_doRefreshElement);
    public final static com.mivotro.ejb.enums.Jdbc2ConnTransition doExpireCheck = new com.mivotro.ejb.enums.Jdbc2ConnTransition(_doExpireCheck);
    public final static com.mivotro.ejb.enums.Jdbc2ConnTransition doRefreshCheck = new com.mivotro.ejb.enums.Jdbc2ConnTransition(_doRefreshCheck);
    public final static com.mivotro.ejb.enums.Jdbc2ConnTransition getApplicationLevelObject = new com.mivotro.ejb.enums.Jdbc2ConnTransition(_getApplicationLevelObject);
    public final static com.mivotro.ejb.enums.Jdbc2ConnTransition busyTimeout = new com.mivotro.ejb.enums.Jdbc2ConnTransition(_busyTimeout);
    public final static com.mivotro.ejb.enums.Jdbc2ConnTransition idleTimeout = new com.mivotro.ejb.enums.Jdbc2ConnTransition(_idleTimeout);
    public final static com.mivotro.ejb.enums.Jdbc2ConnTransition discard = new com.mivotro.ejb.enums.Jdbc2ConnTransition(_discard);
    public final static com.mivotro.ejb.enums.Jdbc2ConnTransition noTxAssociate = new com.mivotro.ejb.enums.Jdbc2ConnTransition(_noTxAssociate);
    public final static com.mivotro.ejb.enums.Jdbc2ConnTransition noTxDisassociate = new com.mivotro.ejb.enums.Jdbc2ConnTransition(_noTxDisassociate);
    public final static com.mivotro.ejb.enums.Jdbc2ConnTransition xastart = new com.mivotro.ejb.enums.Jdbc2ConnTransition(_xastart);
    public final static com.mivotro.ejb.enums.Jdbc2ConnTransition xaend = new com.mivotro.ejb.enums.Jdbc2ConnTransition(_xaend);
    public final static com.mivotro.ejb.enums.Jdbc2ConnTransition close = new com.mivotro.ejb.enums.Jdbc2ConnTransition(_close);
    public final static com.mivotro.ejb.enums.Jdbc2ConnTransition addToFree = new com.mivotro.ejb.enums.Jdbc2ConnTransition(_addToFree);
    public final static com.mivotro.ejb.enums.Jdbc2ConnTransition removeFromBusy = new com.mivotro.ejb.enums.Jdbc2ConnTransition(_removeFromBusy);
    public final static com.mivotro.ejb.enums.Jdbc2ConnTransition addToBusy = new com.mivotro.ejb.enums.Jdbc2ConnTransition(_addToBusy);
    public final static com.mivotro.ejb.enums.Jdbc2ConnTransition prepare = new com.mivotro.ejb.enums.Jdbc2ConnTransition(_prepare);
    public final static com.mivotro.ejb.enums.Jdbc2ConnTransition rollback = new com.mivotro.ejb.enums.Jdbc2ConnTransition(_rollback);
    public final static com.mivotro.ejb.enums.Jdbc2ConnTransition commit = new com.mivotro.ejb.enums.Jdbc2ConnTransition(_commit);
    public final static com.mivotro.ejb.enums.Jdbc2ConnTransition forget = new com.mivotro.ejb.enums.Jdbc2ConnTransition(_forget);
    public final static com.mivotro.ejb.enums.Jdbc2ConnTransition syncAfterCompletion = new com.mivotro.ejb.enums.Jdbc2ConnTransition(_syncAfterCompletion);
    public final static com.mivotro.ejb.enums.Jdbc2ConnTransition JdbcFinalize = new com.mivotro.ejb.enums.Jdbc2ConnTransition(_JdbcFinalize);
    /**
     * Gives the int code that Jdbc2ConnTransitionHelper.write sends as a 32-bit long, e.g. 22 for
     * commit.
     */
    public int value() {
        return _value;
    }
    /**
     * The inverse of value(): a switch on the code returns the shared constant, so from_int(14)
     * gives xastart and from_int(xastart.value()) gives xastart back.
     */
    public static com.mivotro.ejb.enums.Jdbc2ConnTransition from_int(int value) {
        switch (value) {
            case _doWorkforNewElement:		return doWorkforNewElement;
            case _doWorkForBusyListElement:		return doWorkForBusyListElement;
            case _doCommonWorkBeforeReturning:		return doCommonWorkBeforeReturning;
            case _doWorkForFreedElement:		return doWorkForFreedElement;
            case _doExpireElement:		return doExpireElement;
            case _doRefreshElement:		return doRefreshElement;
            case _doExpireCheck:		return doExpireCheck;
            case _doRefreshCheck:		return doRefreshCheck;
            case _getApplicationLevelObject:		return getApplicationLevelObject;
            case _busyTimeout:		return busyTimeout;
            case _idleTimeout:		return idleTimeout;
            case _discard:		return discard;
            case _noTxAssociate:		return noTxAssociate;
            case _noTxDisassociate:		return noTxDisassociate;
            case _xastart:		return xastart;
            case _xaend:		return xaend;
            case _close:		return close;
            case _addToFree:		return addToFree;
            case _removeFromBusy:		return removeFromBusy;
            case _addToBusy:		return addToBusy;
            case _prepare:		return prepare;
            case _rollback:		return rollback;
            case _commit:		return commit;
            case _forget:		return forget;
            case _syncAfterCompletion:		return syncAfterCompletion;
            case _JdbcFinalize:		return JdbcFinalize;
            // Any int not among the 26 codes, such as 26 or a negative number read from a stream,
            // ends here, and BAD_PARAM reaches the caller of the helper's read or extract.
            default:
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }
    /**
     * The constructor is protected in a final class, so apart from the static constants only code
     * in this package can build instances. Such an instance is a separate object from the matching
     * constant and is equal to it only through equals.
     */
    protected Jdbc2ConnTransition(int value) {
        _value = value;
    }
    /**
     * Returns the constant's name exactly as in the helper's member list, for example forget for
     * 23. It switches on the stored code, so its default branch is reached only for an instance
     * built in this package with an unknown code.
     */
    public String toString() {
        switch (_value) {
            case _doWorkforNewElement:		return "doWorkforNewElement";
            case _doWorkForBusyListElement:		return "doWorkForBusyListElement";
            case _doCommonWorkBeforeReturning:		return "doCommonWorkBeforeReturning";
            case _doWorkForFreedElement:		return "doWorkForFreedElement";
            case _doExpireElement:		return "doExpireElement";
            case _doRefreshElement:		return "doRefreshElement";
            case _doExpireCheck:		return "doExpireCheck";
            case _doRefreshCheck:		return "doRefreshCheck";
            case _getApplicationLevelObject:		return "getApplicationLevelObject";
            case _busyTimeout:		return "busyTimeout";
            case _idleTimeout:		return "idleTimeout";
            case _discard:		return "discard";
            case _noTxAssociate:		return "noTxAssociate";
            case _noTxDisassociate:		return "noTxDisassociate";
            case _xastart:		return "xastart";
            case _xaend:		return "xaend";
            case _close:		return "close";
            case _addToFree:		return "addToFree";
            case _removeFromBusy:		return "removeFromBusy";
            case _addToBusy:		return "addToBusy";
            case _prepare:		return "prepare";
            case _rollback:		return "rollback";
            case _commit:		return "commit";
            case _forget:		return "forget";
            case _syncAfterCompletion:		return "syncAfterCompletion";
            case _JdbcFinalize:		return "JdbcFinalize";
            default:
                throw new org.omg.CORBA.BAD_PARAM();
        }
    }
    /**
     * Checks identity first, then null, then the type. Two instances are equal when their codes
     * match, so equals works for any instance, while == works only for the shared constants.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj instanceof com.mivotro.ejb.enums.Jdbc2ConnTransition) {
            com.mivotro.ejb.enums.Jdbc2ConnTransition other = (com.mivotro.ejb.enums.Jdbc2ConnTransition)obj;
            return(_value == other._value);
        }
        return false;
    }
}
