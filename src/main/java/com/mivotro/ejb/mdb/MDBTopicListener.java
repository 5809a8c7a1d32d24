/*
 * Supplies the topic-specific JMS parts of a bean listener. One lazily opened TopicConnection is
 * shared by the connection consumer and its non-transacted sessions. The descriptor's consumer
 * type chooses between a plain and a durable subscription. createTopicConnection opens the
 * connection; getJmsConnection caches it and gives it a client ID when the subscription is
 * durable. clearJmsConnection forgets the connection so the next call reopens it.
 * closeJmsConnection closes it but keeps the reference.
 */
package com.mivotro.ejb.mdb;

import com.mivotro.ejb.MDBListener;
import com.mivotro.ejb.Method;
import com.mivotro.ejb.Properties;
import com.mivotro.ejb.deployment.MDBDescriptor;
import com.mivotro.ejb.enums.JmsConsumerType;

import javax.jms.Connection;
import javax.jms.ConnectionConsumer;
import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.naming.NamingException;

/**
 * The MDBTopicListener is a TOPIC specific listener
 */
public class MDBTopicListener extends MDBListener {

  private TopicConnection _tConn;

  protected MDBTopicListener(
    MDBDescriptor mdbDescriptor, Method[][][] mdbMethods) 
    throws NamingException, JMSException
  {
    super(mdbDescriptor, mdbMethods);
  }

  protected Connection getJmsConnection() 
    throws NamingException, JMSException 
  {
    if (_tConn == null) {
      _tConn = createTopicConnection();

      // for durable subscriber
      if (_mdbDescriptor.getConsumerType().equals(JmsConsumerType.DURABLE_TOPIC_CONSUMER) && _tConn.getClientID() == null) {
        // Each '.', '*', '#' and '$' becomes '_'; for example an ejb.id of "a.b$1" gives "a_b_1".
        // If the property is absent, "ejbcontainer" is used.
        String ejbID = Properties.getProperty("ejb.id","ejbcontainer").replace('.','_').replace('*','_').replace('#','_').replace('$','_');
        _tConn.setClientID(ejbID);
      }
    }
    return _tConn;
  }

  /** The connection of the consumer and the sessions; an XA listener opens an XA one. */
  protected TopicConnection createTopicConnection()
    throws NamingException, JMSException
  {
    return ((TopicConnectionFactory)getJmsConnectionFactory()).createTopicConnection();
  }

  protected void clearJmsConnection() {
    // reset stuff !!!
    super.clearJmsConnection();
    _tConn = null;
  }

  protected void closeJmsConnection() throws JMSException {
    if (_tConn != null)
      _tConn.close();
  }

  protected ConnectionConsumer doCreateConnectionConsumer()
    throws NamingException, JMSException
  {
    Topic jmsDest = (Topic)getJmsDestination();
  
    TopicConnection jmsConn = ((TopicConnection)getJmsConnection());
    if (_mdbDescriptor.getConsumerType().equals(JmsConsumerType.TOPIC_CONSUMER)) {
      // The subscription is non-durable, so messages published while the consumer is down are not
      // kept for it.
      return jmsConn.createConnectionConsumer(jmsDest, 
               _mdbDescriptor.getMessageSelector(), _pool, 
               _mdbDescriptor.getMaxMessagesPerServerSession());
    } else if (_mdbDescriptor.getConsumerType().equals(JmsConsumerType.DURABLE_TOPIC_CONSUMER)) {
      // The EJB name is the subscription name, so together with the client ID it identifies the
      // stored subscription across restarts.
      return jmsConn.createDurableConnectionConsumer(jmsDest,
               _mdbDescriptor.getEJBName(),
               _mdbDescriptor.getMessageSelector(), _pool, 
               _mdbDescriptor.getMaxMessagesPerServerSession());
    } else {
      throw new Error("Internal Error: Invalid consumerType for MDB");
    }
  }

  protected Session doCreateJmsSession(Session[] nonXASession)
    throws JMSException
  {
    try {
      // Non-transacted, with the descriptor's acknowledge mode; the caller gets the session both
      // in the array and as the return value.
      TopicSession session = ((TopicConnection)getJmsConnection()).
        createTopicSession(
          false, _mdbDescriptor.getEffectiveAcknowledgeMode());
      nonXASession[0] = session;
      return session;
    } catch (NamingException nx) {
      nx.printStackTrace();
      // This method cannot declare NamingException, so it is rethrown unchecked.
      throw new IllegalStateException("Internal Error: Naming Exception raised. The naming problem should have been discovered before reaching this far");
    }
  }
}
