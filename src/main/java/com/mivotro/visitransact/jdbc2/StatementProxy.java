/*
 * Wraps a driver Statement and forwards almost every call to it unchanged. When built as not
 * shareable, it records each ResultSet that executeQuery or getResultSet returns and closes those
 * sets before the statement in close(). The JDBC 3.0 overloads are called through reflection,
 * resolving each Method on the statement's runtime class once and caching it in a per-instance
 * field. toSQLException turns every reflective failure into an SQLException. executeBatch replaces
 * a null driver result with an empty array unless a system property says otherwise.
 */
package com.mivotro.visitransact.jdbc2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Vector;

/**
 * The basic wrapper for a Statement resource.
 */
public class StatementProxy implements java.sql.Statement {
    // When set, executeBatch() passes a null result from the driver through
    // instead of replacing it with an empty array.
    public static final boolean _nonCTSMode = (System.getProperties().getProperty("JDBCOptimizedMode") != null);

    /**
     * Read once at class load; gates all output of Debug.
     */
    private final static boolean _proxyDebug = (System.getProperties().getProperty("JDBCProxyDebug") != null);    
    public final static boolean _cpDebug = (System.getProperty("ConnectionPoolDebug") != null);    

    /**
     * Filled only when _resourceIsShareable is false, and emptied by closeResultSets.
     */
    private Vector _openResultSets = new Vector();
    /**
     * Every delegating method dereferences this without a null check, so the constructors must be
     * given a real statement.
     */
    protected Statement _stmt = null;
    protected boolean _isClosed;
    /**
     * true means result sets are not tracked, so close() closes only the statement itself.
     */
    private boolean _resourceIsShareable;

    // Methods looked up by reflection on the wrapped statement, cached after first use
    private Method executeStrStrArrMethod = null, executeStrIntArrMethod = null, 
                   executeStrIntMethod = null, executeUpdateStrIntArrMethod = null,
                   executeUpdateStrStrArrMethod = null, executeUpdateStrIntMethod = null,
                   getMoreResultsMethod = null, getResultSetHoldabilityMethod = null,
                   getGeneratedKeysMethod = null;

    /**
     * The method is looked up on the runtime class of the wrapped statement and cached. A failure
     * inside the driver method is passed on as the driver's own SQLException.
     */
    public ResultSet getGeneratedKeys() throws SQLException {
        try {
            // The Method is resolved on the class of _stmt at the first call; later calls reuse it
            // for this instance.
            if(getGeneratedKeysMethod == null)
                getGeneratedKeysMethod = _stmt.getClass().getMethod("getGeneratedKeys", new Class[]{});
            // The returned keys are not added to _openResultSets, even when the resource is not
            // shareable.
            return (ResultSet) getGeneratedKeysMethod.invoke(_stmt, new Object[]{});
        } catch(Exception e) {
            throw toSQLException(e);
        }
     }

     public boolean isClosed() {
        return _isClosed;
    }

     public void setClosed(boolean b) {
        _isClosed = b;
    }

    /**
     * Defaults to shareable, so this proxy never tracks result sets.
     */
    public StatementProxy(Statement res) {
        _stmt = res;
        _resourceIsShareable = true; 
    }

    public StatementProxy(Statement res, boolean resIsShareable) {
        _stmt = res;
        _resourceIsShareable = resIsShareable;
    }
  
    public void setMaxFieldSize(int max) throws SQLException {
        _stmt.setMaxFieldSize( max);
    }

    public void setFetchSize(int row) throws SQLException {
        _stmt.setFetchSize(  row);
    }

    public void setFetchDirection(int fd) throws SQLException {
        _stmt.setFetchDirection(  fd);
    }

    public int getFetchDirection() throws SQLException {
        return _stmt.getFetchDirection();
    }

    public void setMaxRows(int max) throws SQLException {
        _stmt.setMaxRows( max);
    }

    public int getMaxRows() throws SQLException {
        return _stmt.getMaxRows();
    }

    public void setEscapeProcessing(boolean enable) throws SQLException {
        _stmt.setEscapeProcessing( enable);
    }

    public void setQueryTimeout(int seconds) throws SQLException {
        _stmt.setQueryTimeout( seconds); 
    }

    public int getQueryTimeout() throws SQLException { 
      return _stmt.getQueryTimeout();
    }

    public void cancel() throws SQLException {
        _stmt.cancel();
    }

    public SQLWarning getWarnings() throws SQLException {
        return _stmt.getWarnings();
    }

    public void clearWarnings() throws SQLException {
       _stmt.clearWarnings();
    }
    
    public void setCursorName(String name) throws SQLException { 
        _stmt.setCursorName( name); 
    }

   public boolean execute(String sql) throws SQLException {
       // Any result set produced here is not recorded; it is tracked only if fetched afterwards
       // through getResultSet.
       return _stmt.execute( sql);
    }

    public int[] executeBatch() throws SQLException {
        int[] updateCounts = _stmt.executeBatch();
        // For example, a driver that returns null gives callers int[0] in the default mode, and
        // null when JDBCOptimizedMode is set.
        if ((updateCounts == null) && ( !_nonCTSMode)) 
            return new int[0];
        else    
            return updateCounts;
    }
    
