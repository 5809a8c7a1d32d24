package com.mivotro.visitransact.jdbc1x;

import com.mivotro.ejb.Global;
import com.mivotro.j2ee.utils.TxUtils;
import com.valrovio.VISTransactions.Current;
import com.valrovio.services.CosTransactions.Callback;
import com.valrovio.services.CosTransactions.TSCurrentManager;
import com.valrovio.services.CosTransactions.Timer;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Vector;

import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.ControlOperations;
import org.omg.CosTransactions.CoordinatorOperations;
import org.omg.CosTransactions.CurrentOperations;
import org.omg.CosTransactions.NoTransaction;
import org.omg.CosTransactions.TransactionFactory;
import org.omg.CosTransactions.TransactionFactoryHelper;
import org.omg.CosTransactions.Unavailable;
import org.omg.CosTransactions.otid_t;

/**
 * Single pool shared by all threads. Busy proxies are keyed by transaction otid, URL and
 * properties, so one transaction gets one proxy per URL and property set. Idle proxies sit in the
 * free list until the timer's callme() closes them.
 */
public final class ConnectionManager implements Callback {

    // System property to turn on debugging for pooling
    public static final boolean _cmDebug = (System.getProperties().getProperty("JDBCPoolDebug") != null);
    // System property to turn off pooling of connections
    public static final boolean _noPooling = (System.getProperties().getProperty("JDBCNoPooling") != null);

    // List of connection proxies that are no longer in use (available for
    // connect requests)
    private Vector _freeList = new Vector();
    // List of all connection proxies that are in use
    private Hashtable _busyList = new Hashtable();
    // Singleton ConnectionManager.  All User threads will use this object
    private static ConnectionManager _instance = new ConnectionManager();
    // idle time before connections expire, in seconds
    private long _idleTime = 600;
    // maximum number of connections in the pool
    private long maxPoolSize;
    // whether a maximum pool size is enforced
    public boolean _doMaxSize;
    // number of milliseconds to wait when no connection is availble if max size is reached
    private long waitTimeoutMillis;
    // Fetch the single current
    protected Current _current;
    // current pool size
    private long currentPoolSize;
    // A lock for mutual exclusive access to the pool size
    private Object mutex = new Object();


    /*
    * private method to check if we reached the max pool size
    * reset the currentPoolSide if needed
    */
    private boolean maxSizeReached() {
        // A limit of 0 means no limit, and this check returns before taking the lock.
        // currentPoolSize only grows here, to catch up with the list sizes: busy 3 + free 2 with
        // currentPoolSize 4 gives 5, and with a maximum of 5 that reports the limit reached.
        if (maxPoolSize == 0) return false; // always create new if there is not limit
        synchronized (mutex) {
            int sz = _busyList.size() + _freeList.size();
            if (sz > currentPoolSize) {
                currentPoolSize = sz;
            }
            if (currentPoolSize >= maxPoolSize) {
                return true;
            } else {
                return false;
            }
        }
    }

    // TransactionFactory bound at construction
    private TransactionFactory _transactionFactory = null;

    // Constructor, private because this object is a singleton
    /*
    * Interrogate System properties
    * */
    private ConnectionManager() {

        // A new instance always has _current null, so this setup runs on every construction.
        if (_current == null) {

            // Make sure the ORB is initialized
            TSCurrentManager.getTheOrb();

            // ---Set Callback Timer -- Callback is issued on this interval
            String s = System.getProperties().getProperty("ITS_timeout");
            if (s != null) {
                // Long.valueOf throws NumberFormatException on a non-numeric value. Because
                // _instance is built in a static initializer, that error escapes class
                // initialization.
                long i = Long.valueOf(s).longValue();
                Timer.getInstance().fireInterval(i);
            }
            // ---

            // ---Idle time ---
            String t = System.getProperties().getProperty("ITSJDBCidle_timeout");
            if (t != null) {
                // Seconds. The same value is also passed to the timer registration below.
                _idleTime = Long.valueOf(t).longValue();
            }
            // ---

            // Timer Logic
            t = System.getProperties().getProperty("ITSJDBCbusy_timeout", "600");
            if (t != null) {
                ConnectionProxy._jdbcConnTimeOut = Long.valueOf(t).longValue();
            }
            // Pool Size Logic
            t = System.getProperties().getProperty("ITSJDBCmaxPoolSize", "0");
            if (t != null) {
                maxPoolSize = Long.valueOf(t).longValue();

                if (maxPoolSize > 0) {
                    _doMaxSize = true;
                } else {
                    _doMaxSize = false;
                }
            }
            // Connection wait timeout in seconds.
            t = System.getProperties().getProperty("ITSJDBCwaitTimeout", "5");
            if (t != null) {
                waitTimeoutMillis = Long.valueOf(t).longValue() * 1000;
            }

            // Compare transaction Logic
            t = System.getProperties().getProperty("ITSJDBCcompare_txns");
            // Only the presence of the property matters. Any value turns on the otid comparison
            // that ConnectionParticipant.commit() checks.
            if (t != null) {
                ConnectionProxy._doCompareTxn = true;
            }

            // Register to JTS Timer Interval Callbacks
            Timer.getInstance().registerCallback(_idleTime, this);
            _current = TxUtils.getVisTransactionCurrent();
        }

        if (null == _transactionFactory)

            _transactionFactory = TransactionFactoryHelper.bind(TSCurrentManager.getTheOrb());
    }

