/*
 * Wraps an OTS Control as a JTA Transaction. Commit and rollback go through the Control's
 * Terminator, status and rollback-only go through its Coordinator, and the CORBA and
 * CosTransactions exceptions they raise are translated into JTA exceptions. Resource enlistment
 * and synchronization registration are routed to a TransactionState that the owning
 * TransactionManagerImpl looks up by a GenericKey derived from the coordinator. The coordinator
 * and that key are fetched lazily and cached. Equality and hashing rely on the key, so two
 * wrappers whose coordinators yield equal keys compare equal.
 */
package com.mivotro.visitransact.jta;

import com.mivotro.j2ee.utils.TxUtils;
import com.mivotro.visitransact.jdbc2.GenericKey;

import javax.transaction.Synchronization;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;

import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.ControlOperations;
import org.omg.CosTransactions.Coordinator;
import org.omg.CosTransactions.CoordinatorOperations;
import org.omg.CosTransactions.PropagationContext;
import org.omg.CosTransactions.TerminatorOperations;

/** TransactionImpl represents a transaction state. 
*/

public class
TransactionImpl
	implements javax.transaction.Transaction {
	private Control control = null;

	/**
	 * Fetched from control on first need by getMyCoordinator and reused afterwards.
	 */
	private Coordinator coordinator = null;

	/**
	 * Filled only by getMyContext, on first call.
	 */
	private PropagationContext context = null;

	/**
	 * Key passed to the manager's TransactionState lookups, computed once from the coordinator by
	 * getMyGtid.
	 */
	private GenericKey gtid = null;

	private TransactionManagerImpl tm = null;

	/**
	 * No CORBA call is made here; the coordinator and key are resolved later, on demand.
	 */
	public
	TransactionImpl(TransactionManagerImpl tm, Control control)
		throws javax.transaction.SystemException {
		this.control = control;
		this.tm = tm;

		gtid = null;
		coordinator = null;		
	}

	Control
	getControl() {
		return control;
	}

	public void
	commit()
		throws javax.transaction.HeuristicMixedException,
			javax.transaction.RollbackException, javax.transaction.HeuristicRollbackException,
			java.lang.IllegalStateException, java.lang.SecurityException, javax.transaction.SystemException {
		try {
			TerminatorOperations terminator = ((ControlOperations)control).get_terminator();
			// The true argument asks the terminator to report heuristic outcomes. HeuristicHazard
			// is reported as HeuristicMixedException because JTA has no hazard exception. Any
			// exception not listed becomes a plain SystemException.
			terminator.commit(true);
		}

		catch(org.omg.CORBA.TRANSACTION_ROLLEDBACK trbe) {
			// TRANSACTION_ROLLEDBACK and OBJECT_NOT_EXIST are both reported to the caller as
			// RollbackException.
			throw new javax.transaction.RollbackException();
		}

		catch(org.omg.CORBA.OBJECT_NOT_EXIST one) {
			throw new javax.transaction.RollbackException();
		}

		catch(org.omg.CORBA.INVALID_TRANSACTION ite) {
			throw new java.lang.IllegalStateException();
		}

		catch(org.omg.CosTransactions.HeuristicMixed hme) {
			throw new javax.transaction.HeuristicMixedException();
		}

		catch(org.omg.CosTransactions.HeuristicHazard hhe) {
			throw new javax.transaction.HeuristicMixedException();
		}

		catch(org.omg.CORBA.NO_PERMISSION npe) {
			throw new java.lang.SecurityException();
		}

		catch(org.omg.CosTransactions.Unavailable une) {
			throw new javax.transaction.SystemException();
		}

		catch(Exception e) {
			 throw new javax.transaction.SystemException();
		}
	}

	public void
	rollback()
		throws java.lang.IllegalStateException, javax.transaction.SystemException {
		try {
			TerminatorOperations terminator = ((ControlOperations)control).get_terminator();
			terminator.rollback();
		}

		catch(org.omg.CORBA.INVALID_TRANSACTION ite) {
			throw new java.lang.IllegalStateException();
		}

		catch(org.omg.CORBA.TRANSACTION_ROLLEDBACK trbe) {
			// A transaction that was already rolled back is reported as IllegalStateException
			// rather than as success.
			throw new java.lang.IllegalStateException();
		}

		catch(org.omg.CosTransactions.Unavailable une) {
			throw new javax.transaction.SystemException();
		}

		catch(Exception e) {
			 throw new javax.transaction.SystemException();
		}
	}

	public boolean
	enlistResource(XAResource xaRes)
		throws javax.transaction.RollbackException, java.lang.IllegalStateException,
			javax.transaction.SystemException {
		int status = getStatus();

		// Enlisting is allowed only while the transaction is active or marked for rollback. For
		// example, STATUS_PREPARED throws IllegalStateException before any TransactionState is
		// created.
		if(!(( status == javax.transaction.Status.STATUS_ACTIVE ) ||
		(status == javax.transaction.Status.STATUS_MARKED_ROLLBACK )))
			throw new java.lang.IllegalStateException();

		try {
			TransactionState ts = tm.getOrCreateTransactionState(getMyGtid(),this);
			// The association is started even when the transaction is marked rollback, and only
			// then is RollbackException thrown. The resource is therefore already associated when
			// the caller sees that exception.
			ts.startAssociation(xaRes,control,status);

			if(status == javax.transaction.Status.STATUS_MARKED_ROLLBACK)
				throw new javax.transaction.RollbackException();

			return true;
		}

		catch(javax.transaction.xa.XAException xae) {
			xae.printStackTrace();

			// XAER_OUTSIDE becomes IllegalStateException. Any other XA code is carried as the
			// SystemException's error code.
			if(xae.errorCode == XAException.XAER_OUTSIDE)
				throw new java.lang.IllegalStateException();
			else
				throw new javax.transaction.SystemException(xae.errorCode);
		}
	}

	public boolean
	delistResource(XAResource xaRes, int flag)
		throws java.lang.IllegalStateException, javax.transaction.SystemException {
		try {
			// Uses the lookup that does not create, so delisting fails with IllegalStateException
			// when no state is recorded or when the resource was never enlisted here.
			TransactionState ts = tm.getTransactionState(getMyGtid(),this);

			if(ts == null)
				throw new java.lang.IllegalStateException();

			if(!( ts.containsXAResource(xaRes) ))
				throw new java.lang.IllegalStateException();

			ts.endAssociation(xaRes,flag);

			// TMFAIL marks the whole transaction rollback-only, after the association has already
			// been ended.
			if((flag & XAResource.TMFAIL) != 0)
				setRollbackOnly();

			return true;
		}

		catch(javax.transaction.xa.XAException xae) {
			System.err.println("XAException errorCode is = " + xae.errorCode);
			xae.printStackTrace();

			throw new javax.transaction.SystemException();
		}
	}

	public int
	getStatus()
		throws javax.transaction.SystemException {
		
		try {
			// The OTS status is converted by TransactionManagerImpl.mapStatus. Exceptions
			// indicating a rolled-back, invalid or unavailable transaction yield
			// STATUS_NO_TRANSACTION instead of an error.
			return TransactionManagerImpl.mapStatus(((CoordinatorOperations)getMyCoordinator()).get_status());
		}

		catch(org.omg.CORBA.TRANSACTION_ROLLEDBACK trbe) {
			return javax.transaction.Status.STATUS_NO_TRANSACTION;
		}

		catch(org.omg.CORBA.INVALID_TRANSACTION ite) {
			return javax.transaction.Status.STATUS_NO_TRANSACTION;
		}

		catch(org.omg.CosTransactions.Unavailable une) {
			return javax.transaction.Status.STATUS_NO_TRANSACTION;
		}

		catch(Exception e) {
			 e.printStackTrace();
			 throw new javax.transaction.SystemException();
		}
	}

	public boolean
	equals(Object obj) {
		if(!( obj instanceof TransactionImpl ))
			return false;

		if(obj == this)
			return true;

		// Comparing keys may query the coordinator on both sides and throws IllegalStateException
		// if either coordinator is unavailable. hashCode behaves the same way.
		return getMyGtid().equals(((TransactionImpl)obj).getMyGtid());
	}

	public int
	hashCode() {
		return getMyGtid().hashCode();
	}

	public void
	registerSynchronization(Synchronization sync)
		throws javax.transaction.RollbackException, java.lang.IllegalStateException,
			javax.transaction.SystemException {
		int status = getStatus();

		// Order matters: a rollback-marked transaction gives RollbackException, and every other
		// non-active state gives IllegalStateException.
		if(status == javax.transaction.Status.STATUS_MARKED_ROLLBACK)
			throw new javax.transaction.RollbackException();

		if(status != javax.transaction.Status.STATUS_ACTIVE)
			throw new java.lang.IllegalStateException();

		// Registration creates the TransactionState if none exists yet, and passes the Control
		// along with the synchronization.
		tm.getOrCreateTransactionState(getMyGtid(),this).registerSynchronization(sync,control);
		
	}

	public void
	setRollbackOnly()
		throws java.lang.IllegalStateException, javax.transaction.SystemException {
		int status = getStatus();

		// Marking twice is accepted, since a transaction already marked rollback passes this
		// check.
		if(( status != javax.transaction.Status.STATUS_ACTIVE ) &&
		(status !=javax.transaction.Status.STATUS_MARKED_ROLLBACK )) 
			throw new java.lang.IllegalStateException();

		try {
			((CoordinatorOperations)getMyCoordinator()).rollback_only();
		}

		catch(org.omg.CosTransactions.Unavailable une) 
		{
			throw new javax.transaction.SystemException();
		}

		catch(org.omg.CosTransactions.Inactive ina) 
		{
			throw new java.lang.IllegalStateException();
		}

		catch(Exception e) {
			 throw new javax.transaction.SystemException();
		}
	}

	

	

	

	private Coordinator
	getMyCoordinator()
		throws org.omg.CosTransactions.Unavailable {
		// get_coordinator is a CORBA call. Caching it avoids repeating that call for every status
		// check and key derivation.
		if(coordinator == null)
			coordinator = ((ControlOperations)control).get_coordinator();

		return coordinator;
	}

	private PropagationContext
	getMyContext()
		throws org.omg.CosTransactions.Unavailable {
		if(context == null)
			context = ((CoordinatorOperations)getMyCoordinator()).get_txcontext();

		return context;
	}

	private GenericKey
	getMyGtid()
		throws java.lang.IllegalStateException {
		// Once computed, the key is never recomputed. Unavailable from the coordinator lookup is
		// rethrown as IllegalStateException carrying its text.
		if(gtid == null) {
			try {
				gtid = TxUtils.getGenericKey(getMyCoordinator());
			}

			catch(org.omg.CosTransactions.Unavailable une) {
				throw new java.lang.IllegalStateException(une.toString());
			}
		}

		return gtid;
	}

	private static void
	jta_assert(boolean cond) {
		// A false condition only prints a stack trace, and execution continues.
		if(!cond)
			new Exception().printStackTrace();
	}

	
}
