package com.mivotro.visitransact.jms;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueReceiver;
import javax.jms.Topic;
import javax.jms.TopicSubscriber;

/**
 * ConsumerProxy provides common logic for meeting the JMS spec from the
 * client's perspective.  This class is totally for internal package use by the
 * resource adapter and should not be used external to this package.
 */
public class ConsumerProxy implements QueueReceiver, TopicSubscriber {
    private MessageConsumer _physicalConsumer;
    private SessionProxy _session;
    /**
     * Set once by close. The receive and listener methods do not check it.
     */
    private boolean _isClosed = false;

    /**
     * Constructor for ConsumerProxy that wraps a physical JMS MessageConsumer
     * object as a QueueReceiver or as a TopicSubscriber depending on the client's
     * request.  This delegate object is used to provide actual JMS Provider
     * functionality.  The queue and topic specific methods cast the delegate to
     * a QueueReceiver or a TopicSubscriber respectively.
     *
     * @param  physicalConsumer
     *             The MessageConsumer to be proxied as a QueueReceiver or a
     *             TopicSubscriber.
     * @param  session
     *             The SessionProxy object in which this ConsumerProxy is
     *             acting.  Every time a receive call is invoked, the session
     *             is asked to enlist its resource if necessary.
     */
    ConsumerProxy(MessageConsumer physicalConsumer, SessionProxy session) {
        this._physicalConsumer = physicalConsumer;
        this._session = session;
    }

    /**
     * Receives the next message produced for this message consumer. This call
     * blocks indefinitely until a message is produced or until this message
     * consumer is closed.
     *
     * @return Message
     *             The next message produced for this message consumer,
     *             or null if this message consumer is concurrently closed.
     *
     * @throws JMSException
     *             If the JMS provider fails to receive this message due to some
     *             internal error.
     */
    public Message receive() throws JMSException {
        // The session is asked to enlist before the physical receive, so no receive runs ahead of
        // that request.
        _session.enlistResourceIfNecessary();
        return _physicalConsumer.receive();
    }

    /**
     * Receives the next message that arrives within the specified timeout
     * interval. This call blocks until a message arrives, the timeout expires,
     * or this message consumer is closed.  A timeout of zero never expires, and
     * the call blocks indefinitely.
     *
     * @param  timeOut
     *             The timeout value (in milliseconds)
     *
     * @return Message
     *             The next message produced for this message consumer,
     *             or null if the timeout expires or this message consumer is
     *             concurrently closed.
     *
     * @throws JMSException
     *             If the JMS provider fails to receive this message due to some
     *             internal error.
     */
    public Message receive(long timeOut) throws JMSException {
        _session.enlistResourceIfNecessary();
        // The timeout passes through unchanged. Per JMS, 0 blocks indefinitely.
        return _physicalConsumer.receive(timeOut);
    }

    /**
     * Receives the next message if one is immediately available.
     *
     * @return Message
     *             Returns the next message produced for this message consumer,
     *             or null if one is not available.
     *
     * @throws JMSException
     *             If the JMS provider fails to receive this message due to some
     *             internal error.
     */
    public Message receiveNoWait() throws JMSException {
        _session.enlistResourceIfNecessary();
        // Enlistment is requested even when no message turns out to be available.
        return _physicalConsumer.receiveNoWait();
    }

    /**
     * Closes this message consumer.  This method can be called repeatedly
     * without an exception.
     *
     * @throws JMSException
     *             If the JMS provider fails to close this consumer due to some
     *             internal error.
     */
    public void close() throws JMSException {
        if (!_isClosed) {
            // Set before delisting and closing, so a second close does nothing even if the first
            // one threw.
            _isClosed = true;

            // Each consumer closed asks the session to delist once before the physical consumer is
            // closed.
            _session.delistResourceIfNecessary();

            _physicalConsumer.close();
        }
    }

    /**
     * Gets the MessageListener associated with this ConsumerProxy.  This method
     * will be used to retrieve the current theMessageListener.
     *
     * @return MessageListener
     *             MessageListener associated with this QueueReceiver.
     */
    public MessageListener getMessageListener() throws JMSException {
        // The listener methods go straight to the physical consumer and never ask the session to
        // enlist.
        return _physicalConsumer.getMessageListener();
    }

    /**
     * Gets this message consumer's message selector.
     *
     * @return String
     *             The message selector of this message consumer, or null if no
     *             message selector exists.
     */
    public String getMessageSelector() throws JMSException {
        return _physicalConsumer.getMessageSelector();
    }

    /**
     * Sets a message listener for this message consumer.
     *
     * @param  messageListener
     *             The listener to which the messages are to be delivered.
     *
     * @throws JMSException
     *             If the JMS provider fails to establish a message listener.
     */
    public void setMessageListener(MessageListener messageListener) throws JMSException {
        _physicalConsumer.setMessageListener(messageListener);
    }

    /**
     * This method is only called in the case of this ConsumerProxy masking a
     * QueueReceiver reference.
     *
     * @return Queue
     *             The queue associated with this queue receiver.
     */
    public Queue getQueue() throws JMSException {
        // Throws ClassCastException if the physical consumer is not a QueueReceiver.
        return ((QueueReceiver)_physicalConsumer).getQueue();
    }

    /**
     * This method is only called in the case of this ConsumerProxy masking a
     * TopicSubscriber reference.
     *
     * @return boolean
     *             True if locally published messages are to be inhibited.
     */
    public boolean getNoLocal() throws JMSException {
        // Throws ClassCastException if the physical consumer is not a TopicSubscriber.
        return ((TopicSubscriber)_physicalConsumer).getNoLocal();
    }

    /**
     * This method is only called in the case of this ConsumerProxy masking a
     * TopicSubscriber reference.
     *
     * @return Topic
     *             The topic associated with this topic subscriber.
     */
    public Topic getTopic() throws JMSException {
        // Throws ClassCastException if the physical consumer is not a TopicSubscriber.
        return ((TopicSubscriber)_physicalConsumer).getTopic();
    }

}
