/*
 * Defines the contract between FieldManager and a storage implementation, exchanging plain arrays:
 * key values in key-name order and non-key values in field-name order, as given to init.
 */
package com.mivotro.ejb.cmp;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Properties;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * The following manager is used to create, delete, find, load and update
 * instances of container-managed persistence beans. A custom implementation
 * of this interface can be configured with the ejb.cmp.manager property.
 */
public interface Manager {
    /**
     * Called once by the FieldManager constructor right after no-arg instantiation; the properties
     * carry the entity descriptor under ejb.cmp.entityDescriptor.
     */
    public void init(String[] keyNames, Class[] keyTypes,
                     String[] fieldNames, Class[] fieldTypes,
                     Properties properties) throws RemoteException;

    /**
     * FieldManager copies the keys array back into the bean afterwards, so values written into it
     * become the bean's key.
     */
    public void create(Object[] keys, Object[] fields)
        throws CreateException, RemoteException;

    public void remove(Object[] keys, Object[] fields)
        throws RemoveException, RemoteException;

    /**
     * Signals a missing entity only by throwing; there is no return value.
     */
    public void findByPrimaryKey(Object[] keys)
        throws FinderException, RemoteException;

    /**
     * Returns one array of key values; the enumeration and collection variants yield such arrays
     * as their elements.
     */
    public Object[] findSingle(String signature, String[] names, Class[] types, 
                               Object[] values) throws FinderException, RemoteException;

    public Enumeration findEnumeration(String signature, String[] names, Class[] types, 
                                        Object[] values) throws FinderException, RemoteException;

    public Collection findCollection(String signature, String[] names, Class[] types, 
                                      Object[] values) throws FinderException, RemoteException;

    /**
     * Returns non-key values aligned with the fieldNames given to init.
     */
    public Object[] load(Object[] keys) throws RemoteException;

    /**
     * origFields are read from the bean at store time, and fields come from the values handed to
     * FieldManager.store.
     */
    public void store(Object[] keys, Object[] origFields, Object[] fields)
        throws RemoteException;
}
