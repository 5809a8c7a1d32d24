package com.mivotro.visitransact.jdbc2;

import com.mivotro.ejb.enums.Jdbc2ConnState;

import java.lang.reflect.Method;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.Map;
import java.util.Vector;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.transaction.xa.XAResource;

/**
 * This class implements the <code>java.sql.Connection</code>
 * interface.  It maintains an internal reference to the real 
 * JDBC connection object. It also implements optimization techniques 
 * to help improve performance. It delegates calls from client 
 * to the JDBC driver.
 */

public class ConnectionProxy implements java.sql.Connection {
    
    /**
     * The real SQL connection that the proxy will talk to. 
     */
    Connection _connection;
    
    //reference to the holder object
    PooledConnectionHolder _holder;
    
    //A flag to indicate if we should use prepareStatement or not
    private boolean _reuseStatements;
    
    // A flag to indicate if the proxy has been closed
    private boolean _proxyClosed;
    
    //Whether this proxy wraps a connection for the jdbc1 wrapper
    private boolean _wrappedForJdbc1w2;
    
    // The list of open SQL statement objects that may need 
    // to be explicitly closed.
    private Vector _openSqlStatements = new Vector();
    
    /**
     * Only the presence of the property counts, so -DJDBCSQLClose=false still turns it on. When
     * on, the holder constructor forces every proxy to non-shareable, so all statements are
     * tracked and closed with the connection.
     */
    private static boolean _JDBCSQLClose;
    static{
        _JDBCSQLClose = (System.getProperties().getProperty("JDBCSQLClose")
            != null);
        
    }
    
    /** 
     * Turn off the local modeling of the isolation level state so that an actual 
     * call to the underlying driver is made.  By default, in VisiTransact, a flag in the 
     * proxy tracks isolation level get/set invocations.
     * @see Connection#setTransactionIsolation(int level) 
     * @see Connection#getTransactionIsolation
     */
    
    private static boolean _noOptimizeTransactionIsolation;
    static {
        // we just need to probe for the existence of the prop here
        _noOptimizeTransactionIsolation =
            (System.getProperties().getProperty("noOptimizeTransactionIsolation")
            != null);
    };
    
    /**
     * Turn off the local modeling of the AutoCommit state so that an actual 
     * call to the underlying driver is made.  By default, in VisiTransact, a flag in the 
     * proxy tracks autoCommit get/set invocations.
     * @see Connection#setAutoCommit(boolean autoCommit)
     * @see Connection#getAutoCommit
     */
    private static boolean _noOptimizeAutoCommit;
    static {
        // we just need to probe for the existence of the prop here
        _noOptimizeAutoCommit = (System.getProperties().getProperty("noOptimizeAutoCommit")
                                 != null);
    };
    
    // This boolean is used to determine the type of statement/recordset
    // that we want to return. It can have the values either:
    // 1. false::  here statements/recordset returned are not shared and 
    //             are closed when the proxy/connection is closed. 
    // 2. true::   here the statements/recordset returned are shared and the
    //             appserver will close them with each transaction 
    private boolean _resourceIsShareable;
    
    //This flag determines if we should dump debug messages
    private static final boolean _proxyDebug;
    static {
        // we just need to probe for the existence of the prop here
        _proxyDebug = (System.getProperties().getProperty("JDBCProxyDebug")
            != null);
    };
    
    // By default the queryTimeout is 0 and indicates no timeout.
    // If a timeout above 0 is specified then this will be set to the
    // driver while creating the statement, preparedstatement and callableStatement
    // objects.
    private int _queryTimeout =
        Integer.valueOf(System.getProperties().getProperty(
            "ITSJDBC_queryTimeout", "0")).intValue();

    //A vector of all the connectionEventListeners
    private Vector _listeners;
    
    // PooledConnection passed along with the generated connection events
    private javax.sql.PooledConnection _pc;
    
    //This flag is used to determine if we have transaction demarcation allowed
    //It is set to true by the jdbc1 wrapper constructor
    private boolean _transactionDemarcationAllowed;
    
    //refernence to a prepared statement cache
    private PreparedStatementCache _preparedStatementCache;
    
    //Max size a statement cache can grow to
    private long _maxPreparedStatementCacheSize;
    //Max number of prepared statements per query
    private long _maxPreparedStatementsPerQuery;
    
    //variable to maintain auto commit state for the connection. Applicable only if 
    // the noOptmiizeAutoCommit flag is not set
    private boolean _localAutoCommitState;
    
    //variable to maintain transaction isolation state for the connection. Applicable only if
    // the _noOptmiizeTransactionIsolation flag is not set; -1 means not yet known
    private int _localTransactionIsolationState = -1;
    
    /**
     * Constructor that initializes the proxy which wraps the connection. 
     */
    public ConnectionProxy(PooledConnectionHolder holder, Connection conn, boolean reuse, int queryTimeout,
        boolean resourceIsShareable, long maxPreparedStatementCacheSize, long maxPreparedStatementsPerQuery)
        throws SQLException
    {
        // Rejected here because init and close both dereference _holder.
        if (holder == null) {
            throw new SQLException("Error: ConnectionProxy constructor expects non-null pooled connection");
        }
        _holder = holder;
        
        // Set before init, which reads it to decide whether to load the isolation level.
        this._wrappedForJdbc1w2 = false;
        
        init(_holder.getPooledConnection(), conn, reuse, queryTimeout);
        // Assigned after init, which does not read it. It must be in place before any statement is
        // created, because every create path branches on it.
        this._resourceIsShareable = _JDBCSQLClose ?  false :  resourceIsShareable;
        
        // Read only when prepareStatement(String) builds the cache lazily. Proxies from the other
        // constructors leave both limits at 0.
        this._maxPreparedStatementCacheSize = maxPreparedStatementCacheSize;
        this._maxPreparedStatementsPerQuery = maxPreparedStatementsPerQuery;
    } //end of constructor
    
