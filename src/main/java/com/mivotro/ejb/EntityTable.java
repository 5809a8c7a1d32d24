package com.mivotro.ejb;

import com.mivotro.ejb.enums.BeanState;
import com.mivotro.ejb.enums.TransactionCommitMode;
import com.mivotro.j2ee.utils.RecycleBin;
import com.mivotro.j2ee.utils.TxUtils;
import com.mivotro.visitransact.jdbc2.GenericKey;

import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.omg.CosTransactions.Coordinator;
import org.omg.CosTransactions.Status;

/**
 * Class for managing an Entity table, which contains an active list, open by
 * transaction, an associated list, open by bean, and a deactive list, which is
 * really just an object pool.
 */
class EntityTable {

  //--
  //-- Class variables
  //--
  private static boolean DEBUG = (System.getProperty("EJBEntityTableDebug") != null);

   /*
    * Entry for a dispatcher which is active in a transaction.
    */
   private class DispatcherEntry {
    /**
     * Active dispatcher we are working with.
     */
    Dispatcher  dispatcher;

    /*--
    * Flag to indicate afterCompletion was called
    */
    boolean acCalled;


    /*--
    * Flag to indicate beforeCompletion was called (or would be called)
    */
    boolean bcCalled;

    /*--
    * counter for when more than one entity method is called in a single transaction
    * Used to enable trimming of the active dispatcher entry table
    */
    long useCount;

    /*--
    * Object id for the bean
    */
    Bytes oid;

    /**
    * This callback is installed and used in removing entries
    * from the active list.
    */
    Callback disassociateCallback;

    public String toString()
    {
      return new StringBuffer().
          append("AssociationEntry[").
           append("dispatcher=").append(dispatcher).append(",").
           append("acCalled=").append(acCalled).append(",").
           append("bcCalled=").append(bcCalled).append("]").toString();
    }

  }//--- End class DispatcherEntry ---//

  private class Entry {
    GenericKey          transaction;
    BeforeCompletionCallback beforeCompletionCallback;
    AfterCompletionCallback  afterCompletionCallback;
    Hashtable               entries;
    long                maxUseCount;
    boolean             trimActiveInProgress;
    boolean             entityCalledInLocalTransaction;

    public String toString()
    {
      return new StringBuffer().
          append("Entry[").
              append("entries=").append(entries).append(",").
              append("transaction=").append(transaction).append(",").
              append("afterCompletionCallback=").append(afterCompletionCallback).append("]").toString();
    }

  }//--- End Inner Class Entry ---//

  /**
   * Monitor for controlling access to the active/associated lists.
   */
  private Object                        _mutex                     = new Object();

  /**
   * <code>_active</code> contains the list of dispatchers that can
   * only be used by the current transaction.
   */
  private HashMap                       _active                    = new HashMap();

  /**
   * <code>_associated</code> contains an entity that can be used
   * by any transaction.  Clients of this class MUST guarantee there
   * there are no two objects with the same key.
   */
  private HashMap                       _associated                = new HashMap();
  private int                           _associatedCount;
  private Vector                        _associatedKeys            = new Vector();
  private Vector                        _activeKeys                = new Vector();

  /**
   * This repository stores all beans which are not currently in use by a
   * transaction or associated with a primary key.
   */
  private RecycleBin                    _dispatchers;

  /**
   * Properties which Control the number of entity beans in "READY" state which
   * are maintained
   */
  private long _maxBeansInPool;           // free pool of instances
  private long _maxBeansInCache;          // ready list max size
  private long _maxBeansInTransactions;   // max active instances in a transaction
  private boolean _storeBeansBeforeFinder;// automatically store all entities in a tx
                                          // before calling a finder.
  private TransactionCommitMode         _transactionCommitMode;

  EntityTable(String name,  RecycleBin dispatchers, TransactionCommitMode transactionCommitMode, java.util.Properties props)
    
