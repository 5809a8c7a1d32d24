package com.mivotro.ejb.mdb;

import com.mivotro.ejb.Method;
import com.mivotro.ejb.deployment.MDBDescriptor;

import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.TopicConnection;
import javax.jms.XATopicConnection;
import javax.jms.XATopicConnectionFactory;
import javax.jms.XATopicSession;
import javax.naming.NamingException;

/**
 * Topic listener whose connection, the one of both the consumer and the sessions, comes from an
 * XATopicConnectionFactory.
 */
class MDBXATopicListener extends MDBTopicListener {

  MDBXATopicListener(
    MDBDescriptor mdbDescriptor, Method[][][] mdbMethods) 
    throws NamingException, JMSException
  {
    super(mdbDescriptor, mdbMethods);
  }

  protected TopicConnection createTopicConnection()
    throws NamingException, JMSException
  {
    // the factory must be an XATopicConnectionFactory or the cast throws ClassCastException
    return ((XATopicConnectionFactory)getJmsConnectionFactory()).createXATopicConnection();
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
