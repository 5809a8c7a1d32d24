/*
 * Identifies a pooled element by transaction: a key holds the transaction's otid_t and,
 * optionally, its CosTransactions Coordinator. The coordinator constructor fills both from the
 * current transaction when given null, while the otid_t constructor leaves the coordinator null.
 * equals treats two keys as the same when they share a coordinator or the coordinator service says
 * they are the same transaction, and otherwise compares the raw tid bytes. hashCode is computed
 * once and cached, and getFreeKey yields a key with a null tid that GenericPool matches against
 * free elements.
 */
package com.mivotro.visitransact.jdbc2;

import com.mivotro.j2ee.utils.TxUtils;

import javax.transaction.InvalidTransactionException;

import org.omg.CosTransactions.Coordinator;
import org.omg.CosTransactions.CoordinatorOperations;
import org.omg.CosTransactions.otid_t;

public class GenericKey {
    protected otid_t _tid;

    /**
     * Filled on the first hashCode call; later changes to _tid or _coordinator do not alter it.
     */
    protected int _hashCode = 0; // cached hashCode
    protected boolean _hashSet = false;

    protected static final int HASH_BASE = 3001;

    public Coordinator _coordinator;

    protected boolean _isLocalTransaction;

    /**
     * Any failure, including the absence of a current transaction, is rethrown as
     * IllegalArgumentException carrying the cause's message.
     */
    public GenericKey(Coordinator coord) {
        _coordinator = coord;
        try {
            if (_coordinator == null) {        
                 _coordinator = TxUtils.getCoordinator();
            }
            otid_t otid = ((CoordinatorOperations)_coordinator).get_txcontext().current.otid;
            _tid = otid;
        } catch (Exception ex) {
            throw new IllegalArgumentException("Failed to get transaction id : " + ex.getMessage());
        }
    }

    public GenericKey(otid_t tid) {
        _tid = tid;
    }

    public void setCoordinator(Coordinator coord) {
        _coordinator = coord;
    }

    /**
     * Falls back to the current transaction's coordinator on first use and keeps it for later
     * calls.
     */
    public Coordinator coordinator() throws InvalidTransactionException {
        if (_coordinator == null) {
            _coordinator = TxUtils.getCoordinator();
        }
        return _coordinator;

    }

    public otid_t otid() {
        return _tid;
    }

    /**
     * Returns a key with a null tid and no coordinator; GenericPool pops free elements whose keys
     * equal it.
     */
    public GenericKey getFreeKey() {
        return new GenericKey((otid_t)null);
    }

    public void setLocalTransaction(boolean flag) {
        _isLocalTransaction = flag;
    }

    public boolean isLocalTransaction() {
        return _isLocalTransaction;
    }

    public boolean hasProperties() {
        return false;
    }

    /**
     * Null tids are equal only to each other; otherwise the lengths must match and the bytes are
     * compared from last to first.
     */
    public static boolean compareTids(otid_t tid, otid_t otherTid) {
        if (tid == null && otherTid == null)
            return true;

        if (tid == null || otherTid == null)
            return false;

        if (tid.tid.length != otherTid.tid.length)
            return false;

        for (int i = tid.tid.length - 1; i >= 0; i--) {
            if (tid.tid[i] != otherTid.tid[i])
                return false;
        }
        return true; // If it got here : must have been the same
    }

    /**
     * With a coordinator, uses its transaction hash. Without one, it rotates the running value
     * left by 8 bits and adds each signed tid byte; for example, bytes {1, 2} give 1, then 256 + 2
     * = 258. A null or empty tid falls back to the identity hash.
     */
    public int hashCode() {
        if (!_hashSet) {
            if (_tid != null && _tid.tid.length != 0) {
                if (_coordinator == null) {
                    for (int i = 0; i < _tid.tid.length; i++) {
                        _hashCode = _hashCode << 8 & 0xFFFFFF00
                                | _hashCode >> 24 & 0x000000FF;
                        _hashCode += _tid.tid[i];
                    }
                } else {
                    _hashCode = ((CoordinatorOperations) _coordinator).hash_transaction();
                }
            } else
                _hashCode = super.hashCode();

            _hashSet = true;
        }
        return _hashCode;
    }

    /**
     * A shared coordinator, or one the coordinator service reports as the same transaction,
     * decides equality at once; failing that, the tid bytes are compared.
     */
    public boolean equals(Object other) {
        if (other == null)
            return false;

        if (other == this)
            return true;

        if (_coordinator != null) {
            Coordinator coord = ((GenericKey) other)._coordinator;
            if (coord == _coordinator)
                return true; // Both are the same coordinator ... definitely the same tx
            if (coord != null && TxUtils.is_same_tx(_coordinator, coord))
                return true;
        }

        try {
            GenericKey otherKey = (GenericKey) other;
            return compareTids(_tid, otherKey._tid);
        } catch (ClassCastException ccx) {
            return false;
        }
    }

}