  {
    _dispatchers = dispatchers;

    _transactionCommitMode = transactionCommitMode;

    _maxBeansInPool = getLong(props, "ejb.maxBeansInPool", 1000);
    _maxBeansInCache = getLong(props, "ejb.maxBeansInCache", 1000);
    // By default this is half the cache size: 1000 gives 500. A value of 0 turns active-list
    // trimming off.
    _maxBeansInTransactions = getLong(props, "ejb.maxBeansInTransactions", _maxBeansInCache / 2);
    String strStoreBeansBeforeFinder = props.getProperty( "ejb.storeBeansBeforeFinder", "false");
    // Only "true", in any case, turns the option on. Any other value means false.
    _storeBeansBeforeFinder = strStoreBeansBeforeFinder.equalsIgnoreCase("true");
  }

  Dispatcher getDispatcherFromPool() throws RemoteException
  {
    return (Dispatcher)_dispatchers.create();
  }

  void releaseDispatcherToPool(Dispatcher dispatcher) throws RemoteException
  {
    if( dispatcher.getBeanState() == BeanState.POOLED ) {
      // unset the context instead of pooling once the pool is full
      if( _dispatchers.size() < _maxBeansInPool ) {
        // With the default limit of 1000, a 1001st pooled instance gets its context unset instead
        // of being pooled. Instances not in POOLED state are ignored.
        _dispatchers.release(dispatcher);
      } else {
        dispatcher.unsetEntityContext();
      }
    }
  }
  
  //--
  //-- Active Dispatchers API
  //--

  /**
   * Establish Active Dispatcher entry
   */
  void setActiveDispatcher(GenericKey currentTx, Bytes oid, Dispatcher dispatcher, Callback disassociateCallback, boolean forceBeforeCompletion) throws RemoteException
  {
    if( DEBUG ) {
      System.out.println("*et* before setActiveDispatcher("+dispatcher+", "+currentTx+")\n"+
                           "\t     active: "+_active);
    }

    // Register this tx so we can track when its state changes
    Entry entry;
    boolean registeredSynchronization = false;

    // Get the Entry table for the current tx
    synchronized (_mutex) {
      entry = (Entry)_active.get(currentTx);
      if (entry == null) { // first time for this tx
        registeredSynchronization = true;
        if( DEBUG ) {
          System.out.println("*et* creating new entry for tx = "+currentTx);
        }
        entry = new Entry();
        _active.put(currentTx, entry);
        entry.transaction = currentTx;
        entry.entries = new Hashtable();

        // Make sure these get created no matter what
        entry.afterCompletionCallback = new AfterCompletionCallback(entry);

        // A BeforeCompletionCallback is made only for local txs or when the caller forces one.
        // Otherwise no store is done before completion from this class.
        // entityCalledInLocalTransaction stays false when the callback is only forced.
        if ( currentTx.isLocalTransaction() || forceBeforeCompletion ) {
          entry.entityCalledInLocalTransaction = currentTx.isLocalTransaction();
          entry.beforeCompletionCallback = new BeforeCompletionCallback(entry);
          if( DEBUG ) {
            System.out.println("*et* Setting BeforeCompletion");
          }
        } else {
          entry.beforeCompletionCallback = null;
        }
      }
    }

    // The synchronization is registered outside the mutex, and only by the thread that created the
    // Entry, so each tx registers it once.
    if( registeredSynchronization ) {
      SynchronizationPool.getSynchronization(currentTx,
                             entry.beforeCompletionCallback,
                                                      entry.afterCompletionCallback, true);
    }

    // Drain if we have too many activations
    if( !registeredSynchronization &&  _maxBeansInTransactions != 0 && entry.entries.size() > _maxBeansInTransactions) {
      // Get rid of some entities
      if( DEBUG ) {
        System.out.println("*et* Calling trim active for currentTx = "+currentTx
                              +" oid="+oid);
      }
      // Trimming runs only when the tx already had an Entry and now holds more than
      // _maxBeansInTransactions beans. It aims to cut back to half: with a limit of 500, a 501st
      // activation starts a trim that stops at 250 or fewer.
      trimActiveList(entry, oid);
    }
    else {
      if( DEBUG ) {
        System.out.println("*et* entry.entries.size() = "+entry.entries.size()+" maxBeansInTransactions / 2 ="+_maxBeansInTransactions/2);
      }
    }

    DispatcherEntry dispatcherEntry = new DispatcherEntry();
    dispatcherEntry.dispatcher = dispatcher;
    dispatcherEntry.oid = oid;
    // The cast assumes that any non-null callback passed here is a DisassociateCallback from
    // getDisassociateCallback. This gives it a direct pointer to the tx Entry.
    if (disassociateCallback != null) {
      dispatcherEntry.disassociateCallback = disassociateCallback;
      ((DisassociateCallback)disassociateCallback).txEntry = entry;
    }
    // A second activation of the same oid in one tx replaces the earlier DispatcherEntry, along
    // with its useCount.
    entry.entries.put(oid, dispatcherEntry);

    if( DEBUG ) {
      synchronized (_mutex) {
        System.out.println("*et* after  setActiveDispatcher("+dispatcher+", "+currentTx+")\n"+
                           "\t     active: "+_active);
      }
    }
  }

