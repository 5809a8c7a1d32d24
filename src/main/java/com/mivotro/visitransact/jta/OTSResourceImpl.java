/*
 * Acts as the CORBA OTS Resource for a single XA branch. The coordinator's two-phase and one-phase
 * callbacks become the matching XAResource calls on the stored Xid, and XA error codes are
 * translated into OTS heuristic exceptions or CORBA system exceptions. getCORBAObjReference
 * activates the servant transiently on first request. Each terminal outcome (commit, one-phase
 * commit, forget, rollback, and a read-only or rollback vote from prepare) calls destroy to
 * deactivate it. The POA is held in a static field shared by all instances.
 */
package com.mivotro.visitransact.jta;

import com.mivotro.j2ee.utils.POAUtils;

import javax.transaction.xa.XAException;
import javax.transaction.xa.XAResource;
import javax.transaction.xa.Xid;

import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.TRANSACTION_ROLLEDBACK;
import org.omg.CORBA.UNKNOWN;
import org.omg.CosTransactions.HeuristicCommit;
import org.omg.CosTransactions.HeuristicHazard;
import org.omg.CosTransactions.HeuristicMixed;
import org.omg.CosTransactions.HeuristicRollback;
import org.omg.CosTransactions.NotPrepared;
import org.omg.CosTransactions.Resource;
import org.omg.CosTransactions.ResourceHelper;
import org.omg.CosTransactions.ResourcePOA;
import org.omg.CosTransactions.Vote;
import org.omg.CosTransactions.otid_t;

/**
 *  OTS resource that drives an XA resource for one transaction branch.
 */
