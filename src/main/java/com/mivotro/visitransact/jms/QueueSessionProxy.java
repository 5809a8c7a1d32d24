package com.mivotro.visitransact.jms;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TemporaryQueue;
import javax.jms.XAQueueSession;
import javax.transaction.xa.XAResource;

/**
 * QueueSessionProxy serves as a QueueSession interface that wraps a physical QueueSession
 * to provide JEE behavior such as disallowing some calls and restricting
 * others.  All method calls are delegate calls to the physical QueueSession.
 * This class is totally for internal package use by the resource adapter and
 * should not be used external to this package.
 */
public class QueueSessionProxy extends SessionProxy implements QueueSession {
    /**
     * The same object given to the superclass, kept typed as QueueSession for the queue-specific
     * calls.
     */
    private QueueSession _physicalQSession;

    /**
     * Constructor for QueueSessionProxy that wraps a physical JMS QueueSession
     * object.  Receivers and senders created by this session are wrapped so that
     * the session can enlist its resource when they are used, and temporary
     * queues created by it are remembered.
     *
     * @param  queueSession
     *             The actual QueueSession physical object to proxy.
     * @param  xaQueueSession
     *             The XAQueueSession the queue session belongs to, or null.
     * @param  connectionProxy
     *             The ConnectionProxy object from which this SessionProxy
     *             was created.
     * @param  xaResource
     *             The resource used as the transaction processor, whether
     *             it be an XAResource or a proper wrapper of a non-transaction
     *             object such as a QueueSession.
     */
    QueueSessionProxy(QueueSession queueSession, XAQueueSession xaQueueSession, ConnectionProxy connectionProxy, XAResource xaResource) {
    	super(queueSession, xaQueueSession, connectionProxy, xaResource);

        this._physicalQSession = queueSession;
    }

    /**
     * Create a QueueBrowser for the specified Queue.
     *
     * @param  queue
     *             The queue to browse
     *
     * @return QueueBrowser
     *             The queue browser
     *
     * @throws JMSException
     *             If the JMS provider fails to browse the queue due to some
     *             internal error.
     */
    public QueueBrowser createBrowser(Queue queue) throws JMSException {
        // Browsers are returned unwrapped, so browsing never asks the session to enlist.
        return _physicalQSession.createBrowser(queue);
    }

    /**
     * Create a QueueBrowser for the specified Queue with the specified
     * message selector.
     *
     * @param  queue
     *             The queue to browse
     * @param  messageSelector
     *             A message selector object, which may be null
     *
     * @return QueueBrowser
     *             The queue browser
     *
     * @throws JMSException
     *             If the JMS provider fails to browse the queue due to some
     *             internal error.
     */
    public QueueBrowser createBrowser(Queue queue, String messageSelector) throws JMSException {
        return _physicalQSession.createBrowser(queue, messageSelector);
    }

    /**
     * Create a Queue identity given a queue name.
     *
     * @param  queueName
     *             The name of the queue
     *
     * @return Queue
     *             The queue identity.
     *
     * @throws JMSException
     *             If the JMS provider fails to create a Queue due to some
     *             internal error.
     */
    public Queue createQueue(String queueName) throws JMSException {
        // Only builds a queue identity. No message traffic, so no enlistment.
        return _physicalQSession.createQueue(queueName);
    }

    /**
     * Creates a QueueRecevier for the specified queue.
     *
     * @param  queue
     *             The queue to receive from
     *
     * @return QueueReceiver
     *             The queue receiver
     *
     * @throws JMSException
     *             If the JMS provider fails to create the receiver due to some
     *             internal error.
     */
    public QueueReceiver createReceiver(Queue queue) throws JMSException {
        // Wrapped so every receive first asks this session to enlist its resource.
        return new ConsumerProxy(_physicalQSession.createReceiver(queue), this);
    }

    /**
     * Create a QueueRecevier for the specified queue using the specified
     * message selector.
     *
     * @param  queue
     *             The queue to receive from
     * @param  messageSelector
     *             A message selector object, which may be null
     *
     * @return QueueReceiver
     *             The queue receiver
     *
     * @throws JMSException
     *             If the JMS provider fails to create the receiver due to some
     *             internal error.
     */
    public QueueReceiver createReceiver(Queue queue, String messageSelector) throws JMSException {
        // Same wrapping as above. The selector is passed through unchanged, including null.
        return new ConsumerProxy(_physicalQSession.createReceiver(queue, messageSelector), this);
    }

    /**
     * Creates a QueueSender to send messages for the specified queue.
     *
     * @param  queue
     *             The queue to send messages
     *
     * @return QueueSender
     *             The queue sender
     *
     * @throws JMSException
     *             If the JMS provider fails to send message for the queue due
     *             to some internal error.
     */
    public QueueSender createSender(Queue queue) throws JMSException {
        // Wrapped so every send first asks this session to enlist its resource.
        return new ProducerProxy(_physicalQSession.createSender(queue), this);
    }

    /**
     * Create a Queue identity to be used for request/reply.
     *
     * @return TemporaryQueue
     *             The temporary queue identity.
     *
     * @throws JMSException
     *             If the JMS provider fails to create a Queue due to some
     *             internal error.
     */
    public TemporaryQueue createTemporaryQueue() throws JMSException {
        // Created on the physical session and returned unwrapped.
        TemporaryQueue queue = _physicalQSession.createTemporaryQueue();

        // Keep track of all temporary queues that are created by this queue session.
        rememberTemporaryDestination(queue);

        // The queue has been remembered, so it can later be passed to deleteTemporaryDestination,
        // which casts it back to TemporaryQueue.
        return queue;
    }

    /**
     * Destroys the temporary destination created by this connection resource.
     *
     * @param  destination
     *             A temporary queue that was created by this connection resource.
     *
     * @throws JMSException
     *             If the JMS Provider fails to destroy the destination due to some
     *             internal error.
     */
    void deleteTemporaryDestination(Destination destination) throws JMSException {
        ((TemporaryQueue)destination).delete();
    }

}