  /**
   * Get the active dispatcher for this key
   */
  Dispatcher getActiveDispatcher(GenericKey key, Bytes oid) {

    if( DEBUG ) {
      synchronized (_mutex) {
        System.out.println("*et* before getActiveDispatcher("+oid+
                             ", "+key+")\n"+
                             "\t     active: "+_active);
      }
    }

    // Get the entry table for the given tx
    DispatcherEntry dispatcherEntry = null;
    Entry entry = null;

    synchronized (_mutex) {
      entry = (Entry)_active.get(key);
    }

    if (entry != null) {
      // Not thread-safe.
      dispatcherEntry = (DispatcherEntry)entry.entries.get(oid);

      if( dispatcherEntry != null ) {
        // useCount and the per-tx maxUseCount feed trimActiveList, which passivates the least-used
        // beans first.
        dispatcherEntry.useCount++;
        
        if( DEBUG ) {
          System.out.println("*et* returning dispatcher= "+dispatcherEntry.dispatcher+" useCount= "+dispatcherEntry.useCount);
        }
        if( dispatcherEntry.useCount > entry.maxUseCount) {
          entry.maxUseCount = dispatcherEntry.useCount;
        }
        return dispatcherEntry.dispatcher;
      } // end if for existence of entry
    }
    
    if( DEBUG ) {
      System.out.println("*et* after  getActiveDispatcher: null");
    }

    return null;
  }

  /**
   * Remove an active dispatcher if it has been activated
   * due to a method call.  This may be called if there is
   * an error during the initial activation process.
   */
  private void remove(Bytes oid, Dispatcher dispatcher, GenericKey key) throws RemoteException
  {
    if( DEBUG ) {
      synchronized (_mutex) {
        System.out.println("*et* before remove("+oid+", "+dispatcher+")\n"+
                           "\t     active: "+_active);
      }
    }

    // Remove the entry from the active list and roll it back if
    // afterCompletion was not called for it yet.
    DispatcherEntry dispatcherEntry = null;
    if( key != null ) {
      synchronized (_mutex) {
        dispatcherEntry = removeFromActive( oid, key  );
        // The rollback applies only if the removed entry still belongs to this dispatcher and
        // afterCompletion has not run for it. The flags are set first, so the nested
        // afterCompletion, which can reach remove again, finds nothing to roll back.
        if (dispatcherEntry != null && !dispatcherEntry.acCalled && dispatcherEntry.dispatcher == dispatcher ) {
          dispatcherEntry.acCalled = true;
          dispatcherEntry.bcCalled = true;
          afterCompletion(Status.StatusRolledBack, oid, dispatcher, key);
        }
      }
    }
    
    // Remove the entity from pool/rsc tables if need be
    if( dispatcher.getBeanState() == BeanState.POOLED ) {
      releaseDispatcherToPool( dispatcher );
    }
  }

  private DispatcherEntry removeFromActive(Bytes oid, GenericKey key) throws RemoteException
  {
    // if we have an entry matching the tx key and the oid in
    // use, then remove the dispatcher from here.

    if( DEBUG ) {
      synchronized (_mutex) {
        System.out.println("*et* before remove("+oid+", )\n"+
                           "\t     active: "+_active);
      }
    }

    DispatcherEntry dispatcherEntry = null;

    synchronized (_mutex) {
      Entry entry = (Entry)_active.get(key);
      if( entry != null ) {
        Hashtable entries = entry.entries;
        if ( entries != null ) {
          dispatcherEntry = (DispatcherEntry)entries.remove(oid);
        }
      }
    }

    return dispatcherEntry;
  }

