/*
 * Connects a message-driven bean to a JMS destination and feeds its messages to pooled
 * dispatchers. deploy() gets the connection from the subclass, builds an MDBServerSessionPool and
 * a connection consumer, then registers statistics; postDeploy() starts the connection and
 * installs AutoRebind, which clears and rebuilds those same pieces when the connection fails. The
 * provider asks the pool for ServerSessions, each pairing a JMS session with an MDBDispatcher;
 * delivery runs on the shared MDBThreadPool or the provider's thread, after which the session
 * returns to the idle stack or is discarded. The _sessions stack is the lock and wait/notify
 * monitor for the pool, its runners and the Counter. undeploy() closes the consumer, drains idle
 * sessions and closes the connection.
 */
package com.mivotro.ejb;

import com.borland.security.shared.AuthorizationDomain;
import com.mivotro.ejb.deployment.DeploymentCallbacks;
import com.mivotro.ejb.deployment.EjbDescriptor;
import com.mivotro.ejb.deployment.MDBDescriptor;
import com.mivotro.ejb.enums.BeanState;
import com.mivotro.ejb.enums.Timer;
import com.mivotro.ejb.mdb.MDBException;
import com.mivotro.ejb.mdb.MDBThreadPool;
import com.mivotro.ejb.util.ExceptionLogger;
import com.mivotro.j2ee.utils.JndiUtils;
import com.mivotro.j2ee.utils.SecurityUtils;
import com.mivotro.vbroker.rmi.CORBA.InvocationTarget;
import com.mivotro.visitransact.jta.ITSTransactionManagerImpl;
import com.mivotro.visitransact.jta.TransactionManagerImpl;

import java.rmi.AccessException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.ServerException;
import java.util.EmptyStackException;
import java.util.Stack;

import javax.jms.Connection;
import javax.jms.ConnectionConsumer;
import javax.jms.ConnectionFactory;
import javax.jms.Destination;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.ServerSession;
import javax.jms.ServerSessionPool;
import javax.jms.Session;
import javax.naming.NamingException;
import javax.transaction.TransactionManager;
import javax.transaction.TransactionRequiredException;
import javax.transaction.TransactionRolledbackException;

/**
 * Subclasses decide how the connection, the connection consumer and each JMS session are made;
 * this class owns pooling, reconnection and the wiring of dispatchers.
 */
public abstract class MDBListener implements DeploymentCallbacks 
{

    /**
     * Static, so one thread pool serves every listener in the JVM; MDBServerSession.start hands
     * runners to it unless the ejb.mdb.use_jms_threads property is set.
     */
    private static MDBThreadPool _mdbThreadPool = new MDBThreadPool();


    protected MDBDescriptor _mdbDescriptor;
    /**
     * Cached by getJmsConnectionFactory and reset by clearJmsConnection, so a reconnect performs a
     * fresh JNDI lookup.
     */
    private ConnectionFactory _jmsConnectionFactory;
    protected Connection _jmsConnection;
    /**
     * Replaced on every setupConnection call, reconnects included; undeploy shuts down whichever
     * pool is current at that moment.
     */
    protected MDBServerSessionPool _pool;
    protected ConnectionConsumer _connectionConsumer;
    private Statistics _statistics;
    /**
     * Built lazily by getTransactionManager and then shared by every dispatcher this listener
     * creates.
     */
    private TransactionManager _transactionManager;
    private AuthorizationDomain _authorizationProvider;

    // notice that the first two strategies are null
    protected Strategy _strategy[] = new Strategy[3];
    /**
     * Passed unchanged to every MDBDispatcher through newDispatcher.
     */
    protected Method _methods[][][];



    
    /**
     * Only stores state and resolves the authorization provider by the descriptor's domain name;
     * no JMS resource is touched until deploy.
     */
    protected MDBListener(MDBDescriptor descriptor, Method[][][] methods) 
    {
        _mdbDescriptor = descriptor;
        // Only slot 2 is filled; the whole array, nulls included, goes to each dispatcher.
        _strategy[2] = new MDBStrategy();
        _methods = methods;
        _authorizationProvider = SecurityUtils.getAuthorizationProvider(_mdbDescriptor.getAuthorizationDomainName());
    }
    
    // DeploymentCallbacks interface
    
