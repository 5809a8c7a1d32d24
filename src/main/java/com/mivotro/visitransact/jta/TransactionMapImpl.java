package com.mivotro.visitransact.jta;

import com.mivotro.j2ee.utils.TxUtils;
import com.mivotro.visitransact.jdbc2.GenericKey;

import java.util.Hashtable;

import javax.transaction.Synchronization;

/**
 *  Keyed by the global id of the calling thread's transaction. A synchronization put here is
 *  registered with that transaction, and its entry goes when the transaction completes.
 */
public class
TransactionMapImpl
	implements TransactionMap {
	private Hashtable map = new Hashtable();

	/**
	 * Null without a transaction or an entry for it.
	 */
	public Synchronization
	get() {
		GenericKey key = TxUtils.getGenericKey();
		return key == null ? null : (Synchronization)map.get(key);
	}

	public void
	put(final Synchronization sync) {
		final GenericKey key = TxUtils.getGenericKey();

		if(key == null)
			throw new IllegalStateException("No transaction");

		try {
			TransactionManagerImpl.getTransactionManagerImpl().getTransaction().registerSynchronization(
				new Synchronization() {
					public void beforeCompletion() {
						sync.beforeCompletion();
					}

					public void afterCompletion(int status) {
						map.remove(key);
						sync.afterCompletion(status);
					}
				});
		}

		catch(Exception e) {
			throw new IllegalStateException(e.toString());
		}

		map.put(key,sync);
	}
}

// TransactionMapImpl