  //--
  //-- Associated Dispatchers API
  //--

  private class Option_A_Record
  {
    int counter;
    Dispatcher dispatcher;
    public String toString()
    {
      return new StringBuffer().
          append("OAR[").
              append("counter=").append(counter).append(",").
              append("dispatcher=").append(dispatcher).append("]").toString();
    }


  }

  private void trimAssociatedList() throws RemoteException
  {

    // This read is outside the mutex. It is only an early exit, and the loop below checks the
    // count again under the lock.
    if (_associatedCount <= _maxBeansInCache) {
      return;
    }

    // Make the cache hold _maxBeansInCache instances only
    synchronized (_mutex)
    {
      Dispatcher dispatcher;
      Bytes oid;

      while( _associatedCount > _maxBeansInCache ) {

        // When the key snapshot runs out, it is refilled from the current cache keys and then
        // consumed from the end. A stale key that is no longer cached finds nothing, so the count
        // stays the same and the loop moves to the next key.
        if( _associatedKeys.size() == 0 ) {
          Iterator i = _associated.keySet().iterator();
          while(i.hasNext()) {
            oid = (Bytes)i.next();
            _associatedKeys.add(oid);
          }
        }

        oid = (Bytes)_associatedKeys.remove(_associatedKeys.size() - 1);
        // The mode values are 0 for Option A and 1 for Option B. Option C is never cached, so any
        // other value is an Error here.
        switch( _transactionCommitMode.value() )
         {
           case TransactionCommitMode._OptionB: // Option B
               dispatcher = (Dispatcher)_associated.remove(oid);
            // Remove the dispatcher and disassociate the instance
            if (dispatcher != null) {
              _associatedCount--;
              dispatcher.disassociate();
            }
            break;

           case TransactionCommitMode._OptionA: // Option A
             Option_A_Record optARec = (Option_A_Record)_associated.get(oid);
              // Remove the dispatcher and disassociate the instance
              if (optARec != null) {
                // A record whose dispatcher is null is lent out to a tx through getDispatcher. It
                // is kept, and only parked instances are evicted.
                if( optARec.dispatcher != null ) {
                  _associated.remove(oid);
                  _associatedCount--;
                  optARec.dispatcher.disassociate();
                }
              }
              break;

           default:
               throw new Error(
                 "Cannot call trimAssociatedList with: " + _transactionCommitMode);
         }
      }
    }


  }

  private void trimActiveList(Entry entry, Bytes oid) throws RemoteException
  {
    if( _maxBeansInTransactions == 0 ) {
      return;
    }

    // A nested call into trimActiveList on the same Entry returns at once, before the try, so
    // only the outer call's finally clears the flag.
    if (entry.trimActiveInProgress ) {
      return;
    }

    try {
      DispatcherEntry dispatcherEntry;
      Bytes next_oid;
    
      // The flag is set before the null check, so the finally block always clears it.
      entry.trimActiveInProgress = true;
      
      if (entry.entries == null ) {
        return;
      }

      int loopCount=0;
      long lowestLevel = 0;
      // Only the least-used beans are passivated. If maxUseCount is 5, the passes run at levels 4
      // and 5. If it is 2, they run at levels 0, 1 and 2. A level-l pass trims every bean whose
      // useCount is at most l.
      if( entry.maxUseCount >= 3 ) {
        lowestLevel = entry.maxUseCount-1;
      }
      for( long l = lowestLevel; l<=entry.maxUseCount; l++) {
        loopCount++;
        Enumeration e = entry.entries.elements();
        if( DEBUG ) {
          System.out.println("*et* starting loop "+l);
        }
        
        if( entry.entries.size() <= _maxBeansInTransactions/2) {
          if( DEBUG ) {
            System.out.println("exiting(loop) after condition totalEntities <= _maxBeansInTransactions/2" );
          }
          return;
        }
        

        // This loop never removes anything from entry.entries itself. The half-limit checks only
        // see the size drop when disassociation leads to the entry being removed elsewhere, as
        // DisassociateCallback.invoke does.
        for(  ; e.hasMoreElements(); ) {
          if( entry.entries.size() <= _maxBeansInTransactions/2) {
            if( DEBUG ) {
              System.out.println("exiting(iterator) after condition totalEntities <= _maxBeansInTransactions/2" );
            }
            return;
          }


          if( DEBUG ) {
            System.out.println("*et* starting next iteration ");
          }

          dispatcherEntry = (DispatcherEntry)e.nextElement();
          next_oid = dispatcherEntry.oid;

          // skip incomplete entries and the entry being activated
          if( dispatcherEntry == null || next_oid==null || dispatcherEntry.oid.equals(oid) ) {
            if( DEBUG ) {
              System.out.println("*et* going to the next iteration");
            }
            continue;
          }

          if( dispatcherEntry.useCount <=l ) {

            if( DEBUG ) {
              System.out.println("Passivating key: "+next_oid);
            }

            Dispatcher dispatcher = dispatcherEntry.dispatcher;
            if( dispatcher != null ) {
              if ( dispatcher.canTrim() ) {
                if( DEBUG ) {
                  System.out.println("Storing dispatcher: "+dispatcher);
                }
                // store the dispatcher whenever it is in the ready state.
                if( dispatcher.getBeanState() == BeanState.READY ) {
                  dispatcher.store();
                } else {
                  if( DEBUG ) {
                    System.out.println("trimActive: dispatcher was not READY "+dispatcher);
                  }
                }

                // Disassociate the trimmed dispatcher
                if( DEBUG ) {
                  System.out.println("Disassociate dispatcher: "+dispatcher);
                }
                // Only dispatchers that report canTrim() are stored and disassociated. The others
                // stay active in the tx.
                dispatcher.disassociate();
              }
            }
          }
        } // end active list loop
      }
    } finally {
      entry.trimActiveInProgress = false;
    }

  }

