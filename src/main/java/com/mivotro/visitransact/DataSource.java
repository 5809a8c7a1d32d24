package com.mivotro.visitransact;

import java.io.PrintWriter;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

/**
 * VisiTransact's base implementation of the javax.sql.DataSource interface.
 */
public abstract class DataSource implements Serializable, javax.sql.DataSource
{
    /**
     * Marks an unset level. It is not one of the Connection TRANSACTION_* constants.
     */
    public static final int UNINITIALIZED_ISOLATION_LEVEL = -1;
    private String _jndiName = null;
    private int _isolationLevel = UNINITIALIZED_ISOLATION_LEVEL;
    private int _queryTimeout;
    /**
     * Starts empty, so getDataSourceProperty works even when no properties were supplied.
     */
    private Properties _dataSourceProperties = new Properties();
    private boolean _reuseStatements = true;
    private String _dialect = null;
    private String _initSQL = null;
    private String _dbPingSQL = null;
    private boolean _isReadOnly;

    /**
     * Default constructor. Accept the defaults for all its settings.
     */
    public DataSource()
    {
    }

    /**
     * @param jndiName per data source unique string
     * @param isolationLevel data source isolation level
     * @param dataSourceProperties application specific properties. The following properties are read:
     *
     * 'reuseStatements' to enabled/disable prepared statement caching (TRUE by default)
     * 'dialect' to specify the dialect used
     * 'initSQL' to define a user specific initialization statement
     * 'dbPingSQL' to define the database ping statement
     * 'readOnly' to set the read only flag (FALSE by default)
     *
     */
    public DataSource(String jndiName, int isolationLevel, Properties dataSourceProperties)
    {
        this._jndiName = jndiName;
        this._isolationLevel = isolationLevel;
        // With null properties every default stands: statement reuse on, read-only off, dialect
        // and both SQL statements null.
        if (dataSourceProperties != null) {
            // The caller's object is kept as is. Later edits show through getDataSourceProperties,
            // but not in the fields below, which are parsed only here.
            this._dataSourceProperties = dataSourceProperties;
            this._dialect = _dataSourceProperties.getProperty("dialect");
            // Only "true", in any case, enables reuse. Any other value, such as "yes", turns it
            // off.
            this._reuseStatements = Boolean.valueOf(_dataSourceProperties.getProperty("reuseStatements", "true")).booleanValue();
            this._initSQL = _dataSourceProperties.getProperty("initSQL");
            this._dbPingSQL = _dataSourceProperties.getProperty("dbPingSQL");
            // Only "true", in any case, makes the source read-only.
            this._isReadOnly = Boolean.valueOf(_dataSourceProperties.getProperty("readOnly", "false")).booleanValue();
        }
    }

    /**
     * Gets the data source jndi name that is associated with this datasource
     */
    public String getJndiName()
    {
        return _jndiName;
    }

    /**
     * Sets the data source jndi name that is associated with this datasource
     */
    public void setJndiName(String jndiName)
    {
        _jndiName = jndiName;
    }

    /**
     * Gets the data source reuse statement flag value.
     */
    public boolean getReuseStatements()
    {
        return _reuseStatements;
    }

    /**
     * Sets the data source reuse statement flag value
     */
    public void setReuseStatements(boolean reuseStatements)
    {
        _reuseStatements = reuseStatements;
    }

    /**
     * Gets the isolation level for this data source
     * @return isolation level The isolation level set for connections made from this DataSource.
     * The value is one of the TRANSACTION_* constants in the java.sql.Connection interface.
     */
    public int getIsolationLevel()
    {
        return _isolationLevel;
    }

    /**
     * Sets the isolation level for connections created using this DataSource.
     * If not set explicitly, it will be UNINITIALIZED_ISOLATION_LEVEL.
     * @param isolationLevel isolation level. This value is one of the TRANSACTION_* constants
     * in the java.sql.Connection interface.
     * @see java.sql.Connection
     */
    public void setIsolationLevel(int isolationLevel)
    {
        _isolationLevel = isolationLevel;
    }

    /**
     * Gets the dialect
     * @return name of the dialect or null for no dialect
     */
    public String getDialect()
    {
        return _dialect;
    }

    /**
     * @param dialect The database dialect name or null for no dialect
     */
    public void setDialect(String dialect)
    {
        _dialect = dialect;
    }

    /**
     * Gets the statement executed immediately after the connection creation
     * @return valid sql statement or null if not defined
     */
    public String getInitSQL()
    {
        return _initSQL;
    }

    /**
     * Sets the statement executed immediately after the connection creation
     * @param initSQL valid sql statement or null
     */
    public void setInitSQL(String initSQL)
    {
        _initSQL = initSQL;
    }

    /**
     * Gets the database ping statement.
     * @return The statement or null if not defined.
     */
    public String getDbPingSQL()
    {
        return _dbPingSQL;
    }

    /**
     * Sets the database ping statement.
     * @param dbPingSQL valid sql statement or null if not defined.
     */
    public void setDbPing(String dbPingSQL)
    {
        // Sets the value that getDbPingSQL returns.
        _dbPingSQL = dbPingSQL;
    }

    /**
     * Returns the data source read only flag.
     */
    public boolean isReadOnly()
    {
        return _isReadOnly;
    }

    /**
     * Sets the data source read only flag.
     */
    public void setReadOnly(boolean readOnly)
    {
        _isReadOnly = readOnly;
    }

    /**
     * Returns the live object; edits to it do not update dialect, initSQL, dbPingSQL,
     * reuseStatements or readOnly.
     */
    public Properties getDataSourceProperties()
    {
        return _dataSourceProperties;
    }

    public String getDataSourceProperty(String key)
    {
        return _dataSourceProperties.getProperty(key);
    }

    /**
     * Puts the user and password to connect with; a null password is left out, as Properties
     * takes no null value.
     */
    protected static void putCredentials(Properties connectProperties, String user, String password)
    {
        connectProperties.put("user", user);
        if (password != null)
            connectProperties.put("password", password);
        else
            connectProperties.remove("password");
    }

    /**
     * Gets the database url
     * @return database url; empty in this base class
     */
    public String getURL()
    {
        // Subclasses that hold a URL override this.
        return "";
    }

    /**
     * Sets the maximum time in seconds that this datasource will wait while attempting to
     * connect to a database.
     */
    public abstract void setLoginTimeout(int seconds) throws SQLException;

    /**
     * Sets the log writer for this data source.
     * The log writer is a character output stream to which logging and tracing messages for this data source are written.
     */
    public abstract void setLogWriter(PrintWriter out) throws SQLException;

    /**
     * Gets the maximum time in seconds that this datasource will wait while attempting to
     * connect to a database.
     */
    public abstract int getLoginTimeout() throws SQLException;

    /**
     * Gets the log writer for this data source.
     * The log writer is a character output stream to which logging and tracing messages for this data source are written.
     */
    public abstract PrintWriter getLogWriter() throws SQLException;

    public abstract Connection getConnection() throws SQLException;

    public abstract Connection getConnection(String username, String password) throws SQLException;

    // Methods that later JDBC versions add; this data source wraps no other Wrapper and logs through no java.util.logging parent.
    public java.util.logging.Logger getParentLogger() throws java.sql.SQLFeatureNotSupportedException { throw new java.sql.SQLFeatureNotSupportedException(); }
    public <T> T unwrap(Class<T> iface) throws SQLException { if (!iface.isInstance(this)) throw new SQLException("Not a wrapper for " + iface); return iface.cast(this); }
    public boolean isWrapperFor(Class<?> iface) { return iface.isInstance(this); }
}
