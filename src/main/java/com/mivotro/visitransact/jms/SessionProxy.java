package com.mivotro.visitransact.jms;

import com.mivotro.visitransact.jta.TransactionManagerImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.StreamMessage;
import javax.jms.TextMessage;
import javax.jms.TransactionInProgressException;
import javax.jms.XASession;
import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.xa.XAResource;

/**
 * Wraps a vendor JMS session. In a transacted session its XAResource is enlisted once per global
 * transaction and delisted when that transaction completes. The session is then closed and handed
 * back to the parent ConnectionProxy. Temporary destinations are recorded so they can be deleted
 * when the connection closes.
 */
public abstract class SessionProxy  
   implements Session 
{
   private Session				    _physicalSession;
   private XASession 			_xaSession;
   private ConnectionProxy  	_parentConnectionProxy;
   private XAResource       	_xares;
   protected ArrayList      	_temporaryDestinations;
   /**
    * Transactions this session's XAResource is currently enlisted in. Keeping them in a set means
    * each transaction is enlisted at most once.
    */
   private Set              	_enlistedInTransactions;
   /**
    * Set only by close(), inside the monitor on this, so only the first close() call does any
    * work.
    */
   private boolean            _isClosed = false;

   SessionProxy(Session         aSession, 
                XASession       anXaSession, 
                ConnectionProxy aConnectionProxy,
						      XAResource      anXaResource) 
   {
      _physicalSession        = aSession;
		_xaSession              = anXaSession;
		_parentConnectionProxy	= aConnectionProxy;
      _xares                  = anXaResource;
      _enlistedInTransactions = new HashSet();
	}
   /*
    * Called for temporary destinations created through this Session, remember
    * the destinations in order to delete them when the Connection is closed 
    */
   protected void rememberTemporaryDestination(Destination aDestination) {
      // Created on first use. While it is null, clearTemporaryDestinations has nothing to delete.
      if (_temporaryDestinations == null) {
         _temporaryDestinations = new ArrayList();
      }
      _temporaryDestinations.add(aDestination);
   }
   /**
    * Clears all the temporary destinations
    */
   synchronized void clearTemporaryDestinations() 
      throws JMSException
   {
      if (_temporaryDestinations != null) {
         for (
               Iterator i = _temporaryDestinations.iterator();
               i.hasNext();
               )
         {
            // Deletes in creation order. A JMSException from one deletion stops the rest and
            // reaches the caller.
            deleteTemporaryDestination((Destination)i.next());
         }
      }
   }
   /*
    * Called from <code>clearTemporaryDestinations</code> to explicitly remove
    * a temporary destination  
    */
   abstract void deleteTemporaryDestination(Destination aDestination) 
      throws JMSException;
   /*
    * Called by ConnnectionProxy when a close() has occurred on the  
    * JMS Connection proxy object
    */
   void connectionCloseOccurred() 
      throws JMSException
   {
      // first close the Session
      close();

      // then delete all the temp destinations still lying around
      clearTemporaryDestinations();
   }
   /*
    * Called internally by functions on this object which are called
    * (at least  theoretically) within an integrated environment
    */
   static Transaction getTransaction() throws JMSException {
      Transaction result = null;
      // Yields null when the calling thread has no global transaction. A SystemException is
      // rethrown as a JMSException that carries only its text.
      TransactionManager       transactionManager = 
         TransactionManagerImpl.getTransactionManagerImpl();

      try {
         result = transactionManager.getTransaction();
      }
      catch (SystemException ex) {
         throw new JMSException("Transaction Service Error: " + ex.toString());
      }
      return result;
   }
   /**
    * Prevent a particular call from being made if we are in a global
    * transaction.  Such a call would only be made through an 
    * unintentional error on the part of the developer.
    */ 
   void preventCallIfThereIsGlobalTransaction() 
      throws JMSException
   {
      // Any current transaction counts here, whatever its status.
      if (SessionProxy.getTransaction() != null) {
         throw new TransactionInProgressException(
            "Cannot call local transaction APIs in global transaction context"
         );
      }
   }
   /*
    * Can enlist the resource only 
    * 1. In a transacted session
    * 2. One time per transaction
    */
   void enlistResourceIfNecessary() 
      throws JMSException
   {
      // A non-transacted session is never enlisted, even inside a global transaction.
      if (getTransacted()) {
         enlistResourceIfFirstTimeInThisTransaction();
      }
   }

   private void enlistResourceIfFirstTimeInThisTransaction()
      throws JMSException 
   {
      Transaction txn = SessionProxy.getTransaction();

      // Without a current transaction nothing is enlisted. The set check turns repeated calls
      // within one transaction into no-ops.
      if (txn != null && !_enlistedInTransactions.contains(txn)) {
         try {
            txn.enlistResource(_xares);
            if (ConnectionPool.DEBUG) {
               System.out.println(
                  "JMS Pool: enlisted XAResource [" +
                  System.identityHashCode(_xares) + "] " +
                  "in transaction [" + txn + "]"
               );
            }
            // Recorded only after enlistResource succeeds, so a failed enlist leaves nothing
            // recorded and a later call tries again.
            _enlistedInTransactions.add(txn);
            // The callback delists the resource and returns the session when this transaction
            // completes.
            txn.registerSynchronization(new TxnEndCallback(txn)); 
         }
         catch (SystemException ex) {
            JMSException e = new JMSException(
               "Could not enlist resource in the transaction javax.transaction.SystemException.errorCode = " + ex.errorCode
            );
            e.setLinkedException(ex);
            throw e;
         }
         catch (Exception ex) {
            JMSException e = new JMSException(
               "Could not enlist resource in the transaction"
            );
            ex.printStackTrace();
            e.setLinkedException(ex);
            throw e;
         }
      }
   }
   /*
    * Can delist the resource only 
    * 1. In a transacted session
    * 2. If it is already enlisted
    */
   void delistResourceIfNecessary() 
      throws JMSException
   {
      Transaction txn = null;

      // no reason to delist if we are closed
      if (_isClosed) {
         return;
      }

      if 
      (
         getTransacted() && 
         _enlistedInTransactions.contains((txn = SessionProxy.getTransaction()))
      )
      {
         delistResourceAndForgetThisTransaction(txn);
      }
   }

   private void delistResourceAndForgetThisTransaction(Transaction theTxn) 
      throws JMSException
   {
      try {
         // Removing before delisting makes this idempotent. beforeCompletion, afterCompletion on
         // rollback and close() may all reach it for one transaction, but delistResource runs at
         // most once. If delistResource fails, the entry is already gone and is not retried.
         if (_enlistedInTransactions.remove(theTxn)) {
            theTxn.delistResource(_xares, XAResource.TMSUCCESS);
            if (ConnectionPool.DEBUG) {
               System.out.println(
                  "JMS Pool: delisted XAResource [" +
                  System.identityHashCode(_xares) + "] " +
                  "in transaction [" + theTxn + "]"
               );
            }
         }
      }
      catch (SystemException ex) {
         JMSException e = new JMSException(
            "Could not delist resource from the transaction javax.transaction.SystemException.errorCode = " + ex.errorCode
         );
         e.setLinkedException(ex);
         throw e;
      }
      catch (Exception ex) {               
         ex.printStackTrace();
         JMSException e = new JMSException(
            "Could not delist resource for this JMS session"
         );
         e.setLinkedException(ex);
         throw e;
      }
   }
   /*
    * Delists the resource and releases the session when the transaction ends
    */
   class TxnEndCallback implements Synchronization {
      private Transaction _myTxn;
      TxnEndCallback(Transaction aTxn) {
         _myTxn = aTxn;
      }
      public void beforeCompletion() { 
         try {
            delistResourceAndForgetThisTransaction(_myTxn);	   
         }	
         catch (JMSException ex) 	 
         {
            ex.getLinkedException().printStackTrace();
            throw new RuntimeException(ex.getLinkedException().toString());
         }
      }

      public void afterCompletion(int status) { 
         try {
            // beforeCompletion is not called before a rollback, so the delist happens here
            // instead. After a commit the set already lacks this transaction, and the call would
            // do nothing.
            if (status == Status.STATUS_ROLLEDBACK) {
               delistResourceAndForgetThisTransaction(_myTxn);
            }	
            
            // Can release xa session only after transaction has completed.
            releaseXASession();

            // After the transaction has completes, 
            // the session needs to be closed, and
            // returned to the pool.
            closeSessionAndReturnConnectionToPool();
         }	
         catch (JMSException ex) 	 
         {
            Exception cause = ex.getLinkedException() != null ? ex.getLinkedException() : ex;
            cause.printStackTrace();
            throw new RuntimeException(cause.toString());
         }
      }
   }		
   /**
    * release XA session
    **/
   private void releaseXASession()
		throws JMSException
	{
		// Null for sessions backed by a LocalTxResource. The XA session is closed only once the
		// proxy itself has been closed.
		if (_xaSession != null && this._isClosed) {
		  _xaSession.close();
      }
	}
   /**
    * call close on the session and return it to the connection pool
    **/
	private void closeSessionAndReturnConnectionToPool()
		throws JMSException
	{
      // close the physical session
      _physicalSession.close();

      // return the session to the connection pool
      _parentConnectionProxy.removeSession(this);
	}
   /*********************************************
    * Session Interface  
    *********************************************/
   public void close()
      throws JMSException
   {
      // Check-and-set under the lock lets exactly one caller run the rest of close(). The
      // remaining steps run outside the lock.
      synchronized (this) {
         if (this._isClosed) {
            return;
         }
         else {
            this._isClosed = true;
         }
      }

      Transaction txn = null;

      // We don't want to close the transaction if the session is 
      // in an active global transaction
      if ((txn = SessionProxy.getTransaction()) == null) {
         // With no global transaction the XA session can be closed now. Inside one,
         // TxnEndCallback.afterCompletion releases it.
         releaseXASession();
      }
      else {
         // But we do want to delist the resource and 
         // "forget" this transaction
         if (_enlistedInTransactions.contains(txn)) {
            // Delisting here means the later beforeCompletion finds the transaction already
            // removed.
            delistResourceAndForgetThisTransaction(txn);
         }
      }
	   
	   // Only XA-backed sessions are closed and removed from the parent here. Local sessions leave
	   // their physical session open at this point.
	   if (_xaSession != null)
	     closeSessionAndReturnConnectionToPool();
   }

   public void commit() 
      throws JMSException
   {
      // It's illegal to commit() from with in an active global transaction.
      preventCallIfThereIsGlobalTransaction();    
      _physicalSession.commit();
   }

   public BytesMessage createBytesMessage() 
      throws JMSException
   {
      return _physicalSession.createBytesMessage();
   }

   public MapMessage createMapMessage()
      throws JMSException
   {
      return _physicalSession.createMapMessage();
   }

   public Message createMessage()
      throws JMSException
   {
      return _physicalSession.createMessage();
   }

   public ObjectMessage createObjectMessage() 
      throws JMSException
   {
      return _physicalSession.createObjectMessage();
   }

   public ObjectMessage createObjectMessage(
      Serializable aSerializableObject
   )  throws JMSException
   {
      return _physicalSession.createObjectMessage(aSerializableObject);
   }

   public StreamMessage createStreamMessage() 
      throws JMSException
   {
      return _physicalSession.createStreamMessage();
   }

   public TextMessage createTextMessage()
      throws JMSException
   {
      return _physicalSession.createTextMessage();
   }

   public TextMessage createTextMessage(String aString) 
      throws JMSException
   {
      return _physicalSession.createTextMessage(aString);
   }

   public MessageListener getMessageListener()
      throws JMSException
   {
      // Asynchronous delivery is refused to components. run() and setMessageListener refuse in the
      // same way.
      throw new javax.jms.IllegalStateException("Not allowed to call \"getMessageListener\" from a J2EE component");
   }

   public boolean getTransacted()
      throws JMSException
   {
      return _physicalSession.getTransacted();
   }

   public void recover()
      throws JMSException
   {
      _physicalSession.recover();
   }

   public void rollback() 
      throws JMSException
   {
      // It's illegal to rollback() from with in an active global transaction.
      preventCallIfThereIsGlobalTransaction();
      _physicalSession.rollback();
   }

   public void run() {
      throw new IllegalStateException("Not allowed to call \"run\" from a J2EE component");
   }

   public void setMessageListener(MessageListener messageListener)
      throws JMSException
   {
      throw new javax.jms.IllegalStateException("Not allowed to call \"setMessageListener\" from a J2EE component");
   }

    // Methods that later JDBC/JMS versions add: delegate to the wrapped object.
    public int getAcknowledgeMode() throws JMSException { return _physicalSession.getAcknowledgeMode(); }
    public javax.jms.MessageProducer createProducer(Destination a) throws JMSException { return new ProducerProxy(_physicalSession.createProducer(a), this); }
    public javax.jms.MessageConsumer createConsumer(Destination a) throws JMSException { return new ConsumerProxy(_physicalSession.createConsumer(a), this); }
    public javax.jms.MessageConsumer createConsumer(Destination a, String b) throws JMSException { return new ConsumerProxy(_physicalSession.createConsumer(a, b), this); }
    public javax.jms.MessageConsumer createConsumer(Destination a, String b, boolean c) throws JMSException { return new ConsumerProxy(_physicalSession.createConsumer(a, b, c), this); }
    public javax.jms.Queue createQueue(String a) throws JMSException { return _physicalSession.createQueue(a); }
    public javax.jms.Topic createTopic(String a) throws JMSException { return _physicalSession.createTopic(a); }
    public javax.jms.TopicSubscriber createDurableSubscriber(javax.jms.Topic a, String b) throws JMSException { return new ConsumerProxy(_physicalSession.createDurableSubscriber(a, b), this); }
    public javax.jms.TopicSubscriber createDurableSubscriber(javax.jms.Topic a, String b, String c, boolean d) throws JMSException { return new ConsumerProxy(_physicalSession.createDurableSubscriber(a, b, c, d), this); }
    public javax.jms.QueueBrowser createBrowser(javax.jms.Queue a) throws JMSException { return _physicalSession.createBrowser(a); }
    public javax.jms.QueueBrowser createBrowser(javax.jms.Queue a, String b) throws JMSException { return _physicalSession.createBrowser(a, b); }
    public javax.jms.TemporaryQueue createTemporaryQueue() throws JMSException { return _physicalSession.createTemporaryQueue(); }
    public javax.jms.TemporaryTopic createTemporaryTopic() throws JMSException { return _physicalSession.createTemporaryTopic(); }
    public void unsubscribe(String a) throws JMSException { _physicalSession.unsubscribe(a); }
}