  /**
   * Called when a tx has completed.
   */
  void afterCompletion(Status status, Bytes oid, Dispatcher dispatcher, GenericKey key) throws RemoteException {
    // Determine if the bean ended up in the ready state
    boolean committed = (status == Status.StatusCommitted);
    
    // READY is read before any cache change. It decides whether the bean may be cached at all.
    boolean ready = dispatcher.getBeanState() == BeanState.READY;

    if( DEBUG ) {
      synchronized (_mutex) {
        System.out.println("*et* before afterCompletion(" + dispatcher + ")" + "\n" +
                           "\t      ready: " + ready + "\n" +
                           "\t  committed: " + committed + "\n" +
                           "\t     active: " + _active + "\n" +
                           "\tassocicated: " + _associated);
      }
    }

    // A bean that did not end in READY is never cached. It is disassociated and any cache slot for
    // its oid is released.
    if( !ready ) {

      synchronized(_mutex) {
        // disassociate the object from the pk
        dispatcher.disassociate();
        if( _associated.remove(oid) != null ) {
          _associatedCount--;
        }
      }

      return;
    }


    // Handle as defined in the EJB specification
    switch( _transactionCommitMode.value() )
      {

        case TransactionCommitMode._OptionB: // Option B

          // Option B hands the instance back to the cache but marks it so its state is loaded
          // again before the next tx uses it.
          remove(oid, dispatcher, key);
          dispatcher.setLoadRequired();
          synchronized (_mutex)
            {
              Dispatcher old_dispatcher = (Dispatcher)_associated.put(oid, dispatcher);

              // Handle multiple instances
              if( old_dispatcher == null ) {
                // The count rises only for a new key. A displaced instance for the same key is
                // disassociated, so at most one instance stays cached per oid.
                _associatedCount++;
              } else {
                old_dispatcher.disassociate();
              }
              trimAssociatedList();
            }
          break;

      case TransactionCommitMode._OptionA: // Option A
        synchronized (_mutex) {
          boolean shouldDisassociate = true;

          // Option A counter rule: getDispatcher raises the counter when it hands out the parked
          // instance, and each completion lowers it. For example, 0 goes to 1 on checkout and back
          // to 0 here, which parks the instance again. A new record starts at 0.
          Option_A_Record optARec =  (Option_A_Record)_associated.get(oid);
          
          if( optARec == null ) {
            optARec = new Option_A_Record();
            _associated.put(oid, optARec);
            _associatedCount++;
          } else {
            optARec.counter--;
          }

          if ( optARec.counter == 0 ) {
            // The instance is parked for reuse only after a commit. After a rollback its state may
            // not match the store, so the record is dropped and the instance disassociated.
            if( committed ) {
              optARec.dispatcher = dispatcher;
              shouldDisassociate = false;
            } else {
              shouldDisassociate = true;
              if( _associated.remove(oid) != null ) {
                _associatedCount--;
              }
            }
          }

          if( shouldDisassociate ) {
            dispatcher.disassociate();
          } else {
            // A parked instance must leave the active list. Otherwise trimming or a later
            // completion of this tx could still reach it.
            remove(oid, dispatcher, key);
          }
          
          trimAssociatedList();
        }
        break;

      case TransactionCommitMode._OptionC: // Option C
        synchronized (_mutex) {
          dispatcher.disassociate();
        }
        break;

      default:
        throw new Error("Not supporting transaction mode: " +
                        _transactionCommitMode);
    }

    if( DEBUG ) {
      synchronized (_mutex) {
        System.out.println("*et* after  afterCompletion(" + dispatcher + ")\n" +
                           "\t     active: " + _active + "\n" +
                           "\tassocicated: " + _associated);
      }
    }
  }