    public void clearBatch() throws SQLException {
        _stmt.clearBatch();
    }

    public int getResultSetConcurrency() throws java.sql.SQLException {
        return _stmt.getResultSetConcurrency();
    }

    public int getResultSetType() throws java.sql.SQLException {
        return _stmt.getResultSetType();
    }
  
    public int getFetchSize() throws SQLException {
        return _stmt.getFetchSize();
    }
  
    public ResultSet getResultSet() throws java.sql.SQLException {
        ResultSet rs = _stmt.getResultSet();
        // Vector keeps duplicates, so fetching the same result twice lists it twice;
        // closeResultSets closes every entry and ignores the errors.
        if (_resourceIsShareable == false ) {
              Debug("StatementProxy:getResultSet(): Adding result set to an internal cache ");
              if (rs != null)
                  addResultSet(rs);
        }
        return rs;
    }
    
    public int getUpdateCount() throws SQLException {
        return _stmt.getUpdateCount();
    }
    
    public boolean getMoreResults() throws SQLException {
        return _stmt.getMoreResults();
    }

     
    public ResultSet executeQuery(String sql) throws SQLException {
        ResultSet rs = _stmt.executeQuery(sql);
        // Only non-null sets are recorded; a null result passes straight through.
        if (_resourceIsShareable == false ) {
              Debug("StatementProxy:executeQuery(): Adding result set to an internal cache ");
              if (rs != null) 
                  addResultSet(rs);
        }
        return rs;
    }

    public void addBatch(String sql) throws SQLException {
        _stmt.addBatch(sql);
    }

    public  Connection getConnection() throws SQLException {  
        return _stmt.getConnection();    
    }
  
    public int executeUpdate(String sql) throws SQLException {
        return _stmt.executeUpdate(sql);
    }

    public void close() throws SQLException {
        Debug("StatementProxy: close(): Enter about to close statement, _stmt.close(), after possible resultset close ");
        // Result sets are closed first and the flag is set before the physical close, so _isClosed
        // is already true if _stmt.close() throws.
        closeResultSets();
        _isClosed = true;
        _stmt.close();
        Debug("StatementProxy: close(): Exit  after physical _stmt.close() ");
    }

    public int getMaxFieldSize() throws SQLException {
        return _stmt.getMaxFieldSize();
    }

    /*get method to the physical resource*/
    public Statement getStatement() {
         // Calls made directly on the returned statement bypass the result-set tracking.
         return _stmt;
    }

    /* Helper methods to manage associated result sets*/
    protected void closeResultSets() {
        // For a shareable proxy the list is never filled, so there is nothing to do.
        if (!_resourceIsShareable) {
            // close result sets
            ResultSet rs = null;
            // The size is taken once; closing a set does not change the list during the loop.
            int l = _openResultSets.size();
            for (int i=0; i < l; i++)
            {
                rs = (ResultSet) _openResultSets.elementAt(i);
                try{
                    rs.close();
                    Debug("ConnectionProxy:close(): ResultSet is being closed");
                }
                catch(Exception e){Debug("Error closing a resultset" + e);}
                finally{ rs = null;}
            }

            if ( _openResultSets != null)
                _openResultSets.removeAllElements();
        }
    }

    protected void addResultSet(ResultSet rs) {
        // Only executeQuery and getResultSet call this, and only for a non-shareable proxy.
        _openResultSets.add(rs);
    }
    

    /**
     * Static, so it works from static and instance code alike.
     */
    protected static void Debug(String message){
        if (_proxyDebug == true)
  	        System.out.println(message);
    }

    //===========================================================================================
    // Methods invoked by reflection on the wrapped statement
  
    public boolean getMoreResults(int arg) throws SQLException {
        // Reflection requires the parameter type int.class, and the argument is boxed as an
        // Integer, which invoke unwraps.
        try {
            if(getMoreResultsMethod == null)
                getMoreResultsMethod = _stmt.getClass().getMethod("getMoreResults", new Class[]{int.class});
            return ((Boolean) getMoreResultsMethod.invoke(_stmt, new Object[]{new Integer(arg)})).booleanValue();
        } catch(Exception e) {
            throw toSQLException(e);
        }
    }

    /**
     * stringClass is loaded by name the first time any overload needs it and is then shared by
     * every instance through the static field.
     */
    public int executeUpdate(String sql, int arg) throws SQLException {
        try {
            if(executeUpdateStrIntMethod == null)
                executeUpdateStrIntMethod = _stmt.getClass().
                    getMethod("executeUpdate", new Class[]{(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), int.class});
            return ((Integer) executeUpdateStrIntMethod.invoke(_stmt, new Object[]{sql, new Integer(arg)})).intValue();
        } catch(Exception e) {
            throw toSQLException(e);
        }
    }

