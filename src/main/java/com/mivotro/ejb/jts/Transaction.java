/*
 * Implements a CORBA transaction coordinator servant that acts as Control, Terminator and
 * Coordinator at once for flat, top-level transactions, and commits each registered resource in
 * one phase. Callers obtain instances through create, which reuses an object from the shared pool
 * stack or activates a new servant, resets its status and lists, and may register a timeout with
 * TimeoutManager. commit and rollback drive synchronizations and resources through the status
 * states and then call release, which pushes the object back on the pool or deactivates it once
 * its timeout has fired. Transaction ids are built from static, lazily filled host, port,
 * instance-name and clock data that all instances share.
 */
package com.mivotro.ejb.jts;

import com.mivotro.ejb.Bytes;
import com.mivotro.ejb.Services;
import com.mivotro.ejb.jts.gen.Tx;
import com.mivotro.ejb.jts.gen.TxHelper;
import com.mivotro.ejb.jts.gen.TxPOA;
import com.mivotro.j2ee.utils.POAUtils;
import com.mivotro.vbroker.CORBA.portable.InputStream;
import com.mivotro.vbroker.GIOP.Version;
import com.mivotro.vbroker.GIOP.VersionHelper;
import com.mivotro.vbroker.IOP.IOR;
import com.mivotro.vbroker.orb.CDROutputStream;
import com.mivotro.vbroker.orb.ORBSingleton;

import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.EmptyStackException;
import java.util.Enumeration;
import java.util.Stack;
import java.util.Vector;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.INV_OBJREF;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TRANSACTION_ROLLEDBACK;
import org.omg.CORBA.UserException;
import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.Coordinator;
import org.omg.CosTransactions.CoordinatorOperations;
import org.omg.CosTransactions.HeuristicHazard;
import org.omg.CosTransactions.HeuristicMixed;
import org.omg.CosTransactions.Inactive;
import org.omg.CosTransactions.NoTransaction;
import org.omg.CosTransactions.NotSubtransaction;
import org.omg.CosTransactions.PropagationContext;
import org.omg.CosTransactions.RecoveryCoordinator;
import org.omg.CosTransactions.Resource;
import org.omg.CosTransactions.Status;
import org.omg.CosTransactions.SubtransactionAwareResource;
import org.omg.CosTransactions.SubtransactionsUnavailable;
import org.omg.CosTransactions.Synchronization;
import org.omg.CosTransactions.SynchronizationUnavailable;
import org.omg.CosTransactions.Terminator;
import org.omg.CosTransactions.TransIdentity;
import org.omg.CosTransactions.Unavailable;
import org.omg.CosTransactions.otid_t;
import org.omg.IOP.TAG_INTERNET_IOP;

public class Transaction extends TxPOA {
    /**
     * Packs the characters 'V','I','S','I' into one int with 'V' in the top byte; it becomes the
     * formatID of every generated otid_t.
     */
    final static int VISI_MAGIC = ((int) 'V' << 24)
            | (((int) 'I' << 16)) | (((int) 'S' << 8)) | (int) 'I';

    final static int MAXBQUALSIZE = 64;
    final static int MAXGTRIDSIZE = 64;
    /**
     * The generated tid array is 64 + 64 = 128 bytes long, but with an IPv4 address only the first
     * 55 bytes are written by generateOtid and the rest stay zero.
     */
    final static int XIDDATASIZE = MAXGTRIDSIZE + MAXBQUALSIZE;
    final static int GTRID_INSTANCE_NAME_LEN = 15;
    final static int GTRID_MAX_LEN = 15;
    final static long GTRID_VERSION = 65536;
    final static long GTRID_VERSION_BITS = 0xffffffL;
    final static byte DEFAULT_COMP_TYPE = 0;
    final static long VERSION_PLUS_TYPE = 16777216L;

    /**
     * Per-process sequence number that generateOtid puts in the low 12 bits of the millisecond
     * field; it is read and bumped only while holding classLock.
     */
    private static int _counter = 0;
    /**
     * Checked twice by otidInit, once without and once with classLock held, so the static id parts
     * are built only once.
     */
    private static boolean _tidInitCalled = false;
    /**
     * Zero means the listening port has not yet been read from this servant's IOR; generateOtid
     * fills it in on first use.
     */
    private static int _portno = 0;
    private static String _instName;
    private static byte[] _instNameBytes;
    private static byte[] _magicNumberBytes;
    private static byte[] _versionNumberBytes;
    private static byte[] _ipAddrBytes;
    private static byte[] _portnoBytes;

    /**
     * CORBA reference to this servant; it is handed out as the Control, Terminator, Coordinator
     * and RecoveryCoordinator, and it is the key given to TimeoutManager.
     */
    private Tx _this;
    /**
     * Stack shared with other instances and passed in by create; when null, release deactivates
     * the object instead of recycling it.
     */
    private Stack _pool;
    private PropagationContext _context;
    /**
     * Always an empty array, so every propagation context describes a transaction with no parents.
     */
    private TransIdentity[] _parent = new TransIdentity[0];
    private Status _status;
    private Vector _synchronizations = new Vector();
    private Vector _resources = new Vector();
    /**
     * Used only to build the debug name returned by get_transaction_name.
     */
    private int _index;