    /**
     * Constructor that initializes the proxy which wraps the connection. 
     */
    public ConnectionProxy(javax.sql.PooledConnection pc,Connection conn,Vector listeners)
    {
        Debug("ConnectionProxy:c'tor():creating an instance for jdbc1 wrapper");
        if(listeners==null)
            throw new IllegalArgumentException("VisiTransact Error: Can't have null listener");
        
        // The caller's Vector is kept by reference, so listeners it adds later are also notified.
        this._listeners = listeners;
        this._transactionDemarcationAllowed = true;
        // A jdbc1 wrapper proxy always tracks its statements and closes them together with the
        // connection.
        this._resourceIsShareable = false;
        
        //a proxy for the jdbc1 wrapper doesn't cache its statements
        this._wrappedForJdbc1w2 = true;
        // Passing 0 keeps the ITSJDBC_queryTimeout system value. With that property at 30, this
        // proxy applies 30 seconds to every statement it creates.
        init(pc,conn,false,0); //queryTimeout of 0 keeps the default timeout
    }
    
    
    /**
     * Constructor that initializes the proxy which wraps the connection. 
     */
    public ConnectionProxy(javax.sql.PooledConnection pc,Connection conn, boolean reuse, int queryTimeout)
    {
        // No holder is kept on this path, so checkConnectionTimeout never refuses calls on this
        // proxy.
        this._wrappedForJdbc1w2 = false;
        init(pc,conn,reuse,queryTimeout); 
    }
    
    /**
     * All public constructors share this method. Callers must set _wrappedForJdbc1w2 before
     * calling it, and _holder when there is one, because the isolation block reads both.
     * Driver SQLExceptions become IllegalArgumentException, so constructors that declare no
     * SQLException can still fail. A nonzero queryTimeout replaces the system value and 0 keeps
     * it. A negative value is stored, and since every statement path tests > 0, no timeout is then
     * set at all.
     */
    private void init(javax.sql.PooledConnection pc,Connection conn, boolean reuse, int queryTimeout)
    {
        //check preconditions
        if(pc==null)
            throw new IllegalArgumentException("VisiTransact fatal internal error: ConnectionProxy expects a non-null PooledConnection");
        if(conn==null)
            throw new IllegalArgumentException("VisiTransact Fatal Error: ConnectionProxy expects a non-null sql connection to delegate calls to");
        
        this._connection = conn;
        this._pc = pc;
        
        //init the flag from passed value
        this._reuseStatements = reuse;
        
        //if we get a valid timeout value then we will set it
        if(queryTimeout!=0)
            this._queryTimeout = queryTimeout;
        
        //init variable to maintain local state of autocommit
        if(!_noOptimizeAutoCommit){
            // Autocommit is read from the driver once here. Afterwards only setAutoCommit and
            // getAutoCommit update the cached value, so changes made directly on the vendor
            // connection are not seen by getLocalAutoCommit.
            try {
                if (_connection.getAutoCommit()) {
                    _localAutoCommitState = true ;
                }
                else {
                    _localAutoCommitState = false ;
                }
            }catch(SQLException sqe){ 
                throw new IllegalArgumentException("VisiTransact Fatal Error: ConnectionProxy fails in connection.getAutoCommit() [" +sqe.getMessage()+ "]");
            }
        }
        
        //init variable to maintain local state of transaction isolation
        if(!_noOptimizeTransactionIsolation){
            //not initialized for a proxy of the jdbc1 wrapper
            if(_wrappedForJdbc1w2 == false) {
                try {
                    // The first connection of a pool reads the level from the driver and records
                    // it as the pool default. Later connections take that default without a driver
                    // round trip, so every connection of the pool is taken to start at the same
                    // level.
                    if (_holder != null && _holder.hasPoolsFirstConnectionBeenObtained()){
                        //pickup the default level with which this pool connected to the db
                        if (_localTransactionIsolationState == -1) {
                            _localTransactionIsolationState = _holder.getTransactionIsolationDefault();
                            this.Debug("ConnectionProxy.init() - Setting _localTransactionIsolationState with Connection Pool default val=[" 
                                + GenericConnectionPool.convertToIsolationLevel(_localTransactionIsolationState) + "]");
                        }
                    }
                    else {
                        //call the actual transaction state to find the current level
                        _localTransactionIsolationState = _connection.getTransactionIsolation();
                         this.Debug("ConnectionProxy.init() - Setting _localTransactionIsolationState from raw connection with val=[" 
                            + GenericConnectionPool.convertToIsolationLevel(_localTransactionIsolationState) + "]");
                        if (_holder != null)
                            _holder.setTransactionIsolationDefault(_localTransactionIsolationState);
                    }
                }catch(SQLException sqe){ 
                    throw new IllegalArgumentException("VisiTransact Fatal Error: ConnectionProxy fails in connection.getAutoCommit() [" +sqe.getMessage()+ "]");
                }
            }
        }
        Debug("ConnectionProxy:init(): created proxy with reuse stmt, queryTimeout = "+reuse+", "+_queryTimeout);
        
    }
    
    private ConnectionProxy(){
    }
    
    /**
     * Implementation of <code>java.sql.Connection.createStatement()</code> method.
     */
    public Statement createStatement() throws SQLException 
    {
        Statement theStatement;
        
        //Check if this connection is allowed access
        checkConnectionTimeout();
        
        // Construct the statement object on the real connection.
        theStatement = _connection.createStatement();
        //Now set the querytimeout on the Statement
        if(_queryTimeout > 0){
            //set the timeout
            Debug("ConnectionProxy:createStatement():Setting the query timeout to " + _queryTimeout);
            // Applied to the driver statement before it is wrapped. A value of 0 or below leaves
            // the driver's own default in place.
            theStatement.setQueryTimeout(_queryTimeout);
        }
        // Construct a statement proxy object which points the user to the
        // real statement object.
        StatementProxy theStatementProxy = new StatementProxy(theStatement,
            _resourceIsShareable);
        //Only non-shareable resources are tracked here so that they can be
        //closed together with the connection
        if(! _resourceIsShareable){
            // Add the statment to the list of open statements.
            if(_openSqlStatements==null)
                _openSqlStatements = new Vector();
            // Tracked so that closeOpenStatements can close it together with the connection.
            // Shareable statements are left out of the list.
            _openSqlStatements.add(theStatementProxy);
        }
        return (theStatementProxy);
    }
    
    /**
     * Implementation of <code>java.sql.Connection.createStatement(int resultSetType, int resultSetConcurrency)</code> method.
     */
    public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException 
    {
        Statement theStatement;
        
        //Check if this connection is allowed access
        checkConnectionTimeout();
        
        // Construct the statement object on the real connection.
        theStatement = this._connection.createStatement(resultSetType,resultSetConcurrency);
        
        //Now set the querytimeout on the Statement
        if(this._queryTimeout > 0){
            //set the timeout
            Debug("ConnectionProxy:createStatement():Setting the query timeout to " + this._queryTimeout);
            theStatement.setQueryTimeout(this._queryTimeout);
        }
        
        // Construct a statement proxy object which points the user to the
        // real statement object.
        StatementProxy theStatementProxy = new StatementProxy(theStatement,
            this._resourceIsShareable);
        // Add the statment to the list of open statements.
        if(! this._resourceIsShareable){
            // Add the statment to the list of open statements.
            if(_openSqlStatements==null)
                this._openSqlStatements = new Vector();
            this._openSqlStatements.add(theStatementProxy);
        }
        return (theStatementProxy);
    }
    
