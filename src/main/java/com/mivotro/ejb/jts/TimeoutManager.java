/*
 * Tracks a deadline for each transaction and rolls back those whose deadline passes. Entries live
 * in a static table keyed by transaction: setTimeout adds them, marks them expired or removes
 * them. A daemon thread started once by initialise wakes every TransactionFactory.TIMEOUT_INTERVAL
 * seconds, takes a snapshot of overdue entries through checkTimeouts and passes each to
 * timeoutRollback. All table access goes through static synchronized methods, and timeoutRollback
 * also holds the transaction's own lock around the expiry and rollback. shutdown stops the thread
 * at once or, with entries pending and no force, sets a quiescing flag so the last cancel stops
 * it.
 */
package com.mivotro.ejb.jts;

import com.mivotro.ejb.jts.gen.Tx;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.omg.CosTransactions.CoordinatorOperations;
import org.omg.CosTransactions.TerminatorOperations;

/**
 * Class TimeoutManager is a helper class to TransactionFactory. It handles
 * scheduling transaction timeouts for all transactions in the system.
 * A wake-up, check-deadline, then snooze interval timer thread checks for
 * timeouts at discrete intervals.
 */

class TimeoutManager
{

    /**
     * Actions passed to setTimeout; ACTIVATE_TIMEOUT is also returned after an activation, and
     * NO_TIMEOUT when nothing was done.
     */
    static final int NO_TIMEOUT        = 0;
    static final int ACTIVATE_TIMEOUT = 1;
    static final int EXPIRE_TIMEOUT = 2;
    static final int CANCEL_TIMEOUT = 3;

    /**
     * Results of setTimeout and the status in each TimeoutInfo; only ACTIVE and EXPIRED are ever
     * stored, and UNKNOWN is the status of a fresh TimeoutInfo before activation sets it.
     */
    static final int TIMEOUT_UNKNOWN    = 0;
    static final int TIMEOUT_ACTIVE     = 1;
    static final int TIMEOUT_CANCELLED  = 2;
    static final int TIMEOUT_EXPIRED    = 3;
    static final int TIMEOUT_ALREADY_CANCELLED = 4;

    /**
     * Set by the first initialise and never cleared, so after shutdown a later initialise returns
     * without starting a thread.
     */
    private static boolean initialised = false;
    // key is a Tx, value is a TimeoutInfo
    private static Hashtable pendingTimeouts = new Hashtable();
    /**
     * Null before initialise and after shutdown stops it; the quiesced stop in setTimeout stops
     * the thread but keeps this reference.
     */
    private static TimeoutThread timeoutThread = null;
    /**
     * While false, setTimeout returns NO_TIMEOUT and checkTimeouts returns null.
     */
    private static boolean timeoutActive = false;
    /**
     * Set by a non-forced shutdown that finds entries pending and never reset; the cancel that
     * then removes the last entry stops the thread and drops the table.
     */
    private static boolean quiescing = false;

    /**
     * One pending deadline; expireTime is in milliseconds since the epoch, as from Date.getTime.
     */
    static class TimeoutInfo
    {
        Tx tran = null;
        long expireTime = 0l;
        int status = TIMEOUT_UNKNOWN;
    }


    static class TimeoutThread extends java.lang.Thread
    {
        /**
         * In seconds; run multiplies by 1000 for sleep, so an interval of 5 sleeps 5000 ms between
         * scans.
         */
        private static final int TIMEOUT_INTERVAL =
            TransactionFactory.TIMEOUT_INTERVAL;

        TimeoutThread()
        {
            this.setName("JTS Timeout Thread");
            // Daemon, so this thread never keeps the JVM running.
            this.setDaemon(true);
        }

