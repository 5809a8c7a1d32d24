package com.mivotro.visitransact.jta;

import com.mivotro.j2ee.utils.POAUtils;

import java.util.Enumeration;
import java.util.Vector;

import org.omg.CosTransactions.Status;
import org.omg.CosTransactions.SynchronizationHelper;
import org.omg.CosTransactions.SynchronizationPOA;
import org.omg.PortableServer.POA;

/**
 *  CORBA synchronization that forwards completion callbacks to the
 *  registered JTA synchronizations.
 */
public class
SynchronizationImpl
	extends SynchronizationPOA {
	private Vector syncs = null;
	private javax.transaction.Synchronization firstRegistration = null;
	private POA poa = null;
	private org.omg.CosTransactions.Synchronization corbaRef = null;

	public
	SynchronizationImpl() {
		syncs = new Vector();
		poa= POAUtils.getTransientPoa();
	}

	public void
	addSynchronization(javax.transaction.Synchronization s) {
		// The first synchronization is held apart and runs after all later ones in both callbacks;
		// later ones run in registration order.
		if(firstRegistration == null)
			firstRegistration = s;
		else
			syncs.addElement(s);
	}

	

	public void
	before_completion() {
		// At least one synchronization must be added before completion, because firstRegistration
		// is called without a null check.
		javax.transaction.Synchronization s = null;
		Enumeration synsEnum = syncs.elements();

		while(synsEnum.hasMoreElements()) {
			s = (javax.transaction.Synchronization)synsEnum.nextElement();

			try {
				s.beforeCompletion();
			}

			catch(Exception e) {
	
				e.printStackTrace();
				throw new org.omg.CORBA.TRANSACTION_ROLLEDBACK(e.toString());
			} // catch
		} // while

		firstRegistration.beforeCompletion();
	}

	public void
	after_completion(Status status) {
		try {
			// The status is mapped once and the same JTA value is passed to every synchronization.
			int sts = TransactionManagerImpl.mapStatus(status);

			javax.transaction.Synchronization s = null;
			Enumeration synsEnum = syncs.elements();

			while(synsEnum.hasMoreElements()) {
				s = (javax.transaction.Synchronization)synsEnum.nextElement();

				try {
					s.afterCompletion(sts);
				}

				catch(Exception e) {
		
					e.printStackTrace();
				} // catch
			} // while

			firstRegistration.afterCompletion(sts);
		}
		 finally	// deactivate the CORBA reference if there is one
			{
				
				{
					// Deactivation sits in finally so the servant is released even when a callback
					// throws.
					if(corbaRef != null)
						{
							if(poa == null)
								poa = POAUtils.getTransientPoa();
													
							POAUtils.deactivate(poa,corbaRef);						
						}
				}
			}// finally
	}

	public org.omg.CosTransactions.Synchronization getCORBAReference()
	{
		// Create the corbaRef if not present and cache it or return the existing one.
		if (corbaRef == null)
		{
		   if (poa == null)			// acquire the poa object.
			  poa=POAUtils.getTransientPoa();
		  
		   //tie the servant to the POA
		   corbaRef = SynchronizationHelper.narrow(POAUtils.activateTransient(this))	;
		  
		}
		 
   	    return corbaRef;

	}

	

		
}

// SynchronizationImpl