    /**
     * Set by rollback when TimeoutManager reports the timeout already expired; a timed-out object
     * is never pushed back onto the pool.
     */
    private boolean _transactionTimedOut = false;
    /**
     * Lets release run its timed-out branch only once: the first call sets it, and any later call
     * returns at once.
     */
    private boolean _transactionDiscarded = false;
    private Object _mutex = new Object();  // sync handle to access state machine.

    /**
     * True while the object sits on the pool; create skips stack entries whose flag is false, and
     * release checks it to avoid pushing the same object twice.
     */
    private boolean _thisObjectIsInTransactionPool = false; 

    /**
     * Hash of the current otid, recomputed by generateOtid each time a new global id is made.
     */
    private int _hashCode;
    /**
     * Guards the check-and-push in release so two concurrent releases cannot both push this
     * object.
     */
    private Object _recycleLock = new Object();

    /**
     * Holds the stack trace taken in create when the debug monitor list is active, so the monitor
     * thread can show where a transaction began.
     */
    Throwable _start;

    static {
        // The debug monitor runs only when this property is set; creating the list here also
        // switches on tracking in create and release, which test it for null.
        if (System.getProperty("EJBTransactionDebugTimeout") != null) {
            _activeTransactions = new Vector(); 
            Thread t = new Thread(new Runnable() {
                    public void run() {

                        long timeout;
                        try {
                            // The property is read as whole seconds; a value that is not a number
                            // ends the monitor thread with IllegalArgumentException, while the
                            // list stays in place.
                            timeout = Integer.parseInt(System.getProperty("EJBTransactionDebugTimeout"));
                        } catch (NumberFormatException nfe) {
                            throw new IllegalArgumentException("Expecting a timeout value for: EJBTransactionDebugTimeout");
                        }

                        while (true) {
                            try {
                                Thread.currentThread().sleep(timeout * 1000);
                            } catch (InterruptedException ie) {
                            }
                            // Locks the list while walking it, because create and release add and
                            // remove entries from other threads.
                            synchronized(_activeTransactions) {
                                if (_activeTransactions.isEmpty() == false) {
                                    _out.println(TransactionFactory.JTS_PREFIX+"Outstanding transactions");
                                    _out.println(TransactionFactory.JTS_PREFIX+"========================");
                                    for (Enumeration e = _activeTransactions.elements(); e.hasMoreElements();) {
                                        Transaction tx = (Transaction)e.nextElement();
                                        _out.println("\t" + tx.get_transaction_name());
                                        // _out is static and set by the constructor, so printing
                                        // goes to the writer of the most recently constructed
                                        // Transaction.
                                        tx._start.printStackTrace(_out);
                                    }
                                }
                            }
                        }
                    }
                });
                // Daemon thread, so its endless loop does not keep the JVM running.
                t.setDaemon(true);
                t.start();
        }
    }
    
