package com.mivotro.visitransact.jms;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.QueueSender;
import javax.jms.Topic;
import javax.jms.TopicPublisher;

/**
 * ProducerProxy provides common logic for meeting the JMS spec from the
 * client's perspective.  This class is totally for internal package use by the
 * resource adapter and should not be used external to this package.
 */
public class ProducerProxy  implements QueueSender, TopicPublisher {
    /**
     * Held as MessageProducer. send and getQueue cast it to QueueSender, publish and getTopic to
     * TopicPublisher, so calling the wrong family throws ClassCastException.
     */
    private MessageProducer _physicalProducer;
    private SessionProxy _session;
    /**
     * Set once by close. The send, publish and setting methods do not check it.
     */
    private boolean _isClosed = false;

    /**
     * Constructor for ProducerProxy that wraps a physical JMS MessageProducer
     * object as a QueueSender or as a TopicPublisher depending on the client's
     * request.  This delegate object is used to provide actual JMS Provider
     * functionality.  The send methods cast the delegate to a QueueSender and
     * the publish methods cast it to a TopicPublisher.
     *
     * @param  physicalProducer
     *             The MessageProducer to be proxied as a QueueSender or
     *             TopicPublisher.
     * @param  session
     *             The SessionProxy object in which this ProducerProxy is acting.
     *             Every time a send call is invoked, the session is asked to
     *             enlist its resource if necessary.
     */
    ProducerProxy(MessageProducer physicalProducer, SessionProxy session) {
        this._physicalProducer = physicalProducer;
        this._session = session;
    }

    /**
     * Sends a message using the QueueSender's default delivery mode, priority,
     * and time to live.
     *
     * @param  message
     *             The message to send
     *
     * @throws JMSException
     *             If the JMS provider fails to send the message due to some
     *             internal error.
     */
    public void send(Message message) throws JMSException {
        // The session is asked to enlist before the physical send, so no message is sent ahead of
        // that request.
        _session.enlistResourceIfNecessary();
        ((QueueSender)_physicalProducer).send(message);
    }

    /**
     * Sends a message using the QueueSender's supplied delivery mode, priority,
     * and time to live.
     *
     * @param  message
     *             The message to send
     * @param deliveryMode
     *             The delivery mode to use
     * @param priority
     *             The priority for this message
     * @param timeToLive
     *             The time to live of the message
     *
     * @throws JMSException
     *             If the JMS provider fails to send the message due to some
     *             internal error.
     */
    public void send(Message message, int deliveryMode, int priority, long timeToLive) throws JMSException {
        // Per JMS, these three values apply to this message only. The producer's defaults stay as
        // they were.
        _session.enlistResourceIfNecessary();
        ((QueueSender)_physicalProducer).send(message, deliveryMode, priority, timeToLive);
    }

    /**
     * This method may only be called in the case of this ProducerProxy masking a
     * QueueSender reference.
     *
     * @return Queue
     *             The queue associated with this queue sender.
     */
    public Queue getQueue() throws JMSException {
        // Throws ClassCastException if the physical producer is not a QueueSender.
        return ((QueueSender)_physicalProducer).getQueue();
    }

    /**
     * Sends a message to a queue for a QueueSender.  This uses the
     * QueueSender's default delivery mode, priority, and time to live.
     *
     * @param  queue
     *             The queue to which this message is to be delivered.
     * @param  msg
     *             The message to be sent
     *
     * @throws JMSException
     *             If the JMS provider fails to send the message due to some
     *             internal error.
     */
    public void send(Queue queue, Message msg) throws JMSException {
        // Per JMS, this form names the queue per call, for a sender created without a fixed queue.
        _session.enlistResourceIfNecessary();
        ((QueueSender)_physicalProducer).send(queue, msg);
    }

    /**
     * Sends a message to a queue for a QueueSender.  This uses the
     * QueueSender's supplied delivery mode, priority, and time to live.
     *
     * @param  queue
     *             The queue to which this message is to be delivered
     * @param  msg
     *             The message to be sent.
     * @param  deliveryMode
     *             The delivery mode to use
     * @param  priority
     *             The priority for this message
     * @param  timeToLive
     *             The time to live for this message
     *
     * @throws JMSException
     *             If the JMS provider fails to send the message due to some
     *             internal error.
     */
    public void send(Queue queue, Message msg, int deliveryMode, int priority, long timeToLive) throws JMSException {
        // Enlistment is requested before every send, whichever overload is used.
        _session.enlistResourceIfNecessary();
        ((QueueSender)_physicalProducer).send(queue, msg, deliveryMode, priority, timeToLive);
    }

