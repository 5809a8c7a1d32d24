package com.mivotro.visitransact.jdbc2;

import com.borland.enterprise.server.partition.service.StatsManager.StatsLevel;
import com.mivotro.ejb.Global;
import com.mivotro.ejb.enums.Jdbc2ConnState;
import com.mivotro.ejb.enums.Timer;
import com.mivotro.j2ee.utils.JndiUtils;
import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.j2ee.utils.TxUtils;
import com.mivotro.visitransact.DataSource;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;
import javax.sql.ConnectionPoolDataSource;
import javax.sql.XADataSource;

import org.dom4j.DocumentFactory;
import org.dom4j.Element;
import org.omg.CosTransactions.otid_t;

/** 
 * Data source that hands out pooled connections from a vendor
 * ConnectionPoolDataSource or XADataSource bound in JNDI.
 */
public class MivotroDataSource
	extends DataSource
	implements Referenceable {

	/**
	 * Read once when the class loads. Setting the DataSourceDebug system property to any value,
	 * even an empty one, turns on debug output for every instance.
	 */
	public static final boolean dsDebug =
		(System.getProperty("DataSourceDebug") != null);
	/**
	 * Also read once at class load. When the property is present, each thread gets its own pool
	 * instead of the pool shared by vendor JNDI name.
	 */
	public static final boolean doThreadLocalJdbcPool =
		(System.getProperty("ITSJDBCdoThreadLocalPool") != null);

	private String _vendorDataSourceJndiName;
	/** boolean cached value of _connectionTypeStr */
	private boolean _isConnectionTypeXA;

	/** cached initial value from setters for creating References */
	private String _connectionTypeStr;
	/**
	 * Each flag comes with its raw string. The boolean is what the code uses. The string stays
	 * null when the property was absent, so getReference records only properties that were
	 * actually set.
	 */
	private boolean _optimizeXA;
	private String _optimizeXAStr;
	private boolean _multipleCloseEvent;
	private String _multipleCloseEventStr;
	private boolean _testRecovery = false;
	private String _testRecoveryStr;
	/** default query timeout in seconds */
	private int _queryTimeout = 0;

	/**
	 * Prints nothing unless dsDebug is on. Callers still test dsDebug first, so the message string
	 * is not built when debugging is off.
	 */
	public static void DS_DEBUG(String msg) {
		if (dsDebug) {
			System.out.println("Thread: "
					+ Thread.currentThread()
					+ " Message: " + msg);
		}
	}

	public String getVendorDataSourceJndiName() {
		return _vendorDataSourceJndiName;
	}

	/** Counter used to number newly created connection pools */
	private static int _cpId = 0;
	/** Connection pool used by this data source, taken from _cpRegistry */
	private transient GenericConnectionPool _defaultPool;
	/**
	 * The true datasource is looked up lazily.
	 * When it is found, it is cached here.
	 */
	private Object _vendorDataSource = null;
	/**
	 * Connection pools keyed by vendor data source JNDI name, so that
	 * data sources using the same vendor data source share one
	 * GenericConnectionPool.
	 */
	private static Hashtable _cpRegistry = new Hashtable();

	public MivotroDataSource(
		String jndiName,
		String jndiNameDriverDs,
		int isolationLevel,
		Properties props)
		throws Exception {
		super(jndiName, isolationLevel, props);
		setDriverDatasourceJndiname(jndiNameDriverDs);
		// A missing queryTimeout means 0. A non-numeric value throws NumberFormatException out of
		// the constructor.
		setQueryTimeout(Integer.valueOf(props.getProperty("queryTimeout", "0")).intValue());
		// Construction fails here with IllegalArgumentException when connectionType is missing or
		// is neither "Direct" nor "XA".
		setConnectionType(props.getProperty("connectionType"));

		_multipleCloseEventStr = props.getProperty("multipleCloseEvent");
		// Boolean.valueOf gives false for any text other than "true" in any case, so "yes" or "1"
		// count as false. An unset value defaults to false.
		_multipleCloseEvent = Boolean.valueOf(props.getProperty("multipleCloseEvent", "false")).booleanValue();

		_testRecoveryStr = props.getProperty("testRecovery");
		_testRecovery = Boolean.valueOf(props.getProperty("testRecovery", "false")).booleanValue();

		_optimizeXAStr = props.getProperty("optimizeXA");
		// Unlike the other two flags, optimizeXA defaults to true when unset.
		_optimizeXA = Boolean.valueOf(props.getProperty("optimizeXA", "true")).booleanValue();
		
	}

	public String getDriverDatasourceJndiname() {
		return _vendorDataSourceJndiName;
	}

	public void setDriverDatasourceJndiname(String dsJndiName) {
		_vendorDataSourceJndiName = dsJndiName;
	}

	public int getQueryTimeout() {
		return _queryTimeout;
	}

	/**
	 * Set the default query timeout in seconds
	 * @param x   Query Timeout in seconds
	 */
	public void setQueryTimeout(int x) {
		_queryTimeout = x;
	}
	
	/** 
	 * Return a String that says if this datasource will construct
	 * XA connections or not.
	 */
	public String getConnectionType() {
		return _connectionTypeStr;
	}

	/** 
	 * Set the type of connection we get from the pool
	 * @param connectionType one of "XA" or "Direct".  Non case
	 *                       sensitive.
	 */
	public void setConnectionType(String connectionType) {
		if (connectionType == null) {
			throw new IllegalArgumentException(
				"Failed to create VisiTransact JDBC2 datasource: "
					+ "Must specify which type of connection to get from the driver datasource");
		}

		if (connectionType.equalsIgnoreCase("Direct")) {
			_isConnectionTypeXA = false;
		} else if (connectionType.equalsIgnoreCase("XA")) {
			_isConnectionTypeXA = true;
		} else {
			throw new IllegalArgumentException(
				"Failed to create VisiTransact JDBC2 datasource: "
					+ "connectionType property must be one of \"Direct\" or \"XA\"");
		}

		// Keeps the caller's spelling, for example "xa", so the reference reproduces it. The
		// case-insensitive check accepts it again on rebuild.
		_connectionTypeStr = connectionType;
	}

	public boolean isConnectionTypeXA() {
		return _isConnectionTypeXA;
	}

	public boolean multipleCloseEvent() {
		return _multipleCloseEvent;
	}
	
	public boolean optimizeXA() {
		return _optimizeXA;
	}

	public boolean testRecovery() {
		return _testRecovery;
	}

	/**
	 * Looks up the vendor data source in JNDI on first use and checks
	 * that its type matches the connection type.
	 */
	Object getVendorDataSource() throws SQLException {

		// The first check skips locking once the vendor data source is cached. The second check
		// stops two threads from both doing the lookup. The lock is the class object, so lookups
		// by all instances wait on each other.
		if (_vendorDataSource == null) {
			synchronized (this.getClass()) {
				if (_vendorDataSource == null) {
					Object vds;
					try {
						if (dsDebug) {
							DS_DEBUG("Looking up datasource - " + this.getJndiName());
						}						
						vds =
							JndiUtils.getNamingRootContext().lookup(_vendorDataSourceJndiName);
						if (vds instanceof Reference) {
							/* The lookup could not build the object
							 * The typical cause is that the driver isn't on the CLASSPATH 
							 */
							throw new IllegalArgumentException(
								"Config Error:  Driver datasource could not instantiated by JNDI. Driver not on CLASSPATH?");
						}

						if (isConnectionTypeXA()
							&& !classForXADS.isAssignableFrom(vds.getClass())) {
							/* Error - XA connections desired, but the ds is not an XADataSource. 
							 */
							throw new IllegalArgumentException(
								"Config Error: connectionType = XA but Driver datasource is ["
									+ vds.getClass().getName()
									+ "] which is not of type XADataSource");
						}

						if (!isConnectionTypeXA()
							&& !classForNonXADS.isAssignableFrom(vds.getClass())) {
							/* Error - Direct connections desired, but the ds is not a ConnectionPoolDataSource. 
							 */
							throw new IllegalArgumentException(
								"Config Error: connectionType = Direct but Driver datasource is ["
									+ vds.getClass().getName()
									+ "] which is not of type ConnectionPoolDataSource");
						}
					} catch (NamingException ne) {
						// Only the text of the NamingException is kept, so callers see a plain
						// SQLException.
						throw new SQLException(ne.toString());
					}

					// The log writer is attached only in debug mode, and only once, at lookup
					// time.
					try {
						if (dsDebug) {
							if (isConnectionTypeXA()) {
								((XADataSource) vds).setLogWriter(
									new PrintWriter(System.out, true));
							} else {
								((ConnectionPoolDataSource) vds).setLogWriter(
									new PrintWriter(System.out, true));
							}
						}
					} catch (SQLException sqle) {
						// A failure to attach the log writer is reported as an unchecked
						// configuration error, not as an SQLException.
						throw new IllegalArgumentException(
							"Config Error: Could not setLogWriter() for datasource" + sqle.toString());
					}
					_vendorDataSource = vds;
				}
			}
		}

		return _vendorDataSource;
	}

	/**
	 * Return a JNDI reference from which MivotroDataSourceFactory
	 * can rebuild this data source.
	 */
	public Reference getReference() throws NamingException {
		// Only properties that were set are stored, so a rebuilt data source falls back to the
		// same defaults. No password is stored. jndiName, isolationLevel, vendorDataSourceJndiName
		// and connectionType are always added, even when null.
		Reference ref;
		String className = this.getClass().getName();
		ref = new Reference(className, "com.mivotro.visitransact.jdbc2.MivotroDataSourceFactory", null);

		StringRefAddr addr;

		addr = new StringRefAddr("jndiName", getJndiName());
		ref.add(addr);

		addr = new StringRefAddr("isolationLevel", String.valueOf(getIsolationLevel()));
		ref.add(addr);

		String s;

		// These names must match the ones MivotroDataSourceFactory reads. A name written here but
		// not read there is lost on rebuild.
		s = getDataSourceProperties().getProperty("dialect");
		if (s != null) {
			addr = new StringRefAddr("dialect", s);
			ref.add(addr);
		}

		s = getDataSourceProperties().getProperty("reuseStatements");
		if (s != null) {
			addr = new StringRefAddr("reuseStatements", s);
			ref.add(addr);
		}

		s = getDataSourceProperties().getProperty("useSetObjectForSetNull");
		if (s != null) {
			addr = new StringRefAddr("useSetObjectForSetNull", s);
			ref.add(addr);
		}

		s = getDataSourceProperties().getProperty("maxBigDecimalScale");
		if (s != null) {
			addr = new StringRefAddr("maxBigDecimalScale", s);
			ref.add(addr);
		}

		s = getDataSourceProperties().getProperty("batchUpdates");
		if (s != null) {
			addr = new StringRefAddr("batchUpdates", s);
			ref.add(addr);
		}

		s = getDataSourceProperties().getProperty("primaryKeyDeclaration");
		if (s != null) {
			addr = new StringRefAddr("primaryKeyDeclaration", s);
			ref.add(addr);
		}

		s = getDataSourceProperties().getProperty("notNullDeclaration");
		if (s != null) {
			addr = new StringRefAddr("notNullDeclaration", s);
			ref.add(addr);
		}

		s = getDataSourceProperties().getProperty("uniqueSequenceDeclaration");
		if (s != null) {
			addr = new StringRefAddr("uniqueSequenceDeclaration", s);
			ref.add(addr);
		}

		s = getDataSourceProperties().getProperty("initSQL");
		if (s != null) {
			addr = new StringRefAddr("initSQL", s);
			ref.add(addr);
		}

		s = getDataSourceProperties().getProperty("dbPingSQL");
		if (s != null) {
			addr = new StringRefAddr("dbPingSQL", s);
			ref.add(addr);
		}

		s = getDataSourceProperties().getProperty("readOnly");
		if (s != null) {
			addr = new StringRefAddr("readOnly", s);
			ref.add(addr);
		}

		s = getDataSourceProperties().getProperty("queryTimeout");
		if (s != null) {
			addr = new StringRefAddr("queryTimeout", s);
			ref.add(addr);
		}

		s = getDataSourceProperties().getProperty("maxPoolSize");
		if (s != null) {
			addr = new StringRefAddr("maxPoolSize", s);
			ref.add(addr);
		}

		s = getDataSourceProperties().getProperty("waitTimeout");
		if (s != null) {
			addr = new StringRefAddr("waitTimeout", s);
			ref.add(addr);
		}

		s = getDataSourceProperties().getProperty("idleTimeout");
		if (s != null) {
			addr = new StringRefAddr("idleTimeout", s);
			ref.add(addr);
		}

		s = getDataSourceProperties().getProperty("busyTimeout");
		if (s != null) {
			addr = new StringRefAddr("busyTimeout", s);
			ref.add(addr);
		}

		s = getDataSourceProperties().getProperty("refreshFrequency");
		if (s != null) {
			addr = new StringRefAddr("refreshFrequency", s);
			ref.add(addr);
		}
		
		s = getDataSourceProperties().getProperty("resSharingScope");
		if (s != null) {
			addr = new StringRefAddr("resSharingScope", s);
			ref.add(addr);
		}

		s = getDataSourceProperties().getProperty("maxPreparedStatementCacheSize");
		if (s != null) {
			addr = new StringRefAddr("maxPreparedStatementCacheSize", s);
			ref.add(addr);
		}

		s = getDataSourceProperties().getProperty("maxPreparedStatementsPerQuery");
		if (s != null) {
			addr = new StringRefAddr("maxPreparedStatementsPerQuery", s);
			ref.add(addr);
		}

		s = getVendorDataSourceJndiName(); // the same as getDriverDatasourceJndiname()
		addr = new StringRefAddr("vendorDataSourceJndiName", s);
		ref.add(addr);

		// Never null after construction, because setConnectionType rejects null.
		addr = new StringRefAddr("connectionType", _connectionTypeStr);
		ref.add(addr);

		// Written only when set explicitly, so an absent optimizeXA still defaults to true after
		// rebuild.
		if (_multipleCloseEventStr != null) {
			addr = new StringRefAddr("multipleCloseEvent", _multipleCloseEventStr);
			ref.add(addr);
		}

		if (_optimizeXAStr != null) {
			addr = new StringRefAddr("optimizeXA", _optimizeXAStr);
			ref.add(addr);
		}

		if (_testRecoveryStr != null) {
			addr = new StringRefAddr("testRecovery", _testRecoveryStr);
			ref.add(addr);
		}

		return ref;
	}

	private GenericConnectionPool getConnectionPool() {
		// In shared mode, every data source with the same vendor JNDI name gets the one
		// GenericConnectionPool registered under that name. The pool is built with the first data
		// source that asked, and later instances reuse it.
		if (!doThreadLocalJdbcPool) {
			String jndiName = getVendorDataSourceJndiName();

			// Once this instance has cached its pool, it is returned without locking.
			if (_defaultPool != null) {
				return _defaultPool;
			}

			if (jndiName == null) {
				throw new IllegalArgumentException(
					"Connection Pool can't be instantiated without a vendor DataSource");
			}

			// Locking on the class guards _cpId and _cpRegistry, which are static and shared by
			// all instances.
			synchronized (this.getClass()) {
				if (_defaultPool == null) {

					GenericConnectionPool gcp =
						(GenericConnectionPool) (_cpRegistry.get(jndiName));

					if (gcp == null) {
						// Pool ids start at 1, so the first pool created gets 1.
						_cpId++;
						gcp = new GenericConnectionPool(this, _cpId);
						_cpRegistry.put(jndiName, gcp);
					}

					_defaultPool = gcp;
				}
			}

			return _defaultPool;
		}

		if (dsDebug) {
			DS_DEBUG("Using ThreadLocal Jdbc2 Pool");
		}

		// In thread-local mode the pools live in the ORB thread-local object and _cpRegistry is
		// not used. Each thread gets its own pool for each vendor JNDI name, built from whichever
		// data source first asked for that name on that thread.
		com.mivotro.vbroker.orb.ThreadLocal threadLocal =
			POAUtils.orb().getThreadLocalObject();

		Hashtable pools = (Hashtable) (threadLocal.jdbcContext);
		if (pools == null) {
			pools = new Hashtable();
			threadLocal.jdbcContext = pools;
		}
		GenericConnectionPool pool = (GenericConnectionPool) (pools.get(getVendorDataSourceJndiName()));
		if (pool == null) {
			pool = new GenericConnectionPool(this);
			pools.put(getVendorDataSourceJndiName(), pool);
		}

		return pool;
	}

	/** 
	 * Gets a pooled connection for the current transaction, user name,
	 * password and computed isolation level.
	 */
	public Connection getConnection(String username, String password) throws SQLException {
		otid_t myxid = TxUtils.getCurrentOtid();

		// The pool computes the effective isolation level from the configured level and the
		// credentials. It is part of the key, so connections with different levels are not mixed.
		int realIsolationLevel = getConnectionPool().getComputedIsolationLevel(getIsolationLevel(), username, password);

		// The key ties a connection to the current transaction, the credentials and the isolation
		// level together.
		TransactionKey tk =
			new TransactionKey(myxid, username, password, realIsolationLevel);

		try {
			// The timer is ended in finally, so it is closed on success and on failure.
			Global.begin(Timer.Jdbc2_GetCon);
			Connection con = getConnectionPool().getPooledConnection(tk);

			if (dsDebug) {
				DS_DEBUG(" Pool Returned   " + con);
			}

			return con;
		} catch (GenericPoolException gpe) {
			// Pool failures are unwrapped. ObjectUnavailableException becomes an SQLException with
			// the pool's message. A driver SQLException is rethrown as is. Any other cause keeps
			// only its text.
			Throwable targetException = gpe.getTargetException();
			if (targetException instanceof ObjectUnavailableException) {
				throw new SQLException("Could not get a db connection : " + gpe.getMessage());
			}
			if (targetException instanceof SQLException) {
				throw ((SQLException) targetException);
			}
			throw new SQLException(targetException.toString());
		} catch (StateTransitionException ste) {
			throw new SQLException(ste.toString());
		} finally {
			Global.end(Timer.Jdbc2_GetCon);
		}
	}

	/**
	 * Gets a pooled connection without user name and password.
	 */
	public Connection getConnection() throws SQLException {
		// The casts select the two-string overload. This passes null credentials.
		return getConnection((String) null, (String) null);
	}

	// ConnectionPoolDataSource and XADataSource calls

	public PrintWriter getLogWriter() throws SQLException {
		// These calls delegate to the vendor data source. The first one triggers the lookup, so it
		// can throw the configuration errors from getVendorDataSource.
		if (isConnectionTypeXA()) {
			return ((XADataSource) getVendorDataSource()).getLogWriter();
		} else {
			return ((ConnectionPoolDataSource) getVendorDataSource()).getLogWriter();
		}
	}

	public void setLogWriter(PrintWriter out) throws SQLException {
		if (isConnectionTypeXA()) {
			((XADataSource) getVendorDataSource()).setLogWriter(out);
		} else {
			((ConnectionPoolDataSource) getVendorDataSource()).setLogWriter(out);
		}
	}

	public int getLoginTimeout() throws SQLException {
		if (isConnectionTypeXA()) {
			return ((XADataSource) getVendorDataSource()).getLoginTimeout();
		} else {
			return ((ConnectionPoolDataSource) getVendorDataSource()).getLoginTimeout();
		}
	}

	public void setLoginTimeout(int seconds) throws SQLException {
		if (isConnectionTypeXA()) {
			((XADataSource) getVendorDataSource()).setLoginTimeout(seconds);
		} else {
			((ConnectionPoolDataSource) getVendorDataSource()).setLoginTimeout(seconds);
		}
	}

	/** Statistics level of every pool, and the levels set for single pools by vendor data source JNDI name. */
	private static StatsLevel _statsLevel = StatsLevel.STATS_NONE;
	private static Hashtable _statsLevels = new Hashtable();

	public static void setLevel(StatsLevel level) {
		_statsLevel = level;
		_statsLevels.clear();
	}

	public static StatsLevel getLevel() {
		return _statsLevel;
	}

	public static void setLevel(String dsName, StatsLevel level) {
		if (dsName != null && level != null) {
			_statsLevels.put(dsName, level);
		}
	}

	/**
	 * A <JDBC_pools> element holding, for every pool whose level is above STATS_NONE, a
	 * <pool poolId="..."> element with the number of connections in each state.
	 */
	public static Element getSnapshot() {
		Element pools = DocumentFactory.getInstance().createElement("JDBC_pools");
		for (Enumeration e = _cpRegistry.keys(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			GenericConnectionPool pool = (GenericConnectionPool) _cpRegistry.get(name);
			Object level = _statsLevels.containsKey(name) ? _statsLevels.get(name) : _statsLevel;
			if (pool == null || pool.getStatistics() == null || level == StatsLevel.STATS_NONE) {
				continue;
			}
			Element xml = pools.addElement("pool");
			xml.addAttribute("poolId", name);
			int[] counts = pool.getStatistics().getStateCountsSnapshot();
			for (int i = 0; i < counts.length; i++) {
				xml.addAttribute(Jdbc2ConnState.from_int(i).toString(), String.valueOf(counts[i]));
			}
		}
		return pools;
	}

	/**
	 * Resolved at class initialization. If either class cannot be found, loading this class fails
	 * with NoClassDefFoundError.
	 */
	static Class classForXADS = classForName("javax.sql.XADataSource");
	static Class classForNonXADS = classForName("javax.sql.ConnectionPoolDataSource");

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnf) {
			// Turning the checked exception into an Error lets static initializers call this
			// method.
			throw new NoClassDefFoundError(cnf.getMessage());
		}
	}
}