    /**
     * Returns a ready Control in the Active state. It first tries the pool; an empty stack makes
     * pop throw EmptyStackException, and a new servant is built instead. A reused object gets a
     * fresh global id unless NO_GLOBAL_TIDS is set, and its timeout is clamped when TIMEOUT_ENABLE
     * is on. In either case the status is reset, old resources and synchronizations are cleared,
     * and, when enabled, the timeout is registered.
     */
    static Control create(Stack pool, int index, int timeout, PrintWriter out, PrintWriter err) {
        Transaction tx = null;
        if (pool != null) {
            try {
                tx = (Transaction) pool.pop();
                // Entries whose pool flag was cleared are dropped from the stack, and popping goes
                // on until an object actually marked as pooled comes up, or the stack runs out.
                while (!tx._thisObjectIsInTransactionPool) {
                    tx = (Transaction)pool.pop();
                }
                tx._thisObjectIsInTransactionPool = false;
                // When ids are domain-local, the id encodes the object reference built in the
                // constructor, so a reused object keeps its old id.
                if (! TransactionFactory.NO_GLOBAL_TIDS) {
                    tx.newTransaction();
                }
                if (TransactionFactory.DEBUG) {
                    if (tx != null) {
                        _out.println(TransactionFactory.JTS_PREFIX
                                    +"create(): obtained transaction = [" + 
                                    ((CoordinatorOperations)tx._this).get_transaction_name() +
					  "] from the pool");
                    }
                }
            } catch (EmptyStackException e) {
                // An empty pool is not an error here; the null falls through to constructing a new
                // Transaction below.
                tx = null;
            }
        }

        if (tx == null) {
            // A new object keeps the timeout exactly as passed, with none of the clamping applied
            // to pooled objects below.
            tx = new Transaction(pool, timeout, out, err);
            tx._index = index;
            if (TransactionFactory.DEBUG) {
                _out.println(TransactionFactory.JTS_PREFIX
                            +"create(): created new transaction = [" + 
			    "jts.Transaction[" + index + "] with timeout="+tx._context.timeout+"]");
            }
        } else if (TransactionFactory.TIMEOUT_ENABLE) {
	  if (TransactionFactory.DEBUG) {
	    _out.print(TransactionFactory.JTS_PREFIX
		       +"create(): Tx context timeout value reset from [" +
		       tx._context.timeout);
	  }
	  // Example with DEFAULT_MAX_TIMEOUT taken as 300: 0 becomes DEFAULT_TIMEOUT, 500 becomes 300,
	  // and 120 stays 120; negative values pass through unchanged.
	  if (timeout == 0) {
	    tx._context.timeout = TransactionFactory.DEFAULT_TIMEOUT;
	  } else if (timeout > TransactionFactory.DEFAULT_MAX_TIMEOUT) {
	    tx._context.timeout = TransactionFactory.DEFAULT_MAX_TIMEOUT;
	  } else 
	    tx._context.timeout = timeout;
	    
	  if (TransactionFactory.DEBUG) {
	    _out.println("] to ["+tx._context.timeout+"] for pooled Transaction");
	  }
	} else {
	  if (TransactionFactory.DEBUG) {
	    _out.println(TransactionFactory.JTS_PREFIX
		       +"create(): Tx context timeout value = [" +
		       tx._context.timeout + "]");
	  }
	}


        // now, we are ready to go ...
        tx._status = Status.StatusActive;
        // A pooled object still holds the lists of its previous transaction, so they must be
        // emptied before reuse.
        tx._synchronizations.removeAllElements();
        tx._resources.removeAllElements();

        // A non-null list means the debug monitor from the static block is running.
        if (_activeTransactions != null) {
            if (TransactionFactory.DEBUG) {
                _out.println(TransactionFactory.JTS_PREFIX
                            +"create(): transaction = [" + 
                            ((CoordinatorOperations)tx._this).get_transaction_name() +
			    "]");
            }

            // The Throwable is never thrown; it only records this call stack for the monitor
            // thread to print.
            tx._start = new Throwable("The transaction: " + tx + " started here");
            _activeTransactions.addElement(tx);
        }

	// The raw timeout argument is registered, not the clamped context value, and a negative
	// timeout skips registration entirely.
	if (TransactionFactory.TIMEOUT_ENABLE && timeout >= 0) {
	  // register it with TM after tx can
	  // -- either has been created and successfully returned, 
	  // -- or has been popped up from the pool and will be successfully returned to user
	  TimeoutManager.setTimeout(tx._this, TimeoutManager.ACTIVATE_TIMEOUT, timeout);
	  if (TransactionFactory.DEBUG) {
	    _out.println(TransactionFactory.JTS_PREFIX
		       +"create(): registered Tx Object with a Tx timeout ["+ 
		       timeout + "] seconds");
	  }
	}

        return tx._this;
    }

    /**
     * Ends the object's life for one transaction, and is called from the finally blocks of commit
     * and rollback. A timed-out object is deactivated after its lists are cleared; otherwise, with
     * a pool present, it is pushed back for reuse, and with no pool it is deactivated.
     */
    private void release() {

        if (TransactionFactory.TIMEOUT_ENABLE) {
	  synchronized(_mutex) {
	    if (_transactionTimedOut) {
	      // The first release of a timed-out object marks it discarded and goes on to deactivate
	      // it; a second release, for example from another completion path, stops at the return
	      // below.
	      if (_transactionDiscarded == false) {
		_transactionDiscarded = true;
		if (TransactionFactory.DEBUG) {
		  _out.println(TransactionFactory.JTS_PREFIX
			       +"release(): Marking Tx optimistically as discarded for a timed out Tx");
		}
	      } else {
		if (TransactionFactory.DEBUG) {
		  _out.println(TransactionFactory.JTS_PREFIX
			       +"release(): Timed out Tx already discarded ... returning ");
		}
		return;
	      }
	    }
	  }
	}

        if (_activeTransactions != null) {
            if (TransactionFactory.DEBUG) {
                _out.println(TransactionFactory.JTS_PREFIX
                            +"release(): removing from monitored list transaction = [" + 
                            ((CoordinatorOperations)_this).get_transaction_name() +
			    "]");
            }
            _activeTransactions.removeElement(this);        
        }
        
        // The flag is checked once without the lock and again under _recycleLock, so concurrent
        // releases push the object at most once.
        if (_pool != null && !_transactionTimedOut) {
	  if (_thisObjectIsInTransactionPool == false) {
	    if (TransactionFactory.DEBUG) {
	      _out.println(TransactionFactory.JTS_PREFIX
			   +"release(): recycling transaction");
	    }
	    // The flag is set before the push, so create cannot pop this object while the flag still
	    // reads as not pooled.
	    synchronized(_recycleLock) {
	      if (_thisObjectIsInTransactionPool == false) {
		_thisObjectIsInTransactionPool = true;
		_pool.push(this);
	      }
	    }
	  } else {
	    if (TransactionFactory.DEBUG) {
	      _err.println("JTS: Possibly found a duplicate tx object in pool, ignoring push");
	    }
	  }

        } else {
	  // Clearing the lists drops references to resources and synchronizations, because this object
	  // will not be reused or reset by create.
	  if (_transactionTimedOut) { // discarding the tx due to timeout
	    _synchronizations.removeAllElements();
            _resources.removeAllElements(); // erase all references to any resources participating in Tx
	  }
            // Reached both for timed-out objects and when no pool exists.
            POAUtils.deactivate(POAUtils.getTransientPoa(), _this);
        }
    }

