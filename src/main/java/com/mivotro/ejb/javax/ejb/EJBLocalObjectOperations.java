/*
 * Declares the four local EJB object operations that EJBLocalObjectPOA servants implement; only
 * remove declares a checked exception, RemoveException.
 */
package com.mivotro.ejb.javax.ejb;

import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.RemoveException;

public interface EJBLocalObjectOperations {
    void remove() throws RemoveException;
    EJBLocalHome getEJBLocalHome();
    boolean isIdentical(EJBLocalObject arg0);
    Object getPrimaryKey();
}
