/*
 * Stores byte-array values under string keys in a table named after the storage, through one JDBC
 * connection taken from a DataSource at construction. Each SQL statement is prepared on first use
 * and cached in a field. The synchronized methods serialize use of those statements and the
 * connection. Reads refresh an entry's expiration, writes update first and insert only when
 * nothing matched, and collect deletes expired rows. A shared JSS_KEYS table tracks the next free
 * key per storage. Most SQL failures are printed and rethrown as CORBA PERSIST_STORE; shutdown and
 * collect only print them.
 */
package com.borland.jss;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.sql.DataSource;

public class JDBCStorageImpl extends AbstractStorageImpl {

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Data section
	////////////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////
	// data columns used on storage tables 
	///////////////////////////
    final static String _valueColumn = "\"VALUE\"";
    /**
     * The names are double-quoted, so the database treats them as case-sensitive quoted
     * identifiers, which also allows words such as KEY and VALUE as column names; the data table
     * is named by _storageName without quotes.
     */
    final static String _keyColumn = "\"KEY\"";
    final static String _expirationColumn = "\"EXPIRATION\"";
    final static String _baseKeyColumn = "\"KEY_BASE\"";
    final static String _storageNameColumn = "\"STORAGE_NAME\"";
    /**
     * One row per STORAGE_NAME in this table holds the next unallocated key in KEY_BASE.
     */
    final static String _keysTable = "\"JSS_KEYS\"";
	
	///////////////////////////
    // Used to access persistence
    ///////////////////////////
    protected Connection _connection;
    /**
     * In this class _dataSource is only stored and cleared at shutdown; _connection serves every
     * statement until shutdown closes it.
     */
    protected DataSource _dataSource;
    
    
    
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Contructor and auxiliar methods
    ////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Constructor
     * @param factory the factory
     * @param dataSource dataSource to persistence
     * @param storage_name name of storage table
     */
    JDBCStorageImpl(JDBCStorageFactory factory, DataSource dataSource, String storage_name) {
        super(factory);
        _storageName = storage_name;
       // Get a connection
       try {
            _dataSource = dataSource;
            _connection = dataSource.getConnection();
        } catch (Exception e) {
            e.printStackTrace(JssPartitionService._err);
            throw new org.omg.CORBA.PERSIST_STORE(e.toString());
        }
        startGCThread();        
    }

    /**
     * Goes to JssPartitionService._out, which run may have replaced, prefixed with the storage
     * name.
     */
    void log(String message) {
        JssPartitionService._out.println(":::JSS:::JDBC storage:::" + _storageName + ":::" + message);
    }

    
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Next key generation implementation
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private PreparedStatement _selectBaseKeyStmt = null;
    private PreparedStatement _insertBaseKeyStmt = null;
    private PreparedStatement _updateBaseKeyStmt = null;

    /**
     * Reserves range consecutive keys and returns the first. It reads KEY_BASE, creating the row
     * at 0 if missing, then advances it with an update that matches only while KEY_BASE still
     * holds the value read. If another writer moved it, zero rows change and the method calls
     * itself to retry. Example: KEY_BASE 100 and range 50 stores 150, commits and returns 100, so
     * the caller owns 100 to 149.
     */
    public synchronized long getNextKeyRange(int range) {
        long currentKey = 0; // Obtain the base key
        try {
            String sql;

            if ( _selectBaseKeyStmt == null )  {
                sql = "SELECT " + _baseKeyColumn + " FROM " + _keysTable
                                + " WHERE " + _storageNameColumn + " = ?";
                if (_debug>=3) log("sql=" + sql);
                _selectBaseKeyStmt = _connection.prepareStatement(sql);
            }
            _selectBaseKeyStmt.setString(1, _storageName);
            ResultSet resultSet = _selectBaseKeyStmt.executeQuery();
            if (resultSet.next()) {
                currentKey = resultSet.getLong(1);
            } else {
                // With no row yet, currentKey stays 0 and the new row starts at 0, so the update
                // below matches it and the first range starts at 0.
                if ( _insertBaseKeyStmt == null ) {
                    sql = "INSERT INTO " + _keysTable + " (" + _storageNameColumn + ", " + _baseKeyColumn + ") VALUES (?, 0)";
                    if (_debug>=3) log("sql=" + sql);
                    _insertBaseKeyStmt = _connection.prepareStatement(sql);
                }
                _insertBaseKeyStmt.setString(1, _storageName);
                _insertBaseKeyStmt.executeUpdate();
            }

            if ( _updateBaseKeyStmt == null ) {
                sql = "UPDATE " + _keysTable + " SET " + _baseKeyColumn + " = ? WHERE " + _storageNameColumn + " = ?"
                        + " AND " + _baseKeyColumn + " = ?";
                if ( _debug>=3 ) log( "sql=" + sql );
                _updateBaseKeyStmt = _connection.prepareStatement( sql );
            }
            long nextKey = 0;
            long rangeBase = currentKey; // range Base
            // Verify if the new key wont overflow, to avoid the risk of
            // generate negative keys
            if (Long.MAX_VALUE - range <= currentKey) {
                // Restart the range from zero
                rangeBase = 0;
                // Example: currentKey Long.MAX_VALUE - 10 with range 20 passes the test, so 0 is
                // returned and KEY_BASE becomes 20 instead of wrapping negative.
                nextKey = range ;
            }
            else {
                nextKey = currentKey + range ;
            }

            _updateBaseKeyStmt.setLong(1, nextKey );
            _updateBaseKeyStmt.setString(2, _storageName);
            _updateBaseKeyStmt.setLong(3, currentKey );
            if (_updateBaseKeyStmt.executeUpdate() == 0 ) {
                // Updated failed, retrying again...
                return getNextKeyRange( range );
            }
            // Commits whatever _autoCommit holds, making the reservation and any inserted row
            // durable before returning, along with other pending work on the same connection.
            _connection.commit();
            return rangeBase;
        } catch (Exception e) {
            e.printStackTrace(JssPartitionService._err);
            throw new org.omg.CORBA.PERSIST_STORE(e.toString());
        }
    }
    
    
    ////////////////////////////////////////////////////////////////////////////////////////////////
    // get implementation
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private PreparedStatement _selectStatement = null;