    /**
     * Activates the servant in the transient POA and builds its propagation context: the
     * coordinator and terminator are both this object, there are no parents, and the
     * implementation data carries the Tx reference. It also replaces the static output writers
     * shared by all instances.
     */
    private Transaction(Stack pool, int timeout, PrintWriter out, PrintWriter err) {
        _this = TxHelper.narrow(POAUtils.activateTransient(this));
        _pool = pool;

        _context = new PropagationContext();        
        _context.timeout = timeout;


        otid_t coordinatorId;

        if (! TransactionFactory.NO_GLOBAL_TIDS) {
            coordinatorId = generateOtid(null);                    
        } else {
            // use domain local IDs
            CDROutputStream cdr = (CDROutputStream) ((ORBSingleton) POAUtils.orb()).create_output_stream();
            // In domain-local mode the transaction id is the CDR encoding of this object's own
            // reference, with formatID and bqual_length both 0.
            cdr.write_Object(_this); 
            byte[] idBytes = cdr.toByteArray();
            cdr.destroy();
            coordinatorId = new otid_t(0, 0, idBytes);
        }

        // Both the coordinator and terminator slots hold this object, because it implements both
        // roles.
        _context.current = new TransIdentity(_this, _this, coordinatorId);        

        _context.parents = _parent;

        // Stores the Tx reference in an Any, so the receiving side can get the full Tx interface
        // out of the context.
        _context.implementation_specific_data = ((ORBSingleton) POAUtils.orb()).create_any();
        TxHelper.insert(_context.implementation_specific_data, _this);

        // The writers are static fields, so every instance logs through the writers passed to the
        // latest constructor.
        _out = out;
        _err = err;
    }

    /**
     * Gives a pooled object a new global id and hash. The one-element holder array only makes
     * generateOtid copy bytes out, and its contents are not used here.
     */
    private void newTransaction() {
        otid_t id = generateOtid(new Bytes[] { null }); // sets _hashCode
        _context.current = new TransIdentity(_this, _this, id);
        _context.parents = _parent;
    }

    public Control get_control() { 
        return _this; 
    }

    public Terminator get_terminator() throws Unavailable { 
        return (Terminator) _this; 
    }

    public Coordinator get_coordinator() throws Unavailable { 
        return (Coordinator) _this; 
    }

    /**
     * Runs a one-phase commit. A non-active transaction is rolled back and reported as rolled
     * back. Otherwise the timeout is cancelled, before_completion is called on each
     * synchronization, each resource gets commit_one_phase, and after_completion is called.
     * Heuristic hazards and rollbacks from resources are collected so that every resource is still
     * tried. release runs in the finally only once the before_completion phase has passed.
     */
    public void commit(boolean report_heuristics)
        throws HeuristicMixed, HeuristicHazard 
    {
	boolean releaseTransaction = false;
	try {
	  if (_status != Status.StatusActive) {
	    // rollback releases the object itself, and releaseTransaction is still false, so the
	    // finally block does not release it a second time.
	    rollback();
	    throw new TRANSACTION_ROLLEDBACK();
	  }

	  if (TransactionFactory.TIMEOUT_ENABLE) {
	    int state = TimeoutManager.setTimeout(_this, TimeoutManager.CANCEL_TIMEOUT, 0);
	    // This path throws before releaseTransaction is set, so the finally block does not call
	    // release.
	    if (state == TimeoutManager.TIMEOUT_EXPIRED || state == TimeoutManager.TIMEOUT_ALREADY_CANCELLED) {
	      throw new TRANSACTION_ROLLEDBACK();  // timeout already expired or cancelled
	    }
	    
	    if (TransactionFactory.DEBUG) {
	      _out.println(TransactionFactory.JTS_PREFIX 
			 +"commit(): timeout cancelled for current Tx in completion phase");
	    }
	  }

	  for (int i=0; i < _synchronizations.size(); i++) {
	    Synchronization synch = (Synchronization)_synchronizations.elementAt(i);
	    try {
	      synch.before_completion();
	    } catch (SystemException ex) {
	      // A failing synchronization marks the transaction for rollback; the check below then
	      // aborts the commit.
	      _status = Status.StatusMarkedRollback;
	    }
	    // The status is checked after every synchronization, so one that called rollback_only also
	    // stops the commit before the remaining synchronizations run.
	    if (_status != Status.StatusActive) {
	      rollback();
	      throw new TRANSACTION_ROLLEDBACK();
	    }
	  }
       
	  // From here on, every exit, including exceptions thrown from resources, runs release in the
	  // finally block.
	  releaseTransaction = true;

	  _status = Status.StatusCommitting; 
		  
	  HeuristicHazard hazard = null;
	  TRANSACTION_ROLLEDBACK heuristic = null;

	  if (_resources.size() > 0) {
	      for (int i=0; i < _resources.size(); i++) {
		Resource res = (Resource) _resources.elementAt(i);
		// Only the first HeuristicHazard and the first TRANSACTION_ROLLEDBACK are kept; later ones
		// are logged only, and every resource is still asked to commit.
		try {
		  if (TransactionFactory.DEBUG) {
		    _out.println(TransactionFactory.JTS_PREFIX 
				  +"commit(): committing transaction = [" +
				  ((CoordinatorOperations)_this).get_transaction_name() +
				  "]");
		  }
		  res.commit_one_phase();
		} catch (HeuristicHazard hh) {
		  Logger.log(_err, "HeuristicHazard in commit_one_phase", hh);
		  if (hazard == null)
		    hazard = hh;
		} catch (TRANSACTION_ROLLEDBACK tr) {
		  Logger.log(_err, "TRANSACTION_ROLLEDBACK in commit_one_phase", tr);
		  if (heuristic == null)
		    heuristic = tr;
                          
		} catch (SystemException se) {
		  Logger.log(_err, "System exception in commit_one_phase", se);
		  // Any other system exception stops the loop at once, leaving the status at
		  // StatusCommitting and skipping after_completion; release still runs.
		  throw se;
		}
	      }
	  }

	  _status = Status.StatusCommitted;
	  if (TransactionFactory.DEBUG) {
	    _out.println(TransactionFactory.JTS_PREFIX 
			  +"commit(): transaction committed");
	  }

	  for (int i=0; i < _synchronizations.size(); i++) {
	    Synchronization synch = (Synchronization)_synchronizations.elementAt(i);
	    try {
	      if (TransactionFactory.DEBUG) {
		_out.println(TransactionFactory.JTS_PREFIX 
			      +"commit(): performing after_completion "+ 
			      "for transaction = [" +
			      ((CoordinatorOperations)_this).get_transaction_name() +
			      "]");
	      }
	      synch.after_completion(_status);
	    } catch (SystemException ex) {
	      Logger.log(_err, "Ignoring system exception in after_completion", ex);
	    }
	  }

	  // The hazard is reported only when the caller asked for heuristics, and it takes precedence
	  // over a collected TRANSACTION_ROLLEDBACK, which is thrown whatever the flag says.
	  if (report_heuristics && (hazard != null))
	    throw hazard;

	  if (heuristic != null)
	    throw heuristic;

	  // Reached only on a clean commit; when an exception leaves above, the status stays
	  // StatusCommitted.
	  _status = Status.StatusNoTransaction;	  
	  
        } finally {
	  if (releaseTransaction) {
	    release();
	  }
	}
    }
    
