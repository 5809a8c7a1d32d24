/*
 * A queue listener, chosen by the factory for the local transaction level, that keeps two
 * connections. The inherited plain QueueConnection is what getJmsConnection returns, so the
 * inherited connection consumer runs on it. A separate XAQueueConnection serves only the XA
 * sessions. clearJmsConnection forgets both, and closeJmsConnection closes both.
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

class MDBXASonicQueueListener extends MDBQueueListener {
  private XAQueueConnection _xaQConn;

  MDBXASonicQueueListener(
    MDBDescriptor mdbDescriptor, Method[][][] mdbMethods) 
    throws NamingException, JMSException
  {
    super(mdbDescriptor, mdbMethods);
  }

  private Connection getXAConnection() throws NamingException, JMSException 
  {
    /* a factory of the wrong type is reported as a RuntimeException */

    if (_xaQConn == null) {
      try {
            // The cast fails if JNDI holds a plain factory. The failure is rethrown with the
            // bean's name to point at the configuration.
            _xaQConn = ((XAQueueConnectionFactory)getJmsConnectionFactory()).createXAQueueConnection();
      } catch (ClassCastException ce) {
             throw new RuntimeException("Possible misconfiguration of ConnectionFactory JNDI object. Expected a XAQueueConnectionFactory for this MDB [" +_mdbDescriptor.getEJBName() +"]\n" + ce.toString());
      }
    }
    return _xaQConn;
  }

  protected void clearJmsConnection() {
    // reset stuff !!!
    super.clearJmsConnection();
    _xaQConn = null;
  }

  protected void closeJmsConnection() throws JMSException {
    if (_xaQConn != null)
      _xaQConn.close();
    // The XA connection is closed first, then the plain one through the superclass.
    super.closeJmsConnection();
  }

  protected Session doCreateJmsSession(Session[] nonXASession)
    throws JMSException
  {
    // create normal and XA session

    // start the XA connection !!!

    try {
      XAQueueConnection xaQC = (XAQueueConnection)getXAConnection();
      // The session is created before start. start runs on every call, and JMS ignores start on a
      // connection that is already started.
      XAQueueSession xaSess = xaQC.createXAQueueSession();
      nonXASession[0] = xaSess.getQueueSession();
      xaQC.start();
      return xaSess;
    } catch (NamingException nx) {
      nx.printStackTrace();
      throw new IllegalStateException("Internal Error: Naming Exception raised. The naming problem should have been discovered before reaching this far");
    }
  }

  protected Connection getJmsConnection() throws NamingException, JMSException {
    // Opening the XA connection here means a wrongly typed factory already fails when the consumer
    // asks for the connection, not only at the first session.
    getXAConnection();
    return super.getJmsConnection();
  }
}
