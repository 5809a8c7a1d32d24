/*
 * A topic listener, chosen by the factory for the local transaction level. It keeps the inherited
 * plain TopicConnection, which carries the consumer, and a separate XATopicConnection for the XA
 * sessions. Only the plain connection gets the client ID that durable subscriptions use, since the
 * parent sets it in its getJmsConnection. Both connections are cleared together and closed
 * together.
 */
package com.mivotro.ejb.mdb;

import com.mivotro.ejb.Method;
import com.mivotro.ejb.deployment.MDBDescriptor;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.XATopicConnection;
import javax.jms.XATopicConnectionFactory;
import javax.jms.XATopicSession;
import javax.naming.NamingException;

class MDBXASonicTopicListener extends MDBTopicListener {
  private XATopicConnection _xaTConn;

  MDBXASonicTopicListener(
    MDBDescriptor mdbDescriptor, Method[][][] mdbMethods) 
    throws NamingException, JMSException
  {
    super(mdbDescriptor, mdbMethods);
  }

  private Connection getXAConnection() throws NamingException, JMSException 
  {
    if (_xaTConn == null) {
      try {
            // A plain TopicConnectionFactory in JNDI fails this cast; the failure is reported with
            // the bean's name.
            _xaTConn = ((XATopicConnectionFactory)getJmsConnectionFactory()).createXATopicConnection();
      } catch (ClassCastException ce) {
             throw new RuntimeException("Possible misconfiguration of ConnectionFactory JNDI object. Expected a XATopicConnectionFactory for this MDB [" +_mdbDescriptor.getEJBName() +"]\n" + ce.toString());
      }
    }
    return _xaTConn;
  }

  protected void clearJmsConnection() {
    // reset stuff !!!
    super.clearJmsConnection();
    _xaTConn = null;
  }

  protected void closeJmsConnection() throws JMSException {
    if (_xaTConn != null)
      _xaTConn.close();
    // The XA connection is closed first, then the plain one through the superclass.
    super.closeJmsConnection();
  }

  protected Session doCreateJmsSession(Session[] nonXASession)
    throws JMSException
  {
    // create normal and XA session

    // start the XA connection !!!

    try {
      XATopicConnection xaTC = (XATopicConnection)getXAConnection();
      // The XA session is created on the XA connection. Its TopicSession view goes out through the
      // array, and start is repeated safely on each call.
      XATopicSession xaSess = xaTC.createXATopicSession();
      nonXASession[0] = xaSess.getTopicSession();
      xaTC.start();
      return xaSess;
    } catch (NamingException nx) {
      nx.printStackTrace();
      throw new IllegalStateException("Internal Error: Naming Exception raised. The naming problem should have been discovered before reaching this far");
    }
  }

  protected Connection getJmsConnection() throws NamingException, JMSException {
    // Both connections open together here, so a misconfigured factory surfaces when the consumer
    // is created.
    getXAConnection();
    return super.getJmsConnection();
  }
}
