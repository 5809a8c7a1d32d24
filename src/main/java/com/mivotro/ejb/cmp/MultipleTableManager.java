/*
 * Spreads one entity's key and field values across several tables. Each table gets its own
 * OneToManyManager, built from the comma-separated table property. init works out, for each table,
 * which positions of the combined key-plus-field array that table stores and whether each one is a
 * key there. The bean's own keys are keys in every table, and a field stored by one table also
 * becomes a key column for each later table that maps it. create, remove, store and load walk the
 * tables in property order, slicing the combined array into each table's key and field arrays;
 * create and load also write results back so later tables see them. Primary-key and query finders
 * go only to the first table, and init must run before any other call.
 */
package com.mivotro.ejb.cmp;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public class MultipleTableManager implements Manager
{
    /**
     * Debug tracing is on whenever the EJBCmpMultipleTableManagerDebug system property is set to
     * any value; the property is read once, when the class loads.
     */
    private final static boolean debug = System.getProperty("EJBCmpMultipleTableManagerDebug") != null;

    /**
     * Built in init from the deployment properties; it supplies the table list and the column name
     * each field has in each table.
     */
    private PropertyManager _propertyManager;
    /**
     * One delegate per table token, in the order the tokens appear; index t here matches index t
     * in _tableMaps.
     */
    private Manager[] _managers;
    /**
     * Number of key names plus field names, which fixes the length of the combined arrays built by
     * getAllFields.
     */
    private int _allFieldsCount;
    private TableMap[] _tableMaps; // isPrimary for _allFields

    /**
     * Helper: Create a Vector of the array elements' toString() values.
     */
    private static Vector vectorize(Object[] array)
    {
        Vector result = new Vector(array.length);
        for (int i = 0; i < array.length; i++) {
            // String concatenation turns a null element into the text null instead of failing.
            result.addElement(""+array[i]);
        }
        return result;
    }

    /**
     * Map all fields to one table.
     */
    class TableMap
    {
        /**
         * Count of TRUE slots in isPrimaryKeys, and so the size of the key array handed to this
         * table's manager.
         */
        int primaryKeyCount;
        /**
         * Count of FALSE slots, and so the size of the field array handed to this table's manager.
         */
        int containerManagedCount;
        /**
         * Indexed like the combined key-then-field arrays: TRUE marks a key column of this table,
         * FALSE a plain field, and null a name the table has no column for.
         */
        private Boolean[] isPrimaryKeys;
    }

    // Manager

    public void init(String[] keyNames, Class[] keyTypes,
                     String[] fieldNames, Class[] fieldTypes,
                     Properties properties) throws RemoteException
    {
        // Must come first, because the table list and the column lookups below both read it.
        _propertyManager = new PropertyManager(properties);

        // A property value such as a,b:x yields two tokens, a and b:x, and so two delegates.
        StringTokenizer tokenizer = new StringTokenizer(_propertyManager.getTable(), ",");

        // Create primary managers.
        _managers = new Manager[tokenizer.countTokens()];

        // Combined arrays hold keys in positions 0 to keyNames.length-1 and fields after them; 2
        // keys and 3 fields give a count of 5.
        _allFieldsCount = keyNames.length + fieldNames.length;
        // Need to keep the fields ordered, so the primary keys are first in the array.
        Vector knownFields = new Vector();

        // Seeded with the bean's keys so that they count as key columns in every table, including
        // the first.
        for (int i = 0; i < keyNames.length; i++) {
            knownFields.addElement(keyNames[i]);
        }

        // Figure out which field (in keyFields or fieldFields) goes to which table.
        _tableMaps = new TableMap[_managers.length];
        // The combined name and type arrays use the same keys-first layout that getAllFields
        // builds at run time, so index j means the same thing in both.
        String[] allNames = new String[keyNames.length + fieldNames.length];
        Class[] allTypes = new Class[allNames.length];
        for (int i = 0; i < keyNames.length; i++) {
            allNames[i] = keyNames[i];
            allTypes[i] = keyTypes[i];
        }
        for (int i = 0; i < fieldNames.length; i++) {
            allNames[keyNames.length+i] = fieldNames[i];
            allTypes[keyNames.length+i] = fieldTypes[i];
        }
        if (debug) {
            System.out.println("*mt*    all names: " + vectorize(allNames));
            System.out.println("*mt*    all types: " + vectorize(allTypes));
        }
        for (int i = 0; i < _managers.length; i++) {
            TableMap tableMap = new TableMap();
            _tableMaps[i] = tableMap;

            tableMap.isPrimaryKeys = new Boolean[keyNames.length + fieldNames.length];

            String token = tokenizer.nextToken();
            String tableName;
            // The table name is the text before the last colon, so orders:x gives orders; the full
            // token, colon part included, still goes to the delegate.
            if (token.lastIndexOf(':') == -1) {
                tableName = token;
            } else {
                tableName = token.substring(0, token.lastIndexOf(':'));
            }

            Vector pkNames = new Vector();
            Vector pkTypes = new Vector();
            Vector cmNames = new Vector();
            Vector cmTypes = new Vector();
            for (int j = 0; j < allNames.length; j++) {
                // A null column means this table does not store the name, so its isPrimaryKeys
                // slot stays null and action and load skip it.
                String column = _propertyManager.getColumnName(tableName, allNames[j]);
                if (column != null) {
                    // A name is a key here if it is a bean key or a field already claimed by an
                    // earlier table. With key id and field custId stored by table 0, a table 1
                    // that also maps custId gets custId as a key.
                    boolean isPrimary = knownFields.contains(allNames[j]);
                    tableMap.isPrimaryKeys[j] = new Boolean(isPrimary);
                    if (isPrimary) {
                        pkNames.addElement(allNames[j]);
                        pkTypes.addElement(allTypes[j]);
                    } else {
                        cmNames.addElement(allNames[j]);
                        cmTypes.addElement(allTypes[j]);
                    }
                }
            }
            // Vectors are copied into typed arrays because the delegate's init takes String[] and
            // Class[].
            String[] pkName = new String[pkNames.size()];
            pkNames.copyInto(pkName);
            Class[] pkTypes2 = new Class[pkTypes.size()];
            pkTypes.copyInto(pkTypes2);
            String[] cmName = new String[cmNames.size()];
            cmNames.copyInto(cmName);
            Class[] cmTypes2 = new Class[cmTypes.size()];
            cmTypes.copyInto(cmTypes2);

            tableMap.primaryKeyCount = pkName.length;
            tableMap.containerManagedCount = cmName.length;

            if (debug) {
                System.out.println("*mt* for table(" + i + "): [" + tableName + "]");
                System.out.println("*mt* known fields: " + knownFields);
                System.out.println("*mt*     PK names: " + pkNames);
                System.out.println("*mt*     PK types: " + pkTypes);
                System.out.println("*mt*     CM names: " + cmNames);
                System.out.println("*mt*     CM types: " + cmTypes);
                System.out.println("*mt*    table map: pk=" + tableMap.primaryKeyCount
                                   + ",cm=" + tableMap.containerManagedCount
                                   + ",isPK=" + vectorize(tableMap.isPrimaryKeys));
            }
            // Every table must map at least one bean key or earlier-table field; otherwise init
            // fails with IllegalArgumentException before creating that table's delegate.
            if (tableMap.primaryKeyCount == 0) {
                throw new IllegalArgumentException("No primary key column specified for table: " + tableName);
            }

            // Each delegate sees only this table's key and field names, listed in combined-array
            // order.
            _managers[i] = new OneToManyManager(token);
            _managers[i].init(pkName, pkTypes2, cmName, cmTypes2, properties);

            // Registering this table's fields only after the column loop is what makes them plain
            // fields here but keys for later tables; doing it earlier would also turn them into
            // keys of this table.
            for (int j = 0; j < cmName.length; j++) {
                knownFields.addElement(cmName[j]);
            }
        }
    }

    /**
     * Lays out keys then fields in one array of _allFieldsCount slots; a null fields array, which
     * load passes, leaves the field slots null for the tables to fill.
     */
    private Object[] getAllFields(Object[] keys, Object[] fields)
    {
        Object[] allFields = new Object[_allFieldsCount];

        for (int i = 0; i < keys.length; i++) {
            allFields[i] = keys[i];
        }
        if (fields != null) for (int i = 0; i < fields.length; i++) {
            allFields[keys.length+i] = fields[i];
        }
        return allFields;
    }

    /**
     * Selectors for action; any other value makes action throw Error.
     */
    private final static int CREATE = 1;
    private final static int REMOVE = 2;
    private final static int STORE = 3;

    /**
     * Shared body of create, remove and store. For each table in order it splits the combined
     * array into that table's key and field arrays and calls the matching delegate method.
     */
    private void action(int action, Object[] keys, Object[] fields, Object[] oldFields)
        throws CreateException, RemoveException, RemoteException
    {
        Object[] allFields = getAllFields(keys, fields);

        for (int t = 0; t < _managers.length; t++) {
            TableMap tableMap = _tableMaps[t];
            Object[] keyFields = new Object[tableMap.primaryKeyCount];
            Object[] fieldFields = new Object[tableMap.containerManagedCount];
            // With no old values given, the old array stays null, so every delegate's store
            // receives a null old array.
            Object[] oldFieldFields = oldFields == null ? null : new Object[tableMap.containerManagedCount];

            // Map all._fields -> key._fields or field._fields.
            Boolean[] isPrimaries = tableMap.isPrimaryKeys;
            int k = 0;
            int f = 0;
            // Slots keep combined-array order, so isPrimaryKeys [TRUE, null, FALSE, TRUE] gives
            // the table keys [all[0], all[3]] and fields [all[2]].
            for (int i = 0; i < isPrimaries.length; i++) {
                if (isPrimaries[i] == null) {
                    continue;
                }
                if (isPrimaries[i].booleanValue()) {
                    keyFields[k] = allFields[i];
                    k++;
                } else {
                    fieldFields[f] = allFields[i];
                    if (oldFields != null) {
                        // oldFields holds fields only, so position i maps to i minus the key
                        // count. A FALSE slot never lies below the key count, because bean keys
                        // are always TRUE or null.
                        oldFieldFields[f] = oldFields[i - keys.length];
                    }
                    f++;
                }
            }

            switch (action) {
            case CREATE:
                // Create primary key value
                _managers[t].create(keyFields, fieldFields);

                // Update fields (PK and CMP fields are represented in these arrays).
                k = 0;
                // Copies this table's key array back into the combined array, so any key values
                // the delegate writes into keyFields reach later tables that use them as keys.
                for (int i = 0; i < isPrimaries.length; i++) {
                    if (isPrimaries[i] != null && isPrimaries[i].booleanValue()) {
                        allFields[i] = keyFields[k];
                        k++;
                    }
                }
                // Copies the bean-key positions back into the caller's keys array, so the caller
                // sees those values after create returns.
                for (int i = 0; i < keys.length; i++) {
                    keys[i] = allFields[i];
                }
                break;
            case REMOVE:
                _managers[t].remove(keyFields, fieldFields);
                break;
            case STORE:
                _managers[t].store(keyFields, fieldFields, oldFieldFields);
                break;
            default: throw new Error("Invalid action: " + action);
            }
        }
    }

    public void create(Object[] keys, Object[] fields) throws CreateException, RemoteException
    {
        // action declares the checked exceptions of all three operations; only CREATE runs here,
        // so a RemoveException, which create cannot declare, becomes an Error.
        try {
            action(CREATE, keys, fields, null);
        } catch (RemoveException e) {
            throw new Error();
        }
    }

    public void remove(Object[] keys, Object[] fields) throws RemoveException, RemoteException
    {
        // Only REMOVE runs here, so a CreateException is turned into an Error.
        try {
            action(REMOVE, keys, fields, null);
        } catch (CreateException e) {
            throw new Error();
        }
    }

    public void store(Object[] keys, Object[] fields, Object[] oldFields) throws RemoteException
    {
        // store declares neither CreateException nor RemoveException, so both are wrapped as
        // Error.
        try {
            action(STORE, keys, fields, oldFields);
        } catch (CreateException e) {
            throw new Error();
        } catch (RemoveException e) {
            throw new Error();
        }
    }

    public void findByPrimaryKey(Object[] primaryKeyValues) throws FinderException, RemoteException
    {
        // Only the first table is queried. It was seeded with bean keys alone, so its TRUE slots
        // all lie within the first keyNames.length positions and the loop picks them in order.
        TableMap tableMap = _tableMaps[0];
        Object[] newKeys = new Object[tableMap.primaryKeyCount];

        int nk = 0;
        for (int i = 0; i < primaryKeyValues.length; i++) {
            if (tableMap.isPrimaryKeys[i] == null) {
                continue;
            }
            if (tableMap.isPrimaryKeys[i].booleanValue()) {
                newKeys[nk] = primaryKeyValues[i];
                nk++;
            }
        }
        _managers[0].findByPrimaryKey(newKeys);
    }

    public Object[] load(Object[] keys) throws RemoteException
    {
        // Loading goes table by table in property order. Each table's keys come from the combined
        // array and its loaded fields are written back into it, so a field loaded from an earlier
        // table can serve as a key for a later one.
        Object[] allFields = getAllFields(keys, null);

        for (int t = 0; t < _managers.length; t++) {
            TableMap tableMap = _tableMaps[t];
            Object[] newKeys = new Object[tableMap.primaryKeyCount];

            Boolean[] isPrimaries = tableMap.isPrimaryKeys;
            int nk = 0;
            for (int i = 0; i < isPrimaries.length; i++) {
                if (isPrimaries[i] == null) {
                    continue;
                }
                if (isPrimaries[i].booleanValue()) {
                    newKeys[nk] = allFields[i];
                    nk++;
                }
            }

            // The delegate returns this table's field values in the same order as its FALSE slots.
            Object[] someNewFields = _managers[t].load(newKeys);

            int k = 0;
            for (int i = 0; i < isPrimaries.length; i++) {
                if (isPrimaries[i] == null) {
                    continue;
                }
                if (!isPrimaries[i].booleanValue()) {
                    allFields[i] = someNewFields[k];
                    k++;
                }
            }
        }
        // Returns only the field part of the combined array; a field that no table maps stays
        // null.
        Object[] fields = new Object[_allFieldsCount - keys.length];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = allFields[keys.length + i];
        }
        return fields;
    }

    public Object[] findSingle(String whereClause,
                               String[] parameterNames, Class[] parameterTypes, Object[] parameterValues) throws FinderException, RemoteException
    {
        // Query finders run against the first table's delegate only; the other tables are not
        // consulted.
        return _managers[0].findSingle(whereClause, parameterNames, parameterTypes, parameterValues);
    }

    public Enumeration findEnumeration(String whereClause,
                                       String[] parameterNames, Class[] parameterTypes, Object[] parameterValues) throws FinderException, RemoteException
    {
        return _managers[0].findEnumeration(whereClause, parameterNames, parameterTypes, parameterValues);
    }

    public Collection findCollection(String whereClause,
                                     String[] parameterNames, Class[] parameterTypes, Object[] parameterValues) throws FinderException, RemoteException
    {
        return _managers[0].findCollection(whereClause, parameterNames, parameterTypes, parameterValues);
    }

}