    /**
     * Cancels the timeout, rolls back each resource while logging and ignoring their exceptions,
     * informs synchronizations with StatusRolledBack, and always calls release. An expired timeout
     * marks the object as timed out, so release discards it instead of pooling it.
     */
    public void rollback() {
      try {
        if (TransactionFactory.TIMEOUT_ENABLE) {
	  int state = TimeoutManager.setTimeout(_this, TimeoutManager.CANCEL_TIMEOUT, 0);
	  if (state == TimeoutManager.TIMEOUT_EXPIRED) { // timeout expired before cancel arrived
	    if (TransactionFactory.DEBUG) {
	      _out.println(TransactionFactory.JTS_PREFIX 
			   +"rollback(): Marking Tx Object as transactionTimedOut.");
	    }
	    // TimeoutManager fired before this cancel arrived; release uses this flag to discard the
	    // object instead of pooling it.
	    _transactionTimedOut = true;
	  } else if (state == TimeoutManager.TIMEOUT_ALREADY_CANCELLED){ // cancel arrives before timeout expires
	    if (_transactionTimedOut) {
	      if (TransactionFactory.DEBUG) {
		  _out.println(TransactionFactory.JTS_PREFIX 
			       +"rollback(): timeout already cancelled (and presumably rolled back already) due to Tx timeout.");
	      }
	    } else {
	      if (TransactionFactory.DEBUG) {
		  _out.println(TransactionFactory.JTS_PREFIX 
			       +"rollback(): timeout cancelled before it expires for current Tx");
	      }
	    }
	  }
	}
  	  
        _status = Status.StatusRollingBack;
  	  
        // Resource failures are logged and ignored, so every resource receives rollback and the
        // status still reaches StatusRolledBack.
        for (int i=0; i < _resources.size(); i++) {
	  Resource res = (Resource) _resources.elementAt(i);
	  try {
	    if (TransactionFactory.DEBUG) {
		_out.println(TransactionFactory.JTS_PREFIX 
			     +"rollback(): rolling back transaction = ["+
			     ((CoordinatorOperations)_this).get_transaction_name() +
			     "]");
	    }
	    res.rollback();
	  } catch (UserException ex) {
	    Logger.log(_err, "Ignoring exception in after_completion", ex);
	  } catch (SystemException se) {
	    Logger.log(_err, "Ignoring system exception in after_completion", se);
	  }
        }

        _status = Status.StatusRolledBack;
        if (TransactionFactory.DEBUG) {
	  _out.println(TransactionFactory.JTS_PREFIX 
		     +"rollback(): transaction rolled back");
        }
  	  
        for (int i=0; i < _synchronizations.size(); i++) 
	  try {
	    Synchronization synch = (Synchronization)_synchronizations.elementAt(i);
	    if (TransactionFactory.DEBUG) {
	      _out.println(TransactionFactory.JTS_PREFIX 
			    +"rollback(): performing after_completion "+ 
			    "for transaction = [" +
			    ((CoordinatorOperations)_this).get_transaction_name() +
			    "]");
	    }
	    synch.after_completion(_status);
	  } catch (SystemException ex) {
	    Logger.log(_err, "Ignoring system exception in after_completion", ex);
	  }


      } finally {
        // In finally, so the object is released even when a resource or synchronization throws
        // something not caught above.
        release();
      }
    }