    /**
     * Implementation of <code>java.sql.Connection.prepareStatement</code> method.
     */
    public PreparedStatement prepareStatement(String sql) throws SQLException 
    {
        // Created the prepared statement.  Either gets one from the cache
        // or creates a new one if there is no match in the cache.
        PreparedStatement preparedStatement=null;
        
        //Check if this connection is allowed access
        checkConnectionTimeout();

        // For non-jdbc1 proxies this overload goes through the cache. Its result is not added to
        // _openSqlStatements; it is closed through closeAllWithinPreparedStatementCache instead.
        if (!_wrappedForJdbc1w2){
            // Lazily initialize the preparedStatements cache
            if( _preparedStatementCache==null ){
                // Checked again under the proxy's lock so that concurrent first calls build only
                // one cache. The cache gets the raw driver connection and the limits stored by the
                // holder constructor.
                synchronized( this ){
                    if( _preparedStatementCache==null ){
                        _preparedStatementCache = new PreparedStatementCache(this._connection, this._reuseStatements, 
                            this._resourceIsShareable,_maxPreparedStatementCacheSize,_maxPreparedStatementsPerQuery);
                    }
                }
            }
            // Check if the prepared statement is in use and if not return a
            // reference to it from the cache if its there
            preparedStatement = _preparedStatementCache.getPreparedStatement(sql);
        }
        else{
            //A proxy of the jdbc1 wrapper doesn't use the cache, therefore
            //we will recreate this statement every time its invoked
            preparedStatement = this._connection.prepareStatement(sql);
        }
        
        //if we have set the timeout then we use it
        if(this._queryTimeout > 0){
            //set the timeout
            Debug("ConnectionProxy:prepareStatement():Setting the query timeout to " + this._queryTimeout);
            // Applied on every call, cache hits included, so a reused statement always carries the
            // current timeout.
            preparedStatement.setQueryTimeout(this._queryTimeout);
        }
        
        // On the jdbc1 path this is the driver's own statement, neither wrapped nor tracked.
        return (preparedStatement);
    }
    
    /**
     * Implementation of <code>java.sql.Connection.prepareStatement(String sql, int resultSetType, int resultSetConcurrency)</code> method.
     */
    public PreparedStatement prepareStatement(String sql, int resultSetType, int
        resultSetConcurrency) throws SQLException 
    {
        // Construct the prepared statement on the real connection.
        PreparedStatement thePreparedStatement;
        
        //Check if this connection is allowed access
        checkConnectionTimeout();
        
        // This overload bypasses the cache, so every call prepares a new driver statement.
        thePreparedStatement = this._connection.prepareStatement(sql,
            resultSetType,resultSetConcurrency);
        
        //Now set the querytimeout on the Statement
        if(_queryTimeout > 0){
            //set the timeout
            Debug("ConnectionProxy:prepareStatement():Setting the query timeout to " + this._queryTimeout);
            thePreparedStatement.setQueryTimeout(this._queryTimeout);
        }
        
        // Construct a statement proxy object which points the user to the
        // real statement object.
        
        PreparedStatementProxy thePreparedStatementProxy = new
            PreparedStatementProxy(thePreparedStatement, false,
            _resourceIsShareable);
        
        if(! _resourceIsShareable){
            // Add the statment to the list of open statements.
            if(_openSqlStatements==null)
                this._openSqlStatements = new Vector();
            _openSqlStatements.add(thePreparedStatementProxy);
        }
        return (thePreparedStatementProxy);
    }
    
    
    /**
     * Implementation of <code>java.sql.Connection.prepareCall</code> method.
     */
    public CallableStatement prepareCall(String sql) throws SQLException 
    {
        // Construct the callable statement on the real connection.
        Statement theCallableStatement;
        
        //Check if this connection is allowed access
        checkConnectionTimeout();
        
        theCallableStatement = this._connection.prepareCall(sql);
        
        //Now set the querytimeout on the Statement
        if(this._queryTimeout > 0){
            //set the timeout
            Debug("ConnectionProxy:prepareCall():Setting the query timeout to " + this._queryTimeout);
            theCallableStatement.setQueryTimeout(this._queryTimeout);
        }
        
        // Construct a statement proxy object which points the user to the
        // real statement object.
        CallableStatementProxy theCallableStatementProxy = new
            CallableStatementProxy(theCallableStatement,
            this._resourceIsShareable);
        if(! this._resourceIsShareable){
            // Add the statment to the list of open statements.
            if(_openSqlStatements==null)
                this._openSqlStatements = new Vector();
            this._openSqlStatements.add(theCallableStatementProxy);
        }
        return (theCallableStatementProxy);
    }
    
    /**
     * Implementation of <code>java.sql.Connection.prepareCall(String sql, int resultSetType, int resultSetConcurrency)</code> method.
     */
    public java.sql.CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException  
    {
        // Construct the callable statement on the real connection.
        Statement theCallableStatement;
        
        //Check if this connection is allowed access
        checkConnectionTimeout();
        
        theCallableStatement = this._connection.prepareCall(sql, resultSetType, resultSetConcurrency);
        
        //Now set the querytimeout on the Statement
        if(this._queryTimeout > 0){
            //set the timeout
            Debug("ConnectionProxy:prepareCall():Setting the query timeout to " + this._queryTimeout);
            theCallableStatement.setQueryTimeout(this._queryTimeout);
        }
        
        // Construct a statement proxy object which points the user to the
        // real statement object.
        CallableStatementProxy theCallableStatementProxy = new
            CallableStatementProxy(theCallableStatement,
            this._resourceIsShareable);
        if(! this._resourceIsShareable){
            // Add the statment to the list of open statements.
            if(_openSqlStatements==null)
                this._openSqlStatements = new Vector();
            this._openSqlStatements.add(theCallableStatementProxy);
        }
        return (theCallableStatementProxy);
    }
    
    /**
     * Implementation of <code>java.sql.Connection.nativeSQL</code> method.
     */
    public String nativeSQL(String sql) throws SQLException 
    {
        //Check if this connection is allowed access
        checkConnectionTimeout();
        
        return this._connection.nativeSQL(sql);
    }
    