  /**
   * Indicate if the cache has the object. This method only
   * makes sense for TransactionCommitMode.OptionA.
   */
  boolean hasDispatcherInExclusiveCache(Bytes oid)
  {
    // The result is true even when the record's instance is lent out to a tx, because only the
    // record's presence is checked.
    if (_transactionCommitMode != TransactionCommitMode.OptionA) {
      throw new Error("This method should only be used for the OptionA cache");
    }

    synchronized (_mutex) {
      return (_associated.get(oid) != null);
    }
  }

  /**
   * Return a dispatcher which has been matched by a primary key,
   * or null if no such dispatcher is cached.
   */
  Dispatcher getDispatcher(Bytes oid) {

    if( DEBUG ) {
      System.out.println("*et* before getDispatcher("+oid+")\n"+
                         "\tassocicated: "+_associated);
    }
    Dispatcher dispatcher = null;

    switch( _transactionCommitMode.value() )
      {

        case TransactionCommitMode._OptionB: // Option B

          synchronized (_mutex) {
            // Option B takes the instance out of the cache, so only one tx can use a cached
            // instance at a time. afterCompletion puts it back.
            dispatcher = (Dispatcher)_associated.remove(oid);
            if (dispatcher != null) {
              _associatedCount--;
            }
          }
          break;

        case TransactionCommitMode._OptionA: // Option A
          synchronized (_mutex) {
            Option_A_Record optARec = (Option_A_Record)_associated.get(oid);

            if( optARec != null ) {
              optARec.counter++;
              dispatcher = optARec.dispatcher;
              // Clearing the field marks the instance as lent out. The record stays, so
              // trimAssociatedList skips it and afterCompletion can find the counter.
              optARec.dispatcher = null;
            }
          }
          if( dispatcher != null ) {
            // Option A keeps the cached state across txs, so no reload is done.
            dispatcher.setLoadNotRequired(); 
          }

          break;

        case TransactionCommitMode._OptionC: // Option C
          // Option C never reuses a cached instance, so the state is
          // reloaded via ejbLoad for every tx.
          dispatcher = null;

          break;

        default:
          throw new Error("Not supporting transaction mode: " +
                          _transactionCommitMode);
    }

    if( DEBUG ) {
      System.out.println("*et* after  getDispatcher("+oid+")\n"+
                         "\t     result: "+dispatcher+"\n"+
                         "\tassocicated: "+_associated);
    }
    return dispatcher;
  }

  /**
   * This callback stores the ready beans of a transaction before
   * the transaction completes.
   */
  private class BeforeCompletionCallback implements Callback {
    protected boolean _called;
    Entry _txEntry;
    private short id;

    BeforeCompletionCallback(Entry txEntry) {
      _txEntry = txEntry;
      // _id is a static short shared by all callbacks. It appears only in debug output and wraps
      // after 32767.
      id = ++_id;
    }

    //--
    //-- For debugging only
    //--
    boolean called() {
      return _called;
    }

