/*
 * Hands out JDBC connections for one configured database URL, always through
 * ConnectionManager.getInstance().connect, passing an optionally loaded driver instance, an
 * isolation level and the reuse-statements setting. Each getConnection variant first runs
 * ensureDriverLoadTest, which instantiates the configured driver class once per object. It then
 * picks the connect properties (the shared set, a copy, the caller's or an empty one) and asks
 * computeIsolationLevel which level to request. That method opens one probe connection outside the
 * current transaction and caches whether the configured level differs from the one the database
 * reports.
 */
package com.mivotro.visitransact.jdbc1x;

import com.mivotro.j2ee.utils.TxUtils;
import com.mivotro.visitransact.DataSource;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import javax.transaction.InvalidTransactionException;

import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.CurrentOperations;
import org.omg.CosTransactions.InvalidControl;

/**
 * Data source that hands out database connections obtained through the ConnectionManager,
 * optionally using an explicitly loaded JDBC driver class.
 */

public class MivotroDataSource extends DataSource {

  /**
   * Any value of the DataSourceDebug system property, even an empty one, turns on the trace lines
   * and makes the constructor point DriverManager's global log writer at System.out.
   */
  public static final boolean dsDebug = System.getProperty("DataSourceDebug") != null;
  /**
   * when set, the isolation level is always passed on as configured instead of first checking
   * whether the database connection already uses it
   */
  public static final boolean noIsolationLevelOptimization = System.getProperty("ITSJDBCdisable_isolationOptimization") != null;

  /**
   * Marks URLs meant for MivotroDriver; ensureURLSyntax rejects a URL that contains it at any
   * position.
   */
  private final String mivotroURL = "jdbc:mivotro:its_direct";
  private String _URL = null;           // URL of the database
  private String _userName = null;      // user name
  private String _password = null;      // password

  private String _driverClassName = null;
  private Properties _connectProperties = new Properties();
  /**
   * The transient fields are reset after deserialization, so the driver is loaded again and the
   * isolation level is probed again on the next connection.
   */
  private transient Driver _driver = null;
  private transient boolean _ensureDriverClassLoadTest = false;
  private transient boolean _isIsolationLevelComputed;
  /**
   * Cached result of the probe: -1 when the database already uses the configured level, otherwise
   * the configured level itself.
   */
  private transient int _computedIsolationLevel = -1;
  private transient Object _mutex = new Object();

  /**
   * The URL must be a plain database URL; the jdbc:mivotro:its_direct prefix is rejected.
   */
  public MivotroDataSource(String name, String URL, String userName, String password, String driverClassName, int isolationLevel, Properties connectProperties, Properties dataSourceProperties) {
    super(name, isolationLevel, dataSourceProperties);
    // The URL is checked before anything else is set; a null URL fails here with a
    // NullPointerException from indexOf.
    ensureURLSyntax(URL);
    _URL = URL;
    _userName = userName;
    _password = password;
    _driverClassName = driverClassName;
    // A null argument keeps the empty default set; otherwise the caller's object itself is kept,
    // and getConnection() later adds credentials to it.
    if (null != connectProperties)
      _connectProperties = connectProperties;

    if (dsDebug)
      DriverManager.setLogWriter(new PrintWriter(System.out, true));
  }