    public void deploy() throws NamingException, JMSException 
    {
        // The connection is built before registration, so if setupConnection throws, the
        // descriptor is never registered and _statistics stays null.
        setupConnection();
        // advertise the listener
        try 
        {
            // The Statistics object returned here is later handed to every dispatcher created by
            // newDispatcher.
            _statistics = Global.registerDescriptor(_mdbDescriptor);
        } 
        catch(Exception e)
        {
            // Only the original exception's toString text survives in the RuntimeException; its
            // stack trace and type are lost.
            throw new RuntimeException(e.toString());
        }
        
    }
    
    public void postDeploy() throws JMSException 
    {
        // Message flow begins only here, after deploy has built the consumer; calling it before
        // deploy would use a null connection.
        enableConnection();
    }
    
    /**
     * The consumer is closed first so the provider stops asking for sessions before the pool is
     * drained. A JMSException at any of the three steps skips the remaining ones and is recorded
     * in the logger rather than thrown.
     */
    public void undeploy(ExceptionLogger logger) 
    {
        try 
        {
            if(_connectionConsumer != null) 
            {
                _connectionConsumer.close();
            }
            if(_pool != null) 
            {
                // shutdown only removes sessions that are idle on the stack; sessions busy in a
                // dispatch are not on the stack and are left alone.
                _pool.shutdown();
            }

            closeJmsConnection();
        }
        catch (JMSException ex)
        {
            logger.add(ex);
        }
        // Unregistration and timer removal run even when the JMS cleanup above failed.
        Global.unregisterDescriptor(_mdbDescriptor);
        Global.removeTimers(_mdbDescriptor.getBeanClass());

    }

    // end DeploymentCallbacks impl


    protected abstract void closeJmsConnection() throws JMSException;

    /**
     * A JMS Connection is required to listen to messages
     */
    protected abstract Connection getJmsConnection() throws NamingException, JMSException;


    /**
     * Called by setupConnection after _jmsConnection and _pool are assigned, so an implementation
     * can rely on both.
     */
    protected abstract ConnectionConsumer doCreateConnectionConsumer() throws NamingException, JMSException;

    /**
     * Must return the session given to the new dispatcher and also store in sessionOut[0] the
     * session that receives the message listener; createServerSession uses the two separately.
     */
    protected abstract Session doCreateJmsSession(Session[] sessionOut) throws JMSException;
  

    public EjbDescriptor getEJBDeploymentDescriptor() 
    {
        return _mdbDescriptor;
    }

    public Statistics getStatistics() 
    {
        return _statistics;
    }


    /**
     * Assigns the connection, then the pool, then the consumer, since doCreateConnectionConsumer
     * relies on the first two. A ClassCastException, such as a JNDI object of the wrong JMS type,
     * is rethrown as a RuntimeException with a configuration hint. Each call builds a fresh pool
     * without shutting down the previous one.
     */
    private void setupConnection() throws JMSException, NamingException 
    {
        try 
        {
            // obtain the connection factory

            _jmsConnection = getJmsConnection();
            /* Create a ServerSessionPool to manage server sessions that the MDB container 
             * uses. The ServerSessionPool will implement the required connection consumer pool.
             */
            _pool = new MDBServerSessionPool();
            // finally create the connection consumer
            _connectionConsumer = doCreateConnectionConsumer();
        } 
        catch(ClassCastException e) 
        {
            throw new RuntimeException("Possible misconfiguration of JNDI objects [Destination, ConnectionFactory] with respect to the expected types per the XML Descriptor\n" +
                                           e.toString());
        }
    }

    /**
     * A new AutoRebind is installed after every start, including starts made during a reconnect,
     * so each new connection has its own listener.
     */
    private void enableConnection() throws JMSException 
    {
        if(Global.debug) 
        {
            System.out.println("*mdb* starting the JMS Connection for MDB [" + _mdbDescriptor.getBeanKey() + "]");
        }
        _jmsConnection.start();  

        _jmsConnection.setExceptionListener(new AutoRebind());

    }


    //
    // Specific strategy to be used for tracking exceptions raised during client invocations
    //
    class MDBStrategy implements Strategy
    {

        /**
         * Wraps any throwable in an MDBException; with doThrow it is thrown here, otherwise it is
         * returned for the caller to throw later.
         */
        private Throwable getMDBException(Throwable e, boolean doThrow) throws MDBException
        {
            MDBException ex = MDBException.createFromThrowable(e);
            if (doThrow)
                throw ex;
            else
                return ex;
        }

