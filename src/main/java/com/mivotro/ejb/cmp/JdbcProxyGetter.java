/*
 * Reads a stored primary key from a result column and turns it into an object reference through a
 * ProxyGetter, mapping SQL NULL to null.
 */
package com.mivotro.ejb.cmp;

import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;

class JdbcProxyGetter implements JdbcGetter {
    private ProxyGetter _proxyGetter;

    private JdbcGetter _jdbcGetter;

    /**
     * Create a proxy JdbcGetter from a CmpJdbcDialect and a ProxyGetter
     */
    JdbcProxyGetter(CmpJdbcDialect accesser, ProxyGetter proxyGetter)
        throws RemoteException {
        _proxyGetter = proxyGetter;

        _jdbcGetter = accesser.getGetter(_proxyGetter.getPrimaryKeyClass(),
            null, null);
    }

    public Object get(ResultSet rs, int index, ClassLoader loader)
        throws SQLException, RemoteException {
        Object primaryKey = _jdbcGetter.get(rs, index, loader);
        // wasNull reports on the column just read, so it must follow the get call; a NULL column
        // yields null without calling the ProxyGetter.
        if (rs.wasNull()) {
            return null;
        }
        return _proxyGetter.getObjectReference(primaryKey);
    }
}
