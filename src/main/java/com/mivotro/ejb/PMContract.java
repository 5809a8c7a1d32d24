/*
 * Declares the single accessor for the TransactionMap an implementation holds.
 */
package com.mivotro.ejb;

import com.mivotro.visitransact.jta.TransactionMap;

public interface PMContract
{
    public TransactionMap getTransactionMap();
}
