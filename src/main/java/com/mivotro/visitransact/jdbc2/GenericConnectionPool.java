/*
 * Specialises the generic pool for JDBC: doCreateNewElement builds a PooledConnectionHolder for
 * each key, and getPooledConnection unwraps the application-level Connection from whatever the
 * base pool hands out. Each pool also registers a Statistics object in a static list that all
 * pools share. printJdbcPoolStatistics prints a combined report only when some pool's figures
 * changed since the last print. The default isolation level is recorded once through
 * setTransactionIsolationDefault. getComputedIsolationLevel compares it, under its own lock, with
 * the level an application asks for by borrowing and closing one probe connection while any
 * current transaction is suspended.
 */
package com.mivotro.visitransact.jdbc2;

import com.mivotro.ejb.Global;
import com.mivotro.j2ee.utils.TxUtils;
import com.mivotro.visitransact.DataSource;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

import javax.transaction.InvalidTransactionException;

import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.CurrentOperations;
import org.omg.CosTransactions.InvalidControl;

public class GenericConnectionPool extends GenericPool {
    
    /**
     * Set by the mere presence of the system property, whatever its value; when set, connection
     * holders are created without taking _perPoolDriverLock.
     */
    private static final boolean _noSynchronizedGetConnection
            = System.getProperties().getProperty("ITSJDBC_noSynchronizedGetConnection") != null;
    /**
     * Presence of this property stops pools registering statistics, so getStatistics returns null
     * and printJdbcPoolStatistics returns at once.
     */
    private static final boolean _noStats
            = System.getProperties().getProperty("ITSJDBC_noStats") != null;
    

    // Lock used to control access to specific driver
    // initialisation sections
    private Object _perPoolDriverLock = new Object();
    
    // for statistics
    private Statistics _poolStats;

    /**
     * Source of driver settings, handed to every PooledConnectionHolder this pool creates.
     */
    protected MivotroDataSource _dataSource;
    /**
     * Zero unless given by the two-argument constructor; returned by getId.
     */
    private int _connectionPoolId;

    // property to turn off isolation level optimisation
    public static final boolean _noIsolationLevelOptimization = 
        System.getProperty("ITSJDBCdisable_isolationOptimization") != null;
    
    /**
     * Becomes true, together with _isDefaultIsolationLevelComputed, on the first call to
     * setTransactionIsolationDefault.
     */
    private boolean _firstConnectionObtained;
    private boolean _isDefaultIsolationLevelComputed;
    /**
     * Stays -1 until setTransactionIsolationDefault stores the first value; later calls leave it
     * unchanged.
     */
    private int _defaultIsolationLevel = -1;
    // holds the isolation level requested by the application
    private Integer _computedIsolationLevel = new Integer(-1);
    // guards the computation of _computedIsolationLevel
    private final Object _isolationLevelLock = new Object();

    // Property to report statistics even when they have not changed
    public static final boolean ignoreStatsDiff = System.getProperty("EJBIgnoreStatsDiff") != null;
    // Holds buffers used to search for changes in statistics
    private static Vector _statisticsBuffers;
 
    /**
     * Passes the driver data source JNDI name and properties to GenericPool, which sets up the
     * free stack, options and timer callbacks before this body runs. A failure to register
     * statistics is printed and swallowed, leaving _poolStats null while the pool keeps working.
     */
    GenericConnectionPool(MivotroDataSource ds) {
        super(ds.getDriverDatasourceJndiname(), ds.getDataSourceProperties());
        this._dataSource = ds;
        this._connectionPoolId = 0;
        _firstConnectionObtained = false;
        if (! _noStats) {
            try {
               _poolStats = addPool(this);
            } catch (Exception x) {
        	x.printStackTrace();
            } 
        } 
    }

    /**
     * Same as the one-argument form, then overwrites the default id of zero with the given one.
     */
    GenericConnectionPool(MivotroDataSource ds, int id) {
        this(ds);
	this._connectionPoolId = id;
    }
	
    /**
     * Casts the result of getPooledObject for this key; a GenericPoolException or
     * PooledObjectException from the base pool passes straight through.
     */
    public Connection getPooledConnection(TransactionKey key) {
        return (Connection)this.getPooledObject(key).getApplicationLevelObject();
    }

