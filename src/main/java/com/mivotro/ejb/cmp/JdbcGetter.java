/*
 * Reads one ResultSet column by index into a Java object, resolving classes through the given
 * loader.
 */
package com.mivotro.ejb.cmp;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;

public interface JdbcGetter {
    Object get(ResultSet rs, int index, ClassLoader loader)
        throws SQLException, RemoteException;
}