    //--
    //-- CallbackObject API ...
    //--
    public void invoke(Object context) throws RemoteException {
      if(DEBUG) {
        System.out.println("*et* BeforeCompletionCallback = " + this);
      }
      if (_called) {
                return;
            }
      _called = true;

      if (_txEntry != null) {
        Enumeration e = _txEntry.entries.elements();
        for( ;e.hasMoreElements();) {
          DispatcherEntry dispatcherEntry = (DispatcherEntry)e.nextElement();
          // bcCalled keeps a bean from being stored twice when remove or AfterCompletionCallback
          // has already marked it. Only READY beans are stored.
          if( dispatcherEntry != null && !dispatcherEntry.bcCalled ) {
            dispatcherEntry.bcCalled = true;

            // Might be valid states are READY or POOLED
            if( dispatcherEntry.dispatcher.getBeanState() == BeanState.READY ) {
              if( DEBUG ) {
                System.out.println("*et* BeforeCompletionCallback["+id+"].store() on "+
                                   dispatcherEntry.dispatcher);
              }

              // Store beans still in the ready state before the tx completes

              if( DEBUG ) {
                System.out.println("*et* BeforeCompletion: calling store() for localTx Case");
              }

              dispatcherEntry.dispatcher.store();
              if( DEBUG )
              {
                System.out.println("*et* BeforeCompletionCallback["+id+"].store() over"+
                                   dispatcherEntry.dispatcher);
              }
            }// end if for   ready state
          }// end if not already called bc
        } // end while enum

        _txEntry = null;
            }
    }

  } // end inner class BeforeCompletionCallback

  /**
   * This callback is used for determing when a
   * particular transaction has completed.
   */
  private class AfterCompletionCallback implements Callback {
    protected boolean _called;
    Entry _txEntry;

    AfterCompletionCallback(Entry txEntry) {
      _txEntry = txEntry;
    }

    //--
    //-- For debugging only
    //--
    boolean called() {
      return _called;
    }

    //--
    //-- CallbackObject API ...
    //--
    public void invoke(Object context) throws RemoteException {

      if (_called) {
        return;
      }

      // Call this method only once
      _called = true;

      // Process complete
      Throwable throwable = null;

      try {
        Entry txEntry2 = null;
        synchronized (_mutex) {
          // The Entry is taken off _active first. A later call under the same tx key then creates
          // a fresh Entry instead of adding to one being completed.
          txEntry2 = (Entry)_active.remove(_txEntry.transaction);
        }

        // The Entry is processed only if the removed one is this callback's own Entry. A different
        // Entry under the same key is only logged.
        if (txEntry2 != null && txEntry2 == _txEntry) {

          Enumeration e = _txEntry.entries.elements();

          for( ; e.hasMoreElements(); ) {
            DispatcherEntry dispatcherEntry = (DispatcherEntry)e.nextElement();
            if( dispatcherEntry != null &&  !dispatcherEntry.acCalled ) {
              dispatcherEntry.acCalled = true;
              dispatcherEntry.bcCalled = true;

              try {
                if (DEBUG) {
                  System.out.println(
                    "*et* Calling afterCompletion on dispatcher=" + dispatcherEntry.dispatcher);
                }

                // In the local-tx case the beans were stored by BeforeCompletionCallback. Here
                // they are only disassociated, without the commit-mode handling of
                // afterCompletion.
                if( _txEntry.entityCalledInLocalTransaction ) {
                  if (DEBUG) {
                    System.out.println("*et* AfterCompletion: calling disassociate() localTx Case");
                  }

                  dispatcherEntry.dispatcher.disassociate();
                }
                else {
                  if (DEBUG) {
                    System.out.println("*et* AfterCompletion: calling _entityInfo.clear()");
                  }
                  // Reset the contexts if they were saved for the end of the tx
                  dispatcherEntry.dispatcher.clearEntityPreInvokeInfo();
                  
                  // The null key makes remove() skip the active-list lookup, because this Entry
                  // was already removed from _active above.
                  if (DEBUG) {
                    System.out.println("*et* AfterCompletion: calling ac");
                  }
                  // Complete the after completion logic normally
                  afterCompletion((Status)context, dispatcherEntry.oid,
                          dispatcherEntry.dispatcher, null);
                }
              }
              catch (Throwable t) {
                // A failure on one bean is recorded and the loop goes on with the rest. Only the
                // last throwable is rethrown, after cleanup.
                Global.log("Caught Exception while calling afterCompletion", t);
                throwable = t;
              }
            }// end if for dispatcher (in case of nulldispatcher entries)
          }// process entries
        }
        else {
          Global.log("Warning: Bean not found in  transaction ready cache in afterCompletion");
        }
      }
      catch (Exception ex) {
        Global.log("Caught Exception while calling afterCompletion", ex);
        throwable = ex;
      }
      finally {
        // Nulling entries makes any DisassociateCallback still pointing at this Entry fall back to
        // the other lookup paths.
        _txEntry.entries.clear();
        _txEntry.entries = null;
        _txEntry = null;    // Dispose of myself!
        if (throwable != null) {
          throw new EJBObjectInvocationException(throwable);
        }
      }
    }

  } // End inner class AfterCompletionCallback