    /*
    * Called from the process running the transaction
    *  single static connection manager for all the class instances
    *   i.e Treat this class Like a singleton
     */

    public static ConnectionManager getInstance() {
        // _instance is already set when the class loads, so this normally returns that same
        // object.
        if (_instance == null) {
            _instance = new ConnectionManager();
        }
        return _instance;
    }

    /*
   * Call this method to close the ConnectionManager and all its connections.
   * You may need to call this method at shutdown time if there are open
   * connections in the ConnectionManager.  Do NOT call this method if you
   * want to continue to use the ConnectionManager.
   */
    public void shutDown() throws SQLException {

        if (Global.otsDebug) {
            System.err.println("^^^^^^^^^^^^^^^^^^CLOSING OPEN CONNS^^^^^^^^^^^^^");
        }

        // free conns
        Enumeration free = ((Vector) _freeList.clone()).elements();
        Connection conn = null;
        while (free.hasMoreElements()) {
            conn = (Connection) free.nextElement();
            // An SQLException from close() propagates and leaves the remaining proxies in both
            // lists.
            conn.close();
            _freeList.removeElement(conn);
        }

        // busy conns
        Enumeration busy = _busyList.elements();
        while (busy.hasMoreElements()) {

            conn = (Connection) busy.nextElement();
            conn.close();
        }
        _busyList.clear();
    }

    /*
    * connects to a given url using the specified username and password.
    * This method is a clone of DrverManager.getConnection() To maintain the compat.
    */
    public Connection connect(String url, Properties props) throws SQLException {
        // A null driver means DriverManager is used, -1 leaves the isolation untouched, and isTx
        // is false.
        return connect(url, props, null, -1, false);
    }