    /**
     * Called by GenericPool.getPooledObject when no free element fits and the size limit allows
     * one more; the caller counts the new element. The key must be a TransactionKey, or the cast
     * throws ClassCastException.
     */
    protected PooledObject doCreateNewElement(GenericKey key)
        throws GenericPoolException {
        PooledConnectionHolder holder = null;

        TransactionKey tkey = (TransactionKey)key;

        // The lock belongs to this pool instance, so it serialises holder creation only among
        // threads using the same pool, not across pools.
        if (!_noSynchronizedGetConnection) {
            // Get a lock over a common object for driver access
            synchronized(_perPoolDriverLock) {
                // Create a new connection holder for the data source
                holder = new PooledConnectionHolder(tkey, this._dataSource, this);
            }
        } else {
            holder = new PooledConnectionHolder(tkey, this._dataSource, this);
        }
        
        if (GenericPool._cpDebug) {
            System.out.println("New connection holder created");
        }

        if (holder == null) {
            Global.log("Failed to obtain a JDBC 20 Connection, returning null");
            throw new PooledObjectException(new SQLException("Failed to obtain a JDBC 20 Connection"));
        }
        return holder;
    }
    
    protected Statistics getStatistics() {
        return _poolStats;
    }

    public MivotroDataSource getDataSource() {
        return _dataSource;
    }

    /**
     * Builds the shared lists on first use with a double-checked lock on this class object,
     * relying on _statistics being volatile. It then appends the pool's Statistics and an empty
     * comparison buffer under the list's lock, so the two vectors stay index-aligned.
     */
    private static Statistics addPool(GenericConnectionPool pool) throws Exception {
        if (_statistics == null) {
            // genericConnectionPoolClass is loaded and cached lazily here and used as the lock
            // object.
            synchronized(genericConnectionPoolClass==null?genericConnectionPoolClass=loadClass("com.mivotro.visitransact.jdbc2.GenericConnectionPool"):genericConnectionPoolClass) {
                if (_statistics == null) {
                   _statisticsBuffers = new Vector();
                   _statistics = new Vector();
                }
            }
        }
        Statistics statistics = new Statistics(pool);
        synchronized(_statistics) {
            _statistics.addElement(statistics);
            // Starts empty, so the first report of any pool with non-empty figures counts as a
            // change.
            _statisticsBuffers.addElement(new StringBuffer());
        }
        return statistics;
    }
    /**
     * Volatile so the unsynchronised null check in addPool sees a fully built Vector.
     */
    private static volatile Vector _statistics;

    /**
     * Snapshots each pool's current buffer while holding the shared list, then formats and prints
     * outside the lock. Example: with two pools where only the second changed, both snapshots are
     * still printed, because the change test is made for the report as a whole.
     */
    public static void printJdbcPoolStatistics() {
        if (_noStats || _statistics == null) return;

        // Place to store new statistics
        boolean statsChanged = false;
        Vector statsReports = new Vector();
        
        Statistics statistics;
        StringBuffer statisticsBuffer;
        StringBuffer newStatsBuffer;
        synchronized(_statistics) {
            for (int i = 0; i < _statistics.size(); i ++) {
                statistics = (Statistics)_statistics.elementAt(i);
                statisticsBuffer = (StringBuffer)_statisticsBuffers.elementAt(i);
                newStatsBuffer = statistics.getBuffer();

                // Store new statistics
                statsReports.addElement(newStatsBuffer);

                // Check if statistics have changed
                if (! statisticsBuffer.toString().equals(newStatsBuffer.toString())) {
                    statsChanged = true;

                    // Keep track of new statistics so we can compare with next iteration
                    _statisticsBuffers.setElementAt(newStatsBuffer, i);
                }
            }
        }

        // If nothing has changed, don't report
        if (!(ignoreStatsDiff || statsChanged )) return;

        // Header, time stamp, then one dashed section per pool in registration order.
        StringBuffer statisticsReport = new StringBuffer();
        
        statisticsReport.append("\n\n");
        statisticsReport.append("\t\t====================\n");
        statisticsReport.append("\t\tJdbc Pool Statistics\n");
        statisticsReport.append("\t\t====================\n");
        statisticsReport.append("\t\tTime\t\t\t" + new Date() + "\n");
        for (int i = 0; i < statsReports.size(); i ++) {
            statisticsReport.append("\t\t--------------------\n");
            statisticsReport.append(statsReports.elementAt(i));
        }
        statisticsReport.append("\t\t========================\n\n");

        System.out.println(statisticsReport.toString());	
    }


    public boolean isFirstConnectionObtained() {
        return _firstConnectionObtained;
    }

    /**
     * Before setTransactionIsolationDefault has run, prints a warning and answers -1 rather than
     * reading the stored field.
     */
    protected int getTransactionIsolationDefault() {
        if (_isDefaultIsolationLevelComputed) {
            return _defaultIsolationLevel;
        } else {
            System.out.println("WARNING: Returning -1 for TransactionIsolationDefault value - not initialized!");
            return -1;
        }
    }

    /**
     * Only the first call has effect: it stores the level and marks both the default and the first
     * connection as known; later values are ignored.
     */
    protected void setTransactionIsolationDefault(int value) {
        if (!_isDefaultIsolationLevelComputed) {
            this._defaultIsolationLevel = value;
            this._firstConnectionObtained = true;
            this._isDefaultIsolationLevelComputed = true;
        }
    }