    /**
     * Publishes a message to the tpoic at this topic publisher.  This uses the
     * TopicPublisher's default delivery mode, priority, and time to live.
     *
     * @param  message
     *             The message to be published.
     *
     * @throws JMSException
     *             If the JMS provider fails to publish the message due to some
     *             internal error.
     */
    public void publish(Message message) throws JMSException {
        // Throws ClassCastException before sending if the physical producer is not a
        // TopicPublisher. Enlistment has already been requested by then.
        _session.enlistResourceIfNecessary();
        ((TopicPublisher)_physicalProducer).publish(message);
    }

    /**
     * Publishes a message to the topic at this topic publisher.  This uses the
     * TopicPublisher's supplied default delivery mode, priority, and time to live.
     *
     * @param  message
     *             The message to be published.
     * @param deliveryMode
     *             The delivery mode to use
     * @param priority
     *             The priority for this message
     * @param timeToLive
     *             The time to live for this message
     *
     * @throws JMSException
     *             If the JMS provider fails to publish the message due to some
     *             internal error.
     */
    public void publish(Message message, int deliveryMode, int priority, long timeToLive) throws JMSException {
        // The per-call delivery mode, priority and time to live leave the producer's defaults
        // unchanged.
        _session.enlistResourceIfNecessary();
        ((TopicPublisher)_physicalProducer).publish(message, deliveryMode, priority, timeToLive);
    }

    /**
     * Publishes a message to a topic for a TopicPublisher.  This uses the
     * TopicPublisher's default delivery mode, priority, and time to live.
     *
     * @param  topic
     *             The topic to which this message is to be published.
     * @param  message
     *             The message to be published
     *
     * @throws JMSException
     *             If the JMS provider fails to publish the message due to some
     *             internal error.
     */
    public void publish(Topic topic, Message message) throws JMSException {
        // Per JMS, this form names the topic per call, for a publisher created without a fixed
        // topic.
        _session.enlistResourceIfNecessary();
        ((TopicPublisher)_physicalProducer).publish(topic, message);
    }

    /**
     * Publishes a message to a topic for a TopicPublisher.  This uses the
     * TopicPublisher's supplied delivery mode, priority, and time to live.
     *
     * @param  topic
     *             The topic to which this message is to be published.
     * @param  message
     *             The message to be published
     * @param  deliveryMode
     *             The delivery mode to use
     * @param  priority
     *             The priority for this message
     * @param  timeToLive
     *             The time to live for this message
     *
     * @throws JMSException
     *             If the JMS provider fails to publish the message due to some
     *             internal error.
     */
    public void publish(Topic topic, Message message, int deliveryMode, int priority, long timeToLive) throws JMSException {
        // Enlistment is requested before every publish, whichever overload is used.
        _session.enlistResourceIfNecessary();
        ((TopicPublisher)_physicalProducer).publish(topic, message, deliveryMode, priority, timeToLive);
    }

    /**
     * Closes this message producer.  This method can be called repeatedly
     * without an exception.
     *
     * @throws JMSException
     *             If the JMS provider fails to close this produce due to some
     *             internal error.
     */
    public void close() throws JMSException {
        if (!_isClosed) {
            // Set before delisting and closing, so a second close does nothing even if the first
            // one threw.
            _isClosed = true;

            // Each producer closed asks the session to delist once, before the physical producer
            // is closed.
            _session.delistResourceIfNecessary();

            _physicalProducer.close();
        }
    }

    /**
     * Returns this producer's delivery mode.
     *
     * @return int
     *             Returns the currently configured delivery mode.
     *
     * @throws JMSException
     *             If the JMS provider fails to acquire the delivery mode of this
     *             produce due to some internal error.
     */
    public int getDeliveryMode() throws JMSException {
        // The getters read the physical producer directly. They neither enlist nor check the
        // closed flag.
        return _physicalProducer.getDeliveryMode();
    }

    /**
     * Returns this producer's disable message ID setting.
     *
     * @return boolean
     *             True if message IDs are disabled and false otherwise.
     *
     * @throws JMSException
     *             If the JMS provider fails to acquire the disable message ID
     *             setting due to some internal error.
     */
    public boolean getDisableMessageID() throws JMSException {
        return _physicalProducer.getDisableMessageID();
    }