  /**
   * Example: with configured level 2, a probe connection reporting 2 caches and returns -1, while
   * one reporting 8 makes it return 2. The URL and properties of the first successful call decide
   * the result for every later call, whatever URL those calls pass.
   */
  public int computeIsolationLevel(String URL, Properties connectProperties) {
    if (dsDebug)
      System.out.println("MivotroDataSource: computeIsolationLevel() got called");
    int isolationLevel = super.getIsolationLevel();
    // In these two cases nothing is probed or cached, and the configured value is returned on
    // every call.
    if (isolationLevel == DataSource.UNINITIALIZED_ISOLATION_LEVEL || noIsolationLevelOptimization)
      return isolationLevel; // user chose to ignore isolation level
    // test if the database supports isolation level passed to the connection
    if (!_isIsolationLevelComputed) {
      Connection conn = null;
      CurrentOperations currTx = TxUtils.getTransactionCurrent();
      Control control = null;
      try {
        synchronized (_mutex) {
          // Checked again under the lock so that a thread which waited on _mutex does not open a
          // second probe connection.
          if (!_isIsolationLevelComputed) {
            if (currTx != null) {
              // Suspending keeps the probe connection out of the caller's transaction; the finally
              // block resumes the transaction even when connecting fails.
              control = currTx.suspend();
            }
            // The probe asks for level -1 and only reads back the connection's isolation level;
            // the connection is closed in the finally block.
            conn = ConnectionManager.getInstance().connect(URL, connectProperties, _driver, -1, getReuseStatements());
            if (conn.getTransactionIsolation() == isolationLevel) {
              _computedIsolationLevel = -1;
            } else {
              _computedIsolationLevel = isolationLevel;
            }
            _isIsolationLevelComputed = true;
          }
        }
      } catch (Exception e) {
        // A failed probe leaves _isIsolationLevelComputed false, so the next call tries again, and
        // this call returns the cached value, which is -1 unless a probe succeeded earlier.
        if (dsDebug)
          System.out.println("MivotroDataSource: computeIsolationLevel() got called");
      } finally {
        try {
          if (conn != null)
            conn.close();
        } catch (Exception e) {
        }
        // A failing resume is wrapped in InvalidTransactionException and then absorbed by the
        // outer catch, so the caller gets no error from it.
        try {
          if (currTx != null && control != null) {
            try {
              currTx.resume(control);
            } catch (InvalidControl ic) {
              throw new InvalidTransactionException(ic.toString());
            }
          }
        } catch (Exception e) {
        }
      }
    }
    return _computedIsolationLevel;
  }

  public String getURL() {
    return _URL;
  }

  public String getUserName() {
    return _userName;
  }

  public String getPassword() {
    return _password;
  }

  public String getDriverClassName() {
    return _driverClassName;
  }

  public Properties getConnectionProperties() {
    return _connectProperties;
  }

  public String getConnectionProperty(String name) {
    return _connectProperties.getProperty(name);
  }

  public Connection getConnection() throws SQLException {

    Connection conn = null;
    String dbURL = null;

    ensureDriverLoadTest();

    dbURL = getURL();

    if (dbURL == null)
      throw new SQLException("ITS-7010:  This DataSource implementation requires non-NULL URL. ");

    if (getUserName() != null) {
      // Writes into the shared connect properties, so the credentials stay in them for later
      // calls. A null password is left out.
      putCredentials(_connectProperties, getUserName(), getPassword());

      conn = ConnectionManager.getInstance().connect(dbURL, _connectProperties, _driver, computeIsolationLevel(dbURL, _connectProperties), getReuseStatements());

    } else {
      // With no configured user, a new empty set is passed, so the connect properties given to the
      // constructor are not used on this path.
      Properties connectProperties = new Properties(); // empty set
      conn = ConnectionManager.getInstance().connect(dbURL, connectProperties, _driver, computeIsolationLevel(dbURL, connectProperties), getReuseStatements());
    }

    return conn;
  }

  /**
   * Uses the given URL and properties as they are: no prefix check through ensureURLSyntax and no
   * configured credentials added.
   */
  public Connection getConnection(String URL, Properties connectProperties) throws SQLException {
    ensureDriverLoadTest();

    Connection conn = null;
    String dbURL = null;
    dbURL = URL;
    if (null == dbURL)
      throw new SQLException("ITS-7010:  This DataSource implementation requires non-NULL URL. ");

    conn = ConnectionManager.getInstance().connect(dbURL, connectProperties, _driver, computeIsolationLevel(dbURL, connectProperties), getReuseStatements());

    return conn;
  }