    protected int getId() {
        return this._connectionPoolId;
    }

    /**
     * Once the default is marked computed, every call skips the probe and returns the stored
     * value, whatever level it now asks for. Otherwise the probe path stores the requested level
     * only when it differs from the default; if they match, the stored value is left as it was,
     * which is -1 on a fresh pool. Example: requested 2 with default 8 stores 2, while requested 2
     * with default 2 leaves -1. Any exception, including a failed resume, makes the requested
     * level the answer.
     */
    protected int getComputedIsolationLevel(
        final int appRequestedIsolationLevel,
        final String user,
        final String password) {
        // Check to see if effort expended previously has determined
        // a suitable isolation level...
        if (!_isDefaultIsolationLevelComputed) {
            synchronized(_isolationLevelLock) {
                if (!_isDefaultIsolationLevelComputed) {
                    try {
                        // Probing happens only when the application actually chose a level and the
                        // optimisation has not been switched off by its system property.
                        if (appRequestedIsolationLevel != DataSource.UNINITIALIZED_ISOLATION_LEVEL &&
                                               !GenericConnectionPool._noIsolationLevelOptimization) {
                                               
                            // Suspend the current transaction, get a connection
                            // and compare the default isolation level with the requested one.
                            
                            CurrentOperations curTran =
                                TxUtils.getTransactionCurrent();
                            // Suspending keeps the probe connection outside the caller's
                            // transaction; control stays null when no transaction current is
                            // available.
                            Control control = null;
                            if (curTran != null)
                                control = curTran.suspend();
                            
                            final int aplicationIsolationLevel;
                            try {
                                // The probe key carries no coordinator, the caller's user and
                                // password, and -1 as its last argument.
                                Connection application_connection =
                                    this.getPooledConnection(
                                        new TransactionKey(
                                            null, user, password, -1));
                            
                                // Reads the default after the connection has been obtained, so it
                                // sees whatever obtaining it recorded through
                                // setTransactionIsolationDefault.
                                aplicationIsolationLevel =
                                    _defaultIsolationLevel;
                                if (application_connection != null) {
                                    application_connection.close();
                                }
                            } finally {
                                // Runs even if getting the connection failed, so a suspended
                                // transaction is always resumed. An InvalidControl becomes an
                                // InvalidTransactionException, which the outer catch turns into
                                // the requested level.
                                if (curTran != null && control != null) {
                                    try {
                                        curTran.resume(control);
                                    } catch (InvalidControl ex) {
                                        throw new InvalidTransactionException(ex.toString());
                                    }
                                }
                            }
                            
                            if (aplicationIsolationLevel !=
                                    appRequestedIsolationLevel) {
                                _computedIsolationLevel =
                                    new Integer(appRequestedIsolationLevel);
                            }
                        } else {
                            // No check possible or wanted:
                            // store the requested level.
                            _computedIsolationLevel =
                                 new Integer(appRequestedIsolationLevel);
                        }
                    } catch (Exception x) {
                       _computedIsolationLevel =
                             new Integer(appRequestedIsolationLevel);
                    }
                }
            }
        }
        return _computedIsolationLevel.intValue();
    }

    /**
     * Maps a level to its constant's name; because the switch compiles,
     * UNINITIALIZED_ISOLATION_LEVEL differs from the five JDBC constants. Any other value yields
     * text such as "Unknown value 42" for 42.
     */
    public static String convertToIsolationLevel(int txLevel) {
        java.lang.String retStr = null;
        switch(txLevel) {
        case Connection.TRANSACTION_NONE:
            retStr = new java.lang.String("TRANSACTION_NONE");
            break;
        case Connection.TRANSACTION_READ_COMMITTED:
            retStr = new java.lang.String("TRANSACTION_READ_COMMITTED");
            break;
        case Connection.TRANSACTION_READ_UNCOMMITTED:
            retStr = new java.lang.String("TRANSACTION_READ_UNCOMMITTED");
            break;
        case Connection.TRANSACTION_REPEATABLE_READ:
            retStr = new java.lang.String("TRANSACTION_REPEATABLE_READ");
            break;
        case Connection.TRANSACTION_SERIALIZABLE:
            retStr = new java.lang.String("TRANSACTION_SERIALIZABLE");
            break;
        case DataSource.UNINITIALIZED_ISOLATION_LEVEL:
            retStr = new java.lang.String("UNINITIALIZED_ISOLATION_LEVEL");
            break;
        default:
            retStr = new String("Unknown value ").concat( Integer.toString(txLevel) );
        }
        return retStr;
    }

    /**
     * Turns the checked ClassNotFoundException into an error so the call can sit inside the
     * synchronized expression in addPool.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    /**
     * Null until addPool first needs a lock object.
     */
    static Class genericConnectionPoolClass;
}