    /**
     * Returns this producer's disable timestamp setting.
     *
     * @return boolean
     *             True if message timestamp are disabled and false otherwise.
     *
     * @throws JMSException
     *             If the JMS provider fails to acquire the disable timestamp
     *             setting due to some internal error.
     */
    public boolean getDisableMessageTimestamp() throws JMSException {
        return _physicalProducer.getDisableMessageTimestamp();
    }

    /**
     * Returns this producer's priority setting.
     *
     * @return int
     *             Returns this producer's default message priority.
     *
     * @throws JMSException
     *             If the JMS provider fails to acquire the priority setting for
     *             this produce due to some internal error.
     */
    public int getPriority() throws JMSException {
        return _physicalProducer.getPriority();
    }

    /**
     * Returns this producer's time-to-live setting.
     *
     * @return long
     *             Returns this producer's message time-to-live setting.
     *
     * @throws JMSException
     *             If the JMS provider fails to acquire the time-to-live setting
     *             for this produce due to some internal error.
     */
    public long getTimeToLive() throws JMSException {
        return _physicalProducer.getTimeToLive();
    }

    /**
     * Sets a producer's default delivery mode.
     *
     * @param  deliveryMode
     *             The message delivery mode defined in the DeliveryMode
     *             interface.
     *
     * @throws JMSException
     *             If the JMS provider fails to set the delivery mode to this
     *             producer due to some internal error.
     */
    public void setDeliveryMode(int deliveryMode) throws JMSException {
        // Setters change the physical producer's defaults, used by later sends that give no
        // per-call values.
        _physicalProducer.setDeliveryMode(deliveryMode);
    }

    /**
     * Sets if a producer will disable a message's ID.  If set to true, the JMS
     * provider ignores the value of the message ID headers.
     *
     * @param  disableMessageID
     *             true if message IDs are to be disabled, otherwise false
     *
     * @throws JMSException
     *             If the JMS provider fails to disable message IDs on this
     *             producer due to some internal error.
     */
    public void setDisableMessageID(boolean disableMessageID) throws JMSException {
        _physicalProducer.setDisableMessageID(disableMessageID);
    }

    /**
     * Sets if a producer will disable a message's timestamp.
     *
     * @param  disableMessageTimestamp
     *             true if message timestamps are to be disabled, otherwise false
     *
     * @throws JMSException
     *             If the JMS provider fails to disable message timestamp on
     *             this producer due to some internal error.
     */
    public void setDisableMessageTimestamp(boolean disableMessageTimestamp) throws JMSException {
        _physicalProducer.setDisableMessageTimestamp(disableMessageTimestamp);
    }

    /**
     * Sets a producer's default priority.  This setting can be overridden when
     * sending messages or publishing.
     *
     * @param  priority
     *             The message priority
     *
     * @throws JMSException
     *             If the JMS provider fails to set the priority of this
     *             producer due to some internal error.
     */
    public void setPriority(int priority) throws JMSException {
        // Passed through unchanged. JMS defines priorities 0 to 9, and range checking is left to
        // the provider.
        _physicalProducer.setPriority(priority);
    }

    /**
     * Sets a producer's time-to-live for its messages.
     *
     * @param  timeToLive
     *             The time to live for the messages sent by this producer.
     *
     * @throws JMSException
     *             If the JMS provider fails to set the time-to-live of this
     *             producer due to some internal error.
     */
    public void setTimeToLive(long timeToLive) throws JMSException {
        // Milliseconds, passed through unchanged. Per JMS, 0 means messages never expire.
        _physicalProducer.setTimeToLive(timeToLive);
    }

    /**
     * This method may only be called in the case of this ProducerProxy masking a
     * TopicPublisher reference.
     *
     * @return Topic
     *             The topic associated with this topic publisher.
     */
    public Topic getTopic() throws JMSException {
        // Throws ClassCastException if the physical producer is not a TopicPublisher.
        return ((TopicPublisher)_physicalProducer).getTopic();
    }

    // Methods that later JDBC/JMS versions add: delegate to the wrapped object.
    public javax.jms.Destination getDestination() throws JMSException { return _physicalProducer.getDestination(); }
    public void send(javax.jms.Destination a, Message b) throws JMSException { _session.enlistResourceIfNecessary(); _physicalProducer.send(a, b); }
    public void send(javax.jms.Destination a, Message b, int c, int d, long e) throws JMSException { _session.enlistResourceIfNecessary(); _physicalProducer.send(a, b, c, d, e); }
}