        /**
         * This strategy maps only system and access exceptions; this method and every other one
         * except getSystemException and getAccessException throw UnsupportedOperationException
         * when called.
         */
        public Throwable getTransactionRequiredException(Throwable e, boolean doThrow) throws TransactionRequiredException
        {
             throw new UnsupportedOperationException();
       }
        
        public Throwable getTransactionRolledbackException(Throwable e, boolean doThrow) throws TransactionRolledbackException
        {
             throw new UnsupportedOperationException();
       }
        
        public Throwable getNoSuchObjectException(Throwable e, boolean doThrow) throws NoSuchObjectException
        {
             throw new UnsupportedOperationException();
       }
        
        public Throwable getServerSystemException(Throwable e, boolean doThrow) throws ServerException
        {
             throw new UnsupportedOperationException();
       }
        
        /**
         * System failures map to the same MDBException as access failures; the Throwable return
         * lets a caller choose between throwing now and throwing later.
         */
        public Throwable getSystemException(Throwable e, boolean doThrow) throws RemoteException
        {
            return getMDBException(e, doThrow);
        }
        
        public Throwable getAccessException(Throwable e, boolean doThrow) throws AccessException
        {
            return getMDBException(e, doThrow);
        }

        public boolean isTransactionRolledbackException(Throwable e)
        {
             throw new UnsupportedOperationException();
             
       }
       public boolean isSystemException(Throwable e)
       {
            throw new UnsupportedOperationException();
            
      }

        public void activateObjectWithId(byte[] objectID, InvocationTarget ivt)
        {
			throw new UnsupportedOperationException();
        
        }
        
        public java.lang.reflect.Method getObjectIdMethod()
        {
			throw new UnsupportedOperationException();
        
        }
        
  
       public Object createReferenceWithId(byte[] objectid)
       {
             throw new UnsupportedOperationException();
			
       }
       
       public java.lang.reflect.Method getTargetMethod()
       {
             throw new UnsupportedOperationException();
       }
       public void deactivateObject(byte[] objectID)
       {
             throw new UnsupportedOperationException();
       }

       public Object narrow(Object ref)
       {
             throw new UnsupportedOperationException();
       }

        public Object getHome()
        {
             throw new UnsupportedOperationException();
       }

       public boolean isAssociated(Dispatcher disp)
       {
             throw new UnsupportedOperationException();
       }

       public Object getEJBObject(Dispatcher disp)
       {
             throw new UnsupportedOperationException();
       }

       
       
       public void associate(Object ejbObject,Object primaryKey,Callback callback,Dispatcher disp)
       {
              throw new UnsupportedOperationException();
      }

        public Class getServantClass()
        {
             throw new UnsupportedOperationException();
       }

       
       
       public Object createReference()
       {
             throw new UnsupportedOperationException();
       }
        
        public int getFindByPrimaryKeyIndex()
        {
            throw new UnsupportedOperationException();
        }
        
        public java.lang.reflect.Method[] getUncachedHomeMethods()
        {
			throw new UnsupportedOperationException();
        
        }


        
        
        public void undeploy(ExceptionLogger logger)
        {
			throw new UnsupportedOperationException();
        
        }

        public Object getPoa()
        {
            throw new UnsupportedOperationException();
        }

}


    //
    // Reconnect-on-failure functionality
    //
    
    protected void clearJmsConnection() 
    {
        // Nulling the factory forces the next getJmsConnectionFactory call to look it up again.
        // The old connection and consumer are dropped without being closed, and _pool is left for
        // setupConnection to replace.
        _jmsConnectionFactory =  null;
        _jmsConnection = null;
        _connectionConsumer = null;
    }

    /** The ConnectionFactory is looked up once and then cached. */
    protected ConnectionFactory getJmsConnectionFactory() throws NamingException 
    {
        // Not synchronized: two concurrent first calls may both do the lookup, and the later
        // assignment wins.
        if(_jmsConnectionFactory == null) 
        {
            _jmsConnectionFactory = (ConnectionFactory)JndiUtils.getNamingRootContext().lookup(_mdbDescriptor.getConnectionFactoryName());
        }
        return _jmsConnectionFactory;
    }

