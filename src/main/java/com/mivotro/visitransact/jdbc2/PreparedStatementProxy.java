/*
 * Wraps a driver PreparedStatement so that PreparedStatementCache can hand the same prepared
 * statement out again after the application closes it. Calls are forwarded by casting the
 * inherited _stmt to PreparedStatement. close() always marks the proxy closed, and when statements
 * are reused on a shareable resource it leaves the driver statement open, so the cache's isClosed
 * check finds the proxy and reopens it with setClosed(false). doClose() is the path the cache uses
 * to get rid of a statement. setURL and getParameterMetaData go through reflection, and for
 * unshareable resources executeQuery also records result sets.
 */
package com.mivotro.visitransact.jdbc2;

import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

public class PreparedStatementProxy extends StatementProxy 
    implements PreparedStatement
{
    /**
     * Together with _resourceIsShareable, this decides whether close() keeps the driver statement
     * open for reuse or passes the close to the inherited close.
     */
    private boolean _reuseStatements;
    /**
     * False marks an unshareable resource: close() then always goes through doClose, and
     * executeQuery records each result set.
     */
    private boolean _resourceIsShareable;

    /* JDK 1.4 method; need to save it to avoid NoSuchMethodException. */
    private Method getParameterMetaDataMethod = null;
    /**
     * Both methods are looked up on first use and kept for later calls on this proxy; each stays
     * null until then.
     */
    private Method setURLMethod = null;

    /**
     * Treats the resource as shareable, so only reuseStatements decides what close() does.
     */
    public PreparedStatementProxy(Statement realStatement, boolean reuseStatements)
    {
        super(realStatement);
        _reuseStatements = reuseStatements;
        _resourceIsShareable = true;
    }

    public PreparedStatementProxy(Statement realStatement, boolean reuseStatements,
        boolean resourceIsShareable)
    {
        // Passes the shareable flag on to StatementProxy as well, which the two-argument
        // constructor does not.
        super(realStatement,resourceIsShareable);
        _reuseStatements = reuseStatements;
        _resourceIsShareable = resourceIsShareable;
    }

    public ResultSet executeQuery() throws SQLException
    {
        // The returned result set is the driver's own, not a wrapper. With an unshareable
        // resource, a non-null result set is also handed to the inherited addResultSet, and a null
        // one is skipped.
        ResultSet rs = ((PreparedStatement)_stmt).executeQuery();
        if (!_resourceIsShareable) {
            Debug("PreparedStatementProxy:executeQuery(): Adding result set to an internal cache ");
            if (rs != null)
                addResultSet(rs);
        }
        return rs;
    }

    public int executeUpdate() throws SQLException
    {
        // Only executeQuery adds work. executeUpdate, execute and every parameter setter forward
        // unchanged, so the driver alone checks parameter indexes and values.
        return ((PreparedStatement)_stmt).executeUpdate();
    }

    public void setNull(int parameterIndex, int sqlType) throws SQLException
    {
        ((PreparedStatement)_stmt).setNull(parameterIndex, sqlType);
    }

    public void setNull(int parameterIndex, int sqlType, String typeName)
                        throws SQLException
    {
       ((PreparedStatement)_stmt).setNull(parameterIndex, sqlType, typeName);
    }

    public void setBlob(int parameterIndex, Blob x) throws SQLException
    {
        ((PreparedStatement)_stmt).setBlob(parameterIndex, x);
    }

    public void setTime(int parameterIndex, Time x, Calendar cal)
                        throws SQLException
    {
       ((PreparedStatement)_stmt).setTime(parameterIndex, x, cal);
    }

    public void setRef(int parameterIndex, Ref x) throws SQLException
    {
       ((PreparedStatement)_stmt).setRef(parameterIndex, x);
    }

    public void setBoolean(int parameterIndex, boolean x) throws SQLException
    {
        ((PreparedStatement)_stmt).setBoolean(parameterIndex, x);
    }

    public void addBatch() throws SQLException
    {
        ((PreparedStatement)_stmt).addBatch();
    }

    public ResultSetMetaData getMetaData() throws SQLException
    {
        return ((PreparedStatement)_stmt).getMetaData();
    }

    public void setDate(int parameterIndex, Date x, Calendar cal)
                       throws SQLException
    {
        ((PreparedStatement)_stmt).setDate(parameterIndex, x, cal);
    }

    public void setByte(int parameterIndex, byte x) throws SQLException
    {
        ((PreparedStatement)_stmt).setByte(parameterIndex, x);
    }

    public void setShort(int parameterIndex, short x) throws SQLException
    {
        ((PreparedStatement)_stmt).setShort(parameterIndex, x);
    }

    public void setInt(int parameterIndex, int x) throws SQLException
    {
        ((PreparedStatement)_stmt).setInt(parameterIndex, x);
    }

    public void setLong(int parameterIndex, long x) throws SQLException
    {
        ((PreparedStatement)_stmt).setLong(parameterIndex, x);
    }

    public void setFloat(int parameterIndex, float x) throws SQLException
    {
        ((PreparedStatement)_stmt).setFloat(parameterIndex, x);
    }

    public void setDouble(int parameterIndex, double x) throws SQLException
    {
        ((PreparedStatement)_stmt).setDouble(parameterIndex, x);
    }

    public void setBigDecimal(int parameterIndex, BigDecimal x)
                              throws SQLException
    {
        ((PreparedStatement)_stmt).setBigDecimal(parameterIndex, x);
    }

    public void setString(int parameterIndex, String x) throws SQLException
    {
        ((PreparedStatement)_stmt).setString(parameterIndex, x);
    }

    public void setBytes(int parameterIndex, byte[] x) throws SQLException
    {
        ((PreparedStatement)_stmt).setBytes(parameterIndex, x);
    }

    public void setDate(int parameterIndex, Date x) throws SQLException
    {
        ((PreparedStatement)_stmt).setDate(parameterIndex, x);
    }

    public void setTime(int parameterIndex, Time x) throws SQLException
    {
        ((PreparedStatement)_stmt).setTime(parameterIndex, x);
    }

    public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal)
                             throws SQLException
    {
        ((PreparedStatement)_stmt).setTimestamp(parameterIndex, x, cal);
    }

    public void setTimestamp(int parameterIndex, Timestamp x) 
                             throws SQLException
    {
        ((PreparedStatement)_stmt).setTimestamp(parameterIndex, x);
    }

    public void setArray(int parameterIndex, Array x) throws SQLException
    {
        ((PreparedStatement)_stmt).setArray(parameterIndex, x);
    }

    public void setClob(int parameterIndex, Clob x)
                        throws SQLException
    {
        ((PreparedStatement)_stmt).setClob(parameterIndex, x);
    }

    public void setCharacterStream(int parameterIndex, Reader reader, int length)
            throws SQLException
    {
        ((PreparedStatement)_stmt).setCharacterStream(parameterIndex, reader, length);
    }

    public void setAsciiStream(int parameterIndex, InputStream x, int length)
                               throws SQLException
    {
        ((PreparedStatement)_stmt).setAsciiStream(parameterIndex, x, length);
    }

    public void setUnicodeStream(int parameterIndex, InputStream x, int length)
                                throws SQLException
    {
        ((PreparedStatement)_stmt).setUnicodeStream(parameterIndex, x, length);
    }

    public void setBinaryStream(int parameterIndex, InputStream x, int length)
                               throws SQLException
    {
        ((PreparedStatement)_stmt).setBinaryStream(parameterIndex, x, length);
    }

    public void clearParameters() throws SQLException
    {
        ((PreparedStatement)_stmt).clearParameters();
    }

    public void setObject(int parameterIndex, Object x, int targetSqlType,
                         int scaleOrLength)
                         throws SQLException
    {
        ((PreparedStatement)_stmt).setObject(parameterIndex, x, targetSqlType,
            scaleOrLength);
    }

    public void setObject(int parameterIndex, Object x, int targetSqlType)
                          throws SQLException
    {
        ((PreparedStatement)_stmt).setObject(parameterIndex, x, targetSqlType);
    }

    public void setObject(int parameterIndex, Object x)
                          throws SQLException
    {
        ((PreparedStatement)_stmt).setObject(parameterIndex, x);
    }

    public boolean execute() throws SQLException
    {
        return ((PreparedStatement)_stmt).execute();
    }

    public PreparedStatement getPreparedStatement()
    {
        // Returns the unwrapped driver statement. Closing it directly does not go through this
        // proxy's close() or touch its _isClosed flag.
        return (PreparedStatement)_stmt;
    }

    public void close() throws SQLException
    {
        // The flag is set before any branch, so even when the driver statement stays open the
        // cache sees this proxy as free. Example: reuse true and shareable true set only the flag;
        // reuse false and shareable true call super.close(); shareable false calls doClose()
        // whatever reuse is.
        _isClosed = true;
        if ((!_reuseStatements) && _resourceIsShareable)
        {
            super.close();
        }
        else if (!_resourceIsShareable)
        {
            // doClose also ends in super.close(), so both releasing branches reach the same
            // inherited close.
            doClose();
        }
    }

    public void doClose() throws SQLException
    {
        // Skips the reuse check in close(). PreparedStatementCache calls it from closeAll and
        // postTransactionCacheCleanup to drop cached statements.
        super.close();
    }

    /**
     * The method is looked up by reflection on the driver's class and cached per proxy. A failure
     * inside the driver method is passed on as the driver's own SQLException.
     */
    public void setURL(int parameterIndex, URL x) throws SQLException	{
	try {
            /* JDK 1.4 method; need to use reflection here to prevent from 
               getting the NoSuchMethodException. */
            if (setURLMethod == null) {
                // getMethod searches the driver statement's runtime class for a public setURL(int,
                // URL). If none exists, NoSuchMethodException is raised and converted by
                // toSQLException in the catch below. urlClass is filled on the first lookup made
                // by any proxy.
                setURLMethod = _stmt.getClass().getMethod(
			"setURL",new Class[] {Integer.TYPE,
			urlClass == null ? (urlClass = loadClass("java.net.URL")):urlClass });
	    }
	    // The int index is boxed to fit the Object array, and reflection unboxes it to match the
	    // int parameter. Exceptions thrown inside the driver method arrive wrapped in
	    // InvocationTargetException and reach the same catch.
	    setURLMethod.invoke((PreparedStatement)_stmt, 
		new Object[] {new Integer(parameterIndex), x});
	} catch(Exception ex) {
	    throw toSQLException(ex);
	}
    }
    
    public ParameterMetaData getParameterMetaData() throws SQLException {
	try {
            /* JDK 1.4 method; need to use reflection here to prevent from 
               getting the NoSuchMethodException. */
            if (getParameterMetaDataMethod == null) {
                // Looked up once per proxy with no parameter types, so later calls skip the
                // search.
                getParameterMetaDataMethod = _stmt.getClass().getMethod("getParameterMetaData");
            }
	    // The reflective result is untyped, so it is cast to ParameterMetaData before returning.
	    return (ParameterMetaData)getParameterMetaDataMethod.invoke(
                (PreparedStatement)_stmt);
	} catch(Exception ex)
	{
	    throw toSQLException(ex);
	}
    }

    /**
     * Shared by all proxies and filled lazily by setURL, so the URL class is loaded at most once
     * in the normal case.
     */
    static Class urlClass;
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            // Because this is an Error and not an Exception, setURL's catch (Exception) does not
            // convert it, and it propagates to the caller unchanged.
            throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
        }
    }
    

    // Methods that later JDBC/JMS versions add: delegate to the wrapped object.
    public void setRowId(int a, java.sql.RowId b) throws SQLException { ((PreparedStatement) _stmt).setRowId(a, b); }
    /**
     * Unlike setURL and getParameterMetaData, these methods are called directly on the cast
     * statement without reflection. The PreparedStatement interface used at compile time must
     * therefore declare them.
     */
    public void setNString(int a, String b) throws SQLException { ((PreparedStatement) _stmt).setNString(a, b); }
    public void setNCharacterStream(int a, Reader b, long c) throws SQLException { ((PreparedStatement) _stmt).setNCharacterStream(a, b, c); }
    public void setNClob(int a, java.sql.NClob b) throws SQLException { ((PreparedStatement) _stmt).setNClob(a, b); }
    public void setClob(int a, Reader b, long c) throws SQLException { ((PreparedStatement) _stmt).setClob(a, b, c); }
    public void setBlob(int a, InputStream b, long c) throws SQLException { ((PreparedStatement) _stmt).setBlob(a, b, c); }
    public void setNClob(int a, Reader b, long c) throws SQLException { ((PreparedStatement) _stmt).setNClob(a, b, c); }
    public void setSQLXML(int a, java.sql.SQLXML b) throws SQLException { ((PreparedStatement) _stmt).setSQLXML(a, b); }
    public void setAsciiStream(int a, InputStream b, long c) throws SQLException { ((PreparedStatement) _stmt).setAsciiStream(a, b, c); }
    public void setBinaryStream(int a, InputStream b, long c) throws SQLException { ((PreparedStatement) _stmt).setBinaryStream(a, b, c); }
    public void setCharacterStream(int a, Reader b, long c) throws SQLException { ((PreparedStatement) _stmt).setCharacterStream(a, b, c); }
    public void setAsciiStream(int a, InputStream b) throws SQLException { ((PreparedStatement) _stmt).setAsciiStream(a, b); }
    public void setBinaryStream(int a, InputStream b) throws SQLException { ((PreparedStatement) _stmt).setBinaryStream(a, b); }
    public void setCharacterStream(int a, Reader b) throws SQLException { ((PreparedStatement) _stmt).setCharacterStream(a, b); }
    public void setNCharacterStream(int a, Reader b) throws SQLException { ((PreparedStatement) _stmt).setNCharacterStream(a, b); }
    public void setClob(int a, Reader b) throws SQLException { ((PreparedStatement) _stmt).setClob(a, b); }
    public void setBlob(int a, InputStream b) throws SQLException { ((PreparedStatement) _stmt).setBlob(a, b); }
    public void setNClob(int a, Reader b) throws SQLException { ((PreparedStatement) _stmt).setNClob(a, b); }
}
