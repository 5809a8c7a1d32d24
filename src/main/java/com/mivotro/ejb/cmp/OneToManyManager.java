/*
 * Stores one table's fields through a JdbcManager while serving some Collection fields as
 * one-to-many relations. A Collection field whose ref property contains .find is not stored; load
 * fills it by calling a finder on another bean's home with a reference to the current bean. init
 * parses those refs, checks the finder and optional key field by reflection, and gives the
 * delegate only the remaining fields. create, remove and store strip the finder positions with
 * convert, and load puts them back in their original positions. Finder queries pass straight to
 * the delegate, and init must be called before any other method.
 */
package com.mivotro.ejb.cmp;

import com.mivotro.ejb.Global;
import com.mivotro.ejb.Util;
import com.mivotro.ejb.deployment.EjbDescriptor;
import com.mivotro.ejb.deployment.EntityDescriptor;
import com.mivotro.j2ee.utils.POAUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.rmi.ServerException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.PortableServer.Current;
import org.omg.PortableServer.CurrentHelper;

public class OneToManyManager implements Manager
{
    /**
     * The whole table token as received, passed unchanged to the JdbcManager.
     */
    private String _tableName;
    /**
     * Gives access to the POA and object id of the request being served; load uses them to build a
     * reference to the current bean.
     */
    private Current _poaCurrent;
    private Class _remoteInterface;
    /**
     * Repository id taken from the remote interface's Helper class and needed to create that
     * object reference.
     */
    private String _repId;

    /**
     * Number of non-null entries in _finders; when it is 0, convert and load return arrays
     * unchanged.
     */
    private int _finderCount;
    private Manager _manager;
    /**
     * Parallel to the field arrays given to init: null for a field stored in the table, set for a
     * field resolved through a finder.
     */
    private Finder[] _finders; // for each field
    /**
     * Both static Class fields are filled lazily through classLiteral and shared by all instances.
     */
    static Class collectionClass;
    static Class ejbObjectClass;

    public OneToManyManager(String tableName)
    {
        _tableName = tableName;
    }

    // Manager

