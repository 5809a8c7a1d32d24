package com.mivotro.visitransact.jdbc2;

import com.mivotro.ejb.Global;
import com.mivotro.ejb.enums.Timer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Wrapper object for PreparedStatements
 */
public class PreparedStatementCache {

    private long _maxPreparedStatementCacheSize;
    private long _maxPreparedStatementsPerQuery;
    /**
     * Read once at class load, and changed by setPreparedStatementCacheDebug. The property only has
     * to be present, so even an empty value turns debug output on.
     */
    private static boolean _debug = (System.getProperties().getProperty ("PreparedStatementCacheDebug") != null);

    /**
     * Read once at class load. Without this property, postTransactionCacheCleanup returns at once.
     */
    private static boolean dopostTransactionCacheCleanup = (System.getProperties().getProperty ("dopostTransactionCacheCleanup") != null);
  
    /** Hashtable of SQL string to vector of PreparedStatementProxy objects.
     * The vector is needed because there can be multiple prepared statements
     * for a particular SQL string.
     */
    private volatile Hashtable _statementCache;
    private Connection _connection;
    private boolean _reuseStatements;
    private boolean _resourceIsShareable;
    /**
     * Counts proxies held across all SQL keys. It goes up when a proxy is cached and down when
     * postTransactionCacheCleanup removes one.
     */
    private long _stmtCounter = 0;

    /**
     * Both size limits stay 0 and the resource counts as shareable, so the caching condition in
     * getPreparedStatement is never true and every call prepares an uncached statement.
     */
    public PreparedStatementCache(Connection conn, boolean reuseStatements)
    {
        _connection = conn;
        _reuseStatements = reuseStatements;
        _resourceIsShareable = true;
    }
    
    public PreparedStatementCache(Connection conn, boolean reuseStatements,
        boolean resourceIsShareable, long maxPreparedStatementCacheSize,
        long maxPreparedStatementsPerQuery)
    {
        _connection = conn;
        _reuseStatements = reuseStatements;
        _resourceIsShareable = resourceIsShareable;
        _maxPreparedStatementCacheSize = maxPreparedStatementCacheSize;
        _maxPreparedStatementsPerQuery = maxPreparedStatementsPerQuery;
        DEBUG(new StringBuffer()
            .append("PreparedStatementCache() -  created with... \n")
            .append("                                 _maxPreparedStatementCacheSize: ")
                .append(_maxPreparedStatementCacheSize).append("\n")
            .append("                                 _maxPreparedStatementsPerQuery: ")
            .append(_maxPreparedStatementsPerQuery).append("\n")
            .append("                                 _connection: ").append(_connection).append(" \n")
            .toString());
    }

    
    /** Gets a PreparedStatement for the passed in SQL.
     * Looks in the _statementCache for a closed proxy to reuse.  If none is
     * found a new PreparedStatement will be created using the prepareStatement method.
    
     * @throws SQLException if PreparedStatement can't be created.
     */
    public PreparedStatement getPreparedStatement(String sql) throws SQLException {
        // Caching applies when reuse is on with a positive cache size, or when the resource is
        // unshareable; in the unshareable case only the per-query limit is checked.
        PreparedStatement proxy = null;
        PreparedStatement stmt = null;
        
        // Do not check the mapping of connection-statement
        // since one connection can have more than one statement.
        if ( (_reuseStatements && _maxPreparedStatementCacheSize > 0) ||
                (! _resourceIsShareable) )
        {
            // Do the double check here.
            Hashtable statementCache = _statementCache;
            if (statementCache == null)
            {
                // A second null check under the lock stops two threads from each creating a table.
                // closeAll locks the same monitor when it sets the table to null.
                synchronized (this) {
                if (_statementCache == null)
                {
                    _statementCache = new Hashtable();
                    if (_debug) DEBUG(new StringBuffer()
                                .append("PreparedStatementCaching: created new hashtable")
                                .append(sql).toString());
                }
                statementCache = _statementCache;
                }
            }
            
            // Hashtable calls are synchronized on their own. The recheck under the table lock
            // keeps exactly one Vector per SQL string.
            Vector proxyStatementList = (Vector)statementCache.get(sql);
            if (proxyStatementList == null)
            {
                synchronized (statementCache) {
                proxyStatementList = (Vector)statementCache.get(sql);
                if (proxyStatementList == null) {
                if (_debug) DEBUG(new StringBuffer()
                            .append("PreparedStatementCaching: created new proxyStatementList: ")
                            .append(sql).toString());
                proxyStatementList = new Vector();
                statementCache.put(sql, proxyStatementList);
                }
                }
            }
            // The first proxy flagged closed is handed out again. Clearing its flag marks it as in
            // use.
            for (int i=0; i<proxyStatementList.size(); i++)
            {
                PreparedStatementProxy p = (PreparedStatementProxy)proxyStatementList.elementAt(i);
                synchronized (p) {
                if( p.isClosed() ) {//reuse closed one.
                    p.setClosed(false);
                    if (_debug) {
                        DEBUG(new StringBuffer()
                            .append("PreparedStatementCaching: returning cached proxyStatement. Index =  ")
                            .append(i)
                            .append(" sql = ").append(sql).toString());
                    }
                    return p;
                }        
                }
            }
            // create a new proxy if not found one opened
            if (_debug) {
                DEBUG(new StringBuffer()
                    .append("PreparedStatementCaching: creating new proxyStatement: ")
                    .append(sql)
                    .toString());
            }

            //Locking here, because about to write into statementCache
            // no need to do recheck if lock
            synchronized (statementCache) {
            // Statements are prepared while holding the table lock, so statement creation through
            // this cache happens one call at a time.
            try {
                Global.begin(Timer.PrepareStmt);
                stmt = _connection.prepareStatement(sql);
            } finally {
                Global.end(Timer.PrepareStmt);
            }
            // When the cache or the per-query list is full, return the
            // unwrapped statement without caching it.
            if( ((_maxPreparedStatementCacheSize > 0) &&
                (_stmtCounter+2 >= _maxPreparedStatementCacheSize-1))
                || (proxyStatementList.size() > _maxPreparedStatementsPerQuery) )
                return stmt;
             else {
                // Only reached while _stmtCounter+2 < size-1. With size 40 that holds up to
                // counter 36, so at most 37 proxies are cached. The per-query test uses >, so a
                // list can reach limit+1 entries, e.g. 21 when the limit is 20.
                proxy = new PreparedStatementProxy(stmt,_reuseStatements,_resourceIsShareable);
                _stmtCounter++;
                proxyStatementList.add(proxy);

                if (_debug) DEBUG(new StringBuffer()
                            .append("getPreparedStatement() - connection: ")
                                .append(_connection).append("\n")
                            .append("                                     sql: ")
                                .append(sql).append("\n")
                            .append("                               statement: ")
                                .append(proxy).append(" \n")
                            .append("                               cacheSize: ")
                                .append(_stmtCounter).toString());
            }
            }
            return proxy;
        }
        else
        {
            // Each call here prepares a new driver statement that is not tracked, so closing it is
            // left to the caller.
            Global.begin(Timer.PrepareStmt);
            try {
                proxy = _connection.prepareStatement(sql);
                if (_debug) {
                    DEBUG("Not Doing PreparedStatement Caching");
                }
            } finally {
                Global.end(Timer.PrepareStmt);	
            }
            return proxy;
        }
    }