    /**
     * "[I" is the JVM binary name of int[], so Class.forName returns the int array class.
     */
    public int executeUpdate(String sql, int[] arg) throws SQLException {
        try {
            if(executeUpdateStrIntArrMethod == null)
                executeUpdateStrIntArrMethod = _stmt.getClass().
                    getMethod("executeUpdate", new Class[]{(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), (intArrayClass == null ? (intArrayClass = loadClass("[I")) : intArrayClass) }); 
            return ((Integer) executeUpdateStrIntArrMethod.invoke(_stmt, new Object[]{sql, arg})).intValue();
        } catch(Exception e) {
            throw toSQLException(e);
        }
    }

    /**
     * "[Ljava.lang.String;" is the binary name of String[].
     */
    public int executeUpdate(String sql, String[] arg) throws SQLException {
        try {
            if(executeUpdateStrStrArrMethod == null)
                executeUpdateStrStrArrMethod = _stmt.getClass().
                    getMethod("executeUpdate", new Class[]{(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), (stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass)}); 
            return ((Integer) executeUpdateStrStrArrMethod.invoke(_stmt, new Object[]{sql, arg})).intValue();
        } catch(Exception e) {
            throw toSQLException(e);
        }
    }

    /**
     * The Boolean that invoke returns is unboxed, and a driver failure comes back through
     * toSQLException.
     */
    public boolean execute(String sql, int arg) throws SQLException {
        try {
            if(executeStrIntMethod == null)
                executeStrIntMethod = _stmt.getClass().
                    getMethod("execute", new Class[]{(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), int.class});
            return ((Boolean) executeStrIntMethod.invoke(_stmt, new Object[]{sql, new Integer(arg)})).booleanValue();
        } catch(Exception e) {
            throw toSQLException(e);
        }
    }

    public boolean execute(String sql, int[] arg) throws SQLException {
        try {
            if(executeStrIntArrMethod == null)
                executeStrIntArrMethod = _stmt.getClass().
                    getMethod("execute", new Class[]{(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), (intArrayClass == null ? (intArrayClass = loadClass("[I")) : intArrayClass)}); 
            return ((Boolean) executeStrIntArrMethod.invoke(_stmt, new Object[]{sql, arg})).booleanValue();
        } catch(Exception e) {
            throw toSQLException(e);
        }
    }

    public boolean execute(String sql, String[] arg) throws SQLException {
        try {
            if(executeStrStrArrMethod == null)
                executeStrStrArrMethod = _stmt.getClass().
                    getMethod("execute", new Class[]{(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass), (stringArrayClass == null ? (stringArrayClass = loadClass("[Ljava.lang.String;")) : stringArrayClass)}); 
            return ((Boolean) executeStrStrArrMethod.invoke(_stmt, new Object[]{sql, arg})).booleanValue();
        } catch(Exception e) {
            throw toSQLException(e);
        }
    }

    /**
     * The Integer result is unboxed, and any lookup or invocation failure comes back through
     * toSQLException.
     */
    public int getResultSetHoldability() throws SQLException {
        try {
            if(getResultSetHoldabilityMethod == null)
                getResultSetHoldabilityMethod = _stmt.getClass().getMethod("getResultSetHoldability", new Class[]{});
            return ((Integer) getResultSetHoldabilityMethod.invoke(_stmt, new Object[]{})).intValue();
        } catch(Exception e) {
            throw toSQLException(e);
        }
    }

    /**
     * Lazily set without locking; two threads racing here load the same Class through
     * Class.forName and store it.
     */
    static Class stringClass, intArrayClass, stringArrayClass;
    static Class loadClass(String className) {
        try { return Class.forName(className);
        } catch(ClassNotFoundException e) {
            // An Error is not caught by the catch (Exception) blocks in the callers, so a missing
            // class reaches the caller unconverted.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // Methods that later JDBC/JMS versions add: delegate to the wrapped object.
    public void setPoolable(boolean a) throws SQLException { _stmt.setPoolable(a); }
    public boolean isPoolable() throws SQLException { return _stmt.isPoolable(); }
    public void closeOnCompletion() throws SQLException { _stmt.closeOnCompletion(); }
    public boolean isCloseOnCompletion() throws SQLException { return _stmt.isCloseOnCompletion(); }
    /**
     * The question goes to the driver statement; this wrapper does not check its own class first.
     */
    public <T> T unwrap(Class<T> a) throws SQLException { return _stmt.unwrap(a); }
    public boolean isWrapperFor(Class<?> a) throws SQLException { return _stmt.isWrapperFor(a); }

    // Passes on the driver's own SQLException, or wraps any other failure with its cause.
    public static SQLException toSQLException(Exception e) {
        // For example, an SQLException thrown inside the driver arrives wrapped in
        // InvocationTargetException and is unwrapped and returned unchanged; a
        // NoSuchMethodException or a RuntimeException becomes a new SQLException with that message
        // and cause.
        Throwable t = e instanceof InvocationTargetException ? ((InvocationTargetException) e).getTargetException() : e;
        if (t instanceof SQLException)
            return (SQLException) t;
        return new SQLException(t.getMessage(), t);
    }
}
