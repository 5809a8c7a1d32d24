/*
 * Keeps one CORBA Synchronization servant per transaction key and registers it with that
 * transaction's coordinator, so that callbacks run when the transaction completes. Each
 * getSynchronization overload ends in the GenericKey form. That form finds the servant in a shared
 * hashtable, or else pops a pooled one (or creates and activates a new one), registers it, records
 * it, and appends the callbacks to the servant's lists. When the transaction service calls
 * after_completion, the servant runs the phase-zero and then the phase-one callbacks. It then
 * clears its lists, drops its hashtable entry and pushes itself back onto the pool for reuse.
 */
package com.mivotro.ejb;

import com.mivotro.ejb.enums.Timer;
import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.j2ee.utils.TxUtils;
import com.mivotro.visitransact.jdbc2.GenericKey;

import java.rmi.RemoteException;
import java.util.EmptyStackException;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.transaction.InvalidTransactionException;

import org.omg.CORBA.INVALID_TRANSACTION;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.UserException;
import org.omg.CosTransactions.Coordinator;
import org.omg.CosTransactions.CoordinatorOperations;
import org.omg.CosTransactions.Status;
import org.omg.CosTransactions.SynchronizationHelper;
import org.omg.CosTransactions.SynchronizationPOA;

public abstract class SynchronizationPool {
    /**
     * Debug output is on whenever the system property is set, whatever its value; it is read once
     * at class load.
     */
    private static boolean _syncDebug = System.getProperty("EJBSynchronizationDebug") != null;
    private static boolean _doTidDiffs = System.getProperty("EJBDoTidDiffs") != null;

    /**
     * Idle servants whose after_completion has finished; popping one reuses its existing POA
     * activation instead of activating a new object.
     */
    private static Stack _pool = new Stack();
    /**
     * Maps a transaction key to the servant registered for that transaction, so repeated
     * registrations share one coordinator registration; an entry is added only after a successful
     * register_synchronization call and is removed in after_completion.
     */
    private static Hashtable _coord = new Hashtable();

    /**
     * Passes lastBeforeCompletion as false, so beforeCompletion joins the ordinary
     * before-completion list.
     */
    public static Synchronization getSynchronization(Coordinator coord, Callback beforeCompletion, Callback afterCompletion, boolean phaseOne) {
        return getSynchronization(coord, beforeCompletion, false, afterCompletion, phaseOne);
    }

    public static Synchronization getSynchronization(GenericKey key, Callback beforeCompletion, Callback afterCompletion, boolean phaseOne) {
        return getSynchronization(key, beforeCompletion, false, afterCompletion, phaseOne);
    }

    public static Synchronization getSynchronization(Coordinator coord,
                                                     Callback beforeCompletion,
                                                     boolean lastBeforeCompletion,
                                                     Callback afterCompletion,
                                                     boolean phaseOne)
    {
        // Converting to a GenericKey makes coordinator-based calls hit the same _coord entries as
        // key-based calls.
        return getSynchronization(TxUtils.getGenericKey(coord), beforeCompletion, lastBeforeCompletion, afterCompletion, phaseOne);
    }


    /**
     * Returns null for a null key or a duplicate lastBeforeCompletion. Throws INVALID_TRANSACTION
     * when after_completion is in progress or done, or registration with the coordinator fails.
     */
    public static Synchronization getSynchronization(GenericKey key,
                                                     Callback beforeCompletion,
                                                     boolean lastBeforeCompletion,
                                                     Callback afterCompletion,
                                                     boolean phaseOne)
    {

	Synchronization sync = getSynchronizationForThisCoordinator(key);
	
	if (null == sync) {
		// no transaction key, nothing to register with
		return null;
	}
        
	synchronized(sync) {
            // If after_completion ran between the lookup and this lock, the flag is set or _txKey
            // has been cleared or reassigned, so either test rejects the registration.
            if (sync._afterCompletionInProcess || !key.equals(sync._txKey))
                throw new INVALID_TRANSACTION("An attempt to register synchronization while transaction is not active");
	    
            if (null != beforeCompletion) {
                // Only one last callback is kept per transaction, and it runs after every ordinary
                // before-completion callback; a second one returns null before afterCompletion is
                // recorded.
                if (lastBeforeCompletion) {
                    if (sync._lastBeforeCompletion != null) {
                        System.err.println("Warning(AppServer internal): Duplicate registration of lastBeforeCompletion ignored");
                        return null;
                    }
                    sync._lastBeforeCompletion = beforeCompletion;
                }
                else
                    sync._beforeCompletion.addElement(beforeCompletion);
                if (_syncDebug)
                    System.out.println("*ts* <"+ sync.id +">---- size of bc vector  ------ :"+sync._beforeCompletion.size());
            }

            if (null == afterCompletion)
                return sync;

            // Phase-one callbacks run only after every phase-zero callback has run.
            if (phaseOne) {
                sync._afterCompletionPhaseOne.addElement(afterCompletion);
            }
            else {
                sync._afterCompletionPhaseZero.addElement(afterCompletion);
            }
        }

        return sync;
    }