    /**
     * Callers hold the instance lock while binding and executing the cached query.
     */
    protected PreparedStatement getSelectStatement() throws java.sql.SQLException {
    	if ( _selectStatement == null ) {
	        String sql =
	            "SELECT "     + _valueColumn + " FROM " + _storageName +
	            " WHERE "   + _keyColumn + " = ?";
	        if (_debug>=3) log("sql=" + sql);
	        _selectStatement = _connection.prepareStatement(sql);                    
    	}
    	return _selectStatement;
    }
    
    private PreparedStatement _updateTimeoutStmt = null;

    /**
     * Sets expiration to now plus timeout milliseconds without committing. With timeout 0 the row
     * qualifies for collect almost at once, since collect deletes rows whose expiration is below
     * its own current time.
     */
    protected void updateTimeout(String key, long timeout) throws java.sql.SQLException {
    	if ( _updateTimeoutStmt == null ) {
	        String sql = 
	            "UPDATE " + _storageName + " SET " + _expirationColumn + " = ? "
	            + "WHERE " + _keyColumn + " = ?";
	        if (_debug>=3) log("sql=" + sql);
	        _updateTimeoutStmt = _connection.prepareStatement(sql);                    
    	}
        long expiration = System.currentTimeMillis() + timeout;
        _updateTimeoutStmt.setLong(1, expiration );
        _updateTimeoutStmt.setString(2, key);
        _updateTimeoutStmt.executeUpdate();
    }
    
