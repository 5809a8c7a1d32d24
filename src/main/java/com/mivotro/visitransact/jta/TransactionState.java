package com.mivotro.visitransact.jta;

import com.mivotro.j2ee.utils.XidUtils;
import com.mivotro.visitransact.jdbc2.GenericKey;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.transaction.Status;
import javax.transaction.Synchronization;
import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.ControlOperations;
import org.omg.CosTransactions.CoordinatorOperations;

/**
 *  The XA branches of one global transaction: the Xid of each enlisted XAResource and which of
 *  them are still associated with their branch. It is the first synchronization of its
 *  transaction, so it runs after the application's: before completion it ends the open
 *  associations, after completion it leaves the transaction manager.
 */
public class
TransactionState
	implements Synchronization {
	private TransactionManagerImpl tm = null;
	private GenericKey gtid = null;
	private Control control = null;

	/** XAResource -> Xid of its branch; resources of the same RM share one Xid. */
	private Hashtable xids = new Hashtable();

	/** XAResource -> Boolean suspended, for resources still associated with their branch. */
	private Hashtable associated = new Hashtable();

	private int branches = 0;
	private SynchronizationImpl syncs = null;

	TransactionState(TransactionManagerImpl tm, GenericKey gtid) {
		this.tm = tm;
		this.gtid = gtid;
	}

	/**
	 * A resource already enlisted resumes or rejoins its branch; one of the same RM as an enlisted
	 * resource joins that branch; any other gets a new branch registered with the coordinator.
	 * In a transaction marked for rollback a new branch is rolled back at once.
	 */
	public synchronized void
	startAssociation(XAResource xaRes, Control control, int status)
		throws XAException {
		this.control = control;
		Xid xid = (Xid)xids.get(xaRes);

		if(xid != null) {
			Boolean suspended = (Boolean)associated.get(xaRes);

			if(suspended == null)
				xaRes.start(xid,XAResource.TMJOIN);
			else if(suspended.booleanValue())
				xaRes.start(xid,XAResource.TMRESUME);

			associated.put(xaRes,Boolean.FALSE);
			return;
		}

		for(Enumeration e = xids.keys(); e.hasMoreElements(); ) {
			XAResource other = (XAResource)e.nextElement();

			if(other.isSameRM(xaRes)) {
				xid = (Xid)xids.get(other);
				xaRes.start(xid,XAResource.TMJOIN);
				xids.put(xaRes,xid);
				associated.put(xaRes,Boolean.FALSE);
				return;
			}
		}

		// Negative numbers keep these branch qualifiers apart from the connection pools', which
		// carry the pool id.
		xid = XidUtils.toXid(gtid.otid(),-(++branches));
		xaRes.start(xid,XAResource.TMNOFLAGS);
		xids.put(xaRes,xid);
		associated.put(xaRes,Boolean.FALSE);

		try {
			registerWithCoordinator();
			coordinator().register_resource(new OTSResourceImpl(xid,xaRes,this).getCORBAObjReference());
		}

		catch(Exception e) {
			rollback(xaRes);
			xids.remove(xaRes);

			if(status != Status.STATUS_MARKED_ROLLBACK)
				throw (XAException)new XAException(XAException.XAER_PROTO).initCause(e);
		}
	}

	public synchronized void
	endAssociation(XAResource xaRes, int flag)
		throws XAException {
		Xid xid = (Xid)xids.get(xaRes);

		if(( xid == null ) || !associated.containsKey(xaRes))
			throw new XAException(XAException.XAER_PROTO);

		xaRes.end(xid,flag);

		if(flag == XAResource.TMSUSPEND)
			associated.put(xaRes,Boolean.TRUE);
		else
			associated.remove(xaRes);
	}

	public synchronized boolean
	containsXAResource(XAResource xaRes) {
		return xids.containsKey(xaRes);
	}

	public synchronized void
	registerSynchronization(Synchronization sync, Control control)
		throws javax.transaction.SystemException {
		this.control = control;

		try {
			registerWithCoordinator();
		}

		catch(org.omg.CosTransactions.Inactive ina) {
			throw new IllegalStateException("Transaction is not active");
		}

		catch(Exception e) {
			throw new javax.transaction.SystemException(e.toString());
		}

		syncs.addSynchronization(sync);
	}

	/**
	 * Ends every open association on the branch of xaRes, then rolls the branch back.
	 */
	public synchronized void
	rollback(XAResource xaRes)
		throws XAException {
		Xid xid = (Xid)xids.get(xaRes);

		for(Enumeration e = xids.keys(); e.hasMoreElements(); ) {
			XAResource r = (XAResource)e.nextElement();

			if(xids.get(r) == xid && associated.remove(r) != null) {
				try {
					r.end(xid,XAResource.TMSUCCESS);
				}

				catch(XAException ignore) {
					// the branch is rolled back below in any case
				}
			}
		}

		xaRes.rollback(xid);
	}

	public synchronized void
	beforeCompletion() {
		for(Enumeration e = associated.keys(); e.hasMoreElements(); ) {
			XAResource r = (XAResource)e.nextElement();

			try {
				r.end((Xid)xids.get(r),XAResource.TMSUCCESS);
			}

			catch(XAException xae) {
				// A branch that cannot end cannot commit: the transaction rolls back.
				try {
					coordinator().rollback_only();
				}

				catch(Exception ignore) {
				}
			}
		}

		associated.clear();
	}

	public void
	afterCompletion(int status) {
		tm.removeTransactionState(gtid);
	}

	/**
	 * The first call registers this state's synchronization, with this state as its first
	 * member.
	 */
	private void
	registerWithCoordinator()
		throws Exception {
		if(syncs == null) {
			SynchronizationImpl s = new SynchronizationImpl();
			s.addSynchronization(this);
			coordinator().register_synchronization(s.getCORBAReference());
			syncs = s;
		}
	}

	private CoordinatorOperations
	coordinator()
		throws org.omg.CosTransactions.Unavailable {
		return (CoordinatorOperations)((ControlOperations)control).get_coordinator();
	}
}

// TransactionState
