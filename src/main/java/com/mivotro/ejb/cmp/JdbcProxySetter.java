/*
 * Writes an EJB object reference into a statement parameter as its primary key, using a JdbcSetter
 * for the key class and binding SQL NULL when there is no key.
 */
package com.mivotro.ejb.cmp;

import java.lang.reflect.Field;
import java.rmi.RemoteException;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.ejb.EJBObject;

class JdbcProxySetter implements JdbcSetter {
    private ProxySetter _proxySetter;

    private JdbcSetter _jdbcSetter;

    private Field _nonCompoundPrimaryKeyField;

    private int _sqlType;

    /**
     * Create a proxy JdbcSetter from a CmpJdbcDialect and a ProxySetter
     */
    JdbcProxySetter(CmpJdbcDialect accesser, ProxySetter proxySetter)
        throws RemoteException {
        _proxySetter = proxySetter;

        Class primaryKeyClass = _proxySetter.getPrimaryKeyClass();
        _jdbcSetter = accesser.getSetter(primaryKeyClass, null);

        // The dialect's default type name for the key class is resolved reflectively to the
        // java.sql.Types constant of that name, e.g. the name INTEGER would yield Types.INTEGER; a
        // name with no such constant raises Error, so construction fails.
        String jdbcTypeStr = accesser.getDefaultTypeName(primaryKeyClass, null);
        try {
            _sqlType = getSQLTypesClass().getField(jdbcTypeStr).getInt(
                getSQLTypesClass());
        } catch (NoSuchFieldException e) {
            throw new Error(e.toString());
        } catch (IllegalAccessException e) {
            throw new Error(e.toString());
        }
    }

    static Class sqlTypesClass;

    /**
     * Turns ClassNotFoundException into the unchecked NoClassDefFoundError.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Loads java.sql.Types once and caches it in the static field.
     */
    private Class getSQLTypesClass() {
        return sqlTypesClass != null ? sqlTypesClass
            : (sqlTypesClass = classForName("java.sql.Types"));
    }

    public void set(PreparedStatement stmt, int index, Object value)
        throws SQLException, RemoteException {
        // The value must be an EJBObject; otherwise the cast throws ClassCastException.
        Object primaryKey = _proxySetter.getPrimaryKey((EJBObject) value);

        // extract a non compound primary key
        if (primaryKey != null && _nonCompoundPrimaryKeyField != null) {
            try {
                primaryKey = _nonCompoundPrimaryKeyField.get(primaryKey);
            } catch (IllegalAccessException e) {
                throw new Error(e.toString());
            }
        }

        // setNull needs a SQL type code, which is why the constructor resolves _sqlType in
        // advance.
        if (primaryKey == null) {
            stmt.setNull(index, _sqlType);
        } else {
            _jdbcSetter.set(stmt, index, primaryKey);
        }
    }
}