    /**
     * Returns EMPTY_BYTE_ARRAY when the key has no row. A hit pushes expiration to now plus
     * timeout and commits only while _autoCommit is set.
     */
    public synchronized byte[] getImpl(String key,long timeout) {
        if (_debug>=2) log("Storage.get(" + key + ")");
        try {
            PreparedStatement selectStatement = getSelectStatement();
            selectStatement.setString(1, key);
            ResultSet resultSet = selectStatement.executeQuery();
            if (resultSet.next()) {
                byte[] value = resultSet.getBytes(1);
                if (_debug>=2) log("found");
                //update access time
                updateTimeout(key, timeout);
                if ( _autoCommit ) _connection.commit();
                return value;
            } else {
                if (_debug>=2) log("not found");
                return AbstractStorageImpl.EMPTY_BYTE_ARRAY;
            }
        
        } catch (Exception e) {
            e.printStackTrace(JssPartitionService._err);
            throw new org.omg.CORBA.PERSIST_STORE(e.toString());
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // put implementation
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private PreparedStatement _updateStmt = null;

    protected PreparedStatement getUpdateStatement() throws java.sql.SQLException {
    	if ( _updateStmt == null ) {
            String sql = "UPDATE " + _storageName + " SET " + _valueColumn   + " = ?, " + _expirationColumn + " = ? "
                    + "WHERE " + _keyColumn + " = ?";
            if (_debug>=3) log("sql=" + sql);
            _updateStmt = _connection.prepareStatement(sql);
    	}
    	return _updateStmt;    	
    }

    private PreparedStatement _insertStmt = null;

    protected PreparedStatement getInsertStatement() throws java.sql.SQLException {
    	if ( _insertStmt == null ) {
            String sql = "INSERT INTO " + _storageName + " (" + _keyColumn
                                        + ", " + _valueColumn
                                        + ", " + _expirationColumn
                                        + ") VALUES (?, ?, ?)";
            if (_debug>=3) log("sql=" + sql);
            _insertStmt = _connection.prepareStatement(sql);        	
    	}
    	return _insertStmt;    	
    }

    
    /**
     * Updating first means a put on an existing key keeps one row; the insert runs only when the
     * update matched nothing. Both paths store now plus timeout, so timeout 60000 at time T stores
     * T+60000. Returns true whenever it does not throw.
     */
    public synchronized boolean putImpl(String key, byte[] value, long timeout) {
        if (_debug>=2) log("Storage.put(" + key + ")"); 
        try {
            PreparedStatement updateStatement = getUpdateStatement();
            updateStatement.setBytes(1, value);
            long expirationTime = System.currentTimeMillis() + timeout;
            updateStatement.setLong(2, expirationTime);
            updateStatement.setString(3, key);
            if (updateStatement.executeUpdate() == 0) {
                PreparedStatement insertStatement = getInsertStatement();
                insertStatement.setString(1, key);
                insertStatement.setBytes(2, value);
                insertStatement.setLong(3, expirationTime);
                insertStatement.executeUpdate();
                if (_debug>=2) log("inserted");
            } else {
                if (_debug>=2) log("updated");
            }
            // Without _autoCommit the change waits for commit, getNextKeyRange or collect to
            // commit the connection.
            if ( _autoCommit ) _connection.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace(JssPartitionService._err);
            throw new org.omg.CORBA.PERSIST_STORE(e.toString());
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // remove implementation
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private PreparedStatement _deleteStmt = null;

    protected PreparedStatement getDeleteStatement() throws java.sql.SQLException {
    	if ( _deleteStmt == null ) {
            String sql = "DELETE FROM " + _storageName + " WHERE " + _keyColumn + " = ?";
            if (_debug>=3) log("sql=" + sql);
            _deleteStmt = _connection.prepareStatement(sql);
    	}
    	return _deleteStmt;
    }

    /**
     * Returns true only when a row was deleted, and commits only then and only while _autoCommit
     * is set.
     */
    public synchronized boolean remove(String key) {
        if (_debug>=2) log("Storage.remove(" + key + ")"); 
        try {
            PreparedStatement deleteStatement = getDeleteStatement();
            deleteStatement.setString(1, key);
            if (deleteStatement.executeUpdate() > 0) {
                if ( _autoCommit ) _connection.commit();
                if (_debug>=2) log("deleted");
                return true;
            } else {
                if (_debug>=2) log("not found");
                return false;
            }
       } catch (Exception e) {
            e.printStackTrace(JssPartitionService._err);
            throw new org.omg.CORBA.PERSIST_STORE(e.toString());
        }
    }

    /**
     * Also turns _autoCommit off, so afterwards getImpl, putImpl and remove leave changes for the
     * next explicit commit or one made by getNextKeyRange or collect.
     */
    public synchronized void commit() {
        if (_debug>=1) log("commiting changes");
        try {
            _connection.commit();
            _autoCommit = false;
        } catch (Exception e) {
            e.printStackTrace(JssPartitionService._err);
            throw new org.omg.CORBA.PERSIST_STORE(e.toString());
        }
    }

    /**
     * Runs the parent shutdown before closing the connection; failures are only printed, so this
     * never throws, and a failed close leaves _connection set.
     */
    public void shutdown() {
        try {
            super.shutdown();
            _dataSource = null;
            _connection.close() ;
            _connection = null;
        } catch (Exception e) {
            e.printStackTrace(JssPartitionService._err);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Collector Implementation
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private PreparedStatement _deleteExpiredStmt = null;

    /**
     * The first commit writes out pending puts and timeout updates before the delete; the second
     * makes the delete durable. Rows with expiration below the current time go, and errors are
     * printed without reaching the caller.
     */
    synchronized void collect() {
        try {
            long timeStart = System.currentTimeMillis();
            _connection.commit();
            if ( _deleteExpiredStmt == null) {
                String sql = "DELETE FROM " + _storageName + " WHERE " + _expirationColumn + " < ?";
                if (_debug>=3) log("sql=" + sql);
                _deleteExpiredStmt = _connection.prepareStatement(sql);
            }
            _deleteExpiredStmt.setLong(1, System.currentTimeMillis());
            int count = _deleteExpiredStmt.executeUpdate();
            _connection.commit();
            if (_debug>=1) log("collected " + count + " entries. Took " + (System.currentTimeMillis() - timeStart) + "ms to complete.");
            
        } catch (Exception e) {
            e.printStackTrace(JssPartitionService._err);
        }
    }

    
}
