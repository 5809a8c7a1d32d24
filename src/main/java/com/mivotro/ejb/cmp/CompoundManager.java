/*
 * Wraps another Manager so that entity fields holding EJB object references or compound value
 * objects reach it as flat lists of simple values, and come back rebuilt. On the way in, expand
 * swaps each EJB reference for its primary key and then splits each compound value into one value
 * per component field. On the way out, collapse does the reverse: it builds the compound objects
 * and turns keys back into references. init must run first: it derives converters and
 * HandlerRecords from the bean's field lists and properties, rewriting types and column names as
 * it goes, then picks and initializes the inner manager by table count. Finders get their own
 * converters and expanded signature, cached per method name on first use, and their results are
 * collapsed lazily as primary keys.
 */
package com.mivotro.ejb.cmp;

import com.mivotro.ejb.Global;
import com.mivotro.ejb.PrimaryKeyConverter;
import com.mivotro.ejb.Util;
import com.mivotro.ejb.iterator.LazyCollection;
import com.mivotro.ejb.iterator.LazyEnumeration;
import com.mivotro.ejb.iterator.LazyFilter;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBObject;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public class CompoundManager implements Manager
{
    /**
     * True when the system property is present with any value, even an empty one; it only turns on
     * the field-layout dumps printed by init and the HandlerRecord constructor.
     */
    private static final boolean debug = System.getProperty("EJBCmpCompoundManagerDebug") != null;
    /**
     * Inner manager that sees only the expanded, flat names, types and values; chosen in init by
     * how many tables are configured.
     */
    private Manager _manager;
    private PropertyManager _propertyManager;
    /**
     * Per-position converters between an EJB reference and its primary key. Each array is null
     * when no field on its side is an EJBObject, and otherwise holds null at every position that
     * is not one.
     */
    private ProxyGetter[] _primaryKeyGetters;
    private ProxySetter[] _primaryKeySetters;
    private ProxyGetter[] _containerManagedGetters;
    private ProxySetter[] _containerManagedSetters;
    /**
     * Describe how compound fields among the primary-key and container-managed fields split into
     * components; built once in init.
     */
    private HandlerRecord _primaryKeyHandler;
    private HandlerRecord _containerManagedHandler;
    /**
     * One FinderInfo per finder method name, filled lazily by getFinder and never cleared.
     */
    private Hashtable _finders = new Hashtable();
    /**
     * Turns each flat key row from a lazy finder result into collapsed primary-key values;
     * RemoteException is wrapped in EJBException because the filter cannot throw checked
     * exceptions.
     */
    private LazyFilter _filter = new LazyFilter()
    {
        public Object filter(Object expanded)
        {
            try {
                return collapsePrimaryKey((Object[])expanded);
            }
            catch (RemoteException e) {
                throw new EJBException(e);
            }
        }
    };
    /**
     * Renders each element by string concatenation, so null elements show as the text null; used
     * only for debug output.
     */
    private static Vector vectorize(Object[] args)
    {
        Vector v = new Vector(args.length);
        for (int i = 0; i < args.length; i++) {
            v.addElement("" + args[i]);
        }
        return v;
    }

    /**
     * Copies the array into a new growable Vector so HandlerRecord can remove and insert entries
     * without touching the array.
     */
    private static Vector getVector(Object[] array)
    {
        Vector v = new Vector();
        for (int i = 0; i < array.length; i++) {
            v.addElement(array[i]);
        }
        return v;
    }

    /**
     * Sets up converters and compound handlers, then creates and initializes the inner manager
     * with the expanded field list. It must be called before any other method. initConverters
     * writes key types back into the passed primaryKeyTypes and containerManagedTypes arrays.
     */
    public void init(String[] primaryKeyNames, Class[] primaryKeyTypes,
                     String[] containerManagedNames, Class[] containerManagedTypes,
                     Properties props) throws RemoteException
    {
        if (debug) {
            System.out.println("*cx* PK names: " + vectorize(primaryKeyNames));
            System.out.println("*cx* PK types: " + vectorize(primaryKeyTypes));
            System.out.println("*cx* CM names: " + vectorize(containerManagedNames));
            System.out.println("*cx* CM types: " + vectorize(containerManagedTypes));
        }

        _propertyManager = new PropertyManager(props);

        // Despite its name, this vector holds the configured columns for any field. For each
        // EJB-reference field whose key class has CMP fields, initConverters replaces the entry
        // with dotted name.field entries, which the loop below then reads.
        Vector primaryKeyColumnNames = _propertyManager.getFieldsWithColumnNames();
        // One-element arrays act as out-parameters so initConverters can hand back both arrays,
        // either of which may be null.
        ProxyGetter[][] getters = new ProxyGetter[1][];
        ProxySetter[][] setters = new ProxySetter[1][];
        initConverters(getters, setters, primaryKeyNames, primaryKeyTypes, primaryKeyColumnNames, null);
        _primaryKeyGetters = getters[0];
        _primaryKeySetters = setters[0];
        getters = new ProxyGetter[1][];
        setters = new ProxySetter[1][];
        initConverters(getters, setters, containerManagedNames, containerManagedTypes, primaryKeyColumnNames, null);
        _containerManagedGetters = getters[0];
        _containerManagedSetters = setters[0];

        // Groups dotted column entries by prefix; for example, addr.street and addr.zip give addr
        // -> [street, zip]. Entries without a dot are plain fields and are skipped.
        Hashtable componentArgs = new Hashtable();
        for (int i = 0; i < primaryKeyColumnNames.size(); i++) {
            String name = (String)primaryKeyColumnNames.elementAt(i);
            int dotIndex = name.indexOf('.');
            if (dotIndex != -1) {
                String left = name.substring(0, dotIndex);
                String right = name.substring(dotIndex + 1, name.length());
                Vector v = (Vector)componentArgs.get(left);
                if (v == null) {
                    v = new Vector();
                    componentArgs.put(left, v);
                }
                v.add(right);
            }
        }

        // Each record is given the other side's names, so a compound prefix owned by that side is
        // skipped rather than reported as missing.
        _primaryKeyHandler = new HandlerRecord(primaryKeyNames, primaryKeyTypes,
                                               containerManagedNames,
                                               componentArgs);
        _containerManagedHandler = new HandlerRecord(containerManagedNames,
                                                     containerManagedTypes,
                                                     primaryKeyNames,
                                                     componentArgs);

        // Counts comma-separated table names: none is an error, exactly one uses OneToManyManager,
        // and two or more use MultipleTableManager. An empty or all-comma value yields zero
        // tokens.
        switch (new StringTokenizer(_propertyManager.getTable(), ",").countTokens()) {
        case 0:
            throw new IllegalArgumentException("Must specify at least one " +
                                               "CMP table name");
        case 1:
            _manager = new OneToManyManager(_propertyManager.getTable());
            break;
        default:
            _manager = new MultipleTableManager();
            break;
        }
        // The inner manager sees the expanded names and types, for example id, addr.street,
        // addr.zip rather than id, addr.
        _manager.init(_primaryKeyHandler.names, _primaryKeyHandler.types,
                      _containerManagedHandler.names, _containerManagedHandler.types,
                      props);
    }

    /**
     * For each field whose type is an EJBObject, builds a getter/setter pair from its EJB
     * reference and replaces types[i] with the wrapper of the referenced bean's primary-key class.
     * For a key class with CMP fields, it also records per-component references and column names.
     * columnNames is null for finder arguments; then references come from where instead of the
     * property manager, and no columns are assigned.
     */
    private void initConverters(ProxyGetter[][] getters, ProxySetter[][] setters,
                                String[] names, Class[] types, Vector columnNames,
                                Where where) throws RemoteException
    {
        ProxyGetter[] gs = null;
        ProxySetter[] ss = null;

        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            Class type = types[i];
            if (ejbObjectClass.isAssignableFrom(type)) {
                // Arrays are allocated only once an EJBObject field is met, sized to all fields,
                // so non-reference positions stay null.
                if (gs == null) {
                    gs = new ProxyGetter[names.length];
                    ss = new ProxySetter[names.length];
                }

                String ref = null;
                // Finder case: the last where entry naming this argument, or one of its
                // components, supplies the reference.
                if (columnNames == null) {
                    String prefix = name + ".";
                    for (int j = 0; j < where.args.length; j++) {
                        if (where.names[j].equals(name) ||
                            where.names[j].startsWith(prefix)) {
                            ref = where.refs[j];
                        }
                    }
                }
                else {
                    ref = _propertyManager.getRef(name);
                }
                // The reference text is a comma list: the first token names this field's bean, and
                // any further tokens are used in order for key-class fields that are themselves
                // EJB references.
                StringTokenizer refTok = new StringTokenizer(ref != null ? ref : "", ",");
                ref = refTok.hasMoreTokens() ? refTok.nextToken() : null;
                gs[i] = new ProxyGetter(type, ref, _propertyManager);
                ss[i] = new ProxySetter(type, ref);

                Class keyClass = ss[i].getPrimaryKeyClass();
                String columnName = _propertyManager.getColumnName(null, name);
                // Without a configured column, the field name itself serves as the single column.
                if (columnName == null) {
                    columnName = name;
                }
                StringTokenizer colTok = new StringTokenizer(columnName, ",");
                int colCount = colTok.countTokens();
                Field[] fields = Util.getCMPFields(keyClass);
                int fieldCount = fields.length;
                // From here on, callers see the reference field as its primary-key class, with
                // primitives boxed.
                types[i] = PrimaryKeyConverter.getWrapperIfPrimitive(keyClass);

                if (fieldCount > 0) {
                    // Columns are shared evenly across the key's CMP fields; four columns for two
                    // fields gives two each. With three columns and two fields the quotient is
                    // one, 1 * 2 != 3, and the exception below is thrown.
                    colCount = colCount / fieldCount;
                    if ((columnNames != null) && (colCount * fieldCount) != colTok.countTokens()) {
                        throw new IllegalArgumentException("For every CMP field in a foreign key, "
                                                           + "there must be an equal number of columns specified, "
                                                           + "columns: " + columnName + " key class: " +
                                                           keyClass.getName());
                    }

                    for (int j = 0; j < fieldCount; j++) {
                        Field field = fields[j];
                        String propName = name + "." + field.getName();
                        if (ejbObjectClass.isAssignableFrom(field.getType())) {
                            // Each nested EJB-reference field consumes the next reference token;
                            // running out of tokens is an error.
                            if (!refTok.hasMoreTokens()) {
                                throw new IllegalArgumentException("Need to specify a comma " +
                                                                   "delimited EJB reference to " +
                                                                   "resolve the sub-reference to: " +
                                                                   propName + " in: " + field);
                            }
                            ref = refTok.nextToken();
                            _propertyManager.setRef(propName, ref);
                        }
                        // Takes the next colCount column tokens for this component and registers
                        // them under name.field, swapping the plain name in columnNames for the
                        // dotted one so init can group it.
                        if (columnNames != null) {
                            columnName = null;
                            for (int k = 0; k < colCount; k++) {
                                if (columnName == null) {
                                    columnName = colTok.nextToken();
                                }
                                else {
                                    columnName += "," + colTok.nextToken();
                                }
                            }
                            _propertyManager.setColumnName(propName, columnName);
                            // removeElement drops only the first occurrence, so each pass removes
                            // at most one copy of the plain name while adding one dotted name.
                            columnNames.removeElement(name);
                            columnNames.addElement(propName);
                        }
                    }
                }
            }
        }

        getters[0] = gs;
        setters[0] = ss;
    }

    /**
     * Flattens one argument row in two stages: EJB references become primary keys, then each
     * compound value becomes its component values. With neither stage configured, the input array
     * itself is returned; otherwise new arrays are built and the input is left unchanged.
     */
    private static Object[] expand(Object[] input,
                                   ProxySetter[] setters,
                                   HandlerRecord handler) throws RemoteException
    {
        if ((setters == null) && (handler.handlers == null)) {
            return input;
        }
        Object[] output = input;
        if (setters != null) {
            input = output;
            output = new Object[output.length];
            for (int i = 0; i < setters.length; i++) {
                if (setters[i] != null) {
                    // At a reference position the value is cast to EJBObject, and its primary key
                    // takes its place.
                    output[i] = setters[i].getPrimaryKey((EJBObject)input[i]);
                }
                else {
                    output[i] = input[i];
                }
            }
        }
        if (handler.handlers == null) {
            return output;
        }

        int pos = 0;
        input = output;
        // Components are written in handler order at the compound's position, so [7, addr] becomes
        // [7, street, zip]. A null compound yields null for each component, since get returns null
        // for it.
        output = new Object[handler.expandedCount];
        for (int i = 0; i < handler.handlers.length; i++) {
            if (handler.handlers[i] != null) {
                for (int j = 0; j < handler.handlers[i].length; j++) {
                    Object data = handler.handlers[i][j].get(input[i]);
                    output[pos++] = data;
                }
            }
            else {
                output[pos++] = input[i];
            }
        }
        return output;
    }

    private Object[] expandPrimaryKey(Object[] primaryKey) throws RemoteException
    {
        return expand(primaryKey, _primaryKeySetters, _primaryKeyHandler);
    }

    private Object[] expandContainerManaged(Object[] containerManaged) throws RemoteException
    {
        return expand(containerManaged, _containerManagedSetters, _containerManagedHandler);
    }

    /**
     * Reverses expand on a row from the inner manager: components are gathered back into compound
     * objects, then primary keys at reference positions are turned into EJB references. Without
     * compound handlers, the getters write into the input array itself.
     */
    private static Object[] collapse(Object[] input,
                                     ProxyGetter[] getters,
                                     HandlerRecord handler) throws RemoteException
    {
        Object[] output = input;
        if (handler.handlers != null) {
            int pos = 0;
            output = new Object[handler.collapsedCount];
            for (int i = 0; i < handler.handlers.length; i++) {
                if (handler.handlers[i] != null) {
                    for (int j = 0; j < handler.handlers[i].length; j++) {
                        Object data = input[pos++];
                        if (data != null) {
                            // The compound object is created only when its first non-null
                            // component arrives, so a row whose components are all null collapses
                            // to null.
                            if (output[i] == null) {
                                output[i] = handler.handlers[i][j].create();
                            }
                            handler.handlers[i][j].set(output[i], data);
                        }
                    }
                }
                else {
                    output[i] = input[pos++];
                }
            }
        }
        if (getters != null) {
            input = output;
            for (int i = 0; i < getters.length; i++) {
                if (getters[i] != null) {
                    // getters line up with the collapsed positions, which is why this stage runs
                    // after the compound one.
                    output[i] = getters[i].getObjectReference(input[i]);
                }
            }
        }
        return output;
    }

    private Object[] collapsePrimaryKey(Object[] primaryKey) throws RemoteException
    {
        return collapse(primaryKey, _primaryKeyGetters, _primaryKeyHandler);
    }

    private Object[] collapseContainerManaged(Object[] containerManaged) throws RemoteException
    {
        return collapse(containerManaged, _containerManagedGetters, _containerManagedHandler);
    }

    public void create(Object[] primaryKey, Object[] containerManaged)
        throws CreateException, RemoteException
    {
        // Both rows are expanded before delegating; expand builds new arrays whenever it changes
        // anything, so the caller's arrays stay as they were.
        primaryKey = expandPrimaryKey(primaryKey);
        containerManaged = expandContainerManaged(containerManaged);
        _manager.create(primaryKey, containerManaged);
    }

    public void remove(Object[] primaryKey, Object[] containerManaged)
        throws RemoveException, RemoteException
    {
        _manager.remove(expandPrimaryKey(primaryKey),
                        expandContainerManaged(containerManaged));
    }

    /**
     * The inner manager returns flat container-managed values, which are collapsed back into
     * references and compound objects.
     */
    public Object[] load(Object[] primaryKey) throws RemoteException
    {
        return collapseContainerManaged(_manager.load(expandPrimaryKey(primaryKey)));
    }

    /**
     * The old and new container-managed rows are expanded the same way, so both line up with the
     * expanded field list given to the inner manager.
     */
    public void store(Object[] primaryKey, Object[] containerManaged, Object[] newContainerManaged)
        throws RemoteException
    {
        _manager.store(expandPrimaryKey(primaryKey),
                       expandContainerManaged(containerManaged),
                       expandContainerManaged(newContainerManaged));
    }

    public void findByPrimaryKey(Object[] primaryKey) throws FinderException, RemoteException
    {
        _manager.findByPrimaryKey(expandPrimaryKey(primaryKey));
    }

    /**
     * Builds a FinderInfo on the first call for a method name and reuses it on later calls.
     */
    private FinderInfo getFinder(String methodName) throws RemoteException
    {
        FinderInfo finder = (FinderInfo)_finders.get(methodName);
        if (finder == null) {
            finder = new FinderInfo(methodName);
            _finders.put(methodName, finder);
        }
        return finder;
    }

    /**
     * Arguments are expanded with the finder's own converters and sent under the expanded
     * signature with the finder's expanded names and types. The single row found comes back as a
     * flat key and is collapsed with the primary-key converters.
     */
    public Object[] findSingle(String methodName,
                               String[] eqNames, Class[] eqTypes, Object[] eqValues)
        throws FinderException, RemoteException
    {
        FinderInfo finder = getFinder(methodName);
        Object[] coll = expand(eqValues, finder.setters, finder.handler);
        return collapsePrimaryKey(_manager.findSingle(finder.signature,
                                                      finder.handler.names,
                                                      finder.handler.types,
                                                      coll));
    }

    public Enumeration findEnumeration(String methodName,
                                       String[] eqNames, Class[] eqTypes, Object[] eqValues)
        throws FinderException, RemoteException
    {
        FinderInfo finder = getFinder(methodName);
        Object[] coll = expand(eqValues, finder.setters, finder.handler);
        Enumeration enumeration = _manager.findEnumeration(finder.signature,
                                                           finder.handler.names,
                                                           finder.handler.types,
                                                           coll);
        // Rows are collapsed one at a time through _filter as the enumeration is read.
        return new LazyEnumeration(enumeration, _filter);
    }

    public Collection findCollection(String methodName,
                                     String[] eqNames, Class[] eqTypes, Object[] eqValues)
        throws FinderException, RemoteException
    {
        FinderInfo finder = getFinder(methodName);
        Object[] coll = expand(eqValues, finder.setters, finder.handler);
        Collection result = _manager.findCollection(finder.signature,
                                                    finder.handler.names,
                                                    finder.handler.types,
                                                    coll);
        // Each element is collapsed only when it is read through the returned collection.
        return new LazyCollection(result, _filter);
    }

    /**
     * Per-finder state derived once from the method name: setters that turn EJB-reference
     * arguments into keys, the compound handler for arguments split into components, and the
     * expanded signature string passed to the inner manager.
     */
    class FinderInfo
    {
        String signature;
        ProxySetter[] setters;
        HandlerRecord handler;

        FinderInfo(String methodName) throws RemoteException
        {
            Signature sig = new Signature(methodName, _propertyManager.getClassLoader());
            Where where = new Where(sig, _propertyManager.getWhere(sig));

            ProxyGetter[][] getters = new ProxyGetter[1][];
            ProxySetter[][] setters = new ProxySetter[1][];
            // With columnNames null, references come from the where clause. Only the setters are
            // kept, because finder arguments are expanded here and the results go through the
            // primary-key converters instead.
            initConverters(getters, setters, sig.names, sig.types, null, where);
            this.setters = setters[0];

            // where.names may name the same component several times; seen keeps each dotted name
            // from being added twice to componentArgs.
            Vector seen = new Vector();
            Hashtable componentArgs = new Hashtable();
            for (int i = 0; i < where.args.length; i++) {
                String name = where.names[i];
                if (!seen.contains(name)) {
                    seen.addElement(name);
                    int dotIndex = name.indexOf('.');
                    if (dotIndex != -1) {
                        String left = name.substring(0, dotIndex);
                        String right = name.substring(dotIndex + 1, name.length());
                        Vector v = (Vector)componentArgs.get(left);
                        if (v == null) {
                            v = new Vector();
                            componentArgs.put(left, v);
                        }
                        v.add(right);
                    }
                }
            }

            // An empty list means no prefix is skipped, so every dotted where name must match a
            // finder argument or HandlerRecord throws.
            String[] containerManaged = new String[0];
            handler = new HandlerRecord(sig.names, sig.types, containerManaged, componentArgs);
            // The expanded signature uses the component names and types. copyFinder receives it
            // together with the original before its string is kept for later calls.
            Signature expanded = new Signature(sig.methodName, handler.names, handler.types);
            _propertyManager.copyFinder(expanded, sig);
            signature = expanded.signature;
        }
    }

    /**
     * Maps a field list to its expanded form, where each compound field is replaced at its own
     * position by one entry per component. For example, names [id, addr] with addr -> [street,
     * zip] give names [id, addr.street, addr.zip], collapsedCount 2, expandedCount 3 and handlers
     * [null, [street, zip]]. When no compound field belongs to this list, handlers stays null and
     * expand and collapse skip the component stage.
     */
    static class HandlerRecord
    {
        String[] names;
        Class[] types;
        int collapsedCount;
        int expandedCount;
        ComponentHandler[][] handlers;

        HandlerRecord(String[] names, Class[] types, String[] flat, Hashtable componentArgs)
        {
            this.names = names;
            this.types = types;

            Enumeration e = componentArgs.keys();
            // With no compound fields at all, names and types keep the given arrays and both
            // counts stay zero.
            if (!e.hasMoreElements()) {
                return;
            }

            Vector nameVector = getVector(this.names);
            Vector typeVector = getVector(this.types);
            Vector flatNames = getVector(flat);

            if (debug) {
                System.out.println("*cx*     input names: " + nameVector);
                System.out.println("*cx*     input types: " + typeVector);
                System.out.println("*cx*     other names: " + flatNames);
                System.out.println("*cx* compound fields: " + componentArgs);
            }

            // Hashtable order is unspecified, but each compound is replaced in place, so the
            // result order follows the original field order.
            while (e.hasMoreElements()) {
                String upcastName = (String)e.nextElement();
                Vector fieldNames = (Vector)componentArgs.get(upcastName);
                Class upcastType;

                // Prefixes that belong to the other field list are handled by that list's record.
                if (flatNames.indexOf(upcastName) != -1) {
                    continue;
                }

                int pos = nameVector.indexOf(upcastName);
                if (pos == -1) {
                    throw new IllegalArgumentException("Cannot find compound argument corresponding " +
                                                       "to: " + upcastName);
                }

                // Indexed by original position; entries for plain fields remain null.
                if (handlers == null) {
                    handlers = new ComponentHandler[this.names.length][];
                }
                upcastName = (String)nameVector.elementAt(pos);
                upcastType = (Class)typeVector.elementAt(pos);
                nameVector.removeElementAt(pos);
                typeVector.removeElementAt(pos);

                Vector compHandlers = new Vector();
                // Iterates the components backwards, inserting each at pos, so they end up in
                // their original order in both the name list and compHandlers.
                for (int i = fieldNames.size() - 1; i >= 0; i--) {
                    String fieldName = (String)fieldNames.elementAt(i);
                    ComponentHandler compHandler = new ComponentHandler(upcastType, fieldName);
                    nameVector.insertElementAt(upcastName + '.' + fieldName, pos);
                    typeVector.insertElementAt(compHandler.getType(), pos);
                    compHandlers.insertElementAt(compHandler, 0);
                }

                boolean found = false;
                for (int i = 0; i < this.names.length; i++) {
                    if (upcastName.equals(this.names[i])) {
                        handlers[i] = new ComponentHandler[compHandlers.size()];
                        compHandlers.copyInto(handlers[i]);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    throw new Error("Could not find argument: " + upcastName +
                                    " in: " + getVector(this.names));
                }
            }

            // collapsedCount comes from the original length and expandedCount from the rebuilt
            // vectors. names and types are swapped to new arrays, and the arrays passed in are not
            // modified.
            collapsedCount = this.names.length;
            this.names = new String[nameVector.size()];
            nameVector.copyInto(this.names);
            this.types = new Class[typeVector.size()];
            typeVector.copyInto(this.types);
            expandedCount = this.names.length;

            if (debug) {
                System.out.println("*cx*    output names: " + vectorize(this.names));
                System.out.println("*cx*    output types: " + vectorize(this.types));
            }
        }
    }

    /**
     * Reads and writes one named component of a compound type. It uses a CMP field of that name
     * when Util.getCMPFields returns one, and otherwise a JavaBeans property found by
     * introspection.
     */
    static class ComponentHandler
    {
        private Class _compoundType;
        private String _name;
        private Field _field;
        private PropertyDescriptor _propertyDescriptor;
        private Method _readMethod;
        private Method _writeMethod;

        ComponentHandler(Class compoundType, String name)
        {
            _compoundType = compoundType;
            _name = name;
            Field[] fields = Util.getCMPFields(compoundType);
            for (int i = 0; i < fields.length; i++) {
                if (fields[i].getName().equals(name)) {
                    _field = fields[i];
                    break;
                }
            }
            if (_field == null) {
                // An IntrospectionException is ignored here; it leaves no property descriptor, so
                // the check below reports the component as not found.
                try {
                    PropertyDescriptor[] pds =
                        Introspector.getBeanInfo(compoundType).getPropertyDescriptors();
                    for (int i = 0; i < pds.length; i++) {
                        if (pds[i].getName().equals(name)) {
                            _propertyDescriptor = pds[i];
                            break;
                        }
                    }
                }
                catch (IntrospectionException e) {
                }
            }
            if ((_field == null) && (_propertyDescriptor == null)) {
                throw new IllegalArgumentException("Could not find a property " +
                                                   "corresponding to: " +
                                                   compoundType.getName() + "." + name);
            }
        }

        /**
         * Primitive types are reported as their wrappers, matching the boxed values carried in the
         * object arrays.
         */
        Class getType()
        {
            Class propType;
            if (_field != null) {
                propType = _field.getType();
            }
            else {
                propType = _propertyDescriptor.getPropertyType();
            }
            return PrimaryKeyConverter.getWrapperIfPrimitive(propType);
        }

        /**
         * Needs an accessible no-argument constructor; any failure is rethrown as
         * IllegalArgumentException carrying the original exception's text.
         */
        Object create()
        {
            try {
                return _compoundType.newInstance();
            }
            catch (Exception ee) {
                throw new IllegalArgumentException(ee.toString());
            }
        }

        /**
         * Runtime exceptions and errors thrown by the accessor pass through unchanged. Checked
         * ones are logged and rethrown as Error, and reflection failures such as illegal access
         * also become Error.
         */
        private Object invoke(Method method, Object obj, Object[] args)
        {
            try {
                return method.invoke(obj, args);
            }
            catch (InvocationTargetException ite) {
                if (ite.getTargetException() instanceof RuntimeException) {
                    throw (RuntimeException)ite.getTargetException();
                }
                if (ite.getTargetException() instanceof Error) {
                    throw (Error)ite.getTargetException();
                }
                Error e = new Error("Failure accessing property \"" +
                                    _compoundType.getName() + "." + _name +
                                    "\" error:" + ite.getTargetException().toString());
                Global.log(e);
                throw e;
            }
            catch (Exception ee) {
                throw new Error(ee.toString());
            }
        }

        /**
         * A null compound yields null, so expand passes null for each of its components.
         */
        Object get(Object ht)
        {
            if (ht == null) {
                return null;
            }

            if (_field != null) {
                try {
                    return _field.get(ht);
                }
                catch (Exception ee) {
                    throw new Error(ee.toString());
                }
            }

            // The read method is looked up on first use and cached; a property without one fails
            // only when it is first read.
            if (_readMethod == null) {
                _readMethod = _propertyDescriptor.getReadMethod();
                if (_readMethod == null) {
                    throw new IllegalArgumentException("The property \"" +
                                                       _compoundType.getName() + "." + _name +
                                                       "\" must have a read method");
                }
            }
            return invoke(_readMethod, ht, null);
        }

        void set(Object ht, Object data)
        {
            // Unlike get, a null target is rejected rather than ignored.
            if (ht == null) {
                throw new IllegalArgumentException("Compound parameters cannot be null: " +
                                                   _compoundType);
            }

            if (_field != null) {
                try {
                    _field.set(ht, data);
                }
                catch (Exception ee) {
                    throw new Error(ee.toString());
                }
            }
            else {
                // Resolved on first write and cached, like the read method in get.
                if (_writeMethod == null) {
                    _writeMethod = _propertyDescriptor.getWriteMethod();
                    if (_writeMethod == null) {
                        throw new IllegalArgumentException("The property \"" +
                                                           _compoundType.getName() + "." + _name +
                                                           "\" must have a write method");
                    }
                }
                invoke(_writeMethod, ht, new Object[] { data });
            }
        }

        public String toString()
        {
            return "ComponentHandler" + "[type=" + _compoundType + ",name=" + _name + "]";
        }
    }

    /**
     * Resolved once by the static initializer below; if the EJB classes are absent, class loading
     * fails with NoClassDefFoundError.
     */
    static Class ejbObjectClass;
    static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static {
        ejbObjectClass = classForName("javax.ejb.EJBObject");
    }
}