        public void run()
        {
            while(true)
            {
                try
                {
                    // sleep() takes milliseconds
                    sleep(TIMEOUT_INTERVAL*1000);

                    if ( TransactionFactory.DEBUG ) {
                      TransactionFactory.jts_stdout.println(
                        TransactionFactory.JTS_PREFIX
                        + "TimeoutThread.run() - Wake-up and "
                        + "examine Tx list for timed out transactions"
                      );
                    }

                    // The snapshot is built under the class lock, so the rollbacks below run
                    // without holding it.
                    Enumeration timedout = checkTimeouts();

                    if ( timedout != null ) {
                        while( timedout.hasMoreElements() )
                        {
                        	// An expired entry stays in the table until it is cancelled, so a
                        	// transaction still present at the next wake-up is passed here again.
                        	TimeoutInfo ti  = ( TimeoutInfo ) timedout.nextElement();
                          if ( TransactionFactory.DEBUG ) {
                            TransactionFactory.jts_stdout.println(
                              TransactionFactory.JTS_PREFIX
                              + "TimeoutThread.run() - ROLLBACK transaction["
                              + (( CoordinatorOperations ) ti.tran )
                                 .get_transaction_name()+"]!");
                          }
                            // the timeout has occurred. Mark it as expired
                            // and roll it back (synchronously)
                            TimeoutManager.timeoutRollback( ti.tran );
                        }
                    }
                }
                catch( InterruptedException ie )
                {
                    // An interrupt only ends the current sleep; the loop goes back to a fresh full
                    // interval.
                    if ( TransactionFactory.DEBUG ) {
                      TransactionFactory.jts_stdout.println(TransactionFactory.JTS_PREFIX
                          +"TimeoutThread.run() - Got interuption but continuing.");
                    }
                    // ignore this interruption and continue
                    continue;
                }
                catch( Throwable t )
                {
                    // Any other Throwable reaching here ends the thread; nothing in this class
                    // restarts it, and timeoutActive stays true.
                    if ( TransactionFactory.DEBUG ) {
                      TransactionFactory.jts_stdout.println(
                          TransactionFactory.JTS_PREFIX
                          + "TimeoutThread.run() - Got Exception - Terminating.");
                    }
                    t.printStackTrace(TransactionFactory.jts_stdout);
                    return;
                }
            }
        }
    }


    /**
     * Only logs; all state is static and initialise starts the thread.
     */
    public TimeoutManager()
    {
        if ( TransactionFactory.DEBUG ) {
			TransactionFactory.jts_stdout.println(TransactionFactory.JTS_PREFIX +
				"TimeoutManager started.");
		}
	}


    /**
     * initialise
     * Start up the timeout thread the first time this is called.
     */
    static synchronized void initialise()
    {
        // Under the class lock only the first call gets past this check and starts the thread.
        if ( initialised == true) {
            if ( TransactionFactory.DEBUG ) {
              TransactionFactory.jts_stdout.println(
                  TransactionFactory.JTS_PREFIX
                  + "TimeoutManager.initialise() - TimeoutManager already initialised");
            }
            return;
        }

        if ( TransactionFactory.DEBUG ) {
          TransactionFactory.jts_stdout.println(
              TransactionFactory.JTS_PREFIX
              + "TimeoutManager.initialise() - TimeoutManager initialising");
        }

        initialised = true;

        if ( timeoutActive == false && timeoutThread == null ) {
            timeoutThread = new TimeoutThread();
            timeoutThread.start();
            timeoutActive = true;
        }
    }