    /*
    * isolation parameter added to avoid extra overhead associated with setting
    * it for each pooled connection after creation.  Without a current tx
    * context the connection reverts to autocommit.
    *
    * same argument for isTx
    */
    public Connection connect(String url, Properties props, Driver d, int isolation, boolean isTx) throws SQLException {

        if (Global.otsDebug) {
            System.err.println("ConnectionManager.connect()");
        }

        ConnectionProxy cp = null;
        Connection objectToreturn = null;
        try {
            Global.begin(com.mivotro.ejb.enums.Timer.Jdbc1_GetCon);

            Control control = getControl();
            /*
            ** If no tx is present and pooling disabled then return a raw
            ** connection. Pooling is used if a tx is present or pooling
            ** hasn't been disabled.
            */
            if (null == control && _noPooling) {

                if (_cmDebug)
                    CM_LOG("ITS/JDBC: Returning a raw connection as no Global transaction");

                if (d == null)
                    objectToreturn = DriverManager.getConnection(url, props);
                else
                    objectToreturn = d.connect(url, props);
                return objectToreturn;
            }
            /*
            ** look in busy list
            */
            if (control != null) {
                // A second connect inside the same transaction finds the proxy already enlisted
                // under this key and gets it back.
                synchronized (_busyList) {
                    if (_busyList.size() > 0) {
                        TransactionKey key = new TransactionKey(getOtid(control), url, props);
                        cp = (ConnectionProxy) _busyList.get(key);
                        if (cp != null) // should be null if not found
                        {
                            /*
                            ** found one, check if url and properties match expectation.
                            ** If not, error.
                            */
                            if (!cp.getURL().equals(url) || !cp.propertyCheck(props)) {
                                throw new SQLException("ITS-7001: A transaction can only support one type of url, username, and password", "", 7001);
                            }
                            if (_cmDebug)
                                CM_LOG("******** FOUND IN BUSY LIST");
                            /*
                            ** just return the one from the busy list
                            */
                            objectToreturn = cp;
                            return objectToreturn;
                        }
                    }
                }
            }

            /*
            ** look in free list to find a valid (i.e same) connection object
            */
            cp = getFromFreeList(url, props);

            /*
            ** create a new one if it needs to be
            */
            if ((cp == null)) {
                // Without a maximum a proxy is created unconditionally, and currentPoolSize is not
                // incremented.
                if (!_doMaxSize) // if pool max size is not specified, create a new connection
                {
                    if (_cmDebug)
                        CM_LOG("******** CREATING NEW FOR FREE LIST NO MAX SUPPORT");
                    cp = new ConnectionProxy(url, props, isTx);
                    cp.connect(d);
                }
                /*else try to connect according to poolsize and wait timeout */
                else {
                    // maxSizeReached() takes mutex again, which Java monitors allow for the same
                    // thread. The mutex is released before waiting below, so other connects and
                    // the timer callback are not blocked by a waiting thread.
                    synchronized (mutex) {
                        boolean max = maxSizeReached();
                        if (!max) {
                            if (_cmDebug)
                                CM_LOG("******** CREATING NEW FOR FREE LIST. Thread = " + Thread.currentThread());
                            cp = new ConnectionProxy(url, props, isTx);
                            cp.connect(d);
                            // The counter grows only for proxies created while a maximum is
                            // enforced.
                            currentPoolSize++;
                        }
                    }
                        if (cp == null) {
                            if (_cmDebug)
                                CM_LOG("******** WAITING ON FREE LIST. Thread =  " + Thread.currentThread());
                            synchronized (_freeList) {
                                // The deadline is fixed once, and each wait uses only the time
                                // left. With a 5000 ms timeout and a wake-up after 1200 ms, the
                                // next wait is about 3800 ms.
                                long startTimeMillis = System.currentTimeMillis();
                                while (cp == null) {
                                    try {
                                        if (waitTimeoutMillis < 0) {
                                            if (_cmDebug) CM_LOG("******** Throwing maxSizeReachedException. Thread =  " + Thread.currentThread());
                                            throw new SQLException("ITS-Error 7889: Max Pool Size =  " + maxPoolSize + " Reached ");
                                        } else if (waitTimeoutMillis == 0) {
                                            if (_cmDebug) CM_LOG("******** Will wait until connection is available." + "Thread=" + Thread.currentThread());
                                            _freeList.wait();

                                        } else {
                                            if (_cmDebug) CM_LOG("******** WAITING ON FREE LIST FOR " + waitTimeoutMillis + ".Thread =  " + Thread.currentThread());
                                            long remainingMillis = (startTimeMillis + waitTimeoutMillis) - System.currentTimeMillis();
                                            if (remainingMillis <= 0) {
                                                cp = getFromFreeList(url, props);
                                                break;
                                            }
                                            _freeList.wait(remainingMillis);
                                        }
                                        cp = getFromFreeList(url, props);
                                    } catch (InterruptedException e) {
                                        if (_cmDebug) CM_LOG("******** CONTINUING WAITING ON FREE LIST. Thread =  " + Thread.currentThread());
                                        cp = getFromFreeList(url, props);
                                        continue;
                                    } catch (IllegalArgumentException iae) {
                                        // negative remaining time: the wait timeout has elapsed
                                        if (_cmDebug) CM_LOG("******** STOPPING WAIT ON FREE LIST. Thread = " + Thread.currentThread());
                                        cp = getFromFreeList(url, props);
                                        break;
                                    }
                                    // A wake-up that finds no proxy matching this URL and
                                    // properties loops back to wait again.
                                    if (cp != null) break;
                                }
                            }
                            // Reached when the deadline passed without a matching proxy being
                            // freed.
                            if (cp == null) {
                                if (_cmDebug) CM_LOG("******** Could not find the connection. Thread = "
                                        + Thread.currentThread());
                                throw new SQLException("ITS-Error 7889: Max Pool Size =  " + maxPoolSize + " Reached ");
                            }
                        }
                }
            }
            /*
            ** put this conn in busy list.
            */
            boolean listed = false;
            boolean obtained = false;
            try {
                cp.setControl(control);
                if (control != null) {
                    // addToBusyList keys on cp.tid(). For a later connect in this transaction to find
                    // this proxy, that key must match the one built from getOtid(control).
                    cp.participate(); // AddResource call will happen
                    addToBusyList(cp);
                    listed = true;
                } else {
                    cp.setAutoCommit(true); // currently since OTS cannot add a resource to the null tx
                    // we neither add to the busy list, nor set
                    // autocommit to false.  changes will be committed
                    // since we are in autocommit mode
                }
                // -1 skips isolation handling. Otherwise the proxy's default level is restored first
                // and then the requested one is applied.
                if (isolation != -1) {
                    cp.setDefaultIsolationLevel();
                    cp.setTransactionIsolation(isolation);
                }
                obtained = true;
            } finally {
                // A proxy that is neither handed out nor in the busy list is closed here.
                if (!obtained && !listed) {
                    discardProxy(cp);
                }
            }

            objectToreturn = cp;
        } finally {
            Global.end(com.mivotro.ejb.enums.Timer.Jdbc1_GetCon);
            // Runs on every exit, including exceptions thrown after a proxy was obtained. cp stays
            // null on the raw-connection path.
            if (cp != null)
                cp.resetProxyClosed();
        }
        if (_cmDebug)
            CM_LOG("******** ConnectionManager.connect(): Returning " + cp);
        return objectToreturn;
    }