public class
OTSResourceImpl
	extends ResourcePOA {
	/**
	 * Shared across instances and set only by getCORBAObjReference, so destroy does nothing until
	 * some instance has requested a reference.
	 */
	private static org.omg.PortableServer.POA poa = null;
	private Resource thisRef = null;
	private javax.transaction.xa.XAResource xaRes = null;
	private Xid xid = null;
	/**
	 * Optional. When present, rollback goes through it instead of directly to xaRes.
	 */
	private TransactionState tranState = null;

	public
	OTSResourceImpl(Xid x, XAResource a, TransactionState t) {
		xaRes = a;
		xid = x;
		tranState = t;
	}

	public void
	commit()
		throws NotPrepared, HeuristicRollback, HeuristicHazard, HeuristicMixed, org.omg.CORBA.SystemException {
		try {
			
			// false selects the second phase of a two-phase commit for this Xid, after prepare has
			// voted commit.
			xaRes.commit(xid,false);
		}

		catch(Exception e) {
			// Deactivation happens before any exception is translated, so the servant is released
			// whether commit succeeds or fails.
			destroy();

			if(!( e instanceof XAException ))
				{
	 /*
	  * this should not happen, only XAExceptions could be
	  * thrown here
	  */
				 throw new INTERNAL(0, CompletionStatus.COMPLETED_MAYBE);
				}

			XAException xae = (XAException)e;

			// Example: XA_HEURRB becomes HeuristicRollback and XA_RBPROTO becomes NotPrepared. Any
			// other code, including the other rollback codes, ends as INTERNAL with
			// COMPLETED_MAYBE.
			if(xae.errorCode == XAException.XA_HEURRB)
				throw new HeuristicRollback();
			else if(xae.errorCode == XAException.XA_HEURHAZ)
				throw new HeuristicHazard();
			else if(xae.errorCode == XAException.XA_HEURMIX)
				throw new HeuristicMixed();
			else if(xae.errorCode == XAException.XA_RBPROTO)
				throw new NotPrepared();
			else
			{
 /*
  * none of the above, it has to be an internal error
  */
				 throw new INTERNAL(0, CompletionStatus.COMPLETED_MAYBE);
			}
		}

		destroy();
	}

	

	public void
	commit_one_phase()
		throws HeuristicHazard, org.omg.CORBA.SystemException {
		try {
			
			xaRes.commit(xid,true);
		}

		catch(Exception e) {
			destroy();

			if(!( e instanceof XAException ))
				{
	 /*
	  * this should not happen, only XAExceptions could be
	  * thrown here
	  */
				 throw new INTERNAL(0, CompletionStatus.COMPLETED_MAYBE);
				}

			XAException xae = (XAException)e;

			// The one-phase signature allows only HeuristicHazard, so all three heuristic codes
			// collapse to it. Codes from XA_RBBASE to XA_RBEND mean the branch rolled back and
			// become TRANSACTION_ROLLEDBACK marked COMPLETED_YES.
			if(xae.errorCode == XAException.XA_HEURRB)
				throw new HeuristicHazard();
			else if(xae.errorCode == XAException.XA_HEURHAZ)
				throw new HeuristicHazard();
			else if(xae.errorCode == XAException.XA_HEURMIX)
				throw new HeuristicHazard();
			else if(xae.errorCode >= XAException.XA_RBBASE &&
					xae.errorCode <= XAException.XA_RBEND)
			{
				// the branch was rolled back; report it to the coordinator
				throw new TRANSACTION_ROLLEDBACK(0, CompletionStatus.COMPLETED_YES);
			}				
			else
				{
					// this should not happen, some kind of internal error
					throw new INTERNAL(0, CompletionStatus.COMPLETED_MAYBE);
				}
		}

		destroy();
	}

	

	public void
	forget() {
		try {
			// Errors from forget are discarded, and destroy runs either way.
			xaRes.forget(xid);
		}

		catch(XAException e) {
			// ignore error conditions
		}

		destroy();
	}

	

	public Vote
	prepare()
		throws HeuristicHazard, HeuristicMixed {
		// An XAException from prepare leaves res at this initial value, which equals neither XA_OK
		// nor XA_RDONLY, so the vote becomes VoteRollback.
		int res = -6;

		try {
			res = xaRes.prepare(xid);
		}

		catch(XAException e) {
			// ignore
		}

		// Only a commit vote keeps the servant active, because the coordinator will still call
		// commit or rollback on it. Read-only and rollback votes end the branch here.
		if(res == XAResource.XA_OK)
			return Vote.VoteCommit;

		else if(res == XAResource.XA_RDONLY) {
			destroy();
			return Vote.VoteReadOnly;
		}

		else
			{
				destroy();
				return Vote.VoteRollback;
			}
	}

	

	public void
	rollback()
		throws HeuristicCommit, HeuristicMixed, HeuristicHazard, org.omg.CORBA.SystemException {
		try {
			// Without a TransactionState the branch is rolled back directly on xaRes. Otherwise
			// the rollback is handed to the state object together with the resource.
			if(tranState == null)
				xaRes.rollback(xid);
			else
				tranState.rollback(xaRes);
		}

		catch(Exception e) {
			destroy();

			if(!( e instanceof XAException ))
				{
					throw new INTERNAL(0, CompletionStatus.COMPLETED_MAYBE);
				}

			XAException xae = (XAException)e;

			// XA_HEURCOM maps to HeuristicCommit. Codes other than the three heuristic ones, and
			// non-XA exceptions, become INTERNAL.
			if(xae.errorCode == XAException.XA_HEURCOM)
				throw new HeuristicCommit();
			else if(xae.errorCode == XAException.XA_HEURHAZ)
				throw new HeuristicHazard();
			else if(xae.errorCode == XAException.XA_HEURMIX)
				throw new HeuristicMixed();
			else
				{
					throw new INTERNAL(0, CompletionStatus.COMPLETED_MAYBE);
				}
		}

		destroy();
	}

	

	public otid_t
	getGlobalTID()
		{
			// The global id is copied into a fresh array and paired with the Xid's format id. A
			// branch-qualifier length of 0 marks the whole array as global id, so the branch
			// qualifier is not included.
			byte[] transid = xid.getGlobalTransactionId();
			byte[] gtrid = new byte[transid.length];
			System.arraycopy(transid,0,gtrid,0,transid.length);
			return new otid_t(xid.getFormatId(),0,gtrid);
	}

	public Resource
	getCORBAObjReference() {
		// Activation happens once per live servant. After destroy clears thisRef, a later call
		// activates the servant again.
		if(thisRef == null) {
			// register this object as a transient object.
			if(poa == null)
				poa = POAUtils.getTransientPoa();

			thisRef = ResourceHelper.narrow(POAUtils.activateTransient(this));
		}

		return thisRef;
	}

	private void
	destroy() {
		if(( poa != null ) &&
		(thisRef != null))
			{
	 /* deactivate the transient object and drop the reference */
				 POAUtils.deactivate(poa,thisRef);
				 thisRef = null;
			}
	}

	/**
	 * Always throws: protocol, argument and unknown-Xid codes become BAD_INV_ORDER, BAD_PARAM and
	 * OBJECT_NOT_EXIST, and every other code becomes UNKNOWN, each message carrying the error
	 * code.
	 */
	private void
	mapJTAExceptions(XAException e) {
		switch(e.errorCode) {
		case XAException.XAER_PROTO:
			throw new BAD_INV_ORDER("Exception: " + e.toString() + ", errorCode - " +
					e.errorCode);

		case XAException.XAER_INVAL:
			throw new BAD_PARAM("Exception: " + e.toString() + ", errorCode - " +
					e.errorCode);

		case XAException.XAER_NOTA:
			throw new OBJECT_NOT_EXIST("Exception: " + e.toString() + ", errorCode - " +
					e.errorCode);

		default:
			throw new UNKNOWN("Exception: " + e.toString() + ", errorCode - " +
					e.errorCode);
		} // switch
	} // mapJTAExceptions	
	
}

// OTSResourceImpl