    public Status get_status() { 
        return _status; 
    }

    /**
     * Transactions here are flat, so the parent and top-level status are the transaction's own
     * status.
     */
    public Status get_parent_status() { 
        return _status; 
    }

    public Status get_top_level_status() { 
        return _status; 
    }

    /**
     * All four relation checks reduce to whether tc refers to this same object, because there are
     * no subtransactions.
     */
    public boolean is_same_transaction(Coordinator tc) { 
        return ((org.omg.CORBA.Object)_this)._is_equivalent(tc); 
    }

    public boolean is_related_transaction(Coordinator tc) { 
        return ((org.omg.CORBA.Object)_this)._is_equivalent(tc); 
    }

    public boolean is_ancestor_transaction(Coordinator tc) { 
        return ((org.omg.CORBA.Object)_this)._is_equivalent(tc); 
    }

    public boolean is_descendant_transaction(Coordinator tc) { 
        return ((org.omg.CORBA.Object)_this)._is_equivalent(tc); 
    }

    /**
     * Always true, since create_subtransaction refuses to create children.
     */
    public boolean is_top_level_transaction() { 
        return true; 
    }

    /**
     * With global ids this returns the hash of the otid bytes; with domain-local ids it falls back
     * to the Java identity hash.
     */
    public int hash_transaction() { 
        if (! TransactionFactory.NO_GLOBAL_TIDS) {
            return _hashCode;
        } else {
            return hashCode();
        }
    }

    /**
     * Rotates the running hash left by 8 bits and adds each tid byte, which is sign-extended.
     * Example with tid {1, 2}: hc = 0 + 1 = 1, then rotated to 0x100 and plus 2 gives 258. A byte
     * 0xFF adds -1.
     */
    public int computeHashCode(otid_t id) {
        int hc = 0;
        for (int i=0; i < id.tid.length; i++) {
            int v = hc << 8;
            v &= 0xffffff00;

            // Takes the top byte, which moves into the low byte, so no bits are lost in the shift.
            int w = hc >> 24;
            w = w & 0xff;

            hc = v | w;
            hc += id.tid[i];
        }
        return hc;
    }

    public int hash_top_level_tran() { 
        return hashCode(); 
    }

    /**
     * Accepts only one resource unless ALLOW_UNRECOVERABLE_COMPLETION is set, since commit uses
     * one-phase commit only. A transaction marked for rollback throws TRANSACTION_ROLLEDBACK, and
     * any other non-active state throws Inactive. The returned recovery coordinator is this
     * object's own reference.
     */
    public RecoveryCoordinator register_resource(Resource res) throws Inactive {
        if (_status == Status.StatusMarkedRollback) {
            throw new TRANSACTION_ROLLEDBACK();
        } else if (_status != Status.StatusActive) {
            throw new Inactive();
        } else if (TransactionFactory.ALLOW_UNRECOVERABLE_COMPLETION 
                   || _resources.size() == 0) {
            if (TransactionFactory.DEBUG) {
                _out.println(TransactionFactory.JTS_PREFIX 
                             +"register_resource(): registering resource");
            }
            // With the flag set, the list is appended to without a duplicate check, so the same
            // resource can be committed twice.
            _resources.addElement(res);
            return _this;
        } else if (_resources.contains(res)) {
            // Registering the single already-enlisted resource again succeeds without adding it a
            // second time.
            if (TransactionFactory.DEBUG) {
                _out.println(TransactionFactory.JTS_PREFIX 
                             +"register_resource(): resource already registered");
            }
            return _this;
        } else {
            // A second, different resource would need two-phase commit, so it is refused and
            // logged.
            BAD_PARAM e = new BAD_PARAM("JTS does not support two-phase "+ 
                                        "commit (see: ejb.jts.allow_unrecoverable_completion)");
            Logger.log(_err, e);
            throw e;
        }
    }

    public void register_synchronization(Synchronization sync) 
        throws Inactive, SynchronizationUnavailable 
    {
        // Synchronizations can be added only while Active; a transaction marked for rollback
        // throws Inactive here.
        if (_status == Status.StatusActive) {
            if (TransactionFactory.DEBUG) {
                _out.println(TransactionFactory.JTS_PREFIX 
                        +"register_synchronization(): registering synchronization");
            }
            _synchronizations.addElement(sync);
        } else {
            throw new Inactive();
        }
    }

    public void register_subtran_aware(SubtransactionAwareResource res) 
        throws Inactive, NotSubtransaction 
    {
        throw new NotSubtransaction();
    }