    /**
     * Implementation of <code>java.sql.Connection.setAutoCommit</code> method.
     */
    public void setAutoCommit(boolean autocommit) throws SQLException
    {
        //Check if this connection is allowed access
        checkConnectionTimeout();
        
        // The driver is called first. If it throws, the cached flag keeps its old value and stays
        // in step with the driver.
        this._connection.setAutoCommit(autocommit);
        //implement flag based handling for autocommit
        if (!_noOptimizeAutoCommit){
            _localAutoCommitState = autocommit;
            if(_localAutoCommitState) { // TRUE passed in
                this.Debug("ConnectionProxy.setAutoCommit() - setting _localAutoCommitState to TRUE after setAutoCommit() on conn");
            } 
            else {
                this.Debug("ConnectionProxy.setAutoCommit() - setting _localAutoCommitState to FALSE after setAutoCommit() on conn");
            }
        }
    }
    
    /**
     * Implementation of <code>java.sql.Connection.getAutoCommit</code> method.
     */
    public boolean getAutoCommit() throws SQLException
    {
        //Check if this connection is allowed access
        checkConnectionTimeout();

        //implement flag based handling for autocommit
        if(!_noOptimizeAutoCommit){
            // getAutoCommit always asks the driver, even with the optimization on. Only
            // getLocalAutoCommit answers from the cached flag.
            _localAutoCommitState = this._connection.getAutoCommit() ;
            if(_localAutoCommitState) { // TRUE returned by driver
                this.Debug("ConnectionProxy.getAutoCommit() - set _localAutoCommitState to TRUE after getAutoCommit() on conn");
            }
            else {
                this.Debug("ConnectionProxy.getAutoCommit() - set _localAutoCommitState to FALSE after getAutoCommit() on conn");
            }
            // return the actual value from the driver
            return _localAutoCommitState;
        }
        else {
            // flag based impl. not used, record in _localAutoCommitState not used
            return this._connection.getAutoCommit();
        }
    }

    /**
     * Closes the open statements and rolls back the connection.
     */
    public void rollbackWork() throws SQLException
    {
        //Check if this connection is allowed access
        checkConnectionTimeout();
        // The timeout check sits outside the try, unlike in commitWork. A timed-out or discarded
        // connection throws here without firing an error event and without running the cache
        // cleanup.
        try
        {
            // Close all of the outstanding SQL statements that might
            // need to be closed.
            closeOpenStatements();
            this._connection.rollback();
        }
        catch (SQLException sqlexception)
        {
            // Listeners hear about a failed rollback as a connection error, and the exception is
            // then rethrown unchanged.
            generateConnectionEvent(true, sqlexception, this._pc, this._listeners);
            throw sqlexception;
        }
        finally {
            // closeOpenStatements may already have closed the cache and set it to null for a
            // non-shareable proxy, and then this cleanup is skipped. The check also covers a cache
            // that was never built because prepareStatement(String) was never called.
            if(this._preparedStatementCache!=null)
                this._preparedStatementCache.postTransactionCacheCleanup();
        }
    }
    
    /**
     * Implementation of <code>java.sql.Connection.rollback</code> method.
     */
    public void rollback() throws SQLException
    {
        // The timeout check is inside the try, so the cache cleanup in finally runs even when the
        // call is refused. No connection event is fired here, unlike in rollbackWork.
        try {
            //Check if this connection is allowed access
            checkConnectionTimeout();
            this._connection.rollback();
        }
        finally{
            if(this._preparedStatementCache!=null)
                this._preparedStatementCache.postTransactionCacheCleanup();
        }
    }

    /**
     * Implementation of <code>java.sql.Connection.commit</code> method.
     */
    public void commit() throws SQLException
    {
        // The timeout check is inside the try, so the cache cleanup in finally runs even when the
        // call is refused. No connection event is fired on failure, unlike in commitWork.
        try {
            //Check if this connection is allowed access
            checkConnectionTimeout();
            
            this._connection.commit();
        }
        finally{
            if(this._preparedStatementCache!=null)
                this._preparedStatementCache.postTransactionCacheCleanup();
        }
    }

    /**
     * Closes the open statements and commits the connection.
     */
    public void commitWork() throws SQLException
    {
        // The timeout check is inside the try, so a refused call still fires an error event to the
        // listeners and runs the cache cleanup before the SQLException propagates.
        try {
            //Check if this connection is allowed access
            checkConnectionTimeout();

            // Close all of the outstanding SQL statements that might
            // need to be closed.
            closeOpenStatements();
            this._connection.commit();
            
        } catch (SQLException sqlexception)
        {
            generateConnectionEvent(true, sqlexception, this._pc, this._listeners);
            throw sqlexception;
        }
        finally {
            if(this._preparedStatementCache!=null)
                this._preparedStatementCache.postTransactionCacheCleanup();
        }
    }
    
    /**
     * Implementation of <code>java.sql.Connection.close</code> method.
     */
    public void close() throws SQLException
    {
        // close never calls checkConnectionTimeout, so a timed-out or discarded proxy can still be
        // closed. It does not test _proxyClosed either, so a second call repeats the whole
        // sequence.
        try {
            // Close all of the outstanding SQL statements that might
            // need to be closed.
            closeOpenStatements();
            
            // This is set before the holder is told. If callDisassociate or event delivery then
            // fails, the proxy still reports itself closed.
            this._proxyClosed = true;
            
            //When proxy is closed by user then we leave it to the holder to
            //disassociate the connection
            if (_holder != null)
                _holder.callDisassociate(XAResource.TMSUCCESS);
            
            //Get a connection event generated for proxy.close()
            generateConnectionEvent(false, null, this._pc, this._listeners);
        }
        catch(Exception exp)
        {
            // Any Exception, unchecked ones included, is reported to the listeners as an error. It
            // is rethrown as a SQLException built from its toString text; the original is not
            // attached as a cause.
            generateConnectionEvent(true,
                new SQLException("Error Closing the connection"+exp), this._pc,
                this._listeners);
            throw new SQLException(exp.toString());
        }
        
    } //end of close() method
    