    public void init(String[] keyNames, Class[] keyTypes,
                     String[] fieldNames, Class[] fieldTypes,
                     Properties properties) throws RemoteException
    {
        PropertyManager propertyManager = new PropertyManager(properties);

        // The entity descriptor must be present in the properties under this key; it supplies the
        // remote interface.
        EjbDescriptor descriptor = (EntityDescriptor) properties.get("ejb.cmp.entityDescriptor");


        try {
            // POACurrent is resolved once here; its per-request state is read later, in load.
            _poaCurrent = CurrentHelper.narrow(POAUtils.orb().resolve_initial_references("POACurrent"));
        } catch (InvalidName ex) {
            throw new ServerException("Could not obtain POACurrent", ex);
        }

        _remoteInterface = descriptor.getRemoteClass();

        // For remote interface a.B the helper class is a.BHelper, whose static id() yields the
        // repository id, which is why it is invoked without arguments.
        String helperName = _remoteInterface.getName() + "Helper";
        try {
            Class helperClass = Global.loadClass(_remoteInterface.getClassLoader(), helperName);
            Method method = helperClass.getMethod("id", null);
            _repId = (String) method.invoke(helperClass, null);
        } catch (Exception e) {
            throw new ServerException("Could not invoke method: " + helperName + ".id()", e);
        }

        // Store the home stub if we need to do finders.

        _finderCount = 0;
        _finders = new Finder[fieldNames.length];
        for (int i = 0; i < fieldTypes.length; i++) {
            String fieldName = fieldNames[i];
            Class fieldType = fieldTypes[i];

            // one-to-many has a Collection type and a finder ref
            if (fieldType.equals(collectionClass != null ? collectionClass :
                                   (collectionClass = classLiteral("java.util.Collection")))) {
                // A Collection field with no ref, or with a ref lacking .find, stays an ordinary
                // stored field.
                String ref = propertyManager.getRef(fieldName);
                if (ref != null) {
                    int dotFind = ref.indexOf(".find");
                    if (dotFind != -1) {
                        _finderCount++;
                        // Ref Items.findByOrder.id gives rm Items, finder name findByOrder and key
                        // field id. Without the last part the field stays null, and load returns
                        // the finder's results as they are.
                        String rm = ref.substring(0, dotFind);
                        String finderMethodName = ref.substring(dotFind + 1, ref.length());
                        String fieldMethodName = null;
                        int dotMethod = finderMethodName.indexOf('.');
                        if (dotMethod != -1) {
                            fieldMethodName = finderMethodName.substring(dotMethod + 1, finderMethodName.length());
                            finderMethodName = finderMethodName.substring(0, dotMethod);
                        }

                        // The home of the related bean comes from a Proxy built from the field
                        // type and the ref prefix.
                        Proxy proxy = new Proxy(fieldType, rm);

                        _finders[i] = new Finder();
                        _finders[i].home = proxy.getHome();

                        // validate the field and method
                        Class remoteClass = descriptor.getRemoteClass();
                        EJBMetaData ejbMetaData = _finders[i].home.getEJBMetaData();
                        Class homeInterfaceClass = ejbMetaData.getHomeInterfaceClass();
                        try {
                            // The finder must take exactly one argument, of this bean's remote
                            // interface type, because load passes the current bean's reference.
                            Class[] sig = new Class[]{ remoteClass };
                            _finders[i].method = homeInterfaceClass.getMethod(finderMethodName, sig);
                        } catch (NoSuchMethodException ex) {
                            throw new IllegalArgumentException("No such method: " + homeInterfaceClass.getName() + "." + finderMethodName + "(" + remoteClass.getName() + ")");
                        }
                        // It must also be declared to return Collection, since load iterates the
                        // result.
                        if (!_finders[i].method.getReturnType().equals(collectionClass != null ? collectionClass :
                                                                       (collectionClass = classLiteral("java.util.Collection")))) {
                            throw new IllegalArgumentException("The method must return a Collection: " + _finders[i]);
                        }
                        if (fieldMethodName != null) {
                            ejbMetaData.getPrimaryKeyClass();
                            // The key field is looked up by name among the CMP fields of the
                            // related bean's primary key class; with no match, init fails.
                            Field[] fields = Util.getCMPFields(ejbMetaData.getPrimaryKeyClass());
                            for (int fi = 0; fi < fields.length; fi++) {
                                if (fields[fi].getName().equals(fieldMethodName)) {
                                    _finders[i].field = fields[fi];
                                }
                            }
                            if (_finders[i].field == null) {
                                throw new IllegalArgumentException("No such field: " + fieldMethodName + " in foreign key class: " + ejbMetaData.getPrimaryKeyClass() + " of home class: " + homeInterfaceClass);
                            }
                        }
                    }
                }
            }
        }

        // Resolve the non-finder fields with the delegate manager.
        String[] filteredFieldNames = new String[_finders.length - _finderCount];
        // The delegate gets only the non-finder fields, in their original order; fields a, items,
        // b with items as a finder become a, b.
        Class[] filteredFieldTypes = new Class[_finders.length - _finderCount];
        int k = 0;
        for (int i = 0; i < _finders.length; i++) {
            if (_finders[i] == null) {
                filteredFieldNames[k] = fieldNames[i];
                filteredFieldTypes[k] = fieldTypes[i];
                k++;
            }
        }

        // Keys pass through unchanged; only the fields are filtered.
        _manager = new JdbcManager(_tableName);
        _manager.init(keyNames, keyTypes, filteredFieldNames, filteredFieldTypes, properties);
    }

    /**
     * Drops finder positions from a full field array to match the delegate's layout; values [x,
     * list, y] with a finder at index 1 become [x, y].
     */
    private Object[] convert(Object[] fieldValues) throws RemoteException
    {
        if (_finderCount == 0) {
            return fieldValues;
        }
        Object[] newFieldValues = new Object[fieldValues.length - _finderCount];
        int k = 0;
        for (int field = 0; field < _finders.length; field++) {
            if (_finders[field] == null) {
                newFieldValues[k] = fieldValues[field];
                k++;
            }
        }
        return newFieldValues;
    }