    /*
    * Closes the database connection of a proxy that was obtained but could not be handed out
    */
    private void discardProxy(ConnectionProxy cp) {
        Timer.getInstance().unregisterCallback(cp);
        cp.deactivate_obj();
        try {
            cp.getConnection().close();
        } catch (SQLException sqle) {
            if (_cmDebug)
                CM_LOG("ERROR: while closing connection=> " + sqle.toString());
        }
        if (_doMaxSize) {
            synchronized (mutex) {
                currentPoolSize--;
            }
        }
    }

    /*
    * Private method to get a connection from free list
    * if it exists in the freelist, also removes it
    */
    private ConnectionProxy getFromFreeList(String url, Properties props) {
        ConnectionProxy cp = null;
        synchronized (_freeList) {
            for (int i = 0; i < _freeList.size(); i++) {
                cp = (ConnectionProxy) _freeList.elementAt(i);
                if (cp.getURL().equals(url) && cp.propertyCheck(props)) {
                    _freeList.removeElementAt(i);
                    if (_cmDebug)
                        CM_LOG("******** FOUND IN FREE LIST");
                    break;
                }
                cp = null;
            }
        }
        return cp;
    }

	/*
	* Add to Busy list in the time of requesting a connection
	* */
    public void addToBusyList(ConnectionProxy cp) {
        if (Global.otsDebug) {
            System.err.println("ConnectionManager.addToBusyList()");
        }
        TransactionKey key = new TransactionKey(
                cp.tid(),
                cp.getURL(),
                cp.getInfo());
        _busyList.put(key, cp);
    }

    /*
    * Add to FreeList in the time of connection released
    * */
    public void addToFreeList(ConnectionProxy cp) {
        if (Global.otsDebug) {
            System.err.println("ConnectionManager.addToFreeList()");
        }

        otid_t tid = cp.tid();
        // With no otid on the proxy, only the calling thread's current transaction is consulted,
        // because the control is null.
        if (tid == null) tid = getOtid(null);
        if (tid == null) {
            Global.log("ITS-ERROR: addToFreeList() encountered unexpected null otid");
            throw new IllegalArgumentException("ITS-ERROR: addToFreeList() encountered unexpected null otid");
        }

        TransactionKey key = new TransactionKey(tid, cp.getURL(), cp.getInfo());
        synchronized (_freeList) {
            if (_busyList.remove(key) == null) {
                if (_cmDebug)
                    CM_LOG("===== Discarded " + cp + " from freeList");
                return;
            }
            cp.reset();
            /* add to FreeList */
            _freeList.addElement(cp);
            // Waiters exist only when a maximum is enforced, so notification is limited to that
            // case.
            if (_doMaxSize) _freeList.notifyAll();
            if (_cmDebug)
                CM_LOG("===== Added " + cp + " to freeList");
            if (_cmDebug)
                CM_LOG("===== ELEMS IN FREE LIST ==> " + _freeList.size());
        }
    }

    // Cannot use tid for these since not guaranteed that the
    // begin/rollback/commit will be local or bracketed.
    public void addNonTxProxyToFreeList(ConnectionProxy cp) {
        synchronized (_freeList) {
            if (_freeList != null) {
                if (!_freeList.contains(cp)) {
                    cp.reset();
                    _freeList.addElement(cp);
                    if (_doMaxSize) _freeList.notifyAll();
                    if (_cmDebug)
                        CM_LOG("===== addNonTxProxyToFreeList(): Added " + cp + " to freeList");
                    if (_cmDebug)
                        CM_LOG("===== addNonTxProxyToFreeList: ELEMS IN FREE LIST ==> " + _freeList.size());
                }
            }
        }
    }