    /**
     * setTimeout - activates, expires or cancels the timeout of a transaction
     * and returns the resulting timeout state.
     */
    static synchronized int setTimeout(Tx tran, int action, int timeout)
    {
        // Every path returns one code; while the manager is inactive, before initialise or after a
        // stop, the result is NO_TIMEOUT whatever the action.
        int retVal = NO_TIMEOUT;
        TimeoutInfo to;

        if( timeoutActive == false ) {
            return retVal;
        }

        switch( action )
        {
            case ACTIVATE_TIMEOUT:
                if ( TransactionFactory.DEBUG ) {
                  TransactionFactory.jts_stdout.println(
                    TransactionFactory.JTS_PREFIX
                    + "TimeoutManager.setTimeout() - adding Tx=["
                    + (( CoordinatorOperations ) tran ).get_transaction_name()
                    + "] with ACTIVATE_TIMEOUT timeout list");
                }
                to = new TimeoutInfo();
                // put replaces any earlier entry for the same transaction, so activating again
                // restarts its deadline.
                pendingTimeouts.put(tran, to);
                to.tran = tran;
                to.status = TIMEOUT_ACTIVE;
                // timeout is in seconds: timeout 30 at a current time of 1,000,000 ms gives
                // expireTime 1,030,000 ms.
                to.expireTime = (new java.util.Date()).getTime() + timeout * 1000;

                retVal = ACTIVATE_TIMEOUT;
                break;

            case EXPIRE_TIMEOUT:
            case CANCEL_TIMEOUT:
                // No entry means the transaction was already cancelled or never added; both give
                // TIMEOUT_ALREADY_CANCELLED below.
                to = (TimeoutInfo)pendingTimeouts.get(tran);

                if(to != null)
                {
                    if(action == EXPIRE_TIMEOUT)
                    {
                        // The entry is kept rather than removed, so a later cancel can still
                        // report that the deadline fired.
                        to.status = TIMEOUT_EXPIRED;

                        if ( TransactionFactory.DEBUG ) {
                          TransactionFactory.jts_stdout.println(
                            TransactionFactory.JTS_PREFIX
                            + "TimeoutManager.setTimeout(EXPIRE) marking Tx=["
                            + (( CoordinatorOperations ) tran ).get_transaction_name()
                            + "] expired in timeout list");
                        }

                        retVal = TIMEOUT_EXPIRED;
                        pendingTimeouts.put(tran, to);
                    }
                    else
                    {
                        // A cancel after expiry returns TIMEOUT_EXPIRED, telling the caller the
                        // timeout rollback came first; otherwise TIMEOUT_CANCELLED. The entry is
                        // removed either way.
                        if(to.status == TIMEOUT_EXPIRED)
                            retVal = TIMEOUT_EXPIRED;
                        else
                            retVal = TIMEOUT_CANCELLED;

                        if ( TransactionFactory.DEBUG ) {
                            TransactionFactory.jts_stdout.println(
                              TransactionFactory.JTS_PREFIX +
                              "TimeoutManager.setTimeout(CANCEL) removing Tx=["
                              + (( CoordinatorOperations ) tran ).get_transaction_name()
                              + "] from timeout list");
                        }

                        pendingTimeouts.remove(tran);
                    }

                    // Only a cancel can empty the table here; the stop makes later setTimeout
                    // calls return NO_TIMEOUT and checkTimeouts return null.
                    if(quiescing)
                    {
                        if(pendingTimeouts.isEmpty())
                        {
                            //the last tx has completed. stop here
                            timeoutThread.stop();
                            timeoutActive = false;
                            pendingTimeouts = null;
                        }
                    }
                }
                else
                {
                    //transaction is no longer active
                    retVal = TIMEOUT_ALREADY_CANCELLED;
                    if ( TransactionFactory.DEBUG ) {
                      TransactionFactory.jts_stdout.println( TransactionFactory.JTS_PREFIX
                        + "TimeoutManager.setTimeout() Tx=["
                        + (( CoordinatorOperations ) tran ).get_transaction_name()
                        + "] already removed from timeout list");
                    }
                }
                break;

            // NO_TIMEOUT and any unknown action change nothing and return NO_TIMEOUT.
            case NO_TIMEOUT:
            default:
                break;
        }

        return retVal;
    }