    /**
     * Does nothing for shareable resources: neither the prepared statement cache nor the tracked
     * list is touched. For non-shareable ones the cache is closed and dropped as well, so the next
     * prepareStatement(String) builds a new one.
     */
    private void closeOpenStatements(){
        if(! this._resourceIsShareable){
            //Cleanup the prepared statement cache every time
            Debug("ConnectionProxy.closeOpenStatements(): closing cached prepared statements and open statements");
            this.closeAllWithinPreparedStatementCache();
            int size = _openSqlStatements.size();
            StatementProxy stateProxy;
            for(int i = 0; i < size; i++){
                // A failure closing one statement is swallowed so that the rest still get closed.
                try{
                    stateProxy = (StatementProxy)_openSqlStatements.elementAt(i);
                    // Statements the caller already closed are skipped here but still dropped from
                    // the list by the clear below.
                    if( stateProxy.isClosed() )
                        Debug("ConnectionProxy:close(): stmt " + (i +1) + " is already closed");
                    else {
                        stateProxy.close();
                        Debug("ConnectionProxy:close(): stmt " + (i +1) + " is being closed");
                    }
                    stateProxy = null;
                }
                catch(SQLException sqe){}
            }
            if(_openSqlStatements!=null)
                _openSqlStatements.removeAllElements();
        }
    }
    /**
     * Answers from the cached flag without a driver call. With noOptimizeAutoCommit set it falls
     * through to getAutoCommit, which does its own timeout check.
     */
    public boolean getLocalAutoCommit() throws SQLException {
        if(!_noOptimizeAutoCommit){
            //Check if this connection is allowed access
            checkConnectionTimeout();
            //return our flag state for autocommit
            if(_localAutoCommitState) {
                this.Debug("ConnectionProxy.getLocalAutoCommit() - return with _localAutoCommitState=TRUE");
            }
            else {
                this.Debug("ConnectionProxy.getLocalAutoCommit() - return with _localAutoCommitState=FALSE");
            }
            return _localAutoCommitState;
        }
        else {
            this.Debug("ConnectionProxy.getLocalAutoCommit() - return with getAutoCommit() value...");
            return this.getAutoCommit();
        }
    }

    /**
     * Reports only this proxy's flag, not whether the driver connection is closed. Once the holder
     * is timed out or discarded it throws instead of answering.
     */
    public boolean isClosed() throws SQLException {
        //Check if this connection is allowed access
        checkConnectionTimeout();
        return this._proxyClosed;
    }

    public DatabaseMetaData getMetaData() throws SQLException {
        //Check if this connection is allowed access
        checkConnectionTimeout();
        return this._connection.getMetaData();
    }

    public void setReadOnly(boolean readOnly) throws SQLException{
        //Check if this connection is allowed access
        checkConnectionTimeout();
        this._connection.setReadOnly(readOnly);
    }

    public boolean isReadOnly() throws SQLException{
        //Check if this connection is allowed access
        checkConnectionTimeout();
        return this._connection.isReadOnly();
    }

    public void setCatalog(String catalog) throws SQLException{
        //Check if this connection is allowed access
        checkConnectionTimeout();
        this._connection.setCatalog(catalog);
    }

    public String getCatalog() throws SQLException{
        //Check if this connection is allowed access
        checkConnectionTimeout();
        return this._connection.getCatalog();
    }

    public void setTransactionIsolation(int level) throws SQLException {
        //Check if this connection is allowed access
        checkConnectionTimeout();
        //implement flag based handling for transaction isolation
        this._connection.setTransactionIsolation(level);
        // Reached only after the driver accepted the level, so a rejected level never enters the
        // cached state.
        if (!_noOptimizeTransactionIsolation){
            this._localTransactionIsolationState = level;
            this.Debug("ConnectionProxy.setTransactionIsolation() - Setting _localTransactionIsolation=[" +
                GenericConnectionPool.convertToIsolationLevel(this._localTransactionIsolationState) + "]");
        }
    }
    
    /**
     * Answers from the cached level without a driver call, and that level may be the pool default
     * picked up in init rather than one read from this connection. A jdbc1 wrapper proxy skips
     * that step in init, so it returns -1 until setTransactionIsolation or getTransactionIsolation
     * has run.
     */
    public int getLocalTransactionIsolation() throws SQLException {
        //implement flag based handling for transaction isolation
        if(!_noOptimizeTransactionIsolation){
            //Check if this connection is allowed access
            checkConnectionTimeout();
            this.Debug("ConnectionProxy.getLocalTransactionIsolation() - return _localTransactionIsolation=[" +
                GenericConnectionPool.convertToIsolationLevel(this._localTransactionIsolationState) + "]");
            return this._localTransactionIsolationState;
        }
        else {
            //if _noOptimuzeTransactionIsolation flag is set then cache is not used
            this.Debug("ConnectionProxy.getLocalTransactionIsolation() - return with getTransactionIsolation() value...");
            return this.getTransactionIsolation();
        }
    }
    
    public int getTransactionIsolation() throws SQLException{
        //Check if this connection is allowed access
        checkConnectionTimeout();
        
        // Refreshes the cached level from the driver, so a later getLocalTransactionIsolation also
        // reflects changes made on the vendor connection up to this point.
        if (!_noOptimizeTransactionIsolation){
            this._localTransactionIsolationState = this._connection.getTransactionIsolation();
            this.Debug("ConnectionProxy.getTransactionIsolation() - After getTI(), setting _localTransactionIsolation=[" +
                GenericConnectionPool.convertToIsolationLevel(this._localTransactionIsolationState) + "]");

            return this._localTransactionIsolationState;
        }
        else 
            return this._connection.getTransactionIsolation();
    }

    public SQLWarning getWarnings() throws SQLException{
        //Check if this connection is allowed access
        checkConnectionTimeout();
        return this._connection.getWarnings();
    }

    public void clearWarnings() throws SQLException {
        //Check if this connection is allowed access
        checkConnectionTimeout();
        this._connection.clearWarnings();
    }

    public Map getTypeMap() throws SQLException{
        //Check if this connection is allowed access
        checkConnectionTimeout();
        return this._connection.getTypeMap();
    }

    public void setTypeMap(Map map) throws SQLException {
        //Check if this connection is allowed access
        checkConnectionTimeout();
        this._connection.setTypeMap(map);
    }
    
    /**
     * Returns the raw driver connection. Calls made on it skip the timeout check, the cached
     * autocommit and isolation state, and statement tracking.
     */
    public Connection getVendorSQLConnection(){
        return _connection;
    }
    
    /**
     * Closes the prepared statement cache even for shareable resources, where closeOpenStatements
     * alone would skip it. The second close inside closeOpenStatements then finds the cache null
     * and does nothing.
     */
    public void closeAllStatements(){
        this.closeAllWithinPreparedStatementCache();
        closeOpenStatements();
    }
    