    public void create(Object[] primaryKeyValues, Object[] fieldValues) throws CreateException, RemoteException
    {
        // Values held in finder fields are dropped, so create never writes them to the table.
        _manager.create(primaryKeyValues, convert(fieldValues));
    }

    public void remove(Object[] primaryKeyValues, Object[] fieldValues) throws RemoveException, RemoteException
    {
        _manager.remove(primaryKeyValues, convert(fieldValues));
    }

    public void store(Object[] primaryKeyValues, Object[] newFieldValues, Object[] oldFieldValues) throws RemoteException
    {
        // Both the new and the old values are reduced to the delegate's layout.
        _manager.store(primaryKeyValues, convert(newFieldValues), convert(oldFieldValues));
    }

    public void findByPrimaryKey(Object[] primaryKeyValues) throws FinderException, RemoteException
    {
        _manager.findByPrimaryKey(primaryKeyValues);
    }

    public Object[] load(Object[] primaryKeyValues) throws RemoteException
    {
        // The delegate returns only the stored fields; the loop below interleaves them with
        // freshly computed finder results.
        Object[] fieldValues = _manager.load(primaryKeyValues);

        if (_finderCount == 0) {
            return fieldValues;
        }

        Object[] newFieldValues = new Object[_finders.length];
        int k = 0;
        for (int field = 0; field < _finders.length; field++) {
            if (_finders[field] != null) {
                try {
                    // Builds a reference to the bean being served from the current POA and object
                    // id. PortableServer Current raises NoContext outside a request, and that
                    // exception is wrapped below.
                    EJBObject remote = (EJBObject) PortableRemoteObject.narrow(_poaCurrent.get_POA().create_reference_with_id(_poaCurrent.get_object_id(), _repId), _remoteInterface);
                    Field jfield = _finders[field].field;
                    Collection collection = (Collection) _finders[field].method.invoke(_finders[field].home, new Object[]{ remote });
                    Vector vector = new Vector();
                    // Results are collected into a new Vector. When a key field is set, each
                    // element is narrowed to EJBObject and replaced by that field of its primary
                    // key, for example the id of each related item.
                    for (Iterator it = collection.iterator(); it.hasNext(); ) {
                        Object obj = it.next();
                        if (jfield != null) {
                            obj = jfield.get(((EJBObject) PortableRemoteObject.narrow(obj, ejbObjectClass != null ? ejbObjectClass : (ejbObjectClass = classLiteral("javax.ejb.EJBObject")))).getPrimaryKey());
                        }
                        vector.addElement(obj);
                    }
                    newFieldValues[field] = vector;
                } catch (Exception ex) {
                    // Any failure, whether reflective or remote, is reported as a single
                    // ServerException.
                    throw new ServerException("Could not resolve one-to-many relationship", ex);
                }
            } else {
                // k walks the delegate's shorter array and advances only on stored fields.
                newFieldValues[field] = fieldValues[k];
                k++;
            }
        }
        return newFieldValues;
    }

    public Object[] findSingle(String whereClause,
                               String[] parameterNames, Class[] parameterTypes, Object[] parameterValues) throws FinderException, RemoteException
    {
        // Queries go straight to the delegate and never involve finder fields.
        return _manager.findSingle(whereClause, parameterNames, parameterTypes, parameterValues);
    }

    public Enumeration findEnumeration(String whereClause,
                                       String[] parameterNames, Class[] parameterTypes, Object[] parameterValues) throws FinderException, RemoteException
    {
        return _manager.findEnumeration(whereClause, parameterNames, parameterTypes, parameterValues);
    }

    public Collection findCollection(String whereClause,
                                     String[] parameterNames, Class[] parameterTypes, Object[] parameterValues) throws FinderException, RemoteException
    {
        return _manager.findCollection(whereClause, parameterNames, parameterTypes, parameterValues);
    }

    private class Finder
    {
        /**
         * Home of the related bean; method is invoked on it.
         */
        EJBHome home;
        Method method;
        /**
         * Optional primary-key field; when it is null, load keeps the finder's results as
         * returned.
         */
        Field field;
    }

    /**
     * Loads a class by name and turns a missing class into NoClassDefFoundError; callers cache the
     * result in the static fields.
     */
    static Class classLiteral(String s)
    {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
