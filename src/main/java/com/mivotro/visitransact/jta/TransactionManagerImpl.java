/*
 * Maps the JTA TransactionManager calls onto the process's OTS Current, fetched anew from TxUtils
 * on every call, and turns OTS and CORBA exceptions into their JTA counterparts. One shared
 * instance is reached through getTransactionManagerImpl. Transactions handed out wrap the thread's
 * OTS Control and point back to this manager. Package code fetches or creates the TransactionState
 * of a global id here, and a state leaves the table from its own afterCompletion.
 */
package com.mivotro.visitransact.jta;

import com.mivotro.j2ee.utils.TxUtils;
import com.mivotro.visitransact.jdbc2.GenericKey;

import java.util.Hashtable;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.Current;
import org.omg.CosTransactions.CurrentOperations;
import org.omg.CosTransactions.Status;

/**
 *  JTA transaction manager over the process's OTS Current: the calling thread's transaction is
 *  the Current's, and the XA branches of each transaction are kept in a TransactionState per
 *  global transaction id.
 */
public class
TransactionManagerImpl
	implements TransactionManager {
	/**
	 * Created on first request and kept from then on; the synchronized accessor makes concurrent
	 * first calls share one instance.
	 */
	private static TransactionManagerImpl theTransactionManager = null;

	/**
	 * GenericKey of a global transaction -> its TransactionState; as a Hashtable, each single get,
	 * put and remove is synchronized on its own.
	 */
	private Hashtable states = new Hashtable();

	public static synchronized TransactionManagerImpl
	getTransactionManagerImpl() {
		if(theTransactionManager == null)
			theTransactionManager = new TransactionManagerImpl();

		return theTransactionManager;
	}

	public Current
	getCurrent() {
		return TxUtils.getTransactionCurrent();
	}

	private CurrentOperations
	current() {
		return (CurrentOperations)getCurrent();
	}

	/**
	 * The OTS status values are numbered as javax.transaction.Status numbers the same states.
	 */
	public static int
	mapStatus(Status status) {
		return status.value();
	}

	public void
	begin()
		throws NotSupportedException, SystemException {
		try {
			// OTS raises SubtransactionsUnavailable when the thread already has a transaction and
			// nesting is not supported, which JTA reports as NotSupportedException.
			current().begin();
		}

		catch(org.omg.CosTransactions.SubtransactionsUnavailable sue) {
			throw new NotSupportedException("Nested transactions are not supported");
		}

		catch(org.omg.CORBA.SystemException se) {
			throw new SystemException(se.toString());
		}
	}

	public void
	commit()
		throws RollbackException, HeuristicMixedException, HeuristicRollbackException,
			SecurityException, IllegalStateException, SystemException {
		try {
			// True asks OTS to report heuristic outcomes, so HeuristicMixed and HeuristicHazard
			// can reach the catches below.
			current().commit(true);
		}

		catch(org.omg.CosTransactions.NoTransaction nte) {
			throw new IllegalStateException("No transaction");
		}

		catch(org.omg.CosTransactions.HeuristicMixed hme) {
			throw new HeuristicMixedException();
		}

		catch(org.omg.CosTransactions.HeuristicHazard hhe) {
			// JTA has no hazard outcome, so an unknown heuristic result is reported as mixed.
			throw new HeuristicMixedException();
		}

		catch(org.omg.CORBA.TRANSACTION_ROLLEDBACK trbe) {
			throw new RollbackException();
		}

		catch(org.omg.CORBA.OBJECT_NOT_EXIST one) {
			// A transaction object that no longer exists is taken as rolled back.
			throw new RollbackException();
		}

		catch(org.omg.CORBA.NO_PERMISSION npe) {
			throw new SecurityException();
		}

		catch(org.omg.CORBA.SystemException se) {
			// Kept last: the specific CORBA system exceptions caught above are subclasses of this
			// one and would not be reached after it.
			throw new SystemException(se.toString());
		}
	}

	public void
	rollback()
		throws IllegalStateException, SecurityException, SystemException {
		try {
			current().rollback();
		}

		catch(org.omg.CosTransactions.NoTransaction nte) {
			throw new IllegalStateException("No transaction");
		}

		catch(org.omg.CORBA.NO_PERMISSION npe) {
			throw new SecurityException();
		}

		catch(org.omg.CORBA.SystemException se) {
			throw new SystemException(se.toString());
		}
	}

	public void
	setRollbackOnly()
		throws IllegalStateException, SystemException {
		try {
			current().rollback_only();
		}

		catch(org.omg.CosTransactions.NoTransaction nte) {
			throw new IllegalStateException("No transaction");
		}

		catch(org.omg.CORBA.TRANSACTION_REQUIRED tre) {
			// OTS raises this when the transaction exists but is no longer active.
			throw new IllegalStateException("Transaction is not active");
		}

		catch(org.omg.CORBA.SystemException se) {
			throw new SystemException(se.toString());
		}
	}

	public int
	getStatus()
		throws SystemException {
		try {
			return mapStatus(current().get_status());
		}

		catch(org.omg.CORBA.SystemException se) {
			throw new SystemException(se.toString());
		}
	}

	public void
	setTransactionTimeout(int seconds)
		throws SystemException {
		// Under OTS the timeout applies to transactions this thread begins afterwards, not to one
		// already running.
		current().set_timeout(seconds);
	}

	public Transaction
	getTransaction()
		throws SystemException {
		// A new wrapper around the thread's Control on each call, or null when the thread has no
		// transaction.
		return transaction(current().get_control());
	}

	/**
	 * The thread is left without a transaction; null when it had none.
	 */
	public Transaction
	suspend()
		throws SystemException {
		return transaction(current().suspend());
	}

	public void
	resume(Transaction tobj)
		throws InvalidTransactionException, IllegalStateException, SystemException {
		// Only a TransactionImpl carries the OTS Control that Current.resume needs.
		if(!( tobj instanceof TransactionImpl ))
			throw new InvalidTransactionException();

		// Checked first because JTA requires IllegalStateException when the thread already has a
		// transaction.
		if(current().get_control() != null)
			throw new IllegalStateException("Thread is already associated with a transaction");

		try {
			current().resume(((TransactionImpl)tobj).getControl());
		}

		catch(org.omg.CosTransactions.InvalidControl ic) {
			throw new InvalidTransactionException();
		}
	}

	private Transaction
	transaction(Control control)
		throws SystemException {
		return control == null ? null : new TransactionImpl(this,control);
	}

	TransactionState
	getOrCreateTransactionState(GenericKey gtid, TransactionImpl tx) {
		// Lookup and insert share one lock, so two threads meeting the same new gtid still end up
		// with a single state.
		synchronized(states) {
			TransactionState ts = (TransactionState)states.get(gtid);

			if(ts == null) {
				ts = new TransactionState(this,gtid);
				states.put(gtid,ts);
			}

			return ts;
		}
	}

	TransactionState
	getTransactionState(GenericKey gtid, TransactionImpl tx) {
		return (TransactionState)states.get(gtid);
	}

	/**
	 * Called by the state once its transaction has completed.
	 */
	void
	removeTransactionState(GenericKey gtid) {
		states.remove(gtid);
	}
}

// TransactionManagerImpl