    private void closeAllWithinPreparedStatementCache(){
        if(_preparedStatementCache!=null){
            // Rechecked under the lock so that two threads cannot both close the same cache.
            // Setting it to null makes the next prepareStatement(String) build a fresh one.
            synchronized(this){
                if(_preparedStatementCache!=null){
                    _preparedStatementCache.closeAll();
                    _preparedStatementCache = null;
                }
            }
        }
    }
    /**
     * Resets the _proxyClosed flag so that the proxy counts as open again.
     */
    protected void resetProxyClosed(){
        // Only the flag is reset. Tracked statements and the cache are left as close left them;
        // close empties both for a non-shareable proxy.
        this._proxyClosed = false;
    }
    /**
     * Messages go to standard output only when JDBCProxyDebug is set. Callers still build the
     * message string every time.
     */
    private static void Debug(String _messg){
        if(_proxyDebug) System.out.println(_messg);
    }
    /**
     * This method assembles and fires a ConnectionEvent to each of the
     * installed listeners on the connection object
     *
     * @param errorEvent boolean identifying whether this is supposed to be an erroro or just a connection close event
     * @param sqle SQLException object if the event is supposed to carry a SqlException object
     * @param pooledconn A handle to the Pooled Connection on which the event needs to be fired
     * @param _listeners the listeners to notify
     */
    private static void generateConnectionEvent(boolean errorEvent, SQLException sqle, 
        javax.sql.PooledConnection pooledconn, Vector _listeners) {
        
        //Quick return in case nothing is registered
        if(_listeners == null || _listeners.size()==0 || pooledconn == null){
            // Returns quietly when nobody is registered or there is no PooledConnection to name as
            // the event source.
            return;
        }
        
        int i;
        // Size is read once before the loop, so listeners added during delivery are not notified
        // this time.
        int sz = _listeners.size();
        
        // Error events carry the SQLException; close events carry none.
        ConnectionEvent event = errorEvent?new ConnectionEvent(pooledconn,sqle):new ConnectionEvent(pooledconn);
        for(i=0; i<sz;i++){
            ConnectionEventListener cel = (ConnectionEventListener) _listeners.elementAt(i);
            // Null entries in the listener Vector are skipped.
            if(cel == null)
                continue;
            if(errorEvent)
                (cel).connectionErrorOccurred(event);
            else
                (cel).connectionClosed(event);
        }
    }
    
    /**
     * Without a holder (the two constructors that take a PooledConnection directly) this never
     * refuses a call. Only the BusyTimedOut and Discarded states block; every other state passes.
     */
    private void checkConnectionTimeout() throws SQLException {
        if (this._holder != null) {
            if(_holder.getState() == Jdbc2ConnState.BusyTimedOut) 
                throw new SQLException("A JDBC connection can't be used beyond transaction timeout or busyTimeout");
            else if (_holder.getState() == Jdbc2ConnState.Discarded)
                throw new SQLException("Operation invoked on a bad Jdbc connection please check database connectivity");
        }
    } // end of checkConnectionTimeout
    
    /**
     * Each Method is looked up on the driver's runtime class on first use and reused for the life
     * of this proxy. No lock guards the lookup, so concurrent first calls may each resolve it and
     * store equal results.
     */
    private Method setHoldabilityMethod    =null;
    private Method getHoldabilityMethod    =null;
    private Method setSavepointMethod      =null;
    private Method setSavepointStrMethod   =null;
    private Method releaseSavepointMethod  =null;
    private Method rollbackMethod          =null;
    private Method createStatementMethod   =null;
    private Method prepareStatementStrIntIntIntMethod    =null;
    private Method prepareStatementStrIntMethod    =null;
    private Method prepareStatementStrIntArrMethod    =null;
    private Method prepareStatementStrStrArrMethod    =null;
    private Method prepareCallMethod       =null;
    
    /**
     * @see java.sql.Connection#setHoldability(int)
     */
    public void setHoldability(int holdability) throws SQLException {
        //Check if this connection is allowed access
        checkConnectionTimeout();
        // A driver exception is passed on as the driver's own SQLException; any other failure is
        // wrapped with its cause.
        try{
            if(setHoldabilityMethod == null){
                setHoldabilityMethod = _connection.getClass().getMethod("setHoldability", new Class[]{Integer.TYPE});
            }
            setHoldabilityMethod.invoke(_connection, new Object[]{new Integer(holdability)});
        }catch(Exception e){
            throw StatementProxy.toSQLException(e);
        }
    }

    /**
     * @see java.sql.Connection#getHoldability()
     */
    public int getHoldability() throws SQLException {
        //Check if this connection is allowed access
        checkConnectionTimeout();
        try{
            if(getHoldabilityMethod == null){
                getHoldabilityMethod = _connection.getClass().getMethod("getHoldability");
            }
            // Reflection boxes the int result to Integer, hence the cast before unboxing.
            return ((Integer)getHoldabilityMethod.invoke(_connection)).intValue();
        }catch(Exception e){
            throw StatementProxy.toSQLException(e);
        }
    }

    /**
     * @see java.sql.Connection#setSavepoint()
     */
    public Savepoint setSavepoint() throws SQLException {
        //Check if this connection is allowed access
        checkConnectionTimeout();
        try{
            if(setSavepointMethod == null){
                setSavepointMethod = _connection.getClass().getMethod("setSavepoint");
            }
            return (Savepoint)setSavepointMethod.invoke(_connection);
        }catch(Exception e){
            throw StatementProxy.toSQLException(e);
        }
    }

    /** 
     * @see java.sql.Connection#setSavepoint(String)
     */
    public Savepoint setSavepoint(String name) throws SQLException {
        //Check if this connection is allowed access
        checkConnectionTimeout();
        try{
            if(setSavepointStrMethod == null){
                setSavepointStrMethod = _connection.getClass().getMethod("setSavepoint", new Class[]{stringClass==null?stringClass=classForName("java.lang.String"):stringClass});
            }
            return (Savepoint)setSavepointStrMethod.invoke(_connection, new Object[]{name});
        }catch(Exception e){
            throw StatementProxy.toSQLException(e);
        }
    }
    
    /**
     * @see java.sql.Connection#rollback(Savepoint)
     */
    public void rollback(Savepoint savepoint) throws SQLException {
        //Check if this connection is allowed access
        checkConnectionTimeout();
        try{
            if(rollbackMethod == null){
                rollbackMethod = _connection.getClass().getMethod("rollback", new Class[]{savepointClass==null?savepointClass=classForName("java.sql.Savepoint"):savepointClass});
            }
            rollbackMethod.invoke(_connection, new Object[]{savepoint});
        }catch(Exception e){
            throw StatementProxy.toSQLException(e);
        }
    }
    