    /**
     * Unlike the cached factory, the destination is looked up on every call, so a new JNDI binding
     * is seen by the next caller.
     */
    protected Destination getJmsDestination() throws NamingException 
    {
        // jndi lookup every time
        return (Destination)JndiUtils.getNamingRootContext().lookup(_mdbDescriptor.getDestinationName());
    }

    /**
     * Recovery handler registered on each started connection; it runs on whatever thread the JMS
     * provider uses to report a connection failure.
     */
    class AutoRebind implements ExceptionListener 
    {
        /**
         * Each attempt repeats the deploy and postDeploy connection steps; the descriptor's
         * statistics registration is not redone.
         */
        public void onException(JMSException exception) 
        {
            Global.out("Detected problem (" + exception + ") with the JMS connection for MDB [" +
                                      _mdbDescriptor.getBeanKey() + "] trying to reconnect ....");
                       
            // Clearing first makes setupConnection below look up the factory again instead of
            // reusing the cached one.
            clearJmsConnection();
            int i;
            // Example: count 3, interval 5 gives up to three tries with a 5 s sleep after each
            // failure, the last one included, so about 15 s pass before giving up. A count of 0 or
            // less makes no attempt and logs the give-up message at once.
            for(i = 0; i < _mdbDescriptor.getRebindAttemptCount(); i++) 
            {
                try 
                {
                    setupConnection();
                    // enableConnection registers a fresh AutoRebind on the new connection, so a
                    // later failure starts this cycle again.
                    enableConnection();
                    if(Global.debug) 
                    {
                        System.out.println("Reestablished connection to broker");
                    }
                    break; // got a connection exit loop
                } 
                catch(Exception e) 
                {
                    try 
                    {
                        if(Global.debug) 
                        {
                            System.out.println("Could not reconnect ... retry");
                        }
                        // The interval is in seconds. An interrupt during this sleep ends retrying
                        // silently, without the give-up message below.
                        Thread.sleep(_mdbDescriptor.getRebindAttemptInterval() * 1000L);
                    } 
                    catch(InterruptedException e1) 
                    {
                        // got a thread interrupt . stop trying
                        return;
                    }
                }
            }
            // i reaches the count only if the loop ran out without a break, which tells exhausted
            // retries apart from success.
            if(i == _mdbDescriptor.getRebindAttemptCount()) 
            {
                Global.out("MDB [" + _mdbDescriptor.getBeanKey() +
                                              "] gave up trying to reconnect to JMS Broker after " + i + " tries");
            }
        }
    }

    //
    // Pool Manager - one per MDBListener:connection 
    //

    //
    // Wrapper around JMS ServerSessionPool. Creates a new session pool and contains
    // attributes for manipulating the behavior of the pool.
    //
    public class MDBServerSessionPool implements ServerSessionPool
    {

        /**
         * Idle sessions in LIFO order; this Stack is also the monitor for waiting acquirers, for
         * returning runners and for every _numCreated update.
         */
        private Stack _sessions = new Stack(); // ServerSessions
        /**
         * Counts live sessions, idle or busy; a discarded session decrements it and so frees a
         * slot under the maximum.
         */
        private Counter _numCreated = new Counter(); // current no of sessions
        /**
         * A negative value is not treated specially: maxSizeReached compares count >= max, so it
         * is always reached and no session is created on demand.
         */
        private int _maxPoolSize;  // 0 means unbounded
        /**
         * Used lazily by enforceInitSize on the first stack access, not in the constructor, then
         * set to 0.
         */
        private int _initSize;  // number of sessions to pre-create
        /**
         * The sign picks the policy: negative fails at once, 0 waits without limit, positive waits
         * up to that many milliseconds.
         */
        private long _waitTimeoutMillis; // in MS

        MDBServerSessionPool()
        {
            // The descriptor gives seconds; for example 30 becomes 30000 ms.
            _waitTimeoutMillis = _mdbDescriptor.getWaitTimeout() * 1000L;
            _initSize =  _mdbDescriptor.getInitPoolSize();
            _maxPoolSize = _mdbDescriptor.getMaxPoolSize();
           
            if (Global.debug)
            {
                System.out.println("*mdb* New MDBServerSessionPool,[maxPoolSize, _initSize, _waitTimeoutMillis] = [ " + _maxPoolSize +
                                               ", " + _initSize  + "," + _waitTimeoutMillis + "]");
            }
        }

