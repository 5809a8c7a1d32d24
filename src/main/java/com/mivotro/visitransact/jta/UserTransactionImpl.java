/*
 * Offers the UserTransaction view by passing each call straight to the shared
 * TransactionManagerImpl, so the transaction concerned is the calling thread's OTS transaction and
 * exceptions come back already mapped to JTA.
 */
package com.mivotro.visitransact.jta;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

/**
 *  The UserTransaction handed to beans and clients: the calling thread's transaction, through
 *  the transaction manager.
 */
public class
UserTransactionImpl
	implements UserTransaction {
	/**
	 * The manager is one shared object, so every UserTransactionImpl drives the same Current and
	 * the same table of transaction states.
	 */
	private TransactionManagerImpl tm = TransactionManagerImpl.getTransactionManagerImpl();

	public void
	begin()
		throws NotSupportedException, SystemException {
		tm.begin();
	}

	public void
	commit()
		throws RollbackException, HeuristicMixedException, HeuristicRollbackException,
			SecurityException, IllegalStateException, SystemException {
		tm.commit();
	}

	public void
	rollback()
		throws IllegalStateException, SecurityException, SystemException {
		tm.rollback();
	}

	public void
	setRollbackOnly()
		throws IllegalStateException, SystemException {
		tm.setRollbackOnly();
	}

	public int
	getStatus()
		throws SystemException {
		return tm.getStatus();
	}

	public void
	setTransactionTimeout(int seconds)
		throws SystemException {
		tm.setTransactionTimeout(seconds);
	}
}

// UserTransactionImpl