    /** 
     * Closes all open statements immediately. 
     */
    public void closeAll() {
        // Closes every cached proxy with doClose, whether or not it is flagged closed. A failure
        // is logged and the loop goes on. The table is then set to null, so the next
        // getPreparedStatement builds a new one.
        if (_statementCache != null) {
            // Double check this thru again.
            synchronized (this) {
            if (_statementCache != null) {
            Enumeration e = _statementCache.keys();
            while (e.hasMoreElements()) {
                try {
                    Object key = e.nextElement();
                    Vector proxyStatementList = (Vector)_statementCache.get(key);
                    
                    for (int i=0; i<proxyStatementList.size(); i++) {
                        PreparedStatementProxy p = (PreparedStatementProxy)proxyStatementList.elementAt(i);
                        if (p != null) {
                            try {
                                p.doClose();
                                if (_debug) DEBUG(new StringBuffer()
                                            .append("closeAll: Closed cached prepared statement : ")
                                            .append(key).toString());
                            } catch (Exception e1) {
                                Global.log("Error closing a cached statement "
                                    + e1);
                            } 
                        }
                    }
                } catch (NoSuchElementException ex) {}
            }
            //close all proxies
            _statementCache.clear();
            _statementCache = null;
            _stmtCounter = 0;
            }
            }
        }
    }


 
    /**
     *  Closes and removes the cached statements that are still open; only done
     *  when the dopostTransactionCacheCleanup system property is set.
     */
    protected void postTransactionCacheCleanup() {
        
        if(!dopostTransactionCacheCleanup) {
            if (_debug) {
                DEBUG("postTransactionCacheCleanup: skipping postTransactionCacheCleanup()");
            }
            return;
        }
        
        synchronized (this) {
        if (_statementCache != null) {
            Enumeration e = _statementCache.keys();
            while (e.hasMoreElements()) {
                try {
                    Object key = e.nextElement();
                    Vector proxyStatementList = (Vector)_statementCache.get(key);
                    
                    for (int i=0; i<proxyStatementList.size(); i++)
                    {
                        PreparedStatementProxy p = (PreparedStatementProxy)proxyStatementList.elementAt(i);
                        // Only proxies still in use are closed and removed. Proxies already
                        // flagged closed stay cached for reuse.
                        if (p != null && ! p.isClosed()) {
                            try {       
                                //close the statement
                                p.doClose(); //do real close
                                if (_debug) DEBUG(new StringBuffer()
                                            .append("postTransactionCacheCleanup: closed during transaction completion : ")
                                            .append(key).toString());
                            } catch (Exception e1) {
                                // don't worry
                            } finally {
                                //remove the element, which will decrement the size of the array
                                _stmtCounter--;
                                // The removal sits in finally, so an entry is dropped even when
                                // doClose throws.
                                proxyStatementList.removeElementAt(i);
                                // removeElementAt shifts later entries down by one, so this index
                                // is visited again on the next pass.
                                i--;
                            }     
                        }
                        else if (_debug) DEBUG(new StringBuffer()
                                    .append("postTransactionCacheCleanup: p is null or already closed. Index = ")
                                    .append(i).toString());
                    }
                } catch (NoSuchElementException ex) {}
            }
        }
        }
    }

    public boolean getPreparedStatementCacheDebug() {
        return _debug;
    }

    public void setPreparedStatementCacheDebug(boolean onOff) {
        _debug = onOff;
    }

    /**
     * Prints only when debug is on. Callers that skip the _debug check still build
     * the message string.
     */
    private void DEBUG(String msg) {
        if (_debug) System.out.println("*sr* " + msg);
    }

}