    /**
     * @see java.sql.Connection#releaseSavepoint(Savepoint)
     */
    public void releaseSavepoint(Savepoint savepoint) throws SQLException {
        //Check if this connection is allowed access
        checkConnectionTimeout();
        try{
            if(releaseSavepointMethod == null){
                releaseSavepointMethod = _connection.getClass().getMethod("releaseSavepoint", new Class[]{savepointClass==null?savepointClass=classForName("java.sql.Savepoint"):savepointClass});
            }
            releaseSavepointMethod.invoke(_connection, new Object[]{savepoint});
        }catch(Exception e){
            throw StatementProxy.toSQLException(e);
        }
    }
    
    /**
     * @see java.sql.Connection#createStatement(int, int, int)
     */
    public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        Statement theStatement=null;
        
        //Check if this connection is allowed access
        checkConnectionTimeout();
        
        // Construct the statement object on the real connection.
        try{
            if(createStatementMethod == null){
                createStatementMethod = _connection.getClass().getMethod("createStatement", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE});
            }
            theStatement = (Statement)createStatementMethod.invoke(_connection, 
                new Object[]{new Integer(resultSetType), new Integer(resultSetConcurrency), new Integer(resultSetHoldability)});
        }catch(Exception e){
            throw StatementProxy.toSQLException(e);
        }
        
        //Now set the querytimeout on the Statement
        if(this._queryTimeout > 0){
            //set the timeout
            Debug("ConnectionProxy:createStatement():Setting the query timeout to " + this._queryTimeout);
            theStatement.setQueryTimeout(this._queryTimeout);
        }
        StatementProxy theStatementProxy = new StatementProxy(theStatement,
            this._resourceIsShareable);
        if(! this._resourceIsShareable){
            // Add the statment to the list of open statements.
            if(_openSqlStatements==null)
                this._openSqlStatements = new Vector();
            this._openSqlStatements.add(theStatementProxy);
        }
        return (theStatementProxy);
    }
    
    /**
     * @see java.sql.Connection#prepareStatement(String, int, int, int)
     */
    public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) 
        throws SQLException 
    {
        // Construct the prepared statement on the real connection.
        PreparedStatement thePreparedStatement=null;
        
        //Check if this connection is allowed access
        checkConnectionTimeout();
        
        try{
            if(prepareStatementStrIntIntIntMethod == null){
                prepareStatementStrIntIntIntMethod = _connection.getClass().getMethod("prepareStatement", 
                    new Class[]{stringClass==null?stringClass=classForName("java.lang.String"):stringClass, 
                        Integer.TYPE, Integer.TYPE, Integer.TYPE});
            }
            thePreparedStatement = (PreparedStatement)prepareStatementStrIntIntIntMethod.invoke(_connection, 
                new Object[]{sql, new Integer(resultSetType), new Integer(resultSetConcurrency), new Integer(resultSetHoldability)});
        }catch(Exception e){
            throw StatementProxy.toSQLException(e);
        }
        
        //Now set the querytimeout on the Statement
        if(this._queryTimeout > 0){
            //set the timeout
            Debug("ConnectionProxy:prepareStatement():Setting the query timeout to " + this._queryTimeout);
            thePreparedStatement.setQueryTimeout(this._queryTimeout);
        }
        
        // Construct a statement proxy object which points the user to the
        // real statement object.
        
        PreparedStatementProxy thePreparedStatementProxy = new
            PreparedStatementProxy(thePreparedStatement, false,
            this._resourceIsShareable);
        
        if(! this._resourceIsShareable){
            // Add the statment to the list of open statements.
            if(_openSqlStatements==null)
                this._openSqlStatements = new Vector();
            this._openSqlStatements.add(thePreparedStatementProxy);
        }
        return (thePreparedStatementProxy);
    }

    /**
     * @see java.sql.Connection#prepareStatement(String, int)
     */
    public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
        // Construct the prepared statement on the real connection.
        PreparedStatement thePreparedStatement = null;
        
        //Check if this connection is allowed access
        checkConnectionTimeout();
        
        try{
            if(prepareStatementStrIntMethod == null){
                prepareStatementStrIntMethod = _connection.getClass().getMethod("prepareStatement", 
                    new Class[]{stringClass==null?stringClass=classForName("java.lang.String"):stringClass, Integer.TYPE});
            }
            thePreparedStatement = (PreparedStatement)prepareStatementStrIntMethod.invoke(_connection, 
                new Object[]{sql, new Integer(autoGeneratedKeys)});
        }catch(Exception e){
            throw StatementProxy.toSQLException(e);
        }

        //Now set the querytimeout on the Statement
        if(this._queryTimeout > 0){
            //set the timeout
            Debug("ConnectionProxy:prepareStatement():Setting the query timeout to " + this._queryTimeout);
            thePreparedStatement.setQueryTimeout(this._queryTimeout);
        }
        
        // Construct a statement proxy object which points the user to the
        // real statement object.
        
        PreparedStatementProxy thePreparedStatementProxy = new
            PreparedStatementProxy(thePreparedStatement, false,
            this._resourceIsShareable);
        
        if(! this._resourceIsShareable){
            // Add the statment to the list of open statements.
            if(_openSqlStatements==null)
                this._openSqlStatements = new Vector();
            this._openSqlStatements.add(thePreparedStatementProxy);
        }
        return (thePreparedStatementProxy);
    }
    
    /**
     * @see java.sql.Connection#prepareStatement(String, int[])
     */
    public PreparedStatement prepareStatement(String sql, int [] columnIndexes) throws SQLException {
        // Construct the prepared statement on the real connection.
        PreparedStatement thePreparedStatement = null;
        
        //Check if this connection is allowed access
        checkConnectionTimeout();
        
        try{
            if(prepareStatementStrIntArrMethod == null){
                // "[I" is the JVM name of int[]. getMethod matches parameter types exactly, so the
                // array class itself is required.
                prepareStatementStrIntArrMethod = _connection.getClass().getMethod("prepareStatement", 
                    new Class[]{stringClass==null?stringClass=classForName("java.lang.String"):stringClass, 
                        intArrayClass==null?intArrayClass=classForName("[I"):intArrayClass});
            }
            thePreparedStatement = (PreparedStatement)prepareStatementStrIntArrMethod.invoke(_connection, 
                new Object[]{sql, columnIndexes});
        }catch(Exception e){
            throw StatementProxy.toSQLException(e);
        }
        
        //Now set the querytimeout on the Statement
        if(this._queryTimeout > 0){
            //set the timeout
            Debug("ConnectionProxy:prepareStatement():Setting the query timeout to " + this._queryTimeout);
            thePreparedStatement.setQueryTimeout(this._queryTimeout);
        }
        
        // Construct a statement proxy object which points the user to the
        // real statement object.
        
        PreparedStatementProxy thePreparedStatementProxy = new
            PreparedStatementProxy(thePreparedStatement, false,
            this._resourceIsShareable);
        
        if(! this._resourceIsShareable){
            // Add the statment to the list of open statements.
            if(_openSqlStatements==null)
                this._openSqlStatements = new Vector();
            this._openSqlStatements.add(thePreparedStatementProxy);
        }
        return (thePreparedStatementProxy);
    }

    /**
     * @see java.sql.Connection#prepareStatement(String, String[])
     */
    public PreparedStatement prepareStatement(String sql, String [] columnNames) throws SQLException{
        // Construct the prepared statement on the real connection.
        PreparedStatement thePreparedStatement = null;
        
        //Check if this connection is allowed access
        checkConnectionTimeout();
        
        try{
            if(prepareStatementStrStrArrMethod == null){
                // "[Ljava.lang.String;" is the JVM name of String[], needed for the same exact
                // match in getMethod.
                prepareStatementStrStrArrMethod = _connection.getClass().getMethod("prepareStatement", 
                    new Class[]{stringClass==null?stringClass=classForName("java.lang.String"):stringClass, 
                        stringArrayClass==null?stringArrayClass=classForName("[Ljava.lang.String;"):stringArrayClass});
            }
            thePreparedStatement = (PreparedStatement)prepareStatementStrStrArrMethod.invoke(_connection, 
                new Object[]{sql, columnNames});
        }catch(Exception e){
            throw StatementProxy.toSQLException(e);
        }
        
        //Now set the querytimeout on the Statement
        if(this._queryTimeout > 0){
            //set the timeout
            Debug("ConnectionProxy:prepareStatement():Setting the query timeout to " + this._queryTimeout);
            thePreparedStatement.setQueryTimeout(this._queryTimeout);
        }
        
        // Construct a statement proxy object which points the user to the
        // real statement object.
        
        PreparedStatementProxy thePreparedStatementProxy = new
            PreparedStatementProxy(thePreparedStatement, false,
            this._resourceIsShareable);
        
        if(! this._resourceIsShareable){
            // Add the statment to the list of open statements.
            if(_openSqlStatements==null)
                this._openSqlStatements = new Vector();
            _openSqlStatements.add(thePreparedStatementProxy);
        }
        return (thePreparedStatementProxy);
    }

     /**
     * Implementation of <code>java.sql.Connection.prepareCall</code> method.
     * @see java.sql.Connection#prepareCall(String, int, int, int)
     */
    public CallableStatement prepareCall(String sql, int resultSetType, int
        resultSetConcurrency, int resultSetHoldability) throws SQLException 
    {
        // Construct the callable statement on the real connection.
        Statement theCallableStatement=null;
        
        //Check if this connection is allowed access
        checkConnectionTimeout();
        
        try{
            if(prepareCallMethod == null){
                prepareCallMethod = _connection.getClass().getMethod("prepareCall", 
                    new Class[]{stringClass==null?stringClass=classForName("java.lang.String"):stringClass, 
                        Integer.TYPE, Integer.TYPE, Integer.TYPE});
            }
            // The cast to CallableStatement happens inside the try. A driver returning another
            // type fails with ClassCastException, which is reported as a SQLException.
            theCallableStatement = (CallableStatement)prepareCallMethod.invoke(_connection, 
                new Object[]{sql, new Integer(resultSetType), 
                    new Integer(resultSetConcurrency), new Integer(resultSetHoldability)});
        }catch(Exception e){
            throw StatementProxy.toSQLException(e);
        }
        
        //Now set the querytimeout on the Statement
        if(this._queryTimeout > 0){
            //set the timeout
            Debug("ConnectionProxy:prepareCall():Setting the query timeout to " + this._queryTimeout);
            theCallableStatement.setQueryTimeout(this._queryTimeout);
        }
        
        // Construct a statement proxy object which points the user to the
        // real statement object.
        CallableStatementProxy theCallableStatementProxy = new
            CallableStatementProxy(theCallableStatement,
            this._resourceIsShareable);

        if(! this._resourceIsShareable){
            // Add the statment to the list of open statements.
            if(_openSqlStatements==null)
                this._openSqlStatements = new Vector();
            this._openSqlStatements.add(theCallableStatementProxy);
        }
        return (theCallableStatementProxy);
    }

    /**
     * Filled lazily by the reflective overloads and shared by all proxies.
     */
    static Class stringClass;
    static Class savepointClass;
    static Class intArrayClass;
    static Class stringArrayClass;

    /**
     * A missing class becomes NoClassDefFoundError. That is an Error, so it escapes the
     * catch(Exception) blocks around the reflective calls instead of turning into a SQLException.
     */
    static Class classForName(String name){
        try{
            return Class.forName(name);
        }catch(ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }    

    // Methods that later JDBC/JMS versions add: delegate to the wrapped object.
    public java.sql.Clob createClob() throws SQLException { return _connection.createClob(); }
    public java.sql.Blob createBlob() throws SQLException { return _connection.createBlob(); }
    public java.sql.NClob createNClob() throws SQLException { return _connection.createNClob(); }
    public java.sql.SQLXML createSQLXML() throws SQLException { return _connection.createSQLXML(); }
    public boolean isValid(int a) throws SQLException { return _connection.isValid(a); }
    public void setClientInfo(String a, String b) throws java.sql.SQLClientInfoException { _connection.setClientInfo(a, b); }
    public void setClientInfo(java.util.Properties a) throws java.sql.SQLClientInfoException { _connection.setClientInfo(a); }
    public String getClientInfo(String a) throws SQLException { return _connection.getClientInfo(a); }
    public java.util.Properties getClientInfo() throws SQLException { return _connection.getClientInfo(); }
    public java.sql.Array createArrayOf(String a, Object[] b) throws SQLException { return _connection.createArrayOf(a, b); }
    public java.sql.Struct createStruct(String a, Object[] b) throws SQLException { return _connection.createStruct(a, b); }
    public void setSchema(String a) throws SQLException { _connection.setSchema(a); }
    public String getSchema() throws SQLException { return _connection.getSchema(); }
    public void abort(java.util.concurrent.Executor a) throws SQLException { _connection.abort(a); }
    public void setNetworkTimeout(java.util.concurrent.Executor a, int b) throws SQLException { _connection.setNetworkTimeout(a, b); }
    public int getNetworkTimeout() throws SQLException { return _connection.getNetworkTimeout(); }
    public <T> T unwrap(Class<T> a) throws SQLException { return _connection.unwrap(a); }
    public boolean isWrapperFor(Class<?> a) throws SQLException { return _connection.isWrapperFor(a); }
} //end of class ConnectionProxy