  public Connection getConnection(String userName, String password) throws SQLException {

    Connection conn = null;
    String dbURL = null;

    ensureDriverLoadTest();

    dbURL = getURL();

    if (null == dbURL)
      throw new SQLException("ITS-7010:  This DataSource implementation requires non-NULL URL. ");

    // A null userName ignores the password argument and falls back to the configured credentials,
    // the same way getConnection() does.
    if (userName != null) {
      // The given user and password go into a copy of the shared properties, so callers on other
      // threads keep their own credentials.
      Properties connectProperties = (Properties) _connectProperties.clone();
      putCredentials(connectProperties, userName, password);

      conn = ConnectionManager.getInstance().connect(dbURL, connectProperties, _driver, computeIsolationLevel(dbURL, connectProperties), getReuseStatements());

    } else {
      if (getUserName() != null) {
        putCredentials(_connectProperties, getUserName(), getPassword());
        conn = ConnectionManager.getInstance().connect(dbURL, _connectProperties, _driver, computeIsolationLevel(dbURL, _connectProperties), getReuseStatements());
      } else {
        Properties connectProperties = new Properties(); // empty set
        conn = ConnectionManager.getInstance().connect(dbURL, connectProperties, _driver, computeIsolationLevel(dbURL, connectProperties), getReuseStatements());
      }
    }

    return conn;
  }

  /**
   * These four methods read and change DriverManager's JVM-wide settings, so they affect every
   * driver and data source in the process.
   */
  public PrintWriter getLogWriter() throws SQLException {
    return DriverManager.getLogWriter();
  }

  public void setLogWriter(PrintWriter out) throws SQLException {
    DriverManager.setLogWriter(out);
  }

  public void setLoginTimeout(int seconds) throws SQLException {
    DriverManager.setLoginTimeout(seconds);
  }

  public int getLoginTimeout() throws SQLException {
    return DriverManager.getLoginTimeout();
  }


  /**
   * Must run before any connect, because it sets _driver and recreates _mutex, which
   * computeIsolationLevel locks on.
   */
  private void ensureDriverLoadTest() throws SQLException {
// loads the configured driver class once, guarded by a lock on the class object
    if (!_ensureDriverClassLoadTest) {
      // The lock is the Class object, resolved and stored on first use, so driver loading is
      // serialized across all instances of this class.
      synchronized (mivotroDataSourceClass == null ? mivotroDataSourceClass = classForName("com.mivotro.visitransact.jdbc1x.MivotroDataSource") : mivotroDataSourceClass) {
        if (!_ensureDriverClassLoadTest) {
// the mutex is transient and may be missing after deserialization
          if (_mutex == null) {
            _mutex = new Object();
          }
          // With no driver class name, _driver stays null and that null is what ConnectionManager
          // receives.
          if (null == _driverClassName || _driverClassName.length() == 0) {
            if (dsDebug)
              System.out.println("Not loading the driver class, and will rely on DriverManager");
          } else {
            try {
              if (dsDebug)
                System.out.println("Trying to load a driver class " + _driverClassName);
              // Each data source object creates its own driver through the no-argument
              // constructor; a failure here throws SQLException with the flag still false, so the
              // next call tries to load again.
              _driver = (java.sql.Driver) Class.forName(_driverClassName).newInstance();
              if (dsDebug)
                System.out.println("Load driver class " + _driverClassName);
            }
            catch (java.lang.ClassNotFoundException e) {
              throw new SQLException(e.toString());
            } catch (java.lang.InstantiationException e) {
              throw new SQLException(e.toString());
            } catch (java.lang.IllegalAccessException e) {
              throw new SQLException(e.toString());
            }
          }
          // Set only after a successful load or a deliberate skip, so the block runs at most once
          // per object once it succeeds.
          _ensureDriverClassLoadTest = true;
        }
      }
    }
  }

  /**
   * The prefix is refused anywhere in the string, so "jdbc:odbc:jdbc:mivotro:its_direct" is
   * rejected as well.
   */
  public void ensureURLSyntax(String URL) {
    if (URL.indexOf(mivotroURL) >= 0)
      throw new IllegalArgumentException("jdbc:mivotro:its_direct prefix is not allowed when using Mivotro DataSource, please just use your regular database URL without this prefix");
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the synchronized
   * expression that calls this needs no catch.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (java.lang.ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  static Class mivotroDataSourceClass; // lock object for ensureDriverLoadTest()

}
