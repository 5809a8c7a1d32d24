/*
 * Wraps one physical JDBC connection for a pool. The connection is opened lazily on the first
 * getConnection call, through the given Driver when one is supplied or through DriverManager
 * otherwise. The same ConnectionProxy handle over it is returned on every later call, and the
 * proxy is given this object, the physical connection and the same listener Vector that
 * addConnectionEventListener appends to. close closes the physical connection and drops every
 * field, including the listener list.
 */
package com.mivotro.visitransact.jdbc1w2;

import com.mivotro.ejb.Global;
import com.mivotro.ejb.enums.Timer;
import com.mivotro.visitransact.jdbc2.ConnectionProxy;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;

/*
 * A PooledConnection object is a connection object that provides hooks for connection pool management.
 */
public class MivotroPooledConnection implements PooledConnection{
    /**
     * Any value of the system property, read once at class load, enables the console messages.
     */
    private static final boolean _debug = System.getProperties().getProperty("ConnectionPoolDataSourceDebug") != null;
    private Vector /* <ConnectionEventListener> */ _listeners;
    private String _url;       
    private Properties _info;
    private Driver _driver;
    
    private Connection _connection = null;
    private Connection _sqlHandle = null;
    
    public MivotroPooledConnection(String url, Properties info, Driver dr) {
        _listeners = new Vector();
        init(url,info,dr);
    }
    private void init(String url, Properties info, Driver dr) {
        if(url != null && info != null)
        {
            _url = url;
            _driver = dr;
            // The properties are cloned so that later changes to the caller's object, such as
            // credentials the data source writes into its shared set, do not reach this
            // connection.
            _info = (Properties)info.clone();
        } else {
            throw new IllegalArgumentException("VisiTransact Error: user, pwd, and url should be non null");
        }
    }   

    public void close() throws SQLException {
        try {
            if (_connection != null) {
                _connection.close();
            }
        } catch (SQLException ex) {
           // A failing close is only printed; the finally block still clears every field, and the
           // method returns normally.
           debug("error while closing the native sql connection");
           ex.printStackTrace();
        } finally {
            _url = null;   
            _driver = null;
            _connection = null;
            _sqlHandle = null;
            _info = null;
            if(_listeners != null) {
                _listeners.clear();
                _listeners = null;
            }
        }
    }
    public  Connection getConnection()  throws SQLException{
        // if this is the 1st time attempt to access the connection or
        // if this is called after calling the close
        if ( _connection == null ) {
            // Both the physical connection and the handle use double-checked creation, so
            // concurrent first calls open one connection and build one proxy.
            synchronized (this) {
                if (_connection == null) {
                    getDriverManagerConnection();
                }
            }
        }
        if (_connection == null) {
            throw new SQLException ("VisiTransact error: faild to obtain connection using DriverManager");
        } else {
            if (_sqlHandle == null) {
                synchronized (this) {
                    if (_sqlHandle == null) {
                        _sqlHandle = new ConnectionProxy(this, _connection, _listeners);
                    }
                }
            }   
        }
        if (_sqlHandle == null) {
            throw new SQLException("VisiTransact error: faild to obtain sql handle");
        }
        return _sqlHandle;
    }
    public void addConnectionEventListener(ConnectionEventListener listener) {
        if ( listener != null ) {
            debug("Registering a listener with MivotroPooledConnection");
            _listeners.addElement(listener);
        } else {
            debug("a null event listener was tried to be registered");
        }
    }
    public void removeConnectionEventListener(ConnectionEventListener listener) {
        if(_listeners != null && listener != null) {
            boolean b = _listeners.removeElement(listener);
            if (_debug) {
                if(b) {
                    System.out.println("removed a listner from MivotroPooled Connection " + listener);                 
                } else {
                    System.out.println("failed to remove a listner from MivotroPooled Connection " + listener);
                }
            }
        }
    }
    private void debug(String msg) {
        if (_debug) {
            System.out.println("MivotroPooledConnection: " + msg);
        }
    }

    private void getDriverManagerConnection() throws SQLException {
        try {
            Global.begin(Timer.Jdbcw_NewCon); 
            if (null == _driver) {
                debug("Getting a raw connection using DriverManager interface");            
                // Each connect gets its own clone of the stored properties, so a driver that
                // alters its argument leaves _info unchanged.
                _connection = DriverManager.getConnection(_url, (Properties)_info.clone());
            } else {
                debug("Getting a raw connection using driver interface");
                _connection =_driver.connect(_url, (Properties)_info.clone());
            }
            // Under the JDBC contract a driver returns null from connect when it does not accept
            // the URL, and that case is turned into an error here.
            if (_connection == null) {
                throw new SQLException("ITS-7052: The JDBC Driver returned null, please make sure about the JDBC driver configuration");
            }
        } finally {
            // Ending the timer in finally pairs it with begin even when connecting throws.
            Global.end(Timer.Jdbcw_NewCon);
        }
    }

    // Added by later JDBC versions; this connection pools no statements, so it fires no statement events.
    public void addStatementEventListener(javax.sql.StatementEventListener listener) { }
    public void removeStatementEventListener(javax.sql.StatementEventListener listener) { }
}
