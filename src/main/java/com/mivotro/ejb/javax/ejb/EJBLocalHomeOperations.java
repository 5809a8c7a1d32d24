/*
 * Declares the remove-by-primary-key operation that local home servants implement.
 */
package com.mivotro.ejb.javax.ejb;

import javax.ejb.RemoveException;

public interface EJBLocalHomeOperations {
    void remove(Object primaryKey) throws RemoveException;
}
