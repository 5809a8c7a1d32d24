/*
 * Starts JTA transactions by asking an OTS transaction factory, found by name through the ORB, for
 * a new Control. It then resumes that Control on the OTS Current obtained from the wrapped
 * TransactionManagerImpl, so the calling thread becomes associated with the new transaction. Every
 * other TransactionManager call is passed unchanged to the wrapped manager, so those calls act on
 * whatever transaction begin left on the thread. The factory reference is bound on first use and
 * reused by later begins.
 */
package com.mivotro.visitransact.jta;

import com.mivotro.j2ee.utils.POAUtils;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

import org.omg.CosTransactions.Control;
import org.omg.CosTransactions.CurrentOperations;
import org.omg.CosTransactions.InvalidControl;
import org.omg.CosTransactions.TransactionFactory;
import org.omg.CosTransactions.TransactionFactoryHelper;
import org.omg.CosTransactions.TransactionFactoryOperations;

/**
 *  Transaction manager that starts transactions through a named OTS
 *  transaction factory and delegates everything else.
 */
public class ITSTransactionManagerImpl implements TransactionManager {
    TransactionManagerImpl _transactionManager;
    String _otsInstanceName;
	/**
	 * Cached factory reference, null until getNamedFactory first binds it.
	 */
	TransactionFactory _cosFactory;


    /**
     *  Creates a new ITSTransactionManagerImpl object.
     */
    public ITSTransactionManagerImpl(TransactionManagerImpl tm, String otsInstance) {
        _transactionManager = tm;
        _otsInstanceName = otsInstance;
    }


    private TransactionFactory getNamedFactory( ) 
	{ 
		// The bind happens only once, and later calls reuse the cached reference without binding
		// again.
		if (_cosFactory == null)
            _cosFactory = TransactionFactoryHelper.bind(POAUtils.orb(),_otsInstanceName);

		return _cosFactory;
	}

    public void begin()
            throws NotSupportedException, SystemException {
        // The argument 0 is the OTS time-out passed to create. The returned Control is not yet
        // associated with any thread.
        Control c=((TransactionFactoryOperations)getNamedFactory()).create(0);
		
		try {
			CurrentOperations currentOp = (CurrentOperations) _transactionManager.getCurrent();
			// Resuming the new Control on Current is what lets the later delegated commit,
			// rollback and getStatus calls see this transaction. An InvalidControl from resume
			// surfaces as a SystemException with no cause attached.
			currentOp.resume(c);
		} catch (InvalidControl ic) {
			throw new SystemException("Could not start transaction");
		}
    }


    public void commit()
            throws RollbackException, HeuristicMixedException, HeuristicRollbackException,
            SecurityException, IllegalStateException, SystemException {
        // Like the methods below, commit only delegates, so it acts on the transaction associated
        // by the wrapped manager rather than on anything held in this object.
        _transactionManager.commit();
    }


    public void rollback()
            throws IllegalStateException, SecurityException, SystemException {
        _transactionManager.rollback();
    }


    public void setRollbackOnly()
            throws IllegalStateException, SystemException {
        _transactionManager.setRollbackOnly();
    }


    public int getStatus()
            throws SystemException {
        return _transactionManager.getStatus();
    }


    public void setTransactionTimeout(int seconds)
            throws SystemException {
        _transactionManager.setTransactionTimeout(seconds);
    }


    public Transaction suspend()
            throws SystemException {
        return _transactionManager.suspend();
    }


    public void resume(Transaction tobj)
            throws InvalidTransactionException, IllegalStateException, SystemException {
        _transactionManager.resume(tobj);
    }


    public Transaction getTransaction()
            throws SystemException {
        return _transactionManager.getTransaction();
    }

}