    /**
     * Returns the servant already recorded for this key, or obtains one from the pool or by
     * construction and registers it with the key's coordinator before recording it.
     */
    private static Synchronization getSynchronizationForThisCoordinator(GenericKey key) {
	
	Synchronization sync = null;
	
	// A null key gives null, which the caller treats as having nothing to register with.
	if(null == key) {
		return sync;
	}

	sync = (Synchronization)_coord.get(key);
	if(sync != null) {
            if (_syncDebug) {
                System.out.println("*ts* ---- found Synchronization in hash ------");
                if(sync._afterCompletionCalled) {
                    System.out.println("*ts* ---- Synchronization's AC was called  ------");
                } else {
                    System.out.println("*ts* ---- Synchronization is for an unfinished txn ------");
                }
            }	
            return sync;
	}	

	if (_syncDebug)
            System.out.println("*ts* ---- did not find Synchronization in hash ------");

	try {
            // A pooled servant keeps the _synchronization reference from its first activation, so
            // it is not activated again.
            sync = (Synchronization)_pool.pop();
	}
        catch(EmptyStackException e) {
            sync = new Synchronization();
                // For debugging purposes only
		if (_syncDebug)
                    System.out.println("*ts* ---- created Synchronization<"+ sync.id +">------");

                // activate the POA objects prior to registering them.

		sync._afterCompletionCalled = false;
                // Only new servants are activated; the narrowed reference is what gets registered
                // with coordinators.
                sync._synchronization = SynchronizationHelper.narrow(POAUtils.activateTransient(sync));
	}
	
	// Both failure types are logged and rethrown as INVALID_TRANSACTION, and the servant is then
	// not put in _coord.
	try {
            ((CoordinatorOperations) key.coordinator()).register_synchronization(sync._synchronization);
	}
        catch (UserException ex) {
            Global.log(ex);
            throw new INVALID_TRANSACTION(ex.toString());
        }
	catch(InvalidTransactionException e) {
            Global.log(e);
            throw new INVALID_TRANSACTION(e.toString());
	}

        // save the key for removal from the hashtable
        // at cleanup time
        sync._txKey = key;
        // only save synchronization objects that were registered
        // successfully.
	_coord.put(key, sync);

	return sync;
    }


    /**
     * The servant that the transaction service calls back; its flags are read and written under
     * its own monitor so that registration and completion see a consistent state.
     */
    public static class Synchronization extends SynchronizationPOA {

        Coordinator _coordinator;

      /**
       * The key under which this servant sits in _coord; null while it waits in the pool.
       */
      Object _txKey;
	public short id;	
	/**
	 * Shared counter that numbers servants for debug output; being a short, it wraps after 32767.
	 */
	public static short _id=0;
	public Synchronization()	{
		this.id = ++_id;
	}
        boolean _afterCompletionCalled = false;
        boolean _afterCompletionInProcess = false;

	/**
	 * Callbacks are kept in registration order and cleared after each completion, so a reused
	 * servant starts empty.
	 */
	Vector _beforeCompletion = new Vector();
        Callback _lastBeforeCompletion = null;
	Vector _afterCompletionPhaseZero = new Vector();
	Vector _afterCompletionPhaseOne = new Vector();
        org.omg.CosTransactions.Synchronization _synchronization;

	/**
	 * Skips a null callback; any failure is unwrapped, logged and rethrown as a CORBA
	 * SystemException.
	 */
	private static void doCallback(Callback callback, Object arg) {
            if (null != callback) {
                try {
                    callback.invoke(arg);
                }
                catch (Throwable ex) {
                    // An EJBObjectInvocationException wrapping an EJBException that has a cause
                    // leads to that innermost cause being logged and converted.
                    if (ex instanceof EJBObjectInvocationException)
                        ex = ((EJBObjectInvocationException)ex).getTargetException();
                    if (ex instanceof EJBException && ((EJBException)ex).getCausedByException() != null)
                        ex = ((EJBException)ex).getCausedByException();

                    Global.log("Failure in synchronization callback", ex);
                    throw convert(ex);
                }
            }
	}
        
