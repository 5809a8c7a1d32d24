package com.mivotro.ejb.mdb;

import com.mivotro.ejb.Method;
import com.mivotro.ejb.Properties;
import com.mivotro.ejb.deployment.MDBDescriptor;
import com.mivotro.ejb.enums.JmsConsumerType;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.XATopicConnection;
import javax.jms.XATopicConnectionFactory;
import javax.jms.XATopicSession;
import javax.naming.NamingException;

/**
 * Topic listener whose connection comes from an XATopicConnectionFactory.
 */
class MDBXATopicListener extends MDBTopicListener {
  private XATopicConnection _xaTConn;

  MDBXATopicListener(
    MDBDescriptor mdbDescriptor, Method[][][] mdbMethods) 
    throws NamingException, JMSException
  {
    super(mdbDescriptor, mdbMethods);
  }

  protected Connection getJmsConnection() 
    throws NamingException, JMSException 
  {
    // Opened on first use; the factory must be an XATopicConnectionFactory or the cast throws
    // ClassCastException.
    if (_xaTConn == null) {
      _xaTConn = ((XATopicConnectionFactory)getJmsConnectionFactory()).
        createXATopicConnection();

      // for durable subscriber, the client ID that MDBTopicListener sets
      if (_mdbDescriptor.getConsumerType().equals(JmsConsumerType.DURABLE_TOPIC_CONSUMER) && _xaTConn.getClientID() == null) {
        String ejbID = Properties.getProperty("ejb.id","ejbcontainer").replace('.','_').replace('*','_').replace('#','_').replace('$','_');
        _xaTConn.setClientID(ejbID);
      }
    }
    return _xaTConn;
  }

  protected void clearJmsConnection() {
    super.clearJmsConnection();
    // dropped with the rest, so that a reconnect opens a new XA connection
    _xaTConn = null;
  }

  /**
   * Closes the XA connection, the one of both the consumer and the sessions.
   */
  protected void closeJmsConnection() throws JMSException {
    if (_xaTConn != null)
      _xaTConn.close();
  }

  protected Session doCreateJmsSession(Session[] nonXASession)
    throws JMSException
  {
    // create normal and XA session

    try {
      // The XA session is returned, and its plain TopicSession view goes back through
      // nonXASession[0].
      XATopicSession xaSess = ((XATopicConnection)getJmsConnection()). 
        createXATopicSession();
      nonXASession[0] = xaSess.getTopicSession();
      return xaSess;
    } catch (NamingException nx) {
      nx.printStackTrace();
      throw new IllegalStateException("Internal Error: Naming Exception raised. The naming problem should have been discovered before reaching this far");
    }
  }
}
