package com.mivotro.visitransact.jms;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.jms.Connection;
import javax.jms.ConnectionMetaData;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;

/**
 * ConnectionProxy provides common logic for meeting the JMS spec from the
 * client's perspective.  This class is totally for internal package use by the
 * resource adapter and should not be used external to this package.
 */
public abstract class ConnectionProxy implements Connection {

    private Connection _physicalConn;
    private ConnectionPool _myPool;
    private ConnectionRequestInfo _connectionRequestInfo;

    /**
     * Sessions created through this connection. It is emptied by closeSessions, both on close and
     * when the provider reports an error.
     */
    private Collection _openSessions /* Collection<SessionProxy> */ = new ArrayList();
    /**
     * Goes true on close and back to false when the pool hands this proxy out again.
     */
    private volatile boolean _isClosed = false;
    /**
     * Only ever changes from false to true. A stale proxy is dropped by the pool on the next
     * matching lookup.
     */
    private volatile boolean _isStale = false;

    /**
     * Constructor for ConnectionProxy that wraps a physical JMS Connection
     * object to provide JEE behavior such as disallowing some calls and
     * restricting others.  The constructor will ensure the physical connection
     * starts off with its ExceptionListener set in order to detect any
     * exceptions.  If this Connection saw an exception, it is marked as stale
     * causing it to be discarded the next time it is looked up in the pool.
     *
     * @param  physicalConn
     *             The Connection to be proxied.
     * @param  connectionPool
     *             The ConnectionPool object in which this ConnectionProxy
     *             resides.
     * @param  connectionRequestInfo
     *             The ConnectionRequestInfo object that represents this
     *             ConnectionProxy's attributes used to identify acceptable
     *             ConnectionProxy matches from the connection pool.
     */
    ConnectionProxy(Connection physicalConn, ConnectionPool connectionPool, ConnectionRequestInfo connectionRequestInfo) throws JMSException {
        this._physicalConn = physicalConn;
        this._myPool = connectionPool;
        this._connectionRequestInfo = connectionRequestInfo;

        // Installed on the physical connection before any client use. setExceptionListener on this
        // proxy always throws, so this listener cannot be replaced through it.
        _physicalConn.setExceptionListener(new ConnectionExceptionListener());
    }

    /**
     * Gets the ConnectionRequestInfo object used to find this ConnectionProxy in
     * the pool.
     *
     * @return ConnectionRequestInfo
     *             The client's request that retrieved this ConnectionProxy.
     */
    ConnectionRequestInfo getConnectionRequestInfo() {
        return _connectionRequestInfo;
    }

    /**
     * The pool calls this when it reuses the proxy. It reopens the proxy for client calls but does
     * not restart the physical connection.
     */
    void markOpen() {
        _isClosed = false;
    }

    /**
     * Returns true if this ConnectionProxy has been detected as stale.  It is
     * considered stale if an exception has been detected.
     *
     * @return boolean
     *             True if this ConnectionProxy is stale, false otherwise.
     */
    boolean isStale() {
        return _isStale;
    }

    /**
     * An inner class so it can set the enclosing proxy's stale flag.
     */
    class ConnectionExceptionListener implements ExceptionListener {

        /**
         * Handle any exceptions seen on this Connection.
         *
         * @param  e
         *             JMSException thrown to this ExceptionListener
         */
        public void onException(JMSException e) {
            if (ConnectionPool.DEBUG) {
                System.out.println("Connection detected exception ... marking as stale");
            }

            // Set before closing sessions, so the pool discards this proxy even if closing them
            // fails.
            _isStale = true;

            try {
                // A failure here is only logged under debug, since onException declares no checked
                // exception.
                closeSessions();
            } catch (final JMSException jmsE) {
                if (ConnectionPool.DEBUG) {
                    System.out.println("Could not close sessions on stale connection");
                }
            }

        }

    }

    /**
     * Logic that disallows calls on a closed Connection by throwing an
     * appropriate exception.
     */
    void preventCallIfClosed() throws javax.jms.IllegalStateException {
        if (_isClosed) {
            throw new javax.jms.IllegalStateException("Cannot invoke method on closed connection");
        }
    }

    /**
     * Adds a SessionProxy to the end of an internal list of Sessions.  These
     * Sessions are closed once this ConnectionProxy is closed.
     *
     * @param  sessionProxy
     *             The SessionProxy to be added to this ConnectionProxy's
     *             internal collection of Session objects.
     */
    void addSession(SessionProxy sessionProxy) {
        synchronized(_openSessions) {
            _openSessions.add(sessionProxy);
        }
    }

    /**
     * Removes a SessionProxy from this ConnectionProxy's collection of
     * SessionProxy objects.
     *
     * @param  sessionProxy
     *             The SessionProxy object to remove from the current list.
     */
    void removeSession(SessionProxy sessionProxy) {
        synchronized(_openSessions) {
            _openSessions.remove(sessionProxy);
        }
    }

