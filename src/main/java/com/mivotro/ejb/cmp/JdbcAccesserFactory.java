/*
 * Declares lookups that return a JdbcGetter or JdbcSetter for a Java type paired with a JDBC type
 * name.
 */
package com.mivotro.ejb.cmp;

import java.rmi.RemoteException;

public interface JdbcAccesserFactory {
    public JdbcGetter getGetter(Class javaType, String jdbcType)
        throws RemoteException;

    public JdbcSetter getSetter(Class javaType, String jdbcType)
        throws RemoteException;
}