  //------------------------
  // DisassociateCallback - added when the entry is added to
  // the active list and used to remove it from there again.
  //-------------------------

  Callback getDisassociateCallback(Bytes oid, Dispatcher dispatcher) {
    return new DisassociateCallback(oid, dispatcher);
  }

  private class DisassociateCallback implements Callback
  {
    private Bytes _oid;
    private Dispatcher _dispatcher;
    protected boolean _called;
    public  Entry txEntry;

    DisassociateCallback(Bytes oid, Dispatcher dispatcher) {
      _oid = oid;
      _dispatcher = dispatcher;
    }

    public void invoke(Object context) throws RemoteException {
      if( _called ) {
        return;
      }

      _called = true;

      GenericKey currentTx = null;

      // an optimization
      if( txEntry != null && txEntry.entries != null ) {
        // The direct Entry pointer is set in setActiveDispatcher. On this path currentTx stays
        // null, so remove() skips the active lookup and no rollback is done.
        DispatcherEntry dispatcherEntry = (DispatcherEntry)txEntry.entries.remove(_oid);
        if( DEBUG ) {
          System.out.println("*et* disassociateCallback had an optimized pointer to txEntry");
        }
      }
      else if( context == null ) {
        // Without a tx context, every active tx is scanned. An oid is removed only where it still
        // holds this same dispatcher and afterCompletion has not run for it.
        if( DEBUG ) {
          System.out.println("*et* disassociateCallback happened without tx context");
        }

        // no tx context: find the entry in the active list and remove it
        synchronized (_mutex) {
          Iterator i = _active.values().iterator();
          DispatcherEntry dispatcherEntry = null;
          Entry entry;
          while( i.hasNext() ) {
            entry = (Entry)i.next();
            if( entry != null && entry.entries != null ) {
              dispatcherEntry = (DispatcherEntry)entry.entries.get(_oid);
              if( dispatcherEntry != null &&
                  !dispatcherEntry.acCalled &&
                  dispatcherEntry.dispatcher == _dispatcher ) {
                entry.entries.remove(_oid);
              }
            }
          }
        }
      }
      else {
        // The tx key lets remove() find the entry in _active and roll it back.
        currentTx = TxUtils.getGenericKey((Coordinator)context);

        if( DEBUG ) {
          System.out.println("*et* disassociateCallback happened with a tx context");
        }
      }
      
      // remove it from the active table if we are in a tx
      remove(_oid, _dispatcher, currentTx /* optional */ );
      
      // remove reference to dispatcher
      _oid = null;
      // Dropping the references makes the _called guard the only state left. Later invokes do
      // nothing.
      _dispatcher = null;
    }

  }; // end inner class DisassociateCallback


  /**
   * Helper method for getting a long property.
   */
  private long getLong(java.util.Properties props, String name, long def) {
    String nameVal = props.getProperty(name);
    if (nameVal == null) {
      return def;
    }

    try {
      // A negative setting such as -50 is taken as 50. A non-numeric value fails with
      // IllegalArgumentException naming the property.
      return Math.abs(Long.parseLong(nameVal));
    }
    catch (NumberFormatException ex) {
      throw new IllegalArgumentException(
        "Invalid property: name=" + name + " value=" + nameVal + " error: " +
        ex);
    }
  }

  void shutdownInProgress()
  {

  }


  private static short _id;



}
