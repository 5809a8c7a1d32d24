package com.mivotro.ejb.cmp;

import java.rmi.RemoteException;

/**
 * Generate a new primary key.
 */
public interface PrimaryKeyGenerator
{
    /**
     * Generate a new primary key.
     *
     * @param primaryKeyClass a key class.
     * @param tableName the table for which the key is generated.
     * @return a new primary key instance.
     */
    Object getPrimaryKey(Class primaryKeyClass, String tableName) throws RemoteException;
}
