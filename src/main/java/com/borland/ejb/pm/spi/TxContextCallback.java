package com.borland.ejb.pm.spi;

import javax.sql.DataSource;
import javax.transaction.Synchronization;

/**
 * Callback interface to work with where the transactional context is
 */
public interface TxContextCallback {

	/**
	 * Paired with putTxContext, and holds a Synchronization.
	 */
	Synchronization getTxContext();

	void putTxContext(Synchronization sync);

	/**
	 * Data sources are looked up by name.
	 */
	DataSource getDataSource(String name);

}
