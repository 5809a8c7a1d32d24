package com.mivotro.visitransact.jms;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * ConnectionPool represents a set of previously used connections.  This class
 * provides a mechanism for retrieving an existing connection from the pool or
 * registering a new existing connection of the pool.
 * <p>
 * This class is totally for internal package use by the resource adapter and
 * should not be used external to this package.
 */
public class ConnectionPool {
    // Turn on for debug info.
    static final boolean DEBUG = System.getProperty("JMSConnectionPoolDebug") != null;

    /**
     * One pool per key for the whole process. Hashtable synchronizes each single get and put, but
     * not the check-then-create below.
     */
    private static Hashtable _cpRegistry = new Hashtable /* Hashtable<(String), ConnectionPool> */();

    /**
     * Finds the ConnectionPool for the specified key.  For J2EE JMS, this key
     * is the connection factory name.  This means that only one connection pool
     * can exist for every key.
     *
     * @param  key  The unique key identifying the connection pool.
     *
     * @return ConnectionPool
     *             This ConnectionPool represents a set of previously used
     *             connections by client code.
     */
    static ConnectionPool findConnectionPool(String key) {
        // Unlocked first look for the common case. The lookup is repeated under the lock so two
        // threads racing on a new key end up with the same pool.
        ConnectionPool pool = (ConnectionPool)_cpRegistry.get(key);

        if (pool == null) {
            synchronized(_cpRegistry) {
                pool = (ConnectionPool)_cpRegistry.get(key);

                if (pool == null) {
                    pool = new ConnectionPool();
                    _cpRegistry.put(key, pool);
                }
            }
        }

        return pool;
    }

    // The collection of ConnectionProxy objects in the ConnectionPool.  Access
    // to it is synchronized on the pool.
    private ArrayList /* ArrayList<ConnectionProxy> */ _connectionProxies = new ArrayList();

    /**
     * Retrieves a ConnectionProxy object from this pool and removes it from this
     * ConnectionPool.  This will allow the use of this ConnectionProxy without
     * concern of other threads using the same connection while the method that
     * retrieves this object has finished.  Once finished with the ConnectionProxy
     * a call to putConnectionProxy should be made to allow ConnectionProxy to be
     * available for other concurrent threads.  If no ConnectionProxy objects are
     * available in this pool, then a new connection should be created.
     * Matching entries that are stale are removed from the pool.
     *
     * @param  connectionRequestInfo
     *             The ConnectionRequestInfo used to find a matching
     *             ConnectionProxy in the pool.
     *
     * @return ConnectionProxy
     *             The cache ConnectionProxy object, or null if none matches.
     */
    synchronized ConnectionProxy getConnectionProxy(ConnectionRequestInfo connectionRequestInfo) {
        ConnectionProxy connectionProxy = null;

        // Walks from the end so that removing index i does not shift entries still to be visited.
        // The most recently returned proxy is tried first.
        for (int i = _connectionProxies.size() - 1; i >= 0; i--) {
            ConnectionProxy holdConn = (ConnectionProxy)_connectionProxies.get(i);

            if (holdConn.getConnectionRequestInfo().equals(connectionRequestInfo)) {
                // Every matching entry visited is removed, stale or not. Stale proxies leave the
                // pool this way and are never handed out.
                _connectionProxies.remove(i);

                if (!holdConn.isStale()) {
                    connectionProxy = holdConn;
                    // Clears the closed flag so the delegating methods work again for the new
                    // holder. The stale flag is untouched.
                    connectionProxy.markOpen();
                    break;
                }
            }
        }

        if (DEBUG) {
            if (connectionProxy == null) {
                System.out.println("JMS Pool: No match in pool. Create new Connection");
            } else {
                System.out.println("JMS Pool: Found match in pool. Reusing Connection [" + connectionProxy + "]");
            }
        }

        // null tells the caller to open a new physical connection.
        return connectionProxy;
    }

    /**
     * Returns the ConnectionProxy object back into the ConnectionPool.  After
     * calling this method, the ConnectionProxy is available for other threads
     * calling getConnectionProxy to retrieve the next available
     * ConnectionProxy.
     *
     * @param  cp
     *             The ConnectionProxy that is to be returned to the pool.
     */
    synchronized void putConnectionProxy(ConnectionProxy cp) {
        // No duplicate or staleness check here. A stale proxy stays until a matching lookup
        // removes it.
        _connectionProxies.add(cp);

        if (DEBUG) {
            System.out.println("JMS Pool: Connection [" + cp + "] returned to pool");
        }
    }

}