    /**
     * Returns the removed proxy, or null if no entry matched the key.
     */
    public Object removeFromBusyList(ConnectionProxy cp) {
        TransactionKey key = new TransactionKey(
                cp.tid(),
                cp.getURL(),
                cp.getInfo());
        return _busyList.remove(key);
    }

    // Deactivates the proxy and drops it from the free list
    public void removeFromFreeListAndNotify(ConnectionProxy cp) {
        cp.deactivate_obj();
        _freeList.removeElement(cp);
    }

    // Callback method of timer
	/*
	* Timer calls back this method when the specified timer intervall elapses
	* */
    public void callme() {
        if (_cmDebug)
            CM_LOG("===== ELEMS IN FREE LIST ==> " + _freeList.size());
        if (_cmDebug)
            CM_LOG("===== ELEMS IN BUSY LIST ==> " + _busyList.size());

        ConnectionProxy cp = null;
        // Close expired idle connections from free list
        Enumeration e = ((Vector) _freeList.clone()).elements();
        while (e.hasMoreElements()) {
            boolean closed = false;
            try {
                cp = (ConnectionProxy) e.nextElement();
                // expired() takes milliseconds: the default 600 seconds becomes 600000 ms.
                synchronized (_freeList) {
                    if (cp.expired(_idleTime * 1000) && _freeList.contains(cp)) {
                        // We really destroy the cp
                        removeFromFreeListAndNotify(cp);
                        closed = true;
                    }
                }
                if (closed) {
                    if (_cmDebug)
                        CM_LOG("***********===== FREEING IDLE CONN");
                    try {
                        // The proxy is taken out of the free list before its connection is closed,
                        // so connect cannot hand it out mid-close.
                        Connection conn = cp.getConnection();
                        conn.close();
                    } catch (SQLException sqle) {
                        if (_cmDebug)
                            CM_LOG("ERROR: while closing connection=> " + sqle.toString());
                    }
                }
            } catch (NoSuchElementException nious) {
            } finally {
                if (closed && _doMaxSize) {
                    synchronized (mutex) {
                        currentPoolSize--;
                    }
                }
            }
        }
    }


    /**
     * Get the current transaction control from the ITS current
     * If we are not in a transaction, or errors occur, this may return null
     */
    protected Control getControl() {
        Control control = null;

        boolean inTx = false;
        try {
            inTx = isITSGlobalTransaction();
        } catch (SQLException sqle) {
        }

        if (inTx)
            // Get the control for this ITS tx
            control = ((CurrentOperations) _current).get_control();
        else if (_cmDebug)
            CM_LOG("******** No global tx detected");

        if (control != null)
            if (_cmDebug)
                CM_LOG("******** returning non-null control");

        return (control);
    }

    /**
     * Get the otid out of ITS Current or Control.
     */
    protected otid_t getOtid(Control control) {
        otid_t otid = null;
        try {
            //try the CurrentOperations first
            if (isITSGlobalTransaction()) {
                return ((com.valrovio.VISTransactions.CurrentOperations) _current).get_otid();
            }
        } catch (SQLException sqle) {
        } catch (NoTransaction nt) {
        } catch (Unavailable u) {
        }


        if (control != null) {
            // Go to otid out of control if unavailable
            try {
                otid = ((CoordinatorOperations)
                        ((ControlOperations) control).get_coordinator())
                        .get_txcontext().current.otid;
            } catch (Unavailable u) {
                otid = null;
            }
        }
        return (otid);
    }

    // Is this a a global transaction from ITS ???
    protected boolean isITSGlobalTransaction() throws SQLException {
        boolean isGlobalTransaction = false;

        try {
            if (((CurrentOperations) _current).get_control() != null
                    && ((com.valrovio.VISTransactions.CurrentOperations) _current).get_txcontext() != null) {
                isGlobalTransaction = true;
            }
        } catch (NoTransaction nt) {
            throw new SQLException("ITS-7008: There is no associated ITS transaction", "", 7008);
        } catch (Unavailable u) {
            throw new SQLException("ITS-7002: The Transaction Service restricts availablity of some of its objects", "", 7002);
        }
        return isGlobalTransaction;
    }

    // ConnectionManager logging
    public static void CM_LOG(String s) {
        if (_cmDebug)
            System.err.println("mivotroConnectionPool: " + s);
    }
}
