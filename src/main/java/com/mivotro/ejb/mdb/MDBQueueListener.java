/*
 * Supplies the queue-specific JMS parts of a bean listener. One QueueConnection is opened lazily
 * and shared by the connection consumer and by every non-transacted session made on it.
 * clearJmsConnection forgets it, so the next getJmsConnection opens a new one. closeJmsConnection
 * closes it but keeps the reference.
 */
package com.mivotro.ejb.mdb;

import com.mivotro.ejb.MDBListener;
import com.mivotro.ejb.Method;
import com.mivotro.ejb.deployment.MDBDescriptor;

import javax.jms.Connection;
import javax.jms.ConnectionConsumer;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.NamingException;

/**
 * The MDBQueueListener is a QUEUE specific listener
 */
public class MDBQueueListener extends MDBListener {

  private QueueConnection _qConn;

  protected MDBQueueListener(
    MDBDescriptor mdbDescriptor, Method[][][] mdbMethods) 
    throws NamingException, JMSException
  {
    super(mdbDescriptor, mdbMethods);
  }

  protected Connection getJmsConnection() 
    throws NamingException, JMSException 
  {
    // Opened once and cached. A factory that is not a QueueConnectionFactory fails here with
    // ClassCastException.
    if (_qConn == null)
      _qConn = ((QueueConnectionFactory)getJmsConnectionFactory()).
        createQueueConnection();
    return _qConn;
  }

  protected void clearJmsConnection() {
    // reset stuff !!!
    super.clearJmsConnection();
    _qConn = null;
  }

  protected void closeJmsConnection() throws JMSException {
    if (_qConn != null)
      _qConn.close();
  }

  protected ConnectionConsumer doCreateConnectionConsumer()
    throws NamingException, JMSException
  {
    Queue jmsDest = (Queue)getJmsDestination();

    // The consumer applies the descriptor's message selector and its limit of messages per server
    // session, and hands messages to _pool.
    return ((QueueConnection)getJmsConnection()).createConnectionConsumer(
      jmsDest, _mdbDescriptor.getMessageSelector(), _pool, 
      _mdbDescriptor.getMaxMessagesPerServerSession());
  }

  protected Session doCreateJmsSession(Session[] nonXASession)
    throws JMSException
  {
    try {
      // The first argument, false, makes the session non-transacted; acknowledgement follows the
      // descriptor's effective mode. The caller gets the session back both in nonXASession[0] and
      // as the return value.
      QueueSession session = ((QueueConnection)getJmsConnection()).
        createQueueSession(
          false, _mdbDescriptor.getEffectiveAcknowledgeMode());
      nonXASession[0] = session;
      return session;
    } catch (NamingException nx) {
      nx.printStackTrace();
      throw new IllegalStateException("Internal Error: Naming Exception raised. The naming problem should have been discovered before reaching this far");
    }
  }
}
