package com.mivotro.visitransact.jms;

import javax.jms.ConnectionConsumer;
import javax.jms.JMSException;
import javax.jms.ServerSessionPool;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.jms.XATopicConnection;
import javax.jms.XATopicSession;
import javax.transaction.xa.XAResource;

/**
 * Connection proxy that creates TopicSessionProxy objects, choosing an XA session when it can. It
 * refuses connection consumers, which components may not use.
 */
public class TopicConnectionProxy 
   extends ConnectionProxy 
   implements TopicConnection
{
   private TopicConnectionFactory _physicalTCF;
   /**
    * The connection from createTopicConnection, whatever the constructor parameter is called.
    * Local sessions are created from it.
    */
   private TopicConnection 					_physicalTC;
   /**
    * Null when the factory is not an XATopicConnectionFactory, in which case every session is
    * local.
    */
   private XATopicConnection					_xaTC;
   /**
    * package - friendly constructor 
    *
    */
   TopicConnectionProxy(
      TopicConnectionFactory aPhysicalCF,
      TopicConnection aTopicConnection,
	    XATopicConnection anXaTopicConnection,
      ConnectionPool aConnectionPool,
      ConnectionRequestInfo aConnectionRequestInfo
   )  throws JMSException
   {
      super(aTopicConnection, aConnectionPool, aConnectionRequestInfo);
      _physicalTCF 	= aPhysicalCF;
      _physicalTC 	= aTopicConnection;
	  _xaTC		  	= anXaTopicConnection;
   }

   
   /*
    * Internal method, creates and returns a SessionProxy object.  If an
    * XA connection is available and the acknowledge mode is 0, an XA session
    * is used; otherwise the local session is wrapped in a LocalTxResource.
    */
   private TopicSessionProxy createSessionProxy(boolean transacted, int acknowledgeMode) 
   	throws JMSException
   {
   		XATopicSession xatopicsess;
		TopicSession topicsess;
		XAResource xres;
   
   		//see if we have to override acknowledgement mode to the JMS defined default value.
   		if(!transacted && acknowledgeMode == 0)
   		 acknowledgeMode = Session.AUTO_ACKNOWLEDGE;
   		
   		// Only acknowledge mode 0 selects XA, and 0 survives the line above only when transacted
   		// is true. For example, (true, 0) uses an XA session, (false, 0) becomes AUTO_ACKNOWLEDGE
   		// and stays local, and (true, 1) is local.
   		if(_xaTC != null && acknowledgeMode == 0)
		{
			//get all the objects from the xa topic connection.
			xatopicsess = _xaTC.createXATopicSession();
			// Ordinary calls go to this topic session. Its XAResource is what gets enlisted.
			topicsess = xatopicsess.getTopicSession();
			xres = xatopicsess.getXAResource();		
		}
		else
		{
			//create a regular local topic session and wrap the returned
			//vendor session into a LocalTxResource object.			
			xatopicsess = null;
			topicsess = _physicalTC.createTopicSession(transacted, acknowledgeMode);			
			// Typed as an XAResource, so SessionProxy enlists and delists local and XA sessions
			// through the same path.
			xres = new LocalTxResource(topicsess);
		}
		
		 return new TopicSessionProxy(topicsess, xatopicsess, this, xres);
   }
   

   /*********************************************
    * TopicConnection Interface  
    *********************************************/
   public TopicSession createTopicSession(
      boolean aTransacted, 
      int anAcknowledgeMode
   ) throws JMSException
   {
      preventCallIfClosed();
		
	  //if we're in a transaction, we force a transacted session regardless
	  //of what client requested.
	  if(SessionProxy.getTransaction() != null) {
		aTransacted = true;
		anAcknowledgeMode = 0;
	  }
		
      TopicSessionProxy ts =
         createSessionProxy(
            aTransacted, 
            anAcknowledgeMode
         );
      // Registered with this connection. The session removes itself through removeSession when its
      // transaction ends or it closes.
      addSession(ts);
      return ts;
   }

   public ConnectionConsumer createConnectionConsumer(
      Topic aTopic, 
      String aString, 
      ServerSessionPool aServerSessionPool, 
      int aMaxSize
   )  throws JMSException
   {
      // Connection consumers need a ServerSessionPool, which components may not use, so both
      // variants refuse.
      throw new javax.jms.IllegalStateException("Not allowed to call \"createConnectionConsumer\" from a J2EE component");
   }

   public ConnectionConsumer createDurableConnectionConsumer(
      Topic aTopic, 
      String aSubscriptionName,
      String aMessageSelector, 
      ServerSessionPool aServerSessionPool, 
      int aMaxSize
   )  throws JMSException
   {
      throw new javax.jms.IllegalStateException("Not allowed to call \"createDurableConnectionConsumer\" from a J2EE component");
   }

    // Added by JMS 1.1: a pooled session, as above.
    public javax.jms.Session createSession(boolean a, int b) throws JMSException { return createTopicSession(a, b); }
}
