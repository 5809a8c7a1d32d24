/*
 * Hands out pooled JDBC connections for a configured URL, user, password and optional driver
 * class, and publishes those four settings to JNDI through a Reference that
 * MivotroConnectionPoolDataSourceFactory reads back. Each getPooledConnection call first makes
 * sure the driver class has been loaded once for this instance. It then builds a
 * MivotroPooledConnection from the URL, a Properties set holding the chosen credentials, and the
 * loaded driver, or null so that DriverManager picks one. Log writer and login timeout are
 * DriverManager's JVM-wide settings, and plain getConnection is refused.
 */
package com.mivotro.visitransact.jdbc1w2;

import com.mivotro.visitransact.DataSource;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;
import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;

/**
 * VisiTransact implementation of the javax.sql.ConnectionPoolDataSource
 */
public class MivotroConnectionPoolDataSource extends DataSource implements ConnectionPoolDataSource, Referenceable
{
    /**
     * Any URL containing this text anywhere is rejected by ensureURLSyntax.
     */
    private final String mivotroURL = "jdbc:mivotro:its_direct";
    /**
     * Read once at class load; any value of the system property, even an empty one, turns on the
     * console tracing.
     */
    public static final boolean dsDebug = (System.getProperty("DataSourceDebug") != null );
    private String _url = null;
    private String _user = null;
    private String _password = null;
    private String _driverClassName = null;
    /**
     * Transient fields are skipped by serialization, and their initializers do not rerun on a
     * deserialized copy. On such a copy the properties start null and are recreated by
     * getConnectionProperties, and the driver is loaded again on the next pooled-connection
     * request.
     */
    private transient Properties _connectProperties = new Properties();
    private transient Driver _driver = null;
    private transient boolean _ensureDriverClassLoadTest = false;
    
    public MivotroConnectionPoolDataSource(String url, String user, String password, String driverClassName, Properties connectProperties)
    {		
        // Only this constructor checks the URL: null fails here, and the driver-wrapping prefix
        // fails in ensureURLSyntax.
        if(url == null) {
            throw new IllegalArgumentException("ITS-7010:  This DataSource wraps DriverManager and  requires non-NULL database URL.");
        }
        ensureURLSyntax(url);
        _url= url;
        _user = user;
        _password = password;
        _driverClassName = driverClassName;
        // A null argument keeps the empty set from the field initializer; a non-null one is kept
        // by reference, so later credential writes land in the caller's object.
        if (null != connectProperties) {
            _connectProperties = connectProperties;
        }
        if ( dsDebug ) {
            System.out.println("MivotroConnectionPoolDataSource created with [url= " + _url + ", user= " + _user + ", driverClassName= " + _driverClassName + " ]");
            // This replaces the DriverManager log writer for the whole JVM, not just for this data
            // source.
            DriverManager.setLogWriter(new PrintWriter(System.out,true)); 
        }
    }


    /**
     * Empty constructor.
     */
    public MivotroConnectionPoolDataSource()
    {
        if (dsDebug)
            System.out.println("MivotroConnectionPoolDataSource(): C'tor with no args called");
    }

    /**
     * Set the user for this data source.
     * @param user the database user
     */
    public void setUser(String user)
    {
        this._user = user;
    }

    /**
     * Set the password for this data source.
     * @param password the database password
     */
    public void setPassword(String password)
    {
        this._password = password;
    }

    /**
     * Set the url for this data source.
     * @param url the database url
     */

    public void setUrl(String url)
    {
        this._url = url;
    }

    /**
     * Set the database driver class name
     * @param driverClassName the database driver class name
     */

    public void setDriverClassName(String driverClassName)
    {
        this._driverClassName = driverClassName;
    }

    /**
     * Returns the database url
     * @return url the database url
     */

    public String getUrl()
    {
        return _url;
    }

    /**
     * Returns the database user
     * @return user the database user
     */
    public String getUser()
    {
        return _user;
    }

    /**
     * Returns the database password
     * @return password the database password
     */
    public String getPassword()
    {
        return _password;
    }

    /**
     * Returns the database driver class name
     * @return className the database driver class name
     */

    public String getDriverClassName()
    {
        return _driverClassName;
    }


    public Properties getConnectionProperties()
    {
        // Lazily recreated when null, so callers never receive null.
        if (_connectProperties == null) {
            _connectProperties = new Properties();
        }
        return _connectProperties;
    }

    public String getConnectionProperty(String key)
    {
        return getConnectionProperties().getProperty(key);
    }


    /*
     * implementation for javax.sql.ConnectionPoolDataSource Method
     */

    public PooledConnection getPooledConnection() throws SQLException
    {
        MivotroPooledConnection iPooledConnection = null;
        // The driver is resolved first because it is passed to the pooled connection below; a load
        // failure surfaces as SQLException.
        ensureDriverLoadTest();
        getURL();
        if(_url == null)
            throw new SQLException("ITS-7010:  This DataSource wraps DriverManager and  requires non-NULL database URL.");
        // With a configured user, the credentials are written into the shared connection
        // properties, which also carries any other configured keys. Without one, a fresh empty set
        // is used and the configured properties are not passed at all.
        if (getUser() != null) {
            putCredentials(getConnectionProperties(), getUser(), getPassword());
            iPooledConnection = new MivotroPooledConnection(_url, getConnectionProperties(), _driver);
        } else {
            Properties connectProperties = new Properties();
            iPooledConnection = new MivotroPooledConnection(_url, connectProperties, _driver);
        }
        return iPooledConnection;
    }

