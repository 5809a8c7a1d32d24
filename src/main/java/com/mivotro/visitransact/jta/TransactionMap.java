package com.mivotro.visitransact.jta;

import javax.transaction.Synchronization;

/**
 *  Holds one Synchronization per transaction, the one of the calling thread's transaction.
 */
public interface TransactionMap {
	public Synchronization get();

	public void put(Synchronization sync);
}
