/*
 * A queue listener for beans whose transaction attribute is Required. One XAQueueConnection
 * replaces the plain one. getJmsConnection returns that XA connection without calling super, so
 * the inherited doCreateConnectionConsumer builds the consumer on it, and the XA sessions come
 * from it too. The inherited _qConn is never opened by these methods.
 */
package com.mivotro.ejb.mdb;

import com.mivotro.ejb.Method;
import com.mivotro.ejb.deployment.MDBDescriptor;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.XAQueueConnection;
import javax.jms.XAQueueConnectionFactory;
import javax.jms.XAQueueSession;
import javax.naming.NamingException;

class MDBXAQueueListener extends MDBQueueListener {
  private XAQueueConnection _xaQConn;

  MDBXAQueueListener(
    MDBDescriptor mdbDescriptor, Method[][][] mdbMethods) 
    throws NamingException, JMSException
  {
    super(mdbDescriptor, mdbMethods);
  }

  protected Connection getJmsConnection() 
    throws NamingException, JMSException 
  {
    // The factory must be an XAQueueConnectionFactory, or the cast throws ClassCastException.
    if (_xaQConn == null)
      _xaQConn = ((XAQueueConnectionFactory)getJmsConnectionFactory()).
        createXAQueueConnection();
    return _xaQConn;
  }

  protected void clearJmsConnection() {
    super.clearJmsConnection();
    // dropped with the rest, so that a reconnect opens a new XA connection
    _xaQConn = null;
  }

  /**
   * Closes the XA connection, the one of both the consumer and the sessions.
   */
  protected void closeJmsConnection() throws JMSException {
    if (_xaQConn != null)
      _xaQConn.close();
  }

  protected Session doCreateJmsSession(Session[] nonXASession)
    throws JMSException
  {
    // create normal and XA session

    try {
      // The XA session is returned. Its QueueSession view goes into nonXASession[0] for ordinary
      // JMS calls.
      XAQueueSession xaSess = ((XAQueueConnection)getJmsConnection()). 
        createXAQueueSession();
      nonXASession[0] = xaSess.getQueueSession();
      return xaSess;
    } catch (NamingException nx) {
      nx.printStackTrace();
      throw new IllegalStateException("Internal Error: Naming Exception raised. The naming problem should have been discovered before reaching this far");
    }
  }
}
