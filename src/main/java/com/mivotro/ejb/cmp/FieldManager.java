/*
 * Maps entity bean instances to and from the flat key and field arrays that a pluggable Manager
 * works with, using reflection on the bean's public fields and on the primary key class. The
 * constructor splits the descriptor's container-managed fields into key and non-key fields and
 * settles their order. It then loads the Manager, either a custom class named by a property or
 * CompoundManager, and calls its init once with parallel name and type arrays. Afterwards, create,
 * remove, find, load and store read values out of the bean or key, hand arrays to the Manager, and
 * write results back. Finder calls resolve a Signature per Method and cache it in a shared table.
 */
package com.mivotro.ejb.cmp;

import com.borland.enterprise.xml.api.IFinder;
import com.mivotro.ejb.Global;
import com.mivotro.ejb.Util;
import com.mivotro.ejb.deployment.CMP1EntityDescriptor;
import com.mivotro.ejb.iterator.LazyCollection;
import com.mivotro.ejb.iterator.LazyEnumeration;
import com.mivotro.ejb.iterator.LazyFilter;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public class FieldManager {
    /**
     * Property whose value names a Manager implementation class; when it is absent, the
     * constructor falls back to CompoundManager.
     */
    public static final String CUSTOM_CMP_MANAGER = "ejb.cmp.manager";

    // the actual manager doing the work
    private Manager _manager;

    // information about the underlying entity bean
    private CMP1EntityDescriptor _descriptor;

    /**
     * Taken from the descriptor; for compound keys it must have a public no-arg constructor, since
     * createPrimaryKey instantiates it.
     */
    private Class _primaryKeyClass;

    /**
     * True when the descriptor names one key field; the key object is then the field value itself
     * rather than an instance of _primaryKeyClass.
     */
    private boolean _simplePrimaryKey;

    // cached information
    private Field[] _compoundPrimaryKeyFields;

    /**
     * Public bean fields holding the key values, in the same order as the key names passed to
     * init.
     */
    private Field[] _beanPrimaryKeyFields;

    /**
     * Non-key container-managed bean fields in descriptor order, matching the fieldNames given to
     * init and every field array exchanged with the manager.
     */
    private Field[] _beanContainerManagedFields;

    /**
     * Bit i is set when the i-th descriptor field is not a key field; store uses it to split its
     * values array.
     */
    private BitSet _isContainerManagedField = new BitSet();

    /**
     * One helper per descriptor field, indexed like that full field list rather than like
     * _beanContainerManagedFields.
     */
    private Differ.Helper[] _differHelpers;

    // is it a custom manager or the default CMP manager
    private boolean _userDefinedManager;

    // see remove()
    private Method _removeMethod;

    // signatures associated with methods
    private Hashtable _signatures = new Hashtable();

    // filter object
    private LazyFilter _filter = new LazyFilter() {
        // Turns each Object[] of key values coming from a finder result into a primary key object.
        public Object filter(Object in) {
            Object[] keys = (Object[]) in;
            return createPrimaryKey(keys);
        }
    };

    FieldManager(CMP1EntityDescriptor descriptor) throws RemoteException {
        _descriptor = descriptor;
        _primaryKeyClass = _descriptor.getPrimaryKeyClass();

        Field[] fields = _descriptor.getContainerManagedFields();
        // Helpers are built from the full field list before the key fields are split off.
        _differHelpers = Differ.getHelpers(fields);

        String[] primaryKeyFieldNames;
        Class[] primaryKeyFieldTypes;

        _simplePrimaryKey = _descriptor.getPrimaryKeyFieldName() != null;
        if (_simplePrimaryKey) {
            primaryKeyFieldNames = new String[] { _descriptor
                .getPrimaryKeyFieldName() };

            // find the type of the field from container-managed fields
            primaryKeyFieldTypes = null;
            for (int i = 0; i < fields.length; i++) {
                // Matches by name only. A key field declared as Object is reported with the
                // primary key class as its type, e.g. an Object field with a String key class
                // yields String.
                if (fields[i].getName().equals(primaryKeyFieldNames[0])) {
                    Class type = fields[i].getType();
                    if (type.equals(objectClass != null ? objectClass
                        : (objectClass = classForName("java.lang.Object")))) {
                        type = _primaryKeyClass;
                    }
                    primaryKeyFieldTypes = new Class[] { type };
                    break;
                }
            }
            // No container-managed field carries the named key field.
            if (primaryKeyFieldTypes == null) {
                throw new IllegalArgumentException(
                    "Could not find container-managed field corresponding to: "
                        + primaryKeyFieldNames[0]);
            }

        } else {
            // A compound key needs a concrete class whose fields can be enumerated.
            if (_primaryKeyClass
                .equals(objectClass != null ? objectClass
                    : (objectClass = classForName("java.lang.Object")))) {
                throw new Error(
                    "Must specify a valid primary key class, not java.lang.Object");
            }

            _compoundPrimaryKeyFields = Util.getCMPFields(_primaryKeyClass);

            // with more than one key field, order them as the
            // container managed fields are ordered
            if (_compoundPrimaryKeyFields.length > 1) {
                Vector vector = new Vector(_compoundPrimaryKeyFields.length);
                for (int i = 0; i < fields.length; i++) {
                    for (int j = 0; j < _compoundPrimaryKeyFields.length; j++) {
                        if (fields[i].getName().equals(
                            _compoundPrimaryKeyFields[j].getName())) {
                            vector.addElement(_compoundPrimaryKeyFields[j]);
                        }
                    }
                }
                // Fewer matches means some key field has no container-managed counterpart; more
                // would come from repeated names.
                if (vector.size() != _compoundPrimaryKeyFields.length) {
                    throw new Error(
                        "Primary key fields were not a subset of container managed fields");
                }

                // Overwrites the cached array in place with the reordered fields.
                vector.copyInto(_compoundPrimaryKeyFields);
            }

            primaryKeyFieldNames = new String[_compoundPrimaryKeyFields.length];
            primaryKeyFieldTypes = new Class[_compoundPrimaryKeyFields.length];
            for (int i = 0; i < _compoundPrimaryKeyFields.length; i++) {
                primaryKeyFieldNames[i] = _compoundPrimaryKeyFields[i]
                    .getName();
                primaryKeyFieldTypes[i] = _compoundPrimaryKeyFields[i]
                    .getType();
            }
        }

        try {
            _beanPrimaryKeyFields = new Field[primaryKeyFieldNames.length];
            // getField finds public fields only, including inherited ones; a missing one becomes
            // an Error.
            for (int i = 0; i < primaryKeyFieldNames.length; i++) {
                _beanPrimaryKeyFields[i] = _descriptor.getBeanClass().getField(
                    primaryKeyFieldNames[i]);
            }
        } catch (NoSuchFieldException e) {
            throw new Error(e.toString());
        }

        // Sized on the assumption that every key name matches exactly one descriptor field, e.g. 5
        // fields with 2 key fields leave 3.
        _beanContainerManagedFields = new Field[fields.length
            - primaryKeyFieldNames.length];
        // i walks all descriptor fields and j only the non-key ones, so bit i marks a position
        // that store copies into the next field slot.
        for (int i = 0, j = 0; i < fields.length; i++) {
            boolean isPrimaryKey = false;
            for (int k = 0; k < primaryKeyFieldNames.length; k++) {
                if (fields[i].getName().equals(primaryKeyFieldNames[k])) {
                    isPrimaryKey = true;
                    break;
                }
            }
            if (!isPrimaryKey) {
                _beanContainerManagedFields[j++] = fields[i];
                _isContainerManagedField.set(i);
            }
        }

        // now we have the container managed fields for sure
        String[] fieldNames = new String[_beanContainerManagedFields.length];
        Class[] fieldTypes = new Class[_beanContainerManagedFields.length];
        for (int i = 0; i < _beanContainerManagedFields.length; i++) {
            fieldNames[i] = _beanContainerManagedFields[i].getName();
            fieldTypes[i] = _beanContainerManagedFields[i].getType();
        }

        Properties properties = _descriptor.getMivotroProperties();
        // Lets the manager reach the descriptor from inside init.
        properties.put("ejb.cmp.entityDescriptor", _descriptor);

        // create the manager
        String managerName = properties.getProperty(CUSTOM_CMP_MANAGER);
        _userDefinedManager = managerName != null;
        // Without the property, the built-in CompoundManager is used and _userDefinedManager stays
        // false, which getSignature relies on.
        if (!_userDefinedManager) {
            managerName = (compoundManagerClass != null ? compoundManagerClass
                : (compoundManagerClass = classForName("com.mivotro.ejb.cmp.CompoundManager")))
                .getName();
        }

        ClassLoader loader = _descriptor.getBeanClass().getClassLoader();
        try {
            // Loaded through the bean's class loader and built with its no-arg constructor; any
            // failure is reported as IllegalArgumentException naming the class.
            _manager = (Manager) Global.loadClass(loader, managerName)
                .newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid CMP manager: "
                + managerName);
        }

        // init the manager
        _manager.init(primaryKeyFieldNames, primaryKeyFieldTypes,
            fieldNames, fieldTypes, properties);
    }

    /**
     * Extract the primary key fields from a primary key object, which is
     * either a compound primary key, or just an Object.
     */
    private Object[] getPrimaryKeyFieldsFromPrimaryKey(Object pk) {
        // Inverse of createPrimaryKey: a compound key is read field by field in the settled order,
        // while a simple key is wrapped as is, e.g. 42 becomes {42}.
        try {
            Object[] keys;
            if (!_simplePrimaryKey) {
                keys = new Object[_compoundPrimaryKeyFields.length];
                for (int i = 0; i < _compoundPrimaryKeyFields.length; i++) {
                    keys[i] = _compoundPrimaryKeyFields[i].get(pk);
                }
            } else {
                keys = new Object[] { pk };
            }
            return keys;
        } catch (IllegalAccessException e) {
            throw new Error(e.toString());
        }
    }

    /**
     * Reads the bean's key fields by reflection; an access failure becomes an Error, as in the
     * other accessors below.
     */
    private Object[] getPrimaryKeyFieldsFromEntity(EntityBean bean) {
        try {
            Object[] fieldValues = new Object[_beanPrimaryKeyFields.length];
            for (int i = 0; i < _beanPrimaryKeyFields.length; i++) {
                fieldValues[i] = _beanPrimaryKeyFields[i].get(bean);
            }
            return fieldValues;
        } catch (IllegalAccessException e) {
            throw new Error(e.toString());
        }
    }

    /**
     * Values come back in _beanContainerManagedFields order, as the manager expects them.
     */
    private Object[] getContainerManagedFieldsFromEntity(EntityBean bean) {
        try {
            Object[] fieldValues = new Object[_beanContainerManagedFields.length];
            for (int i = 0; i < _beanContainerManagedFields.length; i++) {
                fieldValues[i] = _beanContainerManagedFields[i].get(bean);
            }
            return fieldValues;
        } catch (IllegalAccessException e) {
            throw new Error(e.toString());
        }
    }

    /**
     * Expects keys to hold at least as many entries as there are key fields.
     */
    private void setPrimaryKeyFieldsInEntity(EntityBean bean, Object[] keys) {
        try {
            for (int i = 0; i < _beanPrimaryKeyFields.length; i++) {
                _beanPrimaryKeyFields[i].set(bean, keys[i]);
            }
        } catch (IllegalAccessException e) {
            throw new Error(e.toString());
        }
    }

    private void setContainerManagedFieldsInEntity(EntityBean bean,
        Object[] fieldValues) {
        try {
            for (int i = 0; i < _beanContainerManagedFields.length; i++) {
                _beanContainerManagedFields[i].set(bean, fieldValues[i]);
            }
        } catch (IllegalAccessException e) {
            throw new Error(e.toString());
        }
    }

    /**
     * Create a primary key object.
     */
    public Object createPrimaryKey(Object[] keys) {
        // A simple key is keys[0] itself; a compound key is a new instance of the key class, e.g.
        // keys {7, "EU"} with fields (id, region) give id=7, region="EU".
        if (_simplePrimaryKey) {
            return keys[0];
        } else {
            try {
                Object pk = _primaryKeyClass.newInstance();
                for (int i = 0; i < _compoundPrimaryKeyFields.length; i++) {
                    _compoundPrimaryKeyFields[i].set(pk, keys[i]);
                }
                return pk;
            } catch (InstantiationException e) {
                throw new Error(e.toString());
            } catch (IllegalAccessException e) {
                throw new Error(e.toString());
            }
        }
    }

    /**
     * Sends the bean's current key and field values to the manager, then writes the keys array
     * back into the bean so values the manager placed there take effect, and returns a key object
     * built from them.
     */
    public Object create(EntityBean bean) throws CreateException,
        RemoteException {
        Object[] keys = getPrimaryKeyFieldsFromEntity(bean);
        Object[] fields = getContainerManagedFieldsFromEntity(bean);
        _manager.create(keys, fields);
        setPrimaryKeyFieldsInEntity(bean, keys);
        return createPrimaryKey(keys);
    }

    public void remove(EntityBean bean) throws RemoveException, RemoteException {
        Object[] keys = getPrimaryKeyFieldsFromEntity(bean);
        Object[] fields = getContainerManagedFieldsFromEntity(bean);

        // If the manager class has no implementation of remove(Object[], Object[]), calling it
        // throws AbstractMethodError. The code then looks up a public remove(Object[]), caches it
        // and calls itself again, so that call and later ones take the reflective branch with the
        // key values only. Without such a method, the original error is rethrown.
        if (_removeMethod == null) {
            try {
                _manager.remove(keys, fields);
            } catch (AbstractMethodError e) {
                // look up a remove method that takes an array of Objects
                try {
                    Class[] paramTypes = { objectArrayClass != null ? objectArrayClass
                        : (objectArrayClass = classForName("[Ljava.lang.Object;")) };
                    _removeMethod = _manager.getClass().getMethod("remove",
                        paramTypes);
                    remove(bean);
                } catch (NoSuchMethodException ee) {
                    // uhoh, not found
                    throw e;
                }
            }
        } else {
            try {
                Object[] param = { keys };
                _removeMethod.invoke(_manager, param);
            } catch (InvocationTargetException e) {
                // Exceptions thrown by the manager's remove are unwrapped; only RemoveException
                // and RemoteException pass through, and anything else is logged and reported as
                // Error.
                Throwable t = e.getTargetException();
                if (t instanceof RemoveException) {
                    throw (RemoveException) t;
                }
                if (t instanceof RemoteException) {
                    throw (RemoteException) t;
                }
                Global.log(t);
                throw new Error("Invalid exception: " + t);
            } catch (IllegalAccessException e) {
                Global.log(e);
                throw new Error("Invalid exception: " + e);
            }
        }
    }

    /**
     * The manager reports a missing entity by throwing; otherwise the caller's own key object is
     * returned.
     */
    public Object findByPrimaryKey(Object pk) throws FinderException,
        RemoteException {
        Object[] keys = getPrimaryKeyFieldsFromPrimaryKey(pk);
        _manager.findByPrimaryKey(keys);
        // no exception thrown, it exists
        return pk;
    }

    /**
     * Resolves a finder Method to the Signature passed to the manager, caching the result per
     * Method.
     */
    private Signature getSignature(Method method) throws RemoteException {
        Signature signature = (Signature) _signatures.get(method);

        // extract the signature information
        if (signature == null) {
            CMP1EntityDescriptor ceDesc = _descriptor.getCmpInfo();
            // Missing CMP info is accepted only with a custom manager; parameter names are then
            // made up by position, e.g. find(String, int) gets arg1 and arg2.
            if (ceDesc == null) {
                // the descriptor could be null if it is a custom manager
                if (!_userDefinedManager) {
                    throw new Error("Should always have CMP info");
                }

                Class[] types = method.getParameterTypes();
                String[] names = new String[types.length];
                for (int i = 0; i < names.length; i++) {
                    names[i] = "arg" + (i + 1);
                }

                signature = new Signature(method.getName(), names, types);
            } else {
                // grab the correct method signature from the method name.
                // note that there may be methods with the same name but with
                // different parameter types
                synchronized (this.getClass()) {
                    signature = (Signature) _signatures.get(method);
                    if (null == signature) {
                        Collection finders = ceDesc.getFinders();
                        if (finders == null) {
                            finders = new ArrayList();
                        }
                        // Each finder's signature text is parsed with the bean's class loader; a
                        // candidate matches on name, parameter count and exactly equal parameter
                        // types, which tells overloads apart.
                        for (Iterator it = finders.iterator(); it.hasNext();) {
                            ClassLoader loader = _descriptor.getBeanClass()
                                .getClassLoader();
                            IFinder finder = (IFinder) it.next();
                            Signature candidate = new Signature(finder
                                .getMethodSignature(), loader);
                            if (method.getName().equals(
                                candidate.methodName)) {
                                Class[] types = method.getParameterTypes();
                                if (types.length != candidate.types.length) {
                                    continue;
                                }
                                boolean found = true;
                                for (int i = 0; i < types.length; i++) {
                                    if (!types[i]
                                        .equals(candidate.types[i])) {
                                        found = false;
                                        break;
                                    }
                                }
                                if (found) {
                                    signature = candidate;
                                    break;
                                }
                            }
                        }
                    }
                }

                // Neither the cache nor any finder matched.
                if (signature == null) {
                    throw new IllegalArgumentException(
                        "Must specify finder information for the method: "
                            + method);
                }
            }

            _signatures.put(method, signature);
        }

        return signature;
    }

    public Object findSingle(Method method, Object[] values)
        throws FinderException, RemoteException {
        Signature signature = getSignature(method);
        // The manager returns key values, which become one key object.
        Object[] keys = _manager.findSingle(signature.signature,
            signature.names, signature.types, values);
        return createPrimaryKey(keys);
    }

    public Enumeration findEnumeration(Method method, Object[] values)
        throws FinderException, RemoteException {
        Signature signature = getSignature(method);
        Enumeration e = _manager.findEnumeration(signature.signature,
            signature.names, signature.types, values);
        // Wrapped with _filter, which converts each element from key values into a key object.
        return new LazyEnumeration(e, _filter);
    }

    public Collection findCollection(Method method, Object[] values)
        throws FinderException, RemoteException {
        Signature signature = getSignature(method);
        Collection c = _manager.findCollection(signature.signature,
            signature.names, signature.types, values);
        return new LazyCollection(c, _filter);
    }

    public void load(Object pk, EntityBean bean) throws RemoteException {
        Object[] keys = getPrimaryKeyFieldsFromPrimaryKey(pk);
        // The manager returns non-key values in _beanContainerManagedFields order; the key values
        // are written back as well.
        Object[] fields = _manager.load(keys);

        setPrimaryKeyFieldsInEntity(bean, keys);
        setContainerManagedFieldsInEntity(bean, fields);
    }

    /**
     * values is indexed like the full descriptor field list.
     */
    public void store(EntityBean bean, Object[] values) throws RemoteException {
        Object[] keys = getPrimaryKeyFieldsFromEntity(bean);
        Object[] origFields = getContainerManagedFieldsFromEntity(bean);
        Object[] fields = new Object[origFields.length];

        // i fills the non-key slots and k steps through keys as key positions are met. Example:
        // fields (id, name, price) with key id set bits 1 and 2, so values {7, "a", 3.0} give
        // fields {"a", 3.0}, and id is checked against keys[0].
        int i = 0, k = 0;
        for (int j = 0; j < values.length; j++) {
            if (_isContainerManagedField.get(j)) {
                fields[i++] = values[j];
            } else {
                // A changed key value is only logged; the store still goes ahead with the keys
                // read from the bean.
                if (_differHelpers[j].isModified(values[j], keys[k++])) {
                    Global
                        .log("It is highly suspect to modify a primary key field: "
                            + bean);
                }
            }
        }

        // origFields hold the bean's current values, and fields hold the entries split out of
        // values.
        _manager.store(keys, origFields, fields);
    }

    /**
     * Lazily filled Class caches used by the constructor and by remove.
     */
    static Class objectClass;

    static Class compoundManagerClass;

    static Class objectArrayClass;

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
}