        /**
         * Each idle session is popped and its dispatcher removed until the stack is empty.
         */
        synchronized void shutdown() throws JMSException
        {
            while(!_sessions.empty()) 
            {
                ((MDBServerSession)getFromSessionStack())._dispatcher.remove();
            }
        }

        //
        // JMS provider is asking for a session ...
        //

        public ServerSession getServerSession() throws JMSException 
        {

            // Returns an idle session if one exists, else creates one when allowed, else waits or
            // fails according to _waitTimeoutMillis.
            ServerSession tss = null;


            try
            {
                // The timer covers the whole acquisition including any wait; the finally block
                // ends it even when a JMSException is thrown.
                Global.begin(Timer.MDB_GetSvrSesn);


                // Holding _sessions lets wait() below release it while runners push sessions back
                // and notify.
                synchronized(_sessions) 
                {
                    tss = getFromSessionStack();
                    if (tss == null){
                        // none in the stack
                        if (_maxPoolSize != 0){
                            long now = System.currentTimeMillis();
                            // The deadline is fixed once so repeated wakeups share it; with 5000
                            // ms, a wakeup at 3000 ms with nothing free waits only about 2000 ms
                            // more.
                            long endTime = now + _waitTimeoutMillis;
                            tss = getFromSessionStack();
                            while (tss == null){
                                // Creation happens while _sessions is held, so other acquirers and
                                // returning runners block until it finishes.
                                if (!maxSizeReached()){
                                    // we can go ahead and create a new instance
                                    tss = createServerSession();
                                    if (Global.debug)
                                    {
                                        System.out.println("*mdb* Added a new bean instance to MDB pool,[maxPoolSize, currentSize] = [ " + _maxPoolSize +
                                                                       ", " + _numCreated.getValue()  + "]");
                                    }
                                    break;
                                }

                                // An InterruptedException is not passed on; the loop just tries
                                // again, and with a finite timeout it still ends at the deadline.
                                try {
                                    // pool max size reached. We either wait on the pool or we do not wait at all
                                    if (_waitTimeoutMillis < 0L){
                                        // do NOT wait at all
                                        throw new JMSException("Maxsize of pool reached. Not waiting for available connections" +_maxPoolSize); 
                                    } if (_waitTimeoutMillis == 0L) {
                                        // wait forever
                                        _sessions.wait();
                                    } else {
                                        // not forever, wait remaining time 
                                        long remaining = endTime - System.currentTimeMillis();
                                        // The deadline has passed, so the caller gets a
                                        // JMSException instead of another wait.
                                        if (remaining <= 0L) {
                                            throw new JMSException("Maxsize of pool reached. Could not obtain JMS connection");
                                        }
                                        _sessions.wait(remaining);
                                    } 
                                    
                                    // ==================================================
                                    // At this point one the following can occur:
                                    //    1) Someone's notify()d us
                                    //    2) A spurious wakeup occurred
                                    //    3) We timed out.  
                                    // At this point, we try again and may get InterruptedException.
                                    // ==================================================
                                    // try again
                                    
                                    tss = getFromSessionStack();
                                 } catch (InterruptedException ie){
                                    // someone interrupted us, but they may have also called notify()...
                                    tss = getFromSessionStack();
                                } catch (IllegalArgumentException iae) {
                                    // Reached only if wait() rejects the remaining time it is
                                    // given.
                                    throw new JMSException("Maxsize of pool reached. Could not obtain JMS connection"); 

                                }


                            }
                        } else {// no max size, just spawn a new session
                            // Unbounded pool: an empty stack always creates a new session, so the
                            // pool grows with the provider's concurrency.
                            tss = createServerSession();
                            if (Global.debug) 
                            {
                                System.out.println("*mdb* Added a new bean instance to MDB pool,[maxPoolSize, currentSize] = [ " + _maxPoolSize +
                                                               ", " + _numCreated.getValue()  + "]");
                            }
                        }
                    }
                }
            }
            finally
            {
                Global.end(Timer.MDB_GetSvrSesn);
            }

            // In the bounded branch the loop ends only with a session or an exception, so a
            // bounded pool never returns null here.
            return tss;
        }

