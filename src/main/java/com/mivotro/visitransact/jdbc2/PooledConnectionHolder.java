/*
 * Wraps one vendor pooled JDBC connection, XA or plain, for a connection pool, and walks it
 * through a state machine as it moves between free, busy, transaction-bound and discarded. Each
 * change is bracketed by a `StateTransitionManager` `prepareTransition`/`commitTransition` pair.
 * The constructor picks `XAStrategy` or `DirectStrategy` from the datasource type, opens the
 * connection, listens for its events and wraps it in a `ConnectionProxy` for the application. For
 * a global transaction, `doWorkforNewElement` starts the XA branch, registers a CORBA `Resource`
 * servant with the coordinator and arms a busy timer. The servant's two-phase callbacks then end
 * by calling `releaseConnectionToPool`, which returns the holder to the free list or discards it.
 * `_txnKey` and `_xid` are shared between the holder and its servant and are cleared on each
 * release; `_mutex` guards lazy resource creation and discard.
 */
package com.mivotro.visitransact.jdbc2;

import com.mivotro.ejb.Global;
import com.mivotro.ejb.SynchronizationPool;
import com.mivotro.ejb.enums.Jdbc2ConnState;
import com.mivotro.ejb.enums.Jdbc2ConnTransition;
import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.j2ee.utils.TxUtils;
import com.mivotro.j2ee.utils.XidUtils;
import com.mivotro.visitransact.DataSource;
import com.valrovio.services.CosTransactions.Callback;
import com.valrovio.services.CosTransactions.Timer;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.StringTokenizer;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;
import javax.sql.XAConnection;
import javax.sql.XADataSource;
import javax.transaction.InvalidTransactionException;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.INVALID_TRANSACTION;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.UNKNOWN;
import org.omg.CosTransactions.Coordinator;
import org.omg.CosTransactions.CoordinatorOperations;
import org.omg.CosTransactions.HeuristicCommit;
import org.omg.CosTransactions.HeuristicHazard;
import org.omg.CosTransactions.HeuristicMixed;
import org.omg.CosTransactions.HeuristicRollback;
import org.omg.CosTransactions.Inactive;
import org.omg.CosTransactions.NotPrepared;
import org.omg.CosTransactions.Resource;
import org.omg.CosTransactions.ResourceHelper;
import org.omg.CosTransactions.ResourcePOA;
import org.omg.CosTransactions.Vote;
import org.omg.CosTransactions.otid_t;
import org.omg.PortableServer.Servant;

//The following policy is followed with calls to xa resource
//---> Do the prepareTransition, if it succeeds
//     i) Make the call to the vanilla resource
//    ii) Make a correct commitTransition or terminateInternalWorkOfAssociationExecution depending on SUCCESS or FAILURE.

/**
 * All classes which use an underlying Jdbc related <code>PooledObject</code>,
 * should use this as the fundamental abstraction of this pool object.
 * 
 */

