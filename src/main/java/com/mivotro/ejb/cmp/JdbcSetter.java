/*
 * Binds one Java value to a PreparedStatement parameter by index.
 */
package com.mivotro.ejb.cmp;

import java.rmi.RemoteException;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public interface JdbcSetter {
    void set(PreparedStatement stmt, int index, Object value)
        throws SQLException, RemoteException;
}
