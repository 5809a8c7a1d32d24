/*
 * Acts as the transaction-service resource for one pooled ConnectionProxy, turning coordinator
 * callbacks into work on that proxy's JDBC connection. Rollback and one-phase commit finish the
 * database work and then mark the proxy available; an SQL failure is reported to the coordinator
 * as HeuristicHazard or NotPrepared. A timeout path rolls back, takes the proxy out of the
 * manager's busy list, and closes the underlying connection. The otid check in commit runs only
 * when the manager's compare-transactions property was set, and it needs _control to be set before
 * commit is called.
 */
package com.mivotro.visitransact.jdbc1x;

import com.mivotro.ejb.Global;
import com.valrovio.VISTransactions.Current;

import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.ControlOperations;
import org.omg.CosTransactions.CoordinatorOperations;
import org.omg.CosTransactions.HeuristicHazard;
import org.omg.CosTransactions.NoTransaction;
import org.omg.CosTransactions.NotPrepared;
import org.omg.CosTransactions.Unavailable;
import org.omg.CosTransactions.Vote;
import org.omg.CosTransactions._ResourceImplBase;
import org.omg.CosTransactions.otid_t;

class ConnectionParticipant extends _ResourceImplBase {
    private Current _current;
    /**
     * Read only by commit's otid check; if it is still null when that check runs, commit throws
     * NotPrepared.
     */
    protected Control _control = null;
    private ConnectionProxy _connection;

    // Constructor
    public ConnectionParticipant(ConnectionProxy conn) {
        _connection = conn;
    }

    // COSs Resource Operations
    public org.omg.CosTransactions.Vote prepare() throws org.omg.CosTransactions.HeuristicMixed,
            org.omg.CosTransactions.HeuristicHazard {
        return Vote.VoteRollback;
    }

    // Utility method to rollback an expired tx
    public void rollbackDueToTimeout() {
        try {
            //Close the JDBC Connection
            _connection.rollbackWork();
            // A null result means no busy-list entry matched this proxy's otid, URL and
            // properties, so the method returns without closing the connection.
            Object rc = ConnectionManager.getInstance().removeFromBusyList(_connection);

            if (rc == null) {
                // It might already have been removed from the busy list.
                System.err.println("Warning, discarded instance is alreade removed from busy list..");
                return;
            }

            (new java.lang.Error("Expiring/closing JDBC connection that has taken more than -DITSJDBCbusy_timeout")).printStackTrace();

            // Closes the raw connection held in the proxy's _connection field; the proxy is not
            // added back to the free list here.
            if (_connection != null && _connection._connection != null)
                _connection._connection.close();
        } catch (Exception ex) {
            System.err.println("Warning, error happened while closing a discarded(timedout) connection");
        }
        return;
    }

    // TX API logic
    /**
     * Rolls back a connection's transaction
     */
    public void rollback() throws org.omg.CosTransactions.HeuristicCommit,
            org.omg.CosTransactions.HeuristicMixed,
            org.omg.CosTransactions.HeuristicHazard {
        try {
            // Roll back the JDBC_Connection
            _connection.rollbackWork();
            // Runs only after rollbackWork succeeds; on failure the proxy is dropped from the busy
            // list instead of being marked available.
            _connection.markAvailable();
        } catch (java.sql.SQLException sqle) {
            System.err.println("ERROR: " + sqle.toString());
            ConnectionManager.getInstance().removeFromBusyList(_connection);
            throw new HeuristicHazard();
        }
    }

    /**
     * Commits a connection's transaction
     */

    // Note that conn is not returned to free list.
    public void commit() throws org.omg.CosTransactions.NotPrepared,
            org.omg.CosTransactions.HeuristicRollback,
            org.omg.CosTransactions.HeuristicMixed,
            org.omg.CosTransactions.HeuristicHazard {

        // Set when ITSJDBCcompare_txns was present at manager startup; the thread's current otid
        // must then match the otid in _control's coordinator context, and a mismatch, missing
        // transaction or any other failure becomes NotPrepared.
        if (ConnectionProxy._doCompareTxn) {

            otid_t currentOtid = null;
            otid_t controlOtid = null;

            // Compare the otid of the current with the otid of the control

            if (null == _control) {
                throw new NotPrepared();
            } else {
                try {
                    currentOtid = ((com.valrovio.VISTransactions.CurrentOperations) ConnectionManager.getInstance()._current).get_otid();
                    controlOtid = ((CoordinatorOperations)
                            ((ControlOperations)
                                    _control).get_coordinator()).get_txcontext().current.otid;

                    if (!TransactionVerifier.compareTids(currentOtid, controlOtid))
                        throw new NotPrepared();
                } catch (NoTransaction n) {
                    throw new NotPrepared();
                } catch (Unavailable u) {
                    throw new NotPrepared();
                } catch (Exception ex) {
                    throw new NotPrepared();
                }
            }
        }
        try {

            // Roll back the JDBC_Connection cp
            _connection.rollbackWork();

        } catch (java.sql.SQLException sqle) {
            System.err.println("ERROR: " + sqle.toString());
            // An SQL failure here reaches the coordinator as NotPrepared.
            throw new NotPrepared();
        }

    }

    /**
     * Commits a one-phase connection's transaction
     */
    public void commit_one_phase() throws
            org.omg.CosTransactions.HeuristicHazard {
        // The proxy is marked available only after commitWork succeeds; a failed commit throws
        // HeuristicHazard and skips markAvailable.
        try {
            if (Global.otsDebug) {
                System.err.println("COMMITTING THE TRANSACTION");
            }

            // Commit the JDBC_Connection cp
            _connection.commitWork();

            // Release this cp of its tx resource/behavior
            _connection.markAvailable();
        } catch (java.sql.SQLException sqle) {
            System.err.println("ERROR: " + sqle.toString());
            throw new HeuristicHazard();
        }
    }

    public void forget() {
        // Errors are only printed, since forget declares no exceptions to the coordinator.
        try {
            _connection.rollbackWork();
        } catch (java.sql.SQLException sqle) {
            System.err.println("ERROR: " + sqle.toString());
        }
    }


}