public class PooledConnectionHolder implements ConnectionEventListener,
		PooledObject, Callback, com.mivotro.ejb.Callback {
	/**
	 * Set when the system property ConnectionPoolDebug is present, whatever its value; it is read
	 * once when the class loads and gates all the `Debug` output below.
	 */
	public static final boolean debug = (System
			.getProperty("ConnectionPoolDebug") != null);

	/**
	 * Vendor pooled connection, an `XAConnection` when `_isXA` is set; it supplies the native
	 * connection and the `XAResource`, and only `discardInstance` closes it.
	 */
	private PooledConnection _pc;

	/**
	 * Fetched lazily by `xaResource()` under `_mutex` and then reused for every start, end,
	 * prepare and commit on this connection.
	 */
	private XAResource _resource;

	private MivotroDataSource _dataSource;

	// Used for local TxCommit
	private Resource _corbaResource;
	/**
	 * Servant behind `_corbaResource`; the two are created together in `getCorbaResource` and
	 * nulled together in `deactivateLocalCorbaResource`, both under `_mutex`.
	 */
	private Servant _localResourceServant;

	private GenericConnectionPool _connectionPool;
	/**
	 * Key derived from the first transaction key through `getFreeKey`; it supplies the user and
	 * password for the connection and is the key passed on when the holder returns to the free
	 * list.
	 */
	private TransactionKey _freeKey;
	/**
	 * The object handed to the application; set to null when the connection is discarded or the
	 * vendor reports it closed.
	 */
	private ConnectionProxy _connectionProxy;
	private JdbcConnectionStrategy _strategy;
	private String _dbPingSQL;
	/**
	 * Prepared from `_dbPingSQL` on the first refresh ping and reused for later pings on the same
	 * native connection.
	 */
	private PreparedStatement _preparedDbPingSQL;
	private boolean _resourceIsShareable;

	/**
	 * Lock for lazy creation of the XA and CORBA resources, discard, disassociation and timer
	 * callbacks.
	 */
	private Object _mutex = new Object();

	/**
	 * Taken from `_staticId` in the constructor, so each holder created in this class loader gets
	 * a distinct number.
	 */
	private long _id;

	/**
	 * Tracks the connection's lifecycle state; each operation first asks it to prepare a
	 * transition, and records the transition only after the work succeeds.
	 */
	private StateTransitionManager _state;
	private Statistics _statistics;

	// We avoid persistent synchronized lookup for the following
	private long _idleTimeMillis;
	/**
	 * The busy-timeout option converted from seconds to milliseconds in the constructor.
	 */
	private long _busyTimeoutMillis;
	private long _maxPreparedStatementCacheSize;
	private long _maxPreparedStatementsPerQuery;
	private boolean _isXA;
	private boolean _reuseStatements;
	private boolean _isReadOnly;
	private boolean _doMinXaCallsOptimization;

	/**
	 * Class-wide counter behind `_id`; it is only incremented while holding the lock on
	 * `PooledConnectionHolder.class`.
	 */
	private static long _staticId;
	private Connection _nativeSQLConnection;
	/**
	 * Branch identifier for the current global transaction; `XAStrategy` builds it on first
	 * association, and it is reset to null on every release so the next transaction builds a new
	 * one.
	 */
	private Xid _xid;
	/**
	 * Current transaction key; it starts as the constructor's key and is null while the holder
	 * sits in the free list.
	 */
	private TransactionKey _txnKey;
	/**
	 * Time of last use on the `Timer` clock; `doExpireCheck` compares it with `_idleTimeMillis` to
	 * decide idle expiry.
	 */
	private long _lastUseTime;
	/**
	 * Time of the last successful refresh ping; `doRefreshCheck` compares it with the refresh
	 * interval.
	 */
	private long _lastRefreshed;

	private int _cachedIsolationLevel = -1;

	/**
	 * This is the standard constructor. It will associate this instance with
	 * key.otid()
	 */

	PooledConnectionHolder(TransactionKey key, MivotroDataSource ds,
			GenericConnectionPool pool) throws PooledObjectException {

		// The constructor's key is the initial transaction key; its free key is kept separately
		// for the pool's free list.
		_txnKey = key;

		_freeKey = (TransactionKey) _txnKey.getFreeKey();

		_dataSource = ds;

		this._connectionPool = pool;
		// Locking on the class rather than the instance, because `_staticId` is shared by every
		// holder.
		synchronized (PooledConnectionHolder.class) {
			_id = _staticId++;
		}

		_resourceIsShareable = _connectionPool.getOptions()
				.getResourceIsShareable();

		_dbPingSQL = _dataSource.getDbPingSQL();

		_isXA = _dataSource.isConnectionTypeXA();

		_reuseStatements = _dataSource.getReuseStatements();

		// Options are in seconds; the `1000L` multiplier makes the product a long, so 600 s
		// becomes 600000 ms.
		_busyTimeoutMillis = _connectionPool.getOptions().getBusyTimeout() * 1000L;
		_idleTimeMillis = _connectionPool.getOptions().getIdleTimeout() * 1000L;

		_maxPreparedStatementCacheSize = _connectionPool.getOptions()
				.getMaxPreparedStatementCacheSize();
		_maxPreparedStatementsPerQuery = _connectionPool.getOptions()
				.getMaxPreparedStatementsPerQuery();

		_doMinXaCallsOptimization = _dataSource.optimizeXA();

		_isReadOnly = _dataSource.isReadOnly();

		// The strategy fixes, for the holder's lifetime, whether transaction association does XA
		// start and end calls (`XAStrategy`) or only autocommit handling (`DirectStrategy`).
		if (_isXA)
			_strategy = new XAStrategy();
		else
			_strategy = new DirectStrategy();

		_statistics = _connectionPool.getStatistics();
		// The state manager shares the pool's `Statistics`, so every committed transition is
		// counted at pool level.
		_state = new StateTransitionManager(_id, _isXA, _statistics);

		// Now do the real work

		try {
			// A null user in the free key makes either strategy ask the vendor datasource for a
			// connection with its default credentials.
			_pc = _strategy.getNewPooledConnection(_freeKey.user(), _freeKey
					.pwd());

			// Registering before the connection is used lets vendor close and error events reach
			// `connectionClosed` and `connectionErrorOccurred`.
			_pc.addConnectionEventListener(this);

			_nativeSQLConnection = _pc.getConnection();

			_connectionProxy = new ConnectionProxy(this,
					_nativeSQLConnection, _reuseStatements, _dataSource
							.getQueryTimeout(), _resourceIsShareable,
					_maxPreparedStatementCacheSize,
					_maxPreparedStatementsPerQuery);
		} catch (SQLException se) {
			// A failure to open one connection also discards this holder and every free element of
			// the pool, then is rethrown wrapped in `PooledObjectException`; `_pc` may still be
			// null here, so `discardInstance` skips the close.
			Global
					.log(
							"Failed to create new JDBC connection. Resetting pool",
							se);
			discardInstance();
			_connectionPool.discardAllFreeElements();
			throw new PooledObjectException(se);
		}
		// Both timestamps start at creation time, so a new holder counts as freshly used and
		// freshly refreshed.
		_lastUseTime = Timer.getInstance().getCurrentTimeMillis();
		_lastRefreshed = _lastUseTime;
	}

	static void Debug(String message) {
		System.out.println(message);
	}

	public PooledConnection getPooledConnection() {
		return _pc;
	}

	/**
	 * Double-checked lazy fetch under `_mutex`; if the vendor returns null, it is logged, null is
	 * returned, and the next call tries again because the field is still null.
	 */
	public XAResource xaResource() throws SQLException {
		if (_resource == null) {
			synchronized (_mutex) {
				if (_resource == null) {
					try {
						_resource = ((XAConnection) _pc).getXAResource();
						if (_resource == null) {
							Global
									.log("javax.sql.XAConnection.getXAResource() returned null. \nMisconfigured or unsupported backend?");
						}
					} catch (ClassCastException e) {
						// A `ClassCastException` means `_pc` is not an `XAConnection`, i.e. the
						// datasource was not deployed as XA; it is reported as a `SQLException`.
						System.err
								.println("Initialization Error: Make sure that your datasource is of type XA");
						throw new SQLException(
								"Initialization Error: DataSource deployment error: ",
								e.toString());
					}
				}
			}
		}
		return _resource;
	}

	/**
	 * Lazily builds the coordinator-facing resource: an XA-backed servant for XA datasources,
	 * otherwise a local servant that commits or rolls back the proxy directly. The servant is
	 * activated as a transient POA object and narrowed to `Resource`; the XA branch may throw
	 * `SQLException` from `xaResource()`.
	 */
	public Resource getCorbaResource() throws SQLException {

		if (_corbaResource == null) {
			synchronized (_mutex) {
				if (_corbaResource == null) {
					if (_dataSource.isConnectionTypeXA()) {
						_localResourceServant = new MivotroLocalXAResource(
								this, xaResource());
					} else {
						_localResourceServant = new MivotroLocalResource(this);
					}

					_corbaResource = ResourceHelper
							.narrow(POAUtils.activateTransient(_localResourceServant));
				}
			}
		}
		return _corbaResource;
	}

	protected boolean getResourceIsShareable() {
		return _resourceIsShareable;
	}

	protected void deactivateLocalCorbaResource() {
		synchronized (_mutex) {
			// Does nothing when no CORBA resource was ever created or it was already deactivated,
			// so repeated calls are harmless.
			if (_corbaResource == null || _localResourceServant == null)
				return;

			POAUtils.deactivate(POAUtils.getTransientPoa(),
					_localResourceServant);
			_corbaResource = null;
			_localResourceServant = null;
		}
	}

	public Connection getConnectionProxy() throws PooledObjectException {
		return _connectionProxy;
	}

	//  caller must deal with exceptions
	protected void releaseConnectionToPool() {
		// The free key is passed to `doWorkForFreedElement`; it is not cleared here, unlike
		// `_txnKey` and `_xid`.
		TransactionKey originalKey = _freeKey;

		// Only a holder bound to a global transaction is in the busy hash and has a busy-timer
		// callback. Both are undone in `finally`, even if the `removeFromBusy` transition is
		// refused.
		if (_txnKey != null && _txnKey.otid() != null) {
			// clean up any association with such objects here
			try {
				_state.commitTransition(
						Jdbc2ConnTransition.removeFromBusy, _statistics);
			} finally {
				_connectionPool.removeFromBusyHash(_txnKey);
				Timer.getInstance().unregisterCallback(this);
			}
		}

		// Clearing the key and `xid` ends the holder's tie to the transaction; the next
		// association builds a fresh `Xid`.
		_txnKey = null;
		_xid = null;
		_lastUseTime = Timer.getInstance()
				.getCurrentTimeMillis();

		// Earlier transitions such as close, commit or rollback leave the state `Free`, and the
		// holder goes back on the free list. Any other state, for example after a discard
		// transition, destroys the connection instead.
		if (getState() == Jdbc2ConnState.Free) {
			_state.commitTransition(
					Jdbc2ConnTransition.addToFree, _statistics);

			doWorkForFreedElement(originalKey);
			_connectionPool.addToFree(this);
		} else {
			discardInstance();
		}
	}

	// caller must handle exceptions  
	public void releaseUnusedConnectionToPool(boolean associated) {
		// Used when a connection was taken for a transaction but must be returned unused. With
		// `associated` set, the XA branch is first ended with `TMFAIL`, and any failure is only
		// printed. Unlike `releaseConnectionToPool`, it does not check the state or touch the busy
		// hash or timer; it always records close and `addToFree`.
		if (associated) {
			// Only for XA caller can set this to true
			try {
				_strategy.disassociateWithTransaction(_txnKey.otid(),
						XAResource.TMFAIL, false);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		TransactionKey originalKey = _freeKey;

		_txnKey = null;
		_xid = null;
		_lastUseTime = Timer.getInstance()
				.getCurrentTimeMillis();

		_state.commitTransition(Jdbc2ConnTransition.close,
				_statistics);
		_state.commitTransition(Jdbc2ConnTransition.addToFree,
				_statistics);

		doWorkForFreedElement(originalKey);
		_connectionPool.addToFree(this);
	}

	//   caller must deal with exceptions
	private void discardInstance() {
		// If the discard transition is refused, its exception propagates and only the timer
		// callback is unregistered in `finally`. Otherwise the holder is removed from the pool
		// under its transaction key if it has one, else its free key.
		synchronized (_mutex) {
			try {
				_state.commitTransition(
						Jdbc2ConnTransition.discard, _statistics);
				TransactionKey originalKey = _txnKey != null ? _txnKey
						: _freeKey;

				_connectionPool.removePooledObject(originalKey, this);

				// Failures while closing statements or deactivating the CORBA servant are
				// swallowed, so the native connection is still closed below.
				try {
					if (_connectionProxy != null) {
						_connectionProxy.closeAllStatements();
						_connectionProxy = null;
					}
					deactivateLocalCorbaResource();
				} catch (Exception cq) {
				}

				_nativeSQLConnection = null;
				_connectionProxy = null;

				// Removing the listener before `close` keeps the resulting close event from
				// re-entering `connectionClosed` on this holder.
				if (_pc != null) {
					try {
						_pc.removeConnectionEventListener(this);
						try {
							_pc.close();
						} catch (SQLException ex) {
							// Exceptions from closing a Sybase connection
							// are ignored
							String dialect = _dataSource.getDialect();
							// Close failures are ignored when the datasource dialect is sybase,
							// ignoring case; for other dialects they are rethrown to the outer
							// catch, which only logs them.
							if (dialect != null
									&& dialect.equalsIgnoreCase("sybase")) {
								if (debug)
									Debug("Ignoring exception for Sybase while freeing idle:"
													+ ex);
							} else {
								throw ex;
							}
						}
					} catch (SQLException se) {
						Global.log("Error while closing connection=> ", se);
					}
				}
			} finally {
				Timer.getInstance()
						.unregisterCallback(this);
			}
		}
	}

	/**
	 * With a global transaction, ends the branch with the caller's XA flags through the strategy;
	 * with the optimization on, `XAStrategy` skips the call. Without a transaction, a connection
	 * in `NoTxBusy` records `noTxDisassociate` and is released at once. In any other state nothing
	 * happens apart from refreshing the last-use time.
	 */
	public void callDisassociate(int flags) {
		synchronized (_mutex) {
			if (_txnKey != null && _txnKey.otid() != null) {
				_strategy.disassociateWithTransaction(_txnKey.otid(),
						flags, _doMinXaCallsOptimization);
			} else {
				if (getState() == Jdbc2ConnState.NoTxBusy) {
					_state.commitTransition(
							Jdbc2ConnTransition.noTxDisassociate,
							_statistics);

					releaseConnectionToPool();
				}
			}
		}
		_lastUseTime = Timer.getInstance()
				.getCurrentTimeMillis();
	}

	//  caller handles exceptions
	public void close() {
		// Records the close and then lets `releaseConnectionToPool` decide, from the resulting
		// state, between the free list and discard.
		_state.commitTransition(Jdbc2ConnTransition.close,
				_statistics);

		releaseConnectionToPool();
	}

	public void connectionClosed(ConnectionEvent event) {

		try {
			// The `finally` block runs even if this transition is refused, so a vendor-side close
			// always discards the proxy and releases the holder, and the refusal then propagates.
			_state.prepareTransition(Jdbc2ConnTransition.close);

		} finally {
			if (((PooledConnection) event.getSource()) != _pc) {
				Global
						.log("ConnectionEvent error: mismatch in source and receiver");
			}
			synchronized (_mutex) {
				// Statements are closed and the proxy dropped only once; a second event finds
				// `_connectionProxy` null.
				if (_connectionProxy != null) {	
					_connectionProxy.closeAllStatements();
					_connectionProxy = null;
					_nativeSQLConnection = null;
				}
			}
			_state.commitTransition(Jdbc2ConnTransition.discard,
					_statistics);
			releaseConnectionToPool();
		}
	}

	public void connectionErrorOccurred(ConnectionEvent event) {
		try {
			if (event != null) {
				SQLException se = event.getSQLException();
				if (se != null) {
					System.err
							.println("PooledConnectionHolder.connectionErrorOccurred(): Discarding the connection: "
									+ this + " due to an error:" + se);
					se.printStackTrace();
				}
			}
		} finally {
			// Whatever the event carries, even a null event, the holder records a discard and is
			// released; the release then sees a non-`Free` state, so the connection is destroyed.
			synchronized (_mutex) {
				_state.commitTransition(Jdbc2ConnTransition.discard,
						_statistics);
				releaseConnectionToPool();
			}
		}

	}

	public void associate(TransactionKey key, long timeout) {
		// The key is stored before the null check, so a null key both clears `_txnKey` and throws.
		_txnKey = key;

		if (_txnKey != null) {
			// A positive timeout arms the busy timer, whose `callme` rolls back and releases a
			// connection held too long; zero or negative arms nothing.
			if (timeout > 0)
				Timer.getInstance().registerCallback(
						timeout, this);
		} else
			throw new PooledObjectException(new SQLException(
					"Transaction association required for this operation"));
	}

	//   caller must deal with exceptions
	public void callme() {
		// Busy-timeout callback from the `Timer`. An already discarded holder just unregisters
		// itself.
		if (debug)
			Debug("Thread = " + Thread.currentThread()
					+ " BusyTimeout:callme() : Pool["
					+ _dataSource.getDriverDatasourceJndiname()
					+ "] Check for expired connections on Busy.");

		synchronized (_mutex) {

			try {
				if (getState() == Jdbc2ConnState.Discarded) {
					Timer.getInstance().unregisterCallback(this);
					return;
				}
				// If the state refuses the timeout, an XA connection is left alone and its
				// last-use time reset, since commit or rollback may already be under way. A non-XA
				// connection goes on to the rollback anyway.
				_state.prepareTransition(Jdbc2ConnTransition.busyTimeout);

			} catch (StateTransitionException ste) {
				// FOR XA Case It is possible that the connection is still in BusyHash
				// And the client has already called commit/rollback/terminate(). But for
				// non-XA Case, there is no way by JDBC to terminate a stmt, so
				// if there is an attempt to reuse it after CopyPolicy action then
				// there will be SQLException
				if (_isXA) {
					Global.log("WARNING: Ignoring Busy connection timeout", ste);
					_lastUseTime = Timer.getInstance().getCurrentTimeMillis();
					return;
				}
			}
			try {
				// Rollback failures are only printed; the timeout transition and release happen
				// either way.
				_connectionProxy.rollbackWork();
				System.err
						.println("WARNING : Rollback performed on BusyTimedOut connection");
			} catch (SQLException ex) {
				System.err
						.println("WARNING : Rollback SQL Exception on BusyTimedOut connection \n          "
								+ ex.toString());
			}
			_state.commitTransition(
					Jdbc2ConnTransition.busyTimeout, _statistics);

			releaseConnectionToPool();
		}
	}

	public String toString() {
		return "PooledConnectionHolder: [" + "  id = " + _id + "  staticId = "
				+ _staticId + " ,_lastUseTime = " + _lastUseTime + "  ]";
	}

	//called with _mutex lock
	private boolean dbPingIsSuccessful() {
		// Without ping SQL, the check is only `isClosed()` on the native connection. With ping
		// SQL, success means the cached statement executed without an exception; any exception,
		// including one from preparing it, yields false.
		if (_nativeSQLConnection == null) {
			return false;
		}

		boolean isPingSuccessful = false;
		try {
			if ((_dbPingSQL == null) || (_dbPingSQL.length() == 0)) {
				isPingSuccessful = (!_nativeSQLConnection.isClosed());
			} else {
				if (_preparedDbPingSQL == null) {
					_preparedDbPingSQL = _nativeSQLConnection
							.prepareStatement(_dbPingSQL);
				}
				_preparedDbPingSQL.execute();
				isPingSuccessful = true;
			}
		} catch (Exception ex) {
		}
		return isPingSuccessful;
	}

	public GenericKey getKey() {
		return _freeKey;
	}

	// Will be called with the lock obtained
	public void doWorkforNewElement(GenericKey key) {
		// A key with an `otid` means a global transaction: record `addToBusy`, bind the key, and,
		// unless the datasource is read-only, start the XA branch and register the resource. A key
		// without one only records `noTxAssociate`. Both paths then run the init SQL and set
		// isolation and read-only attributes.
		if (key.otid() != null) {

			_state.commitTransition(
					Jdbc2ConnTransition.addToBusy, _statistics);
			_txnKey = (TransactionKey) key;

			// Optimistic approach. If registerResource fails, then
			// the resource registered by somebody else will do the cleanup
			if (!_isReadOnly) {
				boolean releaseWorkToSystemPool = false;

				try {
					// Flags 0 is `XAResource.TMNOFLAGS`, a fresh branch. The optimization argument
					// is always false here, so `XAStrategy` does start the branch even when
					// `_doMinXaCallsOptimization` is set.
					_strategy.associateWithTransaction(key.otid(), 0, false);
					// From here until the resource is registered, the flag tells the `finally`
					// block below to hand the connection back unused.
					releaseWorkToSystemPool = true;
				} catch (SQLException ex) {
					Global.log(ex);
					releaseUnusedConnectionToPool(false);
					throw new PooledObjectException(ex, true);
				} catch (PooledObjectException ex) {
					Global.log(ex);
					releaseUnusedConnectionToPool(false);
					throw ex;
				}

				try {
					registerResource(TxUtils.getCoordinator());
					releaseWorkToSystemPool = false;
				} catch (javax.transaction.InvalidTransactionException itx) {
					Global.log(itx);
					throw new PooledObjectException(itx, true);
				} catch (SQLException ex) {
					Global.log(ex);
					throw new PooledObjectException(ex, true);
				} catch (BAD_PARAM badParm) {
					throw badParm;
				} finally {
					// Registration failed after a successful start; passing `_xid != null` makes
					// the release end the started branch with `TMFAIL` before returning the
					// connection to the free list.
					if (releaseWorkToSystemPool)
						releaseUnusedConnectionToPool(_xid != null);
				}
			}

			try {
				// The busy timer is armed only after the branch and registration succeed, using
				// the transaction timeout or the pool busy timeout from `getTimeout`.
				associate((TransactionKey) key, getTimeout());
			} catch (PooledObjectException ex) {
				// we need to associate since we would like to unassociate later
				Global.log(ex);
				throw ex;
			}
		} else {
			_state.commitTransition(
					Jdbc2ConnTransition.noTxAssociate, _statistics);
		}

		try {
			executeInitSQL();
			setConnectionAttributes();
		} catch (SQLException ex) {
			Global.log(ex);
			throw new PooledObjectException(ex);
		}

		// Read-only datasources skip XA start and resource registration, and instead register a
		// synchronization whose `invoke` callback releases the connection after completion. If
		// that registration fails, the connection goes back unused; `BAD_PARAM` is rethrown as is.
		if (_isReadOnly) {
			boolean releaseWorkToSystemPool = true;
			try {
				SynchronizationPool.getSynchronization(TxUtils
						.getCoordinator(), null, this, false);
				releaseWorkToSystemPool = false;
			} catch (InvalidTransactionException itx) {
				Global.log(itx);
				throw new PooledObjectException(itx, true);
			} catch (INVALID_TRANSACTION itx) {
				Global.log(itx);
				throw new PooledObjectException(itx, true);
			} catch (BAD_PARAM badParm) {
				throw badParm;
			} finally {
				if (releaseWorkToSystemPool)
					releaseUnusedConnectionToPool(false);
			}
		}
	}

	public void doWorkForBusyListElement(GenericKey key) {
		try {
			// Joins the existing branch with `TMJOIN`. `XAStrategy` only bumps the key's
			// association count when the key is already associated, and skips the call when the
			// optimization is on.
			_strategy.associateWithTransaction(key.otid(), XAResource.TMJOIN,
					_doMinXaCallsOptimization);
		} catch (SQLException ex) {
			Global.log(ex);
			throw new PooledObjectException(ex);
		}
	}

	public void doCommonWorkBeforeReturning(GenericKey key) {

		// The strategy's work is bracketed by the transition pair, so the state records completion
		// only if the autocommit adjustment succeeds.
		_state.prepareTransition(Jdbc2ConnTransition.doCommonWorkBeforeReturning);
		_strategy.doCommonWorkBeforeReturning(key);
		_state.commitTransition(Jdbc2ConnTransition.doCommonWorkBeforeReturning,
				_statistics);
	}

	public void doWorkForFreedElement(GenericKey key) {
		// Only records the transition; nothing else is done for a freed element.
		_state.commitTransition(
				Jdbc2ConnTransition.doWorkForFreedElement, _statistics);
	}

	/**
	 * An idleTimeout of 0 forces expiry; otherwise its value is unused and the timer supplies
	 * the current time. An already discarded holder reports expiry without being discarded again.
	 */
	public boolean doExpireCheck(long idleTimeout) {
		// Example: with `_idleTimeMillis` 300000 and last use at 1000000, a current time of
		// 1300000 gives an elapsed 300000, which is not less than the limit, so the holder
		// expires.
		boolean hasExpired = (((Timer.getInstance()
				.getCurrentTimeMillis()
				- _lastUseTime >= _idleTimeMillis) ? true : false) || (idleTimeout == 0));

		if (hasExpired) {
			if (getState() != Jdbc2ConnState.Discarded) {
				_state.commitTransition(
						Jdbc2ConnTransition.doExpireElement, _statistics);
				discardInstance();
			}
		}
		return hasExpired;
	}

	// will be called with the lock obtained
	public boolean doRefreshCheck(long refreshIntervalSeconds) {
		// Example: an interval of 60 seconds is 60000 ms; a ping is due only when strictly more
		// than 60000 ms have passed since the last refresh.
		if ((Timer.getInstance().getCurrentTimeMillis() - _lastRefreshed > refreshIntervalSeconds * 1000L)) {
			synchronized (_mutex) {
				_state.prepareTransition(Jdbc2ConnTransition.doRefreshElement);
				// A good ping returns the holder to `Free` and restarts the interval; a failed
				// ping destroys the connection, and false tells the caller to drop it.
				if (dbPingIsSuccessful()) {
					_state.commitTransition(Jdbc2ConnTransition.addToFree,
							_statistics);
					_lastRefreshed = System.currentTimeMillis();
					return true;
				} else {
					discardInstance();
					return false;
				}
			}
		}
		// Not yet due, so the holder goes straight back to `Free` without touching the database.
		_state.commitTransition(Jdbc2ConnTransition.addToFree,
				_statistics);
		return true;
	}

	// Any actions necessary to manage state could be done in here.
	public Object getApplicationLevelObject() {

		// The same proxy object is reused across checkouts; resetting its closed flag makes a
		// proxy the previous user closed usable again.
		_state.commitTransition(
				Jdbc2ConnTransition.getApplicationLevelObject, _statistics);

		if (_connectionProxy != null)
			_connectionProxy.resetProxyClosed();

		return _connectionProxy;
	}

	//This function has to be called in a tight transaction scope if XA.
	//    calling environment deals with exceptions
	private void registerResource(Coordinator co) throws SQLException {

		// The registration is timed with `Global.begin`/`Global.end`. `Inactive` from the
		// coordinator becomes a `SQLException` with an empty SQL state and vendor code 804; CORBA
		// system exceptions pass through unchanged.
		try {
			Global.begin(com.mivotro.ejb.enums.Timer.Jdbc2_RegRes);

			((CoordinatorOperations) co)
					.register_resource(getCorbaResource());

		} catch (Inactive ex) {
			Global.log("Error during resource registration", ex);
			throw new SQLException("Error during resource registration"
					+ ex.getMessage(), "", 804);
		} finally {
			Global.end(com.mivotro.ejb.enums.Timer.Jdbc2_RegRes);
		}
	}

	private void executeInitSQL() throws SQLException {
		String sqlStr = _dataSource.getInitSQL();
		// A null init SQL means nothing runs. Otherwise the text is split on `;` and each piece is
		// run in order on one statement, so "SET A;SET B;" runs two statements, because
		// `StringTokenizer` returns no empty tokens.
		if (sqlStr != null) {
			// It is important to note that if transaction is started
			// by this SQL then the same should end prior to setting any
			// attributes on the connection
			Statement sql = null;

			try {
				sql = _connectionProxy.createStatement();
				StringTokenizer sTokens = new StringTokenizer(sqlStr, ";");
				//while more tokens are left
				while (sTokens.hasMoreTokens()) {
					String eachToken = sTokens.nextToken();
					if (sql.execute(eachToken)) {
						if (debug)
							Debug("Returned ResultSet by executing initSQL ["
									+ eachToken + "]");
					} else {
						if (debug)
							Debug("Returned an update count = "
									+ sql.getUpdateCount()
									+ " by executing initSQL [" + eachToken
									+ "]");
					}
				}
			} finally {
				if (sql != null) {
					// The statement is closed even when one of the pieces fails, and that failure
					// reaches `doWorkforNewElement` as a `SQLException`.
					sql.close();
				}
			}
		}
	}

	protected int getTransactionIsolationDefault() {
		return _connectionPool.getTransactionIsolationDefault();
	}

	protected void setTransactionIsolationDefault(int txnDefault) {
		_connectionPool.setTransactionIsolationDefault(txnDefault);
	}

	protected boolean hasPoolsFirstConnectionBeenObtained() {
		return _connectionPool.isFirstConnectionObtained();
	}

	// will be called with the lock obtained
	private void setConnectionAttributes() throws SQLException {
		// Isolation is changed only when the datasource configures one and it differs from the
		// level the proxy already has, which avoids a driver call on each checkout.
		int isolationLevel = _dataSource.getIsolationLevel();

		// ShouldSetIsolationLevel Means that "setTransactionIsolation()"
		// this API on the Connection interface is called
		if (isolationLevel != DataSource.UNINITIALIZED_ISOLATION_LEVEL) {
			try {
				if (_connectionProxy.getLocalTransactionIsolation() != isolationLevel) {
					if (debug)
						Debug("PooledConnectionHolder : setConnectionAttributes() - Attempting to set isolation Level from ["
								+ _connectionProxy
										.getLocalTransactionIsolation()
								+ "] to [" + isolationLevel + "]");
					_connectionProxy.setTransactionIsolation(isolationLevel);
				} else {
					if (debug)
						Debug("PooledConnectionHolder : setConnectionAttributes() - Not Setting Isolation Level, as ConnectionProxy already has isolation level="
								+ isolationLevel);
				}
			} catch (SQLException ex) {
				Global.log("Could not set the isolation level in datasource to "
						+ isolationLevel);
				throw ex;
			}
		}

		// Read-only datasources force the connection read-only on every association; failure is
		// rethrown so the checkout fails.
		if (_isReadOnly) {
			try {
				_connectionProxy.setReadOnly(true);
				if (debug)
					Debug("PooledConnectionHolder : setConnectionAttributes() - Setting read only");
			} catch (SQLException ex) {
				if (debug)
					Debug("PooledConnectionHolder : setConnectionAttributes() - Could not set connection to readOnly");
				throw ex;
			}
		}

	}

	// called with lock obtained
	protected long getTimeout() {
		// A non-positive transaction timeout falls back to the pool's busy-timeout option; for
		// example 0 and a busy timeout of 120 give 120, which `associate` passes to the timer.
		long txnProposedTimeout = TxUtils.getTxnTimeout();
		if (debug)
			Debug("PooledConnectionHolder:getTimeout() - got Tx timeout value="
					+ txnProposedTimeout);
		if (txnProposedTimeout <= 0) {
			txnProposedTimeout = _connectionPool.getOptions()
					.getBusyTimeout();
		}
		return txnProposedTimeout;
	}

	final Jdbc2ConnState getState() {
		return _state.getState();

	}

	public void finalize() {
		try {
			// Counter check to catch leakage by user code
			_state.commitTransition(
					Jdbc2ConnTransition.JdbcFinalize, _statistics);
		} catch (Exception ex) {
			Global.log(ex);
		}
	}

	/**
	 * THE FOLLOWING METHODS CAN BE CALLED FROM SYNCHRONIZATION POOL
	 */

	public void invoke(java.lang.Object callbackAttributes)
			throws RemoteException {
		if (debug)
			Debug("PooledConnectionHolder.invoke() - Enter afterCompletion callback from SynchronizationPool");

		// Reached after completion of a transaction for which `doWorkforNewElement` registered
		// this holder as a synchronization, i.e. the read-only path; it records the event and
		// releases the connection.
		_state.commitTransition(
				Jdbc2ConnTransition.syncAfterCompletion, _statistics);

		releaseConnectionToPool();
	}

	/**
	 * Coordinator-facing `Resource` that translates two-phase commit calls into calls on the
	 * connection's `XAResource`. It reads the holder's `_xid`, `_txnKey`, `_strategy` and
	 * `_state`. On an `XAException`, each call records a discard and maps the error code to a
	 * vote, a heuristic or a CORBA system exception.
	 */
	private static class MivotroLocalXAResource extends ResourcePOA {

		private final PooledConnectionHolder outer;
		private String _inprDSjndiName;
		private XAResource _resource;

		MivotroLocalXAResource(PooledConnectionHolder outer, XAResource r) {
			this.outer = outer;
			// Kept only to name the vendor datasource in log and exception messages.
			_inprDSjndiName = outer._dataSource.getVendorDataSourceJndiName();
			_resource = r;
		}

		// always throws a CORBA system exception
		private void mapXAExceptions(XAException xae) {
			printStackTrace(xae);

			// `XAER_PROTO` becomes `BAD_INV_ORDER`, `XAER_NOTA` `OBJECT_NOT_EXIST`, `XAER_INVAL`
			// `BAD_PARAM`, and every other code `UNKNOWN`.
			switch (xae.errorCode) {
			case XAException.XAER_PROTO:
				throw new BAD_INV_ORDER("Exception: " + xae.toString() + ", errorCode - "
								+ xae.errorCode
								+ " occurred while calling an XA API from mivotro datasource - " + _inprDSjndiName);

			case XAException.XAER_NOTA:
				throw new OBJECT_NOT_EXIST("Exception: " + xae.toString() + ", errorCode - "
								+ xae.errorCode
								+ " occurred while calling an XA API from mivotro datasource - " + _inprDSjndiName);
			case XAException.XAER_INVAL:
				throw new BAD_PARAM("Exception: " + xae.toString() + ", errorCode - "
								+ xae.errorCode
								+ " occurred while calling an XA API from mivotro datasource - " + _inprDSjndiName);
			default:
				throw new UNKNOWN("Exception: " + xae.toString() + ", errorCode - "
								+ xae.errorCode
								+ " occurred while calling an XA API from mivotro datasource - " + _inprDSjndiName);
			}

		}

		private void printStackTrace(Throwable exp) {
			if (debug) {
				System.out.println(">>>> XA Resource LOG >>>>");
				exp.printStackTrace();
				System.out.println(">>>> XA Resource LOG >>>>");
			}
		}

		public Vote prepare() throws org.omg.CosTransactions.HeuristicMixed,
				org.omg.CosTransactions.HeuristicHazard {
			if (debug) {
				System.out.println("MivotroLocalXAResource.prepare: Preparing the resource - " + this
						+ ", mivotro datasource - " + _inprDSjndiName);
			}

			Xid prepXid = outer._xid;

			try {

				// The optimization flag is passed negated: with `_doMinXaCallsOptimization` on,
				// the deferred `xa_end` with `TMSUCCESS` happens here. With it off, the branch was
				// already ended by `callDisassociate`, so this call returns at once.
				outer._strategy.disassociateWithTransaction(outer._txnKey
						.otid(), XAResource.TMSUCCESS,
						(!outer._doMinXaCallsOptimization));

				outer._state
						.prepareTransition(Jdbc2ConnTransition.prepare);

				int ret = _resource.prepare(outer._xid);

				outer._state.commitTransition(
						Jdbc2ConnTransition.prepare, outer._statistics);

				// A read-only branch has nothing left for phase two, so the connection is released
				// now. A commit vote keeps it bound until commit or rollback arrives.
				if (ret == XAResource.XA_RDONLY) {
					if (debug) {
						Debug("MivotroLocalXAResource.prepare: Returning ReadOnly Vote");
					}
					outer.releaseConnectionToPool();
					return org.omg.CosTransactions.Vote.VoteReadOnly;
				}

			} catch (XAException xae) {
				//will be discarded by the Manager
				outer._state.commitTransition(
						Jdbc2ConnTransition.discard, outer._statistics);

				if (debug)
					Debug("MivotroLocalXAResource.prepare: xa_prepare returned error code - "
							+ xae.errorCode
							+ ", for mivotro datasource - "
							+ _inprDSjndiName);

				// `XA_RDONLY` and rollback-type codes release the connection and return a vote.
				// Heuristic hazard or mixed throws without releasing; other codes release and then
				// throw through `mapXAExceptions`, so the lines after it never run.
				switch (xae.errorCode) {

				case XAException.XA_RDONLY:
					outer.releaseConnectionToPool();

					return org.omg.CosTransactions.Vote.VoteReadOnly;

				case XAException.XAER_RMERR:
				case XAException.XA_RBROLLBACK:
				case XAException.XAER_PROTO:
					// the branch cannot be committed; release the connection
					// and vote for rollback
					outer.releaseConnectionToPool();

					return org.omg.CosTransactions.Vote.VoteRollback;

				case XAException.XA_HEURHAZ:
					//Cannot hold on to this connection will not know what commit options
					//to send during the second phase
					throw new org.omg.CosTransactions.HeuristicHazard();

				case XAException.XA_HEURMIX:
					//Cannot hold on to this connection will not know what commit options
					//to send during the second phase
					throw new org.omg.CosTransactions.HeuristicMixed();

				default:
					outer.releaseConnectionToPool();

					mapXAExceptions(xae);

					//Not reached
					outer.releaseConnectionToPool();
					return org.omg.CosTransactions.Vote.VoteRollback;
				}

			} //end catch xa exception

			return org.omg.CosTransactions.Vote.VoteCommit;

		}

		public void rollback()
				throws org.omg.CosTransactions.HeuristicCommit,
				org.omg.CosTransactions.HeuristicMixed,
				org.omg.CosTransactions.HeuristicHazard {
			try {
				if (debug) {
					System.out.println("MivotroLocalXAResource.rollback: Rollback Txn. for resource - " + this
							+ ", for mivotro datasource - " + _inprDSjndiName);
				}

				//for passing to the internal  xa resource invocation
				Xid rbXid = outer._xid;

				try {
					// Ends the branch with `TMFAIL` before `xa_rollback`, under the same
					// negated-optimization rule as `prepare`.
					outer._strategy.disassociateWithTransaction(outer._txnKey
							.otid(), XAResource.TMFAIL, (!outer._doMinXaCallsOptimization));

					outer._state
							.prepareTransition(Jdbc2ConnTransition.rollback);

					_resource.rollback(rbXid);

					outer._state.commitTransition(
							Jdbc2ConnTransition.rollback, outer._statistics);
				} catch (XAException xae) {

					//will be discarded by the Manager
					outer._state.commitTransition(
							Jdbc2ConnTransition.discard, outer._statistics);

					if (debug)
						Debug("xa_rollback returned error code - "
								+ xae.errorCode);

					// Codes meaning the branch is already rolled back, or protocol and resource
					// errors, are swallowed. Heuristic commit, mixed and hazard become the
					// matching CORBA heuristics, and everything else is mapped.
					switch (xae.errorCode) {
					case XAException.XAER_PROTO:
					case XAException.XAER_RMERR:
					case XAException.XA_HEURRB:
					case XAException.XA_RBROLLBACK:
						// the branch is rolled back, nothing more to report
						break;

					case XAException.XA_HEURHAZ:
						//Cannot hold on to this connection will not know 
						//which condition and which options to send during the disconnection

						throw new org.omg.CosTransactions.HeuristicHazard();

					case XAException.XA_HEURMIX:
						//Cannot hold on to this connection will not know which options to send during the disconnection
						throw new org.omg.CosTransactions.HeuristicMixed();

					case XAException.XA_HEURCOM:
						throw new org.omg.CosTransactions.HeuristicCommit();

					default:
						mapXAExceptions(xae);
					}

				} //end catch xa exception
			} finally {
				// The connection is released whether rollback succeeded, was swallowed or threw.
				outer.releaseConnectionToPool();
			}
		}

		public void commit()
				throws org.omg.CosTransactions.NotPrepared,
				org.omg.CosTransactions.HeuristicRollback,
				org.omg.CosTransactions.HeuristicMixed,
				org.omg.CosTransactions.HeuristicHazard {

			try {

				if (debug) {
					System.out.println("MivotroLocalXAResource.commit: Commiting Txn. for resource - " + this
							+ ", for mivotro datasource - " + _inprDSjndiName);
				}

				//for passing to the internal  xa resource invocation
				Xid commXid = outer._xid;

				try {

					// No `xa_end` here; the branch was ended in `prepare`, and this is the
					// two-phase commit with onePhase false.
					outer._state.prepareTransition(Jdbc2ConnTransition.commit);
					_resource.commit(commXid, false);
					outer._state.commitTransition(
							Jdbc2ConnTransition.commit, outer._statistics);
				} catch (XAException xae) {

					//Disassociate has been called
					//will be discarded by the Manager
					outer._state.commitTransition(
							Jdbc2ConnTransition.discard, outer._statistics);

					if (debug)
						Debug("MivotroLocalXAResource.commit: xa_commit returned error code - "
								+ xae.errorCode
								+ ", for mivotro datasource - "
								+ _inprDSjndiName);

					// `XAER_RMERR` and `XA_HEURRB` become `HeuristicRollback`, `XAER_PROTO`
					// becomes `NotPrepared`, and `XA_HEURCOM` counts as done; the connection is
					// released in every case.
					switch (xae.errorCode) {
					case XAException.XAER_RMERR:
					case XAException.XA_HEURRB:
						//CORBA exception to be thrown is HeuristicRollback
						throw new org.omg.CosTransactions.HeuristicRollback();

					case XAException.XA_HEURHAZ:

						//Cannot hold on to this connection will not know what
						//commit options to send during the disconnection
						throw new org.omg.CosTransactions.HeuristicHazard();

					case XAException.XA_HEURCOM:
						break;

					case XAException.XA_HEURMIX:
						//Cannot hold on to this connection will not know what commit options
						//to send during the second phase or disconnect
						throw new org.omg.CosTransactions.HeuristicMixed();

					case XAException.XAER_PROTO:
						throw new org.omg.CosTransactions.NotPrepared();

					default:
						mapXAExceptions(xae);
					}
				}
			} finally {
				outer.releaseConnectionToPool();
			}
		}

		public void commit_one_phase()
				throws org.omg.CosTransactions.HeuristicHazard {

			try {
				if (debug) {
					System.out.println("MivotroLocalXAResource.commit_one_phase: Committing Txn. for resource - "
									+ this
									+ ", mivotro datasource - "
									+ _inprDSjndiName);
				}

				//for passing to the internal  xa resource invocation
				Xid commXid = outer._xid;

				try {

					if (debug)
						Debug("MivotroLocalXAResource.commit_one_phase");

					// One-phase commit skips `prepare`, so the branch must be ended with
					// `TMSUCCESS` here before `commit(xid, true)`.
					outer._strategy
							.disassociateWithTransaction(outer._txnKey.otid(),
									XAResource.TMSUCCESS,
									(!outer._doMinXaCallsOptimization));

					outer._state.prepareTransition(
							Jdbc2ConnTransition.commit);

					_resource.commit(commXid, true);

					outer._state.commitTransition(
							Jdbc2ConnTransition.commit, outer._statistics);
				} catch (XAException xae) {

					//Disassociate has been called
					//will be discarded by the Manager
					outer._state.commitTransition(
							Jdbc2ConnTransition.discard, outer._statistics);

					if (debug)
						Debug("xa_commit_one_phase returned error code - "
								+ xae.errorCode);

					// Only heuristic commit is swallowed and heuristic hazard rethrown; every
					// other code goes through `mapXAExceptions`.
					switch (xae.errorCode) {
					case XAException.XA_HEURCOM:
						break;

					case XAException.XA_HEURHAZ:
						throw new org.omg.CosTransactions.HeuristicHazard();

					default:

						mapXAExceptions(xae);
					}
				}
			} finally {
				outer.releaseConnectionToPool();
			}
		}

		public void forget() {
			try {
				if (debug) {
					System.out.println("forget: Forgetting Txn. - " + this);
				}
				//for passing to the internal  xa resource invocation
				Xid forgetXid = outer._xid;
				try {
					// The branch is ended with `TMFAIL` before `xa_forget`. Any `XAException` is
					// mapped to a CORBA system exception, and the connection is released
					// regardless.
					outer._strategy.disassociateWithTransaction(outer._txnKey
							.otid(), XAResource.TMFAIL, (!outer._doMinXaCallsOptimization));

					outer._state.prepareTransition(Jdbc2ConnTransition.forget);
					_resource.forget(forgetXid);
					outer._state.commitTransition(
							Jdbc2ConnTransition.forget, outer._statistics);
				} catch (XAException xae) {
					//will be discarded by the Manager
					outer._state.commitTransition(
							Jdbc2ConnTransition.discard, outer._statistics);

					if (debug)
						Debug("xa_forget returned error code - "
								+ xae.errorCode);

					mapXAExceptions(xae);

				}
			} finally {
				outer.releaseConnectionToPool();
			}
		}

	}

	/**
	 * This class here is used for local resource .
	 */

	private static class MivotroLocalResource extends ResourcePOA {

		/**
		 * Holder whose proxy this servant commits or rolls back directly, with no XA branch.
		 */
		private final PooledConnectionHolder outer;

		public void CP_LOG(String log, String reason) {
			if (debug)
				System.out.println("Thread = " + Thread.currentThread()
						+ log + " : " + reason);
		}

		public void CP_LOG(String log) {
			if (debug)
				System.out.println("Thread = " + Thread.currentThread()
						+ " ConnectionPool : " + log);
		}

		public MivotroLocalResource(PooledConnectionHolder currentOuter) {
			this.outer = currentOuter;
			if (debug)
				CP_LOG("MivotroLocalResource(): Created MivotroLocalResource");
		}

		public Vote prepare() throws HeuristicMixed, HeuristicHazard {
			// a local resource cannot take part in two phase commit
			if (debug)
				CP_LOG("MivotroLocalResource::prepare(): Returning VoteRollback");
			return Vote.VoteRollback;
		}

		public void rollback() throws HeuristicCommit, HeuristicMixed,
				HeuristicHazard {

			try {

				// A discarded connection has no usable proxy, so rollback reports
				// `HeuristicHazard`. The `finally` block then skips the release, because the
				// discard already removed the holder.
				if (outer.getState() == Jdbc2ConnState.Discarded) {
					System.err
							.println("WARNING : Unable to perform JDBC Connection rollback() on a discarded connection.");
					throw new org.omg.CosTransactions.HeuristicHazard();
				}

				outer._state
						.prepareTransition(Jdbc2ConnTransition.rollback);

				// A `SQLException` here records a discard and becomes `HeuristicHazard`; the
				// release in `finally` is then skipped, since the state is `Discarded`.
				outer._connectionProxy.rollback();
				
				outer._state.commitTransition(
						Jdbc2ConnTransition.rollback, outer._statistics);

				if (debug)
					CP_LOG("MivotroLocalResource::rollback(): Called rollback on sql connection");
			} catch (java.sql.SQLException ex) {
				outer._state.commitTransition(
						Jdbc2ConnTransition.discard, outer._statistics);

				System.err.println("ERROR: " + ex.toString());

				throw new org.omg.CosTransactions.HeuristicHazard();
			} finally {
				if (outer.getState() != Jdbc2ConnState.Discarded) {
					outer.releaseConnectionToPool();
				}
			}
		}

		public void commit() throws NotPrepared, HeuristicRollback,
				HeuristicMixed, HeuristicHazard

		{
			try {

				// The proxy's work is rolled back under the commit transition, as the debug
				// message states; a `SQLException` records a discard and becomes `NotPrepared`,
				// and the connection is released in every case.
				outer._state.prepareTransition(Jdbc2ConnTransition.commit);

				outer._connectionProxy.rollback();
				
				outer._state.commitTransition(
						Jdbc2ConnTransition.commit, outer._statistics);

				if (debug)
					CP_LOG("MivotroLocalResource::commit(): Called rollback on sql connection");
			} catch (java.sql.SQLException ex) {

				outer._state.commitTransition(
						Jdbc2ConnTransition.discard, outer._statistics);

				System.err.println("ERROR: " + ex.toString());

				throw new org.omg.CosTransactions.NotPrepared();
			} finally {
				outer.releaseConnectionToPool();
			}
		}

		public void commit_one_phase()

		throws HeuristicHazard {

			try {
				// The only path here that calls `commit()` on the proxy; a discarded connection
				// reports `HeuristicHazard` instead.
				if (outer.getState() == Jdbc2ConnState.Discarded) {
					System.err
							.println("WARNING : Unable to perform JDBC Connection commit() on a discarded connection.");
					throw new org.omg.CosTransactions.HeuristicHazard();
				}

				outer._state.prepareTransition(Jdbc2ConnTransition.commit);

				outer._connectionProxy.commit();
				
				outer._state.commitTransition(
						Jdbc2ConnTransition.commit, outer._statistics);
			} catch (java.sql.SQLException ex) {
				outer._state.commitTransition(
						Jdbc2ConnTransition.discard, outer._statistics);

				System.err.println("ERROR: " + ex.toString());

				throw new org.omg.CosTransactions.HeuristicHazard();
			} finally {
				// Release only when the connection survived; a failed commit has already recorded
				// a discard.
				if (outer.getState() != Jdbc2ConnState.Discarded) {
					outer.releaseConnectionToPool();
				}
			}
		}

		public void forget()

		{
			// Dont check state here since it is really an xa call
			try {

				outer._state.prepareTransition(Jdbc2ConnTransition.forget);
				// The proxy's work is rolled back; a `SQLException` records a discard and is
				// printed, not thrown, and the connection is released either way.
				outer._connectionProxy.rollback();
				
				outer._state.commitTransition(
						Jdbc2ConnTransition.forget, outer._statistics);

				if (debug)
					CP_LOG("MivotroLocalResource::forget(): Called sqlConnection.rollback()");
			} catch (java.sql.SQLException ex) {
				outer._state.commitTransition(
						Jdbc2ConnTransition.discard, outer._statistics);
				System.err.println("ERROR: " + ex.toString());
			} finally {
				outer.releaseConnectionToPool();
			}
		}
	}

	/**
	 * Separates XA and plain connection handling; flags are `XAResource` `TM*` values, and the
	 * optimization flag lets callers skip the XA start or end call.
	 */
	interface JdbcConnectionStrategy {

		PooledConnection getNewPooledConnection(String user, String pwd)
				throws SQLException;

		void disassociateWithTransaction(otid_t otid, int flags,
				boolean doMinXaCallsOptimization);

		void associateWithTransaction(otid_t otid, int flags,
				boolean doMinXaCallsOptimization) throws SQLException;

		//This function will be called before handing over the
		//transaction to the client or giving back to the pool
		void doCommonWorkBeforeReturning(GenericKey key);

	}

	private class DirectStrategy implements JdbcConnectionStrategy {

		/**
		 * A null user uses the vendor datasource's no-argument `getPooledConnection`; otherwise
		 * the user and password from the free key are passed.
		 */
		public PooledConnection getNewPooledConnection(String user, String pwd)
				throws SQLException {

			try {
				Global.begin(com.mivotro.ejb.enums.Timer.Jdbc2_NewCon);
				PooledConnection pco = null;

				if (user == null) {
					pco = ((ConnectionPoolDataSource) _dataSource
							.getVendorDataSource()).getPooledConnection();
				} else {
					pco = ((ConnectionPoolDataSource) _dataSource
							.getVendorDataSource()).getPooledConnection(user,
							pwd);
				}
				return pco;
			} finally {
				Global.end(com.mivotro.ejb.enums.Timer.Jdbc2_NewCon);
			}
		}

		//These functions are of no use to non-XA non-transaction connections
		public void disassociateWithTransaction(otid_t otid, int flags,
				boolean optimizingTxn) {
		}

		//These functions are of no use to non-XA non-transaction connections
		public void associateWithTransaction(otid_t otid, int flags,
				boolean optimizingTxn) throws SQLException {
		}

		public void doCommonWorkBeforeReturning(GenericKey key) {
			// An isolation level of 0 in the key skips autocommit handling entirely. Otherwise a
			// global transaction forces autocommit off and no transaction forces it on, changing
			// it only when the proxy's current setting differs.
			int isoSpecifiedByClient = ((TransactionKey) key)
					.isolationLevel();
			if (isoSpecifiedByClient != 0) {
				try {
					if (key.otid() != null) {
						//Means next context is a global transaction
						//explicitly set the autocommit to false
						if (_connectionProxy.getLocalAutoCommit())
							_connectionProxy.setAutoCommit(false);
					} else {
						if (!_connectionProxy.getLocalAutoCommit())
							_connectionProxy.setAutoCommit(true);
					}
				} catch (SQLException ex) {
					Global.log(ex);
					throw new PooledObjectException(ex);
				}
			}
		}
	}

	private class XAStrategy implements JdbcConnectionStrategy {

		public PooledConnection getNewPooledConnection(String user, String pwd)
				throws SQLException {

			try {

				Global.begin(com.mivotro.ejb.enums.Timer.Jdbc2_NewXaCon);
				PooledConnection pco = null;

				// Same credential rule as `DirectStrategy`, but the vendor datasource must be an
				// `XADataSource` and returns an `XAConnection`.
				if (user == null) {
					pco = ((XADataSource) _dataSource.getVendorDataSource())
							.getXAConnection();
				} else {
					pco = ((XADataSource) _dataSource.getVendorDataSource())
							.getXAConnection(user, pwd);
				}
				return pco;
			} finally {
				Global.end(com.mivotro.ejb.enums.Timer.Jdbc2_NewXaCon);
			}

		}

		public void disassociateWithTransaction(otid_t otid, int xaFlags,
				boolean doMinXaCallsOptimization) {
			// With the optimization no xa_end is done here
			if (doMinXaCallsOptimization)
				return;

			// xa_end is only done once the last association of the
			// transaction key is released
			_txnKey.decrementAssociationCount();
			if (!_txnKey.canDisassociate())
				return;

			// Stays true unless `end` succeeds, so the `finally` block below retries `end` with
			// `TMFAIL` after any failure, including a refused `prepareTransition`.
			boolean terminateInternalWorkOfAssociationExecution = true;

			try {
				// get the resource and do the disassociation stuff here.

				_state.prepareTransition(Jdbc2ConnTransition.xaend);

				Global.begin(com.mivotro.ejb.enums.Timer.Jdbc2_XaEnd);

				// Ends the branch on the connection's `Xid` with the caller's flags: `TMSUCCESS`
				// from prepare and one-phase commit, `TMFAIL` from rollback, forget and unused
				// releases.
				xaResource().end(_xid, xaFlags);

				if (debug)
					Debug("XAStrategy : disassociateWithTransaction() - Disassociated work using XAResource.end() with flag ["
							+ xaFlags + "]");

				terminateInternalWorkOfAssociationExecution = false;

			} catch (SQLException ex) {
				Global.log("Encountered SQLException during transaction disassociation",
						ex);
				throw new PooledObjectException(ex);
			} catch (XAException ex) {
				// end(TMFAIL) may answer with an XA_RB* code: the branch is ended and marked
				// rollback-only, as asked.
				if (xaFlags == XAResource.TMFAIL && ex.errorCode >= XAException.XA_RBBASE
						&& ex.errorCode <= XAException.XA_RBEND) {
					terminateInternalWorkOfAssociationExecution = false;
					return;
				}
				Global.log("Encountered XAEXception during transaction disassociation",
						ex);
				throw new PooledObjectException(ex);
			} finally {
				// on failure end the branch with TMFAIL
				if (terminateInternalWorkOfAssociationExecution) {
					try {
						xaResource().end(_xid, XAResource.TMFAIL);
					} catch (java.lang.Exception le) {
						Global.log("Encountered an exception during xa_end(TMFAIL)",
								le);
					}
				}

				// The `xaend` transition is recorded in `finally`, so it is counted even when
				// `end` failed and the failure propagates.
				_state.commitTransition(Jdbc2ConnTransition.xaend,
						_statistics);
				Global.end(com.mivotro.ejb.enums.Timer.Jdbc2_XaEnd);

			}
		}

		public void associateWithTransaction(otid_t otid, int xaFlags,
				boolean doMinXaCallsOptimization) throws SQLException {
			// With the optimization no xa_start is done here
			if (doMinXaCallsOptimization)
				return;

			// A key already holding a branch only counts the extra association, so a second
			// checkout in the same transaction issues no `xa_start`.
			if (_txnKey.alreadyAssociated()) {
				_txnKey.incrementAssociationCount();
				return;
			}

			boolean terminateInternalWorkOfAssociationExecution = true;

			try {
				_state.prepareTransition(Jdbc2ConnTransition.xastart);

				// The `Xid` is derived from the transaction's `otid` and the pool id, and is kept
				// until the release clears it.
				if (_xid == null)
					_xid = XidUtils.toXid(otid, _connectionPool.getId());

				Global.begin(com.mivotro.ejb.enums.Timer.Jdbc2_XaStart);
				_txnKey.incrementAssociationCount();

				if (debug) {
					if (xaFlags == XAResource.TMJOIN) {
						Debug("XAStrategy : associateWithTransaction() - Associating work with xaflag (TMJOIN)");
					} else if (xaFlags == XAResource.TMNOFLAGS) {
						Debug("XAStrategy : associateWithTransaction() - Associating work with xaflag (TMNOFLAGS)");
					}
				}

				// A start failure becomes a `PooledObjectException`; the `finally` block then ends
				// the branch with `TMFAIL` if an `Xid` exists, prints any error from that, and
				// records the `xastart` transition regardless.
				xaResource().start(_xid, xaFlags);

				terminateInternalWorkOfAssociationExecution = false;

				if (debug)
					Debug("XAStrategy : associateWithTransaction() - Associated work using XAResource.start()");
			} catch (XAException xe) {
				Global.log("Error doing XAResource.start(). Msg from resource =  "
						+ xe.getMessage() + " code = " + xe.errorCode, xe);

				throw new PooledObjectException(xe, true);
			} finally {
				if (terminateInternalWorkOfAssociationExecution) {
					try {
						if (_xid != null) {
							xaResource().end(_xid, XAResource.TMFAIL);
							Global.log("Called end(TM_FAIL), after exception during association");
						}
					} catch (java.lang.Exception le) {
						le.printStackTrace();
					}
				}
				Global.end(com.mivotro.ejb.enums.Timer.Jdbc2_XaStart);
				_state.commitTransition(Jdbc2ConnTransition.xastart,
						_statistics);
			}
		}

		//These functions are of no use to non-XA non-transaction connections

		public void doCommonWorkBeforeReturning(GenericKey key) {
		}

	}
}