    /**
     * Closes all sessions owned by this ConnectionProxy.
     *
     * @throws JMSException
     *             If the JMS provider fails to close all sessions associated
     *             with this connection.
     */
    void closeSessions() throws JMSException {
        // Close all of the sessions on this connection.
        synchronized(_openSessions) {
        for (Iterator sessionItr = _openSessions.iterator(); sessionItr.hasNext();) {
            SessionProxy sessionProxy = (SessionProxy)sessionItr.next();

            // The session is removed before it is notified. If a notification throws, that session
            // is already out, but the ones after it stay in the list.
            sessionItr.remove();
            sessionProxy.connectionCloseOccurred();
        }
        }
    }

    /**
     * Closes this connection.  Once this method is called, the delegating
     * methods on this object throw an IllegalStateException.  Closing it again
     * has no effect.
     *
     * @throws JMSException
     *             If the JMS provider fails to close this connection due to
     *             some internal error.
     */
    public void close() throws JMSException {
        // Check and set happen under one lock, so only the first caller goes on to return the
        // proxy to the pool. Later calls return at once.
        synchronized(this) {
            if (_isClosed) {
                return;
            }

            _isClosed = true;
        }

        try {
            // Close all sessions on this connection.
            closeSessions();

            // Delivery is stopped rather than the connection closed, so the physical connection can be
            // pooled. If closeSessions or stop throws, the proxy is marked stale and the physical
            // connection is closed before the proxy goes back to the pool.
            _physicalConn.stop();
        } catch (JMSException e) {
            _isStale = true;
            try {
                _physicalConn.close();
            } catch (JMSException closeE) {
                if (ConnectionPool.DEBUG) {
                    System.out.println("Could not close physical connection");
                }
            }
            throw e;
        } finally {
            // Return myself back to the pool.
            _myPool.putConnectionProxy(this);
        }
    }

    /**
     * Gets the client identifier for this connection.
     *
     * @return String
     *             A client identifier for this connection.
     *
     * @throws JMSException
     *             If the JMS provider fails to return the client identifier
     *             for this connection.
     */
    public String getClientID() throws JMSException {
        preventCallIfClosed();
        return _physicalConn.getClientID();
    }

    /**
     * Gets the exception listerer for this connection.
     *
     * @return ExceptionListener
     *             The exception listener for this connection.  This method can
     *             return null if no exception listerer has been registered.
     *
     * @throws JMSException
     *             If the JMS provider fails to return the exception listener
     *             for this connection.
     */
    public ExceptionListener getExceptionListener() throws JMSException {
        preventCallIfClosed();
        return _physicalConn.getExceptionListener();
    }

    /**
     * Gets the connection meta data for this connection.
     *
     * @return ConnectionMetaData
     *             The meta data for this connection.
     *
     * @throws JMSException
     *             If the JMS provider fails to return the meta data for this
     *             connection.
     */
    public ConnectionMetaData getMetaData() throws JMSException {
        this.preventCallIfClosed();
        return _physicalConn.getMetaData();
    }

    /**
     * Sets a client identifier for this connection.  Calling this method is not
     * allowed.  Throws an IllegalStateException when called.
     *
     * @param  clientID
     *             The client identifier for this connection to begin using.
     *
     * @throws JMSException
     *             Always, since the method is not allowed from a J2EE
     *             component.
     */
    public void setClientID(String clientID) throws JMSException {
        // Always throws, whether or not the connection is closed.
        throw new javax.jms.IllegalStateException("Not allowed to call \"setClientID\" from a J2EE component");
    }

    /**
     * Sets an exception listener for this connection.  Calling this method is
     * not allowed.  Throws an IllegalStateException when called.
     *
     * @param  exceptionListener
     *             The Exception linstener for this connection to begin
     *             notifying when an internal error occurs for this connection.
     *
     * @throws JMSException
     *             Always, since the method is not allowed from a J2EE
     *             component.
     */
    public void setExceptionListener(ExceptionListener exceptionListener) throws JMSException {
        // Always throws. The proxy's own listener stays on the physical connection, so staleness
        // keeps being detected.
        throw new javax.jms.IllegalStateException("Not allowed to call \"setExceptionListener\" from a J2EE component");
    }

    /**
     * Starts a connection's delivery of incoming messages.
     *
     * @throws JMSException
     *             If the JMS provider fails to start this connection due to an
     *             internal error.
     */
    public void start() throws JMSException {
        preventCallIfClosed();
            // close() stops the physical connection, so a holder of a reused proxy must call start
            // again to receive messages.
            _physicalConn.start();
    }

    /**
     * Temporarily stops a connection's delivery of incoming messages.
     *
     * @throws JMSException
     *             If the JMS provider fails to stop this connection due to an
     *             internal error.
     */
    public void stop() throws JMSException {
        preventCallIfClosed();
            _physicalConn.stop();
    }

    // Methods that later JDBC/JMS versions add: delegate to the wrapped object.
    public javax.jms.ConnectionConsumer createConnectionConsumer(javax.jms.Destination a, String b, javax.jms.ServerSessionPool c, int d) throws JMSException { preventCallIfClosed(); return _physicalConn.createConnectionConsumer(a, b, c, d); }
    public javax.jms.ConnectionConsumer createDurableConnectionConsumer(javax.jms.Topic a, String b, String c, javax.jms.ServerSessionPool d, int e) throws JMSException { preventCallIfClosed(); return _physicalConn.createDurableConnectionConsumer(a, b, c, d, e); }
}
