/*
 * Hands out pooled topic connection proxies. Each create call builds a ConnectionRequestInfo and
 * asks the pool registered under this factory's JNDI name for a proxy. New physical connections
 * are opened only when the pool returns none. When the wrapped factory is also an XA factory, an
 * XA connection is opened beside the plain one, and both go into the new TopicConnectionProxy. The
 * generic createConnection methods simply route through the topic-specific ones.
 */
package com.mivotro.visitransact.jms;

import javax.jms.JMSException;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.XATopicConnection;
import javax.jms.XATopicConnectionFactory;

public class TopicConnectionFactoryProxy 
   implements TopicConnectionFactory 
{
   private TopicConnectionFactory _delegate;
   private String                 _jndiName;

   /**
    * package - friendly constructor 
    *
    */
   TopicConnectionFactoryProxy(
      TopicConnectionFactory aPhysicalTOPICCF, 
      String anInitialJndiName
   )
   {
      _delegate = aPhysicalTOPICCF;
      _jndiName = anInitialJndiName;
   }
   /*
    * Internal method, gets a connection from the pool for use by the user
    */
   TopicConnectionProxy allocateConnectionProxy(ConnectionRequestInfo info) 
      throws JMSException
   {
      TopicConnectionProxy result;

      // The pool is looked up on every call by the JNDI name fixed at construction, so every proxy
      // handed out by this factory comes from that one pool.
      ConnectionPool pool =
         ConnectionPool.findConnectionPool(_jndiName);

      result = (TopicConnectionProxy)pool.getConnectionProxy(info);

      // A null result means the pool gave back no proxy for this info, so physical connections are
      // opened here and wrapped in a new proxy bound to the same pool and info.
      if (result == null) {
         String userName = info.getUserName();
         String password = info.getPassword();

         TopicConnection c = null;
         XATopicConnection xac = null;
         boolean created = false;
         try {
            // A null user name selects the no-argument create calls, so a password passed without
            // a user name is dropped; with a non-XA factory xac stays null.
            if (userName != null) {
               c = _delegate.createTopicConnection(userName, password);
               if (_delegate instanceof XATopicConnectionFactory) 
                  xac = ((XATopicConnectionFactory)_delegate).createXATopicConnection(userName, password);
            }
            else {
               c = _delegate.createTopicConnection();
               if (_delegate instanceof XATopicConnectionFactory) 
                  xac = ((XATopicConnectionFactory)_delegate).createXATopicConnection();
            }
            result = new TopicConnectionProxy(_delegate, 
                                        c,
                                        xac,
                                        pool,
                                        info);
            // This is set only after the proxy is built, so an exception from either create call
            // or from the proxy constructor leaves it false, and the finally block closes xac
            // before c.
            created = true;
         } finally {
            // the failure is thrown on; the connections already opened are closed first
            if (!created) {
               QueueConnectionFactoryProxy.closeQuietly(xac);
               QueueConnectionFactoryProxy.closeQuietly(c);
            }
         }
      }
      return result;
   }

   public TopicConnection createTopicConnection() 
      throws JMSException
   {
      return allocateConnectionProxy(ConnectionRequestInfo.NULL_VALUE);
   }

   public TopicConnection createTopicConnection(
      String aUserName, 
      String aPassword
   )  throws JMSException
   {
      return allocateConnectionProxy(
         new ConnectionRequestInfo(aUserName, aPassword)
      );
   }

    // Methods that JMS 1.1 adds: a pooled connection, as above.
    public javax.jms.Connection createConnection() throws JMSException { return createTopicConnection(); }
    public javax.jms.Connection createConnection(String a, String b) throws JMSException { return createTopicConnection(a, b); }
}