    /**
     * Attempt to establish a pooled database connection.
     * It connects using username and passwords.
     *
     * @param user the database user on whose behalf the Connection is being made
     * @param password the user's password
     * @return the pooled database connection
     */

    public PooledConnection getPooledConnection(String user, String password) throws SQLException
    {
        MivotroPooledConnection iPooledConnection = null;
        ensureDriverLoadTest();
        getURL();
        if(null == _url )
            throw new SQLException("ITS-7010:  This DataSource implementation requires non-NULL URL. ");
        // externally supplied credentials override the configured ones, in a copy of the shared
        // properties so that callers on other threads keep their own
        if (user != null) {
            Properties connectProperties = (Properties) getConnectionProperties().clone();
            // A null password removes any password the copy inherited, so the connection is
            // attempted with the user alone.
            putCredentials(connectProperties, user, password);
            iPooledConnection = new MivotroPooledConnection(_url, connectProperties, _driver);
        } else if (getUser() != null) {
            putCredentials(getConnectionProperties(), getUser(), getPassword());
            iPooledConnection = new MivotroPooledConnection(_url, getConnectionProperties(), _driver);
        } else {
            Properties connectProperties = new Properties();
            iPooledConnection = new MivotroPooledConnection(_url, connectProperties, _driver);
        }
        return iPooledConnection;
    }

    public  PrintWriter getLogWriter() throws SQLException
    {
        return DriverManager.getLogWriter();
    }

    public  void setLogWriter(PrintWriter out) throws SQLException
    {
        DriverManager.setLogWriter(out);
    }

    public  void setLoginTimeout(int seconds) throws SQLException
    {
        DriverManager.setLoginTimeout(seconds);
    }

    public  int getLoginTimeout() throws SQLException
    {
        return DriverManager.getLoginTimeout();
    }


    private void ensureDriverLoadTest()
    throws SQLException
    {
        // The unsynchronized test skips locking once loading is done, and the second test under
        // the lock keeps two threads from both loading.
        if (!_ensureDriverClassLoadTest) {
            synchronized (this) {
                if (!_ensureDriverClassLoadTest) {
                    if ((null != _driverClassName) && (_driverClassName.length() != 0))
                    {
                        try {
                            if (dsDebug) {
                                System.out.println("Trying to load a driver class "+ _driverClassName);
                            }
                            // Class.forName initializes the driver class and newInstance calls its
                            // no-arg constructor. A failure throws before the flag below is set,
                            // so the next request tries again.
                            _driver = (Driver) Class.forName(_driverClassName).newInstance();
                            if (dsDebug) {
                                System.out.println("Load driver class "+ _driverClassName);
                            }
                        } catch(ClassNotFoundException cnfe) {
                            throw new SQLException(cnfe.toString());
                        } catch(InstantiationException ie) {
                            throw new SQLException(ie.toString());
                        } catch(IllegalAccessException iae) {
                            throw new SQLException(iae.toString());
                        }
                    } else {
                        if (dsDebug) {
                            System.out.println("Not loading the driver class, and will rely on DriverManager");
                        }
                    }
                    // The flag is also set when no class name is configured, so after this point
                    // changes to the driver class name no longer affect this instance's driver.
                    _ensureDriverClassLoadTest = true;
                }
            }
        }
    }
    public void ensureURLSyntax(String urlVal){
        // This is a substring test, so the prefix is rejected wherever it appears in the URL, not
        // only at its start.
        if(urlVal.indexOf(mivotroURL) >= 0){
            throw new IllegalArgumentException("jdbc:mivotro:its_direct prefix is not allowed when using Mivotro DataSource, please just use your regular database URL without this prefix");
        }
    }

    /*
    * implementation of javax.naming.Referenceable method
    * used to construct the appropriate ObjectFactory when
    * the object is registered in a JNDI Naming system
    */

    public Reference  getReference() throws NamingException
    {
        // The factory named here rebuilds the data source from the string addresses added below.
        // Connection properties are not stored, so a looked-up copy starts with none.
        Reference ref = new Reference(this.getClass().getName(),
                                      "com.mivotro.visitransact.jdbc1w2.MivotroConnectionPoolDataSourceFactory",
                                      null);
        // Null settings are left out, and the factory turns each missing address back into null.
        if(_url != null) {
        	ref.add(new StringRefAddr("url",getUrl()));
        }
        if(_user != null) {
        	ref.add(new StringRefAddr("user",getUser()));
        }
        if(_password != null) {
        	ref.add(new StringRefAddr("password",getPassword()));
        }
        if(_driverClassName != null) {
        	ref.add(new StringRefAddr("driverClassName",getDriverClassName()));
        }
        return ref;    
	}
    public Connection getConnection() throws SQLException
    {
        // Both getConnection forms always throw, because this class only hands out pooled
        // connections.
        throw new SQLException("Visitransaction erro: Improper use; only methods of javax.sql.ConnectionPoolDataSource are allowed");
    }

    public Connection getConnection(String user, String Password) throws SQLException
    {
        throw new SQLException("Visitransaction erro: Improper use; only methods of javax.sql.ConnectionPoolDataSource are allowed");
    }
}
