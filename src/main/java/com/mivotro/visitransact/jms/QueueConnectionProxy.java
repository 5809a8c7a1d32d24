package com.mivotro.visitransact.jms;

import javax.jms.ConnectionConsumer;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.ServerSessionPool;
import javax.jms.Session;
import javax.jms.XAQueueConnection;
import javax.jms.XAQueueSession;
import javax.transaction.xa.XAResource;

/**
 * QueueConnectionProxy serves as a QueueConnection that wraps a physical QueueConnection
 * to provide JEE behavior such as disallowing some calls and restricting
 * others.  All method calls are delegate calls to the physical QueueConnection.
 * This class is totally for internal package use by the resource adapter and
 * should not be used external to this package.
 */
public class QueueConnectionProxy extends ConnectionProxy implements QueueConnection {
    private QueueConnectionFactory _physicalQCF;
    private QueueConnection _physicalQC;
    /**
     * null when the factory is not XA. Then every session takes the local path in
     * createSessionProxy.
     */
    private XAQueueConnection _xaQC;


    /**
     * Constructor for QueueConnectionProxy that wraps a physical JMS QueueConnection
     * object to provide JEE behavior such as disallowing some calls and
     * restricting others.  The constructor will ensure the physical connection
     * starts off with its ExceptionListener set in order to detect any
     * exceptions.  If this Connection saw an exception, it is marked as stale
     * causing it to be discarded the next time it is looked up in the pool.
     *
     * @param  physicalQCF
     *             A QueueConnectionFactory used as the template for the physical
     *             QueueConnection.
     * @param  queueConn
     *             The QueueConnection to be proxied.
     * @param  xaQueueConn
     *             The XAQueueConnection to be proxied, or null.
     * @param  pool
     *             The ConnectionPool object in which this QueueConnectionProxy
     *             resides.
     * @param  connectionRequestInfo
     *             The ConnectionRequestInfo object that represents this
     *             QueueConnectionProxy's attributes used to identify acceptable
     *             QueueConnectionProxy matches from the connection pool.
     */
    QueueConnectionProxy(QueueConnectionFactory physicalQCF, QueueConnection queueConn, XAQueueConnection xaQueueConn, ConnectionPool pool, ConnectionRequestInfo connectionRequestInfo) throws JMSException {
        super(queueConn, pool, connectionRequestInfo);

        this._physicalQCF = physicalQCF;
        this._physicalQC = queueConn;
        this._xaQC = xaQueueConn;
    }

    /**
     * Creates a Session for this Connection.
     *
     * @param  isTransacted
     *             True if the client expects to transact on the session.
     * @param  ackMode
     *             The client's indication of how to handle unacknowledged
     *             messages in a non-transacted session.
     *
     * @return Session
     *             Returns a QueueSessionProxy object that proxies the actual
     *             physical QueueSession.
     *
     * @throws JMSException
     *             If the JMS provider fails to return a suitable Session due
     *             to some internal error.
     */
     private QueueSessionProxy createSessionProxy(boolean isTransacted, int ackMode) throws JMSException {
	// A non-transacted session asking for ack mode 0 (transacted) falls
	// back to ack mode 1 (auto acknowledge).
        if (!isTransacted && ackMode == 0) {
            ackMode = Session.AUTO_ACKNOWLEDGE;
        }

	// If this is a XA transaction, we must use an XASession.
	if (_xaQC != null && ackMode == 0) {
	    // Only ack mode 0 with an XA connection gets here. A transacted request with any other ack
	    // mode takes the local path below.
	    XAQueueSession xaSession = _xaQC.createXAQueueSession();
	    // The session handed to the client comes from the XA session, so its work falls under the
	    // XAResource returned beside it.
	    QueueSession queueSession = xaSession.getQueueSession();
	    XAResource xaResource = xaSession.getXAResource();
	    return new QueueSessionProxy(queueSession, xaSession, this, xaResource);
	}

	// If this is a local transaction, we need to
	// construct a local XAResource and register with TxManager.
        XAQueueSession xaSession = null;
	// Local path: isTransacted and ackMode go to the physical connection exactly as adjusted
	// above.
	QueueSession queueSession = _physicalQC.createQueueSession(isTransacted, ackMode);
	// Wrapped so a transaction manager can drive this non-XA session through one-phase commit or
	// rollback.
	XAResource xaResource = new LocalTxResource(queueSession);
	return new QueueSessionProxy(queueSession, xaSession, this, xaResource);
    }

    /**
     * Creates a Session for this Connection.
     *
     * @param  isTransacted
     *             True if the client expects to transact on the session.
     * @param  ackMode
     *             The client's indication of how to handle unacknowledged
     *             messages in a non-transacted session.
     *
     * @return Session
     *             Returns a QueueSessionProxy object that proxies the actual
     *             physical QueueSession.
     *
     * @throws JMSException
     *             If the JMS provider fails to return a suitable Session due
     *             to some internal error.
     */
     public QueueSession createQueueSession(boolean isTransacted, int ackMode) throws JMSException {
        preventCallIfClosed();

        // All session connections must be transacted when in the EJB's transaction view.
        if (SessionProxy.getTransaction() != null) {
            // The transacted flag and ack mode 0 are both forced, so an XA connection always
            // yields an XA session here.
            isTransacted = true;
            ackMode = 0;
        }

        QueueSessionProxy sessionProxy = this.createSessionProxy(isTransacted, ackMode);
        // Registered so that closing this connection, or an exception reported on it, closes the
        // session.
        this.addSession(sessionProxy);

        return sessionProxy;
    }

    /**
     * Not allowed from a J2EE component; always throws an IllegalStateException.
     */
    public ConnectionConsumer createConnectionConsumer(Queue queue, String messageSelector, ServerSessionPool sessionPool, int maxMessages) throws JMSException {
        // Always throws, whether or not the connection is closed.
        throw new javax.jms.IllegalStateException("Not allowed to call \"createConnectionConsumer\" from a J2EE component");
    }

    // Added by JMS 1.1: a pooled session, as above.
    public javax.jms.Session createSession(boolean a, int b) throws JMSException { return createQueueSession(a, b); }
}