    /**
     * rollback transaction that has timed out. set state in the timeout list and then
     * synchronously invoke rollback.
     */
    static void timeoutRollback(Tx expiredTran)
    {
        // A null transaction is reported only under debug and otherwise ignored.
        if (expiredTran == null)
        {
          if ( TransactionFactory.DEBUG ) {
            TransactionFactory.jts_stdout.println( TransactionFactory.JTS_PREFIX
                + "Expired transaction value is null");
            new Throwable("No Tx to rollback").printStackTrace(TransactionFactory.jts_stdout);
          }
            return;
        }

        //synchronize on the transaction since the rollback can occur at any time
        synchronized(expiredTran)
        {   //check if the timeout was already cancelled ... if so, ignore the expire
            // Marking expired first is the check against a cancel: a removed entry gives
            // TIMEOUT_ALREADY_CANCELLED and an inactive manager NO_TIMEOUT, and either skips the
            // rollback. The timeout argument is not used for EXPIRE_TIMEOUT.
            if(setTimeout(expiredTran, EXPIRE_TIMEOUT, 0) == TIMEOUT_EXPIRED)
            {
                //state has been set to expired; proceed with the rollback
                try
                {
                    if ( TransactionFactory.DEBUG ) {
                    TransactionFactory.jts_stdout.println(TransactionFactory.JTS_PREFIX
                        + "Rolling back expired transaction");
                    }
                    ((TerminatorOperations)expiredTran).rollback();
                }
                catch(Throwable t)
                {
                    // Rollback failures are caught so they do not end the timeout thread; they are
                    // printed only under debug.
                    if ( TransactionFactory.DEBUG ) {
                    TransactionFactory.jts_stdout.println (TransactionFactory.JTS_PREFIX
                        + "Exception during rollback()"
                        + " for Tx "
                        + (( CoordinatorOperations ) expiredTran ).get_transaction_name() );
                    t.printStackTrace(TransactionFactory.jts_stdout);
                    }
                }
            }
            else
            {
                if ( TransactionFactory.DEBUG ) {
                TransactionFactory.jts_stdout.println(TransactionFactory.JTS_PREFIX
                    + "Expired transaction already completed." );
                }
                // just return to thread - nothing else to do
            }
        }
    }



    /**
     * checkTimeouts - method that TimeoutThread.run() calls to check for timeouts.
     * Returns null when nothing has timed out.
     */
    static synchronized Enumeration checkTimeouts()
    {
        // Returns an enumeration over a new Vector of overdue entries, or null when none are
        // overdue or the manager is stopped; it never returns an empty enumeration.
        Enumeration e = null;

        if( timeoutActive==false || pendingTimeouts == null ) {
            return e;
        }

        TimeoutInfo to = null;
        Vector toSnapshot = null;

        Enumeration pending = pendingTimeouts.elements();

        while( pending.hasMoreElements() )
        {
            to = (TimeoutInfo)pending.nextElement();

            // Strictly greater, so an entry whose expireTime equals the current millisecond waits
            // for the next scan; the clock is read again for each entry.
            if((new java.util.Date()).getTime() > to.expireTime)
            {
                if(toSnapshot == null) {
                    toSnapshot = new Vector();
                }

                toSnapshot.addElement(to);
            }
        }

        if(toSnapshot != null)
            e = toSnapshot.elements();

        return e;
    }


    /**
     * timeLeft() returns the time left before expiry, or -1 if the
     * transaction has no pending timeout.
     */
    static synchronized long timeLeft(Tx transaction)
    {
        // Milliseconds left, clamped at 0 once past the deadline, so 0 means overdue but still in
        // the table; -1 means no entry or no table. Example: expireTime 1,030,000 read at
        // 1,012,000 gives 18,000.
        long timeToGo = -1l;

        TimeoutInfo to = pendingTimeouts == null ? null : (TimeoutInfo)pendingTimeouts.get(transaction);

        if(to != null)
        {
            timeToGo = to.expireTime - (new java.util.Date()).getTime();

            if(timeToGo < 0l)
                timeToGo = 0l;
        }

        return timeToGo;
    }

    /**
     * shutdown - stops the timeout thread, or quiesces while timeouts are
     * still pending unless forced
     */
    static synchronized void shutdown(boolean force)
    {
        if ( TransactionFactory.DEBUG ) {
          TransactionFactory.jts_stdout.println(TransactionFactory.JTS_PREFIX
              + "TimeoutManager.shutdown() closing down TimeoutManager");
        }

        // A forced call, or one with nothing pending, stops the thread and clears all state;
        // otherwise only quiescing is set, the thread keeps running, and new activations are still
        // accepted until a cancel empties the table.
        if(force || pendingTimeouts==null || pendingTimeouts.isEmpty())
        {
            if (timeoutThread != null) {
                timeoutThread.stop();
            }

            if (pendingTimeouts != null) {
                pendingTimeouts.clear();
            }

            pendingTimeouts = null;
            timeoutThread = null;
            timeoutActive = false;
        }
        else
            quiescing = true;
    }
}