        //
        // Return a session from the stack, or null if the stack is empty
        //
        private MDBServerSession getFromSessionStack() throws JMSException{
            // Every pop first runs enforceInitSize, so the first request after pool creation fills
            // the stack with _initSize sessions and then takes one of them.
            MDBServerSession tss = null;
            enforceInitSize();

            try {
                // An empty stack is reported by exception and turned into a null result.
                tss = (MDBServerSession)_sessions.pop();
            } catch (EmptyStackException ese) {}
            return tss;
        }

        //
        // Called to verify the max size of the pool is not reached
        //
        private boolean maxSizeReached() {
            // Zero is the unlimited setting, so creation is always allowed.
            if ( _maxPoolSize == 0 ) {
                // unlimited size
                return false;
            }
            // Example: max 10 with 10 sessions alive, idle or busy, counts as reached; once a
            // discarded session drops the count to 9, another may be created.
            return ((_numCreated.getValue()) >= _maxPoolSize);
        }

        private void enforceInitSize() throws JMSException{
            // After the first attempt _initSize is 0, so later calls return here without locking.
            if (_initSize <= 0) {
                // do not worry about it
                return;
            }
            synchronized(_sessions) {
                if (_initSize > 0){
                    try{
                        // Example: with _initSize 4, if the third creation fails, the two already
                        // pushed are closed, discarded and uncounted, leaving the stack empty, and
                        // the JMSException goes to the caller of getFromSessionStack.
                        for (int i = 0; i < _initSize; i++){
                            _sessions.push( createServerSession());
                        }
                    } catch (JMSException jms){
                        Global.log("MDBPool Initialization: Failed to pre-create pool" + jms.toString());
                        while (!_sessions.empty()) {
                            MDBServerSession created = (MDBServerSession)_sessions.pop();
                            created.close();
                            created._dispatcher.discardInstance();
                            created._dispatcher.discardSession();
                            _numCreated.decrement();
                        }
                        throw jms;
                    } finally {
                        // pre-creation is attempted only once
                        _initSize = 0;
                    }
                }
            }
        }

        //
        // Creates a new server session with its own dispatcher
        //
        MDBServerSession createServerSession() throws JMSException
        {
            // The dispatcher is built from the returned session and created before being set as
            // listener on the holder's session; the count is raised only on success, so a failure
            // partway leaves _numCreated unchanged. Both callers hold _sessions, which the Counter
            // relies on.
            try
            {
                Global.begin(Timer.MDB_NewSvrSesn);

                MDBServerSession ss = new MDBServerSession();
                // One-element array used as an out-parameter for the second session from
                // doCreateJmsSession.
                Session[] jmsSessionHolder = new Session[] {null};
                Session tempJmsSession = doCreateJmsSession(jmsSessionHolder);
                ss._dispatcher = newDispatcher(tempJmsSession);
                ss._jmsSession = jmsSessionHolder[0];
                ss._dispatcher.create();
                ss._jmsSession.setMessageListener(ss._dispatcher);

                _numCreated.increment();

                return ss;
            }
            finally
            {
                Global.end(Timer.MDB_NewSvrSesn);
            }
        }


        /**
         * Pairs one JMS session with one dispatcher; the provider loads messages into the session
         * and calls start, and the session sits on _sessions only while idle.
         */
        class MDBServerSession implements ServerSession 
        {

            MDBDispatcher _dispatcher;
            Session _jmsSession;