    /**
     * Calling it again on a transaction already marked is allowed and does nothing; committing,
     * committed or rolled-back states throw Inactive.
     */
    public void rollback_only() throws Inactive {
        if (_status == Status.StatusActive 
                || _status == Status.StatusMarkedRollback) 
        {
            if (TransactionFactory.DEBUG) {
                _out.println(TransactionFactory.JTS_PREFIX 
                                      +"rollback_only(): marking transaction = [" + 
			  ((CoordinatorOperations)_this).get_transaction_name() +
                             "] for rollback");
            }
            _status = Status.StatusMarkedRollback;
        } else {
            throw new Inactive();
        }
    }

    public String get_transaction_name() { 
        return "jts.Transaction[" + _index + "]"; 
    }

    public Control create_subtransaction() 
        throws SubtransactionsUnavailable, Inactive {
        throw new SubtransactionsUnavailable();
    }

    /**
     * Returns the live context object rather than a copy, so set_timeout and newTransaction
     * changes are visible through it.
     */
    public PropagationContext get_txcontext() throws Unavailable { 
        if (TransactionFactory.DEBUG) {
            _out.println(TransactionFactory.JTS_PREFIX 
                    +"get_txcontext(): propagating transaction context");
        }
        return _context; 
    }

    public Status replay_completion(Resource res) { 
        throw new NO_IMPLEMENT(); 
    }


  /**
   * Negative values become 0. Only the propagation context value changes here; nothing is sent to
   * TimeoutManager.
   */
  public void set_timeout(int timeout) throws NoTransaction {

    if (TransactionFactory.DEBUG) {
      _out.println(TransactionFactory.JTS_PREFIX 
		 +"set_timeout(): Updating _context.timeout value!!!");
    }
    if (timeout < 0)
      timeout = 0;
    
    this._context.timeout = timeout;
  }


    /**
     * Builds a 128-byte tid in this order: 4 magic bytes, 3 version bytes, the host address (4
     * bytes for IPv4), a 4-byte port, a 16-byte instance-name slot, a 16-byte reserved slot, 4
     * bytes of epoch seconds and 4 bytes of milliseconds plus counter. Multi-byte fields are
     * little-endian. It also sets _hashCode as a side effect.
     */
    private otid_t generateOtid(Bytes[] instHolder) {
        int byteno = 0;
        byte[] tid = new byte[XIDDATASIZE];

        otidInit();

        {
            // magic
            System.arraycopy(_magicNumberBytes, 0, tid, byteno, _magicNumberBytes.length);
            byteno += _magicNumberBytes.length;

            // version
            System.arraycopy(_versionNumberBytes, 0, tid, byteno, _versionNumberBytes.length);
            byteno += _versionNumberBytes.length;

            // IP ADDR
            System.arraycopy(_ipAddrBytes, 0, tid, byteno, _ipAddrBytes.length);
            byteno += _ipAddrBytes.length;
	    
            // PORTNO INTO THE COORDINATOR_ID
            if (_portno == 0) {
                // The port is read once, under the class lock, from the IIOP profile of this
                // servant's IOR, since otidInit runs before any object reference exists.
                synchronized(classLock != null ? classLock : (classLock = classForName("com.mivotro.ejb.jts.Transaction"))) {
                    if (_portno == 0) {
                        IOR iortmp = ((
             com.mivotro.vbroker.CORBA.Object) _this)._ior();
                        for (int i=0; i<iortmp.profiles.length; i++) {
                            if (iortmp.profiles[i].tag == TAG_INTERNET_IOP.value) {
                                InputStream inp = (InputStream) ((ORBSingleton) POAUtils.orb())
                                        .create_input_stream(iortmp.profiles[i].profile_data);
                                org.omg.CORBA.portable.InputStream ins = (org.omg.CORBA.portable.InputStream)inp;
                                // An IIOP profile body is a CDR encapsulation whose first value
                                // gives the byte order of the rest.
                                inp.byteOrder(ins.read_boolean());
                                Version v = VersionHelper.read(ins);
                                if (v.major != 1) {
                                    throw new INV_OBJREF("Unsupported IIOP version: "+v);
                                }
                                // Skips the host name to reach the port, which follows it in the
                                // profile body.
                                ins.read_string();
                                short portno = ins.read_ushort();
                                // read_ushort returns a signed short, so ports above 32767 come
                                // back negative; for example, 40000 is read as -25536, and adding
                                // 65536 restores 40000.
                                _portno = (portno < 0) ? (portno + (1 << 16)) : portno;
                            }
                        }
                        byte[] portNumBase = new byte[4];
                        // Port 40000 (0x9C40) is stored as the bytes 0x40, 0x9C, 0, 0.
                        portNumBase[0] = (byte) (_portno & 0xff);
                        portNumBase[1] = (byte) ((_portno >> 8) & 0xff);
                        portNumBase[2] = (byte) ((_portno >> 16) & 0xff);
                        portNumBase[3] = (byte) ((_portno >> 24) & 0xff);
                        _portnoBytes = portNumBase;
                    }
                }
            }
            System.arraycopy(_portnoBytes, 0, tid, byteno, _portnoBytes.length);
            byteno += _portnoBytes.length;

            // INST_NAME
            System.arraycopy(_instNameBytes, 0, tid, byteno, _instNameBytes.length);
            // The cursor moves by the full 16-byte name slot even when the name is shorter, so
            // later fields stay at fixed offsets.
            byteno += GTRID_INSTANCE_NAME_LEN + 1;
            byteno += GTRID_MAX_LEN + 1; // RESERVED
        
            // TIME
            long curTime = System.currentTimeMillis();
            // Seconds since the epoch, cut to an int.
            int sec = (int) (curTime / 1000); 
            byte[] secBytes = new byte[4];
            secBytes[0] = (byte) (sec & 0xff);
            secBytes[1] = (byte) ((sec >> 8) & 0xff);
            secBytes[2] = (byte) ((sec >> 16) & 0xff);
            secBytes[3] = (byte) ((sec >> 24) & 0xff);
            System.arraycopy(secBytes, 0, tid, byteno, secBytes.length);
            byteno += secBytes.length;

            int msec = (int) (curTime % 1000); 
            // The milliseconds 0 to 999 move above the 12-bit counter. Example: a time ending in
            // 567 ms with counter 5 gives 567 << 12 | 5 = 2322437.
            msec = msec << 12;

            // generate the counter
            {
                synchronized(classLock != null ? classLock : (classLock = classForName("com.mivotro.ejb.jts.Transaction"))) {
                    _counter += 1;
                    // The counter runs 1 to 0xffe and then wraps to 0, so it always fits the 12
                    // bits below the milliseconds.
                    if (_counter == 0xfff) {
                        _counter = 0;
                    }
                    msec = msec | _counter;
                } 
            }

            byte[] msecBytes = new byte[4];
            msecBytes[0] = (byte) (msec & 0xff);
            msecBytes[1] = (byte) ((msec >> 8) & 0xff);
            msecBytes[2] = (byte) ((msec >> 16) & 0xff);
            msecBytes[3] = (byte) ((msec >> 24) & 0xff);
            System.arraycopy(msecBytes, 0, tid, byteno, msecBytes.length);
            byteno += msecBytes.length;
        }

        if (instHolder != null) {
            byte[] x = new byte[8];
            // Copies the 8 bytes starting at offset 48 of the tid into the caller's holder.
            System.arraycopy(tid, 48, x, 0, 8);
            instHolder[0] = new Bytes(x);
        }

        // bqual_length is given as 64, half of the 128-byte tid.
        otid_t id = new otid_t(VISI_MAGIC, MAXGTRIDSIZE, tid);
        _hashCode = computeHashCode(id);
        return id;
    }