        /**
         * Runs ordinary callbacks in order and then the last one, each with a null argument; the
         * first failure stops the remaining callbacks.
         */
        public void before_completion() {

            if (_syncDebug) {
                System.out.println("*ts* <"+id+">     Before Synchronization Got Called from Transaction Service\n");	
                System.out.println("*ts* <"+id+">---- size of bc vector(in BC)  ------ :"+_beforeCompletion.size());	
            }

            SystemException ex = null;

            Global.begin(Timer.Synchronization);

            try {
                for (int i = 0; i < _beforeCompletion.size(); i++) {
                    // before completion callbacks are passed null
                    doCallback((Callback) _beforeCompletion.elementAt(i), null);
               }

                if (_lastBeforeCompletion != null)
                    doCallback(_lastBeforeCompletion, null);
            }
            catch (SystemException ex1) {

               if (_syncDebug) {
                   System.out.println("*ts* ---- exception while calling before completions");
                   ex1.printStackTrace();
               }
               ex = ex1;
            }
            finally {
                // Ending the timer before rethrowing keeps Global.begin and Global.end paired on
                // failure.
                Global.end(Timer.Synchronization);

                if (ex != null) {
                    throw ex;
                }
            }
        }

        
	/**
	 * Runs the after-completion callbacks with the final status, then resets the servant and
	 * returns it to the pool even when a callback failed.
	 */
	public void after_completion(Status stat) {

            SystemException ex = null;

            if (_syncDebug)
                System.out.println("*ts*     After Synchronization Got Called from Transaction Service\n");	

            Global.begin(Timer.Synchronization);
            try {
                // call afterCompletion phase zero

                if (_syncDebug)
                    System.out.println("*ts* ---- looping thru phase zero synchronization ------");
                
                // mark after completion as in process so that further
                // registrations on this object are rejected

                int i;
                // Set under the same monitor that getSynchronization checks, so registrations from
                // this point on are rejected.
                synchronized(this) {
                    _afterCompletionInProcess = true;
                    i = 0;
                }
	       
		    
                // Each phase-zero failure is caught so later callbacks still run; only the last
                // failure caught across both phases is rethrown.
                for (; i < _afterCompletionPhaseZero.size(); i++) {
                    Callback cb = null;

                    cb = (Callback) _afterCompletionPhaseZero.elementAt(i);
                    try {
                        if (_syncDebug)
                            System.out.println("*ts* SynhronizationPool:calling phase zero, number  " +i+"time = "+System.currentTimeMillis()+" thread = "+Thread.currentThread());
                        doCallback(cb, stat);
                    }
                    catch (SystemException ex1) {
                        Global.log("Caught Exception while calling _afterCompletionPhaseZero", ex1);
                        ex = ex1;
                    }		
                }

                if (_syncDebug)
                    System.out.println("*ts* ---- looping thru phase one synchronization ------");

                for (int j = 0; j < _afterCompletionPhaseOne.size(); j++) {
                    Callback cb = null;

                    cb = (Callback) _afterCompletionPhaseOne.elementAt(j);

                    if (_syncDebug)
                        System.out.println("*ts* SynhronizationPool:calling phase one, number  " +j+"time = "+System.currentTimeMillis()+" thread = "+Thread.currentThread());

                    try {
                        doCallback(cb, stat);
                    }
                    catch (SystemException ex1) {
                        Global.log("Caught Exception while calling _afterCompletionPhaseOne", ex1);
                        ex = ex1;
                    }
                }

                if (_syncDebug)
                    System.out.println("*ts* ---- done looping thru phase one synchronization ------");		

            }
            finally {
                Global.end(Timer.Synchronization);

                // clean house

                _beforeCompletion.removeAllElements();
                _lastBeforeCompletion = null;
                _afterCompletionPhaseZero.removeAllElements();
                _afterCompletionPhaseOne.removeAllElements();
                
                // Removing the key stops later lookups for this transaction from finding the
                // recycled servant.
                if(_txKey != null)
                    _coord.remove(_txKey);
                
                _coordinator = null;
                synchronized(this) {
                    _afterCompletionCalled = true;
                    _afterCompletionInProcess = false;
                    // returned to the pool even if a callback failed
                    if (_txKey != null || !_pool.contains(this)) {
                        _txKey = null;
                        _pool.push(this);
                    } else {
                        if (_syncDebug)
                            System.out.println("*ts* ---- a race condition seems to exist in the synch pool object");
                    }
                }

                // Rethrown only after cleanup, so a failing callback still leaves the servant
                // reset and pooled.
                if(null != ex) {
                    throw ex;
                }
            }
	}

    }

    /**
     * A SystemException passes through unchanged; a RemoteException goes through Util.convert;
     * anything else is first wrapped in a RemoteException carrying its message.
     */
    private static SystemException convert(Throwable ex) {
        if (ex instanceof SystemException) return (SystemException)ex;
        if (ex instanceof RemoteException) return Util.convert((RemoteException)ex);
        // else just fake it for lack of something better
        return Util.convert(new RemoteException(ex.getMessage()));
    }
}
