package com.mivotro.visitransact.jms;

import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.XAQueueConnection;
import javax.jms.XAQueueConnectionFactory;

/**
 * QueueConnectionFactoryProxy serves as a QueueConnectionFactory that wraps a
 * physical QueueConnectionFactory to provide JEE behavior such as disallowing
 * some calls and restricting others.  All method calls are delegate calls to
 * the physical QueueConnectionFactory.  This class is totally for internal
 * package use by the resource adapter and should not be used external to this
 * package.
 */
public class QueueConnectionFactoryProxy implements QueueConnectionFactory {
    /**
     * The physical factory. Every new physical connection is made through it.
     */
    private QueueConnectionFactory _delegate;
    /**
     * The key into the pool registry, so proxies for the same JNDI name share one pool.
     */
    private String _jndiName;

    /**
     * Constructor for QueueConnectionFactoryProxy that remembers the physical
     * delegate for performing all methods on this object and also stores the JNDI
     * name of this physical QueueConnectionFactory.  The JNDI name is used to
     * provide a unique key into the connection pool registry.
     *
     * @param  delegate
     *             The physical QueueConnectionFactory used to perform all methods
     *             on this object.  All method calls will be delegated to the
     *             physical delegate.
     * @param  jndiName
     *             The JNDI name used to find this physical QueueConnectionFactory
     *             reference.
     */
    QueueConnectionFactoryProxy(QueueConnectionFactory delegate, String jndiName) {
        _delegate = delegate;
        _jndiName = jndiName;
    }

    /**
     * Retrieves a QueueConnectionProxy from the cached connection pool that was
     * created with the same connection factory as the caller.  If one is not
     * available in the pool, then a new connection is physically made and
     * wrapped as a QueueConnectionProxy object.  The connection pool is
     * identified by this QueueConnectionFactory's JNDI name.
     *
     * @param  connectionRequestInfo
     *             The ConnectionRequestInfo object that represents this
     *             ConnectionProxy's attribute's used to identify acceptable
     *             ConnectionProxy matches from the connection pool.
     *
     * @return QueueConnectionProxy
     *             A QueueConnectionProxy object that represents a known
     *             connection ready for use by the caller.
     */
    QueueConnectionProxy allocateConnectionProxy(ConnectionRequestInfo connectionRequestInfo) throws JMSException {
        // Finds or creates the pool for this JNDI name. Pooled proxies are reused only for an
        // equal request info.
        ConnectionPool pool = ConnectionPool.findConnectionPool(_jndiName);
        // The pool under this name must hold only QueueConnectionProxy objects, or this cast
        // throws ClassCastException.
        QueueConnectionProxy connectionProxy = (QueueConnectionProxy)pool.getConnectionProxy(connectionRequestInfo);

        if (connectionProxy == null) {
            String userName = connectionRequestInfo.getUserName();
            String password = connectionRequestInfo.getPassword();

            QueueConnection queueConn = null;
            XAQueueConnection xaQueueConn = null;
            boolean created = false;

            try {
                // The user name alone picks the factory method. The password is passed as given, even
                // when null.
                if (userName != null) {
                    queueConn = _delegate.createQueueConnection(userName, password);
                    // An XA factory also gets a second physical connection with the same identity,
                    // used for XA sessions.
                    if (_delegate instanceof XAQueueConnectionFactory) {
                        xaQueueConn = ((XAQueueConnectionFactory)_delegate).createXAQueueConnection(userName, password);
                    }
                } else {
                    queueConn = _delegate.createQueueConnection();
                    if (_delegate instanceof XAQueueConnectionFactory) {
                        xaQueueConn = ((XAQueueConnectionFactory)_delegate).createXAQueueConnection();
                    }
                }

                // The new proxy is not put into the pool here. It first enters the pool when it is
                // closed.
                connectionProxy = new QueueConnectionProxy(_delegate, queueConn, xaQueueConn, pool, connectionRequestInfo);
                created = true;
            } finally {
                if (!created) {
                    closeQuietly(xaQueueConn);
                    closeQuietly(queueConn);
                }
            }
        }

        return connectionProxy;
    }

    /**
     * Closes a physical connection, if any, keeping the original failure as the one reported.
     */
    static void closeQuietly(javax.jms.Connection conn) {
        if (conn != null) {
            try {
                conn.close();
            } catch (JMSException e) {
                // The original failure is the one reported.
            }
        }
    }

    /**
     * Creates a QueueConnection with the default user identity.
     *
     * @return QueueConnection
     *             A pooled or newly created QueueConnection.
     *
     * @throws JMSException
     *             If the JMS fails to create this QueueConnection due to
     *             some internal error.
     */
    public QueueConnection createQueueConnection() throws JMSException {
        // Default-identity requests all use the shared NULL_VALUE instance as their pool key.
        return this.allocateConnectionProxy(ConnectionRequestInfo.NULL_VALUE);
    }

    /**
     * Creates a QueueConnection with a specific user identity.
     *
     * @param  userName
     *             The client identity with which to create the JMS connection.
     * @param  password
     *             The client password with which to authenticate the physical
     *             connection.
     *
     * @return QueueConnection
     *             A pooled or newly created QueueConnection.
     *
     * @throws JMSException
     *             If the JMS fails to create this QueueConnection due to
     *             some internal error.
     */
    public QueueConnection createQueueConnection(String userName, String password) throws JMSException {
        // A new info is made per call, and pooled proxies are matched by equal user name and
        // password.
        return this.allocateConnectionProxy(new ConnectionRequestInfo(userName, password));
    }

    // Methods that JMS 1.1 adds: a pooled connection, as above.
    public javax.jms.Connection createConnection() throws JMSException { return createQueueConnection(); }
    public javax.jms.Connection createConnection(String a, String b) throws JMSException { return createQueueConnection(a, b); }
}