    /**
     * Fills the static id parts once, under the class lock: the instance name, the magic and
     * version bytes, the local host address and a port placeholder that generateOtid later
     * replaces.
     */
    private static void otidInit() {

        if(_tidInitCalled == false) {
            synchronized(classLock != null ? classLock : (classLock = classForName("com.mivotro.ejb.jts.Transaction"))) {
                if(_tidInitCalled == false) {
                    _instName = Services.serviceName(Services.JTS, null);
		    if (_instName == null)
		      _instName = "EJB/JTS[unknown]";

                    // At most 16 characters of the service name are kept, to fit the name slot;
                    // for example, a 20-character name keeps its first 16.
                    int len = _instName.length()<=GTRID_INSTANCE_NAME_LEN+1 ?
                        _instName.length() : GTRID_INSTANCE_NAME_LEN+1;
                    _instNameBytes = (_instName.substring(0,len)).getBytes();

                    _magicNumberBytes = new byte[4];
                    _magicNumberBytes[0] = (byte) 'I';
                    _magicNumberBytes[1] = (byte) 'S';
                    _magicNumberBytes[2] = (byte) 'I';
                    _magicNumberBytes[3] = (byte) 'V';

                    _versionNumberBytes = new byte[3];
                    _versionNumberBytes[0] = 0;
                    _versionNumberBytes[1] = 0;
                    _versionNumberBytes[2] = 0;
                
                    try {
                        _ipAddrBytes = InetAddress.getLocalHost().getAddress(); // host's IP address
                    } catch(UnknownHostException uhe) {
                        uhe.printStackTrace(_out);
                        // When the local host cannot be resolved, four zero bytes stand in for the
                        // address.
                        _ipAddrBytes = new byte[4];
                    }

                    // _portno is normally still 0 here, so these bytes stay zero until
                    // generateOtid reads the real port.
                    byte[] portNumBase = new byte[4];
                    portNumBase[0] = (byte) (_portno & 0xff);
                    portNumBase[1] = (byte) ((_portno >> 8) & 0xff);
                    portNumBase[2] = (byte) ((_portno >> 16) & 0xff);
                    portNumBase[3] = (byte) ((_portno >> 24) & 0xff);

                    _portnoBytes = portNumBase;
                
                    _tidInitCalled = true;
                }
            }
        }
    }

    /**
     * Shared by all instances and by the monitor thread; each constructor replaces them.
     */
    private static PrintWriter _out;
    private static PrintWriter _err;
    /**
     * Null unless the EJBTransactionDebugTimeout property was set when the class loaded.
     */
    static Vector _activeTransactions;
    /**
     * Lazily filled with this class's Class object, which then serves as the lock for the static
     * id state and the counter.
     */
    static Class classLock;
    /**
     * Turns a checked ClassNotFoundException into a NoClassDefFoundError, so the lock expressions
     * can call this method inline.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