            class SessionRunner implements Runnable 
            {
                public void run() 
                {
                    // Stays true if deliver throws, so a failed delivery always takes the discard
                    // branch below.
                    boolean exceptionInRun = true;
                    if(Global.debug) 
                    {
                        System.out.println("*mdb* Session has been loaded by JMS provider ... firing onMessage on Container thread");
                    }

                    try 
                    {
                        //we switch contextclassloader for the current thread
                        //temporarily. This is necessary to ensure that model classes
                        //are loaded by the same classloader that houses the bean
                        //and we do not run into classcast exceptions.
                        Thread.currentThread().setContextClassLoader(_mdbDescriptor.getBeanClass().getClassLoader());
                        // deliver is called on the thread running this runner, with the bean
                        // class's loader as context class loader.
                        _dispatcher.deliver(_jmsSession); // onMessage() call happens on the current thread
                        exceptionInRun = false;
                    } 
                    finally 
                    {
                        // A session is reused only after a normal return with the bean still
                        // READY; notifyAll wakes getServerSession callers waiting for an idle
                        // session.
                        if(exceptionInRun == false 
                           &&  (((Dispatcher)_dispatcher).getBeanState() == BeanState.READY)) 
                        {
                            synchronized(_sessions) 
                            {
                                _sessions.push(MDBServerSession.this);
                                _sessions.notifyAll();
                            }
                            if(Global.debug) 
                            {
                                System.out.println("*mdb* recycled server session after dispatch complete");
                            }
                        }
                        else  // get rid
                        {  
                            // Discarding closes the JMS session, drops the dispatcher's instance
                            // and session, and decrements the count under the lock; notifyAll lets
                            // a waiter create a replacement in the freed slot.
                            MDBServerSession.this.close();
                            MDBServerSession.this._dispatcher.discardInstance();
                            MDBServerSession.this._dispatcher.discardSession();
                            synchronized(_sessions) 
                            {
                                _numCreated.decrement();
                                _sessions.notifyAll();
                            }
                            if(Global.debug) 
                            {
                                System.out.println("*mdb* dispose server session after KILLED dispatch");
                            }
                        }
                    }
                    if(Global.debug) 
                    {
                        System.out.println("*mdb* MDB Pool size after dispatch = " + _sessions.size());
                    }
                }
            }
            
            public Session getSession() {
                return _jmsSession;
            }
            
            public void start() throws JMSException 
            {
                Runnable runnable = new SessionRunner();
                // With the property set, delivery runs synchronously on the provider's thread
                // inside start; otherwise start returns at once and the shared MDB thread pool
                // runs it.
                if (Properties.isSet("ejb.mdb.use_jms_threads")) {
                    // don't use the MDB thread pool
                    runnable.run();
                } else {
                    // the default
                    _mdbThreadPool.doWork(runnable);
                }
            }
            
            /**
             * Close failures are logged, not thrown, so the discard steps that follow still run.
             */
            void close()
            {
                try {
                    _jmsSession.close();
                } catch (JMSException je) {
                    Global.log(je);
                }
            }
        }

    }

    //
    // Counter of created server sessions
    //
    private class Counter {
        int value; // callers hold the _sessions lock

        void increment() { value++; }

        /**
         * Clamps at zero with a warning instead of going negative, so maxSizeReached never
         * compares against a negative count.
         */
        void decrement() { 
            value--; 
            if (value < 0) {
                System.out.println("Warning: MDBSession Pooling resetting unexpected -ve value of counter to 0");
                value = 0;
            };
        }
        int getValue() { return value; }
    }

    private MDBDispatcher newDispatcher(Session tempJmsSession) throws JMSException
    {
        try {
            // Every dispatcher shares this listener's methods, strategies, statistics, transaction
            // manager and authorization provider; only the JMS session differs. A RemoteException
            // is wrapped in a JMSException with the cause linked, keeping createServerSession's
            // JMSException contract.
            return new MDBDispatcher(_mdbDescriptor, this, _methods, _strategy, 
                                     tempJmsSession, _statistics, 
                                     getTransactionManager(), _authorizationProvider);
        }   catch (RemoteException e) {
            JMSException ex = new JMSException("Could not create MDB Dispatcher");
            ex.setLinkedException(e);
            throw ex;
        }

    } 

    /**
     * Built at most once per listener with double-checked locking on this; later calls return the
     * cached manager.
     */
    private TransactionManager getTransactionManager()
    {
        TransactionManagerImpl tmi;

        if (_transactionManager == null)
        {
            synchronized (this)
            {
                if (_transactionManager == null)
                {
                    tmi = TransactionManagerImpl.getTransactionManagerImpl();

                    String tminstancename = _mdbDescriptor.getTransactionManagerInstanceName();

                    // A null instance name uses the plain manager; otherwise it is wrapped in
                    // ITSTransactionManagerImpl under that name.
                    if (tminstancename == null)
                    {
                        //no name provided means there is no need to alter JTA semantics
                        _transactionManager = tmi;
                    }
                    else	//there is a name so use it
                    {
                        _transactionManager = new ITSTransactionManagerImpl(tmi, tminstancename);
                    }
                }
            }
        }

        return _transactionManager;
    }

}
