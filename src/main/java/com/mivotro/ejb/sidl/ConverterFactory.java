/*
 * Maps Java classes to converters that turn Java values into CORBA Any values and back, each with
 * a matching TypeCode and IDL name. A per-instance table holds converters keyed by Class. The
 * constructor seeds it with primitives, wrappers, String, Object, Class, BigDecimal, date and
 * collection types; setHomeReferences and setRemoteReferences add the EJB entries; getConverter
 * builds and caches converters for other classes on first request. Struct and sequence converters
 * build their TypeCode from their members' converters, so looking up one class can recursively
 * create converters for its property, field or component types. Decoding wraps an incoming Any in
 * a DynAny from the ORB's DynAnyFactory, and encoding fills a DynStruct or DynSequence and turns
 * it back into an Any.
 */
package com.mivotro.ejb.sidl;

import com.mivotro.ejb.Global;
import com.mivotro.ejb.util.VectorEnumeration;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.EJBHome;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_INV_ORDER;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.TypeCodePackage.BadKind;
import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.DynamicAny.DynAnyFactory;
import org.omg.DynamicAny.DynAnyFactoryHelper;
import org.omg.DynamicAny.DynAnyFactoryPackage.InconsistentTypeCode;
import org.omg.DynamicAny.DynAnyPackage.InvalidValue;
import org.omg.DynamicAny.DynAnyPackage.TypeMismatch;
import org.omg.DynamicAny.DynSequence;
import org.omg.DynamicAny.DynSequenceHelper;
import org.omg.DynamicAny.DynSequenceOperations;
import org.omg.DynamicAny.DynStruct;
import org.omg.DynamicAny.DynStructHelper;
import org.omg.DynamicAny.DynStructOperations;
import org.omg.DynamicAny.NameValuePair;

/**
 * Each instance owns its converter table, class loader and ORB handles; the inner converter
 * classes are non-static, so they reach these through the enclosing instance.
 */
public class ConverterFactory
{
    /**
     * Class loader used when turning names back into classes, in ClassConverter.getObject and
     * loadCorbaClass.
     */
    private ClassLoader _classLoader;

    private ORB _orb; // The ORB instance


    /**
     * Resolved once in the constructor; every struct and sequence conversion below creates its
     * DynAny values through it.
     */
    private DynAnyFactory _dynAnyFactory; // For converting TypeCode and Any values to and from Java values

    /**
     * Maps a Class to its Converter; a primitive type such as Integer.TYPE and its wrapper class
     * map to the same converter object. Entries added by getConverter stay for the life of the
     * factory.
     */
    private Hashtable _converters = new Hashtable();

    // The remote and home interfaces and their Converter instances.
    private Class _homeInterface;
    /**
     * Returned by getConverter for a class assignable to _homeInterface that matches none of the
     * earlier cases in that method; such results are not stored in the table.
     */
    private Converter _homeInterfaceConverter;
    private Class _remoteInterface;
    private Converter _remoteInterfaceConverter;

    /**
     * CLASS_FIELDS gives, in order, the member names of the struct TypeCode that ClassConverter
     * builds for java.lang.Class; INDEX_OF_JAVA_NAME picks the javaName entry, so the Java class
     * name travels as member 1.
     */
    private static int INDEX_OF_JAVA_NAME = 1;
    private static String[] CLASS_FIELDS = { "idlName", "javaName" };

    /**
     * Needs Global.orb() to be ready; if the DynAnyFactory cannot be resolved the constructor
     * throws Error, so a factory never exists without one.
     */
    public ConverterFactory(ClassLoader classLoader)
    {
        _classLoader = classLoader;

        _orb = Global.orb();

        // Get a DynAnyFactory, so we can convert back and forth from the
        // ORB's TypeCode/Any values to their Java types...
        try
        {
            // resolve_initial_references returns an untyped object reference; narrow gives the
            // typed factory.
            _dynAnyFactory = DynAnyFactoryHelper.narrow(_orb.resolve_initial_references("DynAnyFactory"));
        }
        catch (InvalidName in)
        {
            throw new Error("Could not resolve ORB initial reference to DynAnyFactory " + in.toString());
        }


        // Replaces the table created at the field declaration, so every entry below goes into an
        // empty table.
        _converters = new Hashtable();

        // Each primitive type and its wrapper class share one converter, so a Boolean property and
        // a boolean parameter are encoded the same way. The ternary loads the wrapper class into
        // its static cache field on first use and reuses it afterwards.
        _converters.put(Boolean.TYPE, PrimitiveConverter.booleanConverter);
        _converters.put(booleanWrapperClass == null ? booleanWrapperClass = classForName("java.lang.Boolean") : booleanWrapperClass, PrimitiveConverter.booleanConverter);

        _converters.put(Byte.TYPE, PrimitiveConverter.byteConverter);
        _converters.put(byteWrapperClass == null ? byteWrapperClass = classForName("java.lang.Byte") : byteWrapperClass, PrimitiveConverter.byteConverter);

        _converters.put(Character.TYPE, PrimitiveConverter.characterConverter);
        _converters.put(characterWrapperClass == null ? characterWrapperClass = classForName("java.lang.Character") : characterWrapperClass, PrimitiveConverter.characterConverter);

        _converters.put(Double.TYPE, PrimitiveConverter.doubleConverter);
        _converters.put(doubleWrapperClass == null ? doubleWrapperClass = classForName("java.lang.Double") : doubleWrapperClass, PrimitiveConverter.doubleConverter);

        _converters.put(Float.TYPE, PrimitiveConverter.floatConverter);
        _converters.put(floatWrapperClass == null ? floatWrapperClass = classForName("java.lang.Float") : floatWrapperClass, PrimitiveConverter.floatConverter);

        _converters.put(Integer.TYPE, PrimitiveConverter.integerConverter);
        _converters.put(integerWrapperClass == null ? integerWrapperClass = classForName("java.lang.Integer") : integerWrapperClass, PrimitiveConverter.integerConverter);

        _converters.put(Long.TYPE, PrimitiveConverter.longConverter);
        _converters.put(longWrapperClass == null ? longWrapperClass = classForName("java.lang.Long") : longWrapperClass, PrimitiveConverter.longConverter);

        _converters.put(Short.TYPE, PrimitiveConverter.shortConverter);
        _converters.put(shortWrapperClass == null ? shortWrapperClass = classForName("java.lang.Short") : shortWrapperClass, PrimitiveConverter.shortConverter);

        // Object gets the ObjectConverter, which wraps a value of any class inside a nested Any;
        // Class gets a struct with idlName and javaName members.
        _converters.put(stringClass == null ? stringClass = classForName("java.lang.String") : stringClass, PrimitiveConverter.stringConverter);
        _converters.put(objectClass == null ? objectClass = classForName("java.lang.Object") : objectClass, new ObjectConverter());
        _converters.put(classClass == null ? classClass = classForName("java.lang.Class") : classClass, new ClassConverter());

        // BigDecimalConverter asks for the String converter, and the date converters ask for the
        // Long converter, inside their constructors, so these registrations must stay after the
        // String and wrapper entries.
        _converters.put(bigDecimalClass == null ? bigDecimalClass = classForName("java.math.BigDecimal") : bigDecimalClass, new BigDecimalConverter());

        // One DateConverter per date class, so decoding rebuilds an instance of that exact class
        // through its long constructor.
        _converters.put(utilDateClass == null ? utilDateClass = classForName("java.util.Date") : utilDateClass,
                new DateConverter(utilDateClass == null ? utilDateClass = classForName("java.util.Date") : utilDateClass));
        _converters.put(sqlDateClass == null ? sqlDateClass = classForName("java.sql.Date") : sqlDateClass,
                new DateConverter(sqlDateClass == null ? sqlDateClass = classForName("java.sql.Date") : sqlDateClass));
        _converters.put(sqlTimeClass == null ? sqlTimeClass = classForName("java.sql.Time") : sqlTimeClass,
                new DateConverter(sqlTimeClass == null ? sqlTimeClass = classForName("java.sql.Time") : sqlTimeClass));
        _converters.put(sqlTimestampClass == null ? sqlTimestampClass = classForName("java.sql.Timestamp") : sqlTimestampClass,
                new DateConverter(sqlTimestampClass == null ? sqlTimestampClass = classForName("java.sql.Timestamp") : sqlTimestampClass));

        // Each CollectionConverter encodes through the Object[] converter, so Enumeration,
        // Collection, List and Vector share one wire form. The Object entry above must already
        // exist, because building the Object[] array converter looks up the Object converter for
        // its components.
        _converters.put(enumerationClass == null ? enumerationClass = classForName("java.util.Enumeration") : enumerationClass,
                new CollectionConverter(enumerationClass == null ? enumerationClass = classForName("java.util.Enumeration") : enumerationClass));
        _converters.put(collectionClass == null ? collectionClass = classForName("java.util.Collection") : collectionClass,
                new CollectionConverter(collectionClass == null ? collectionClass = classForName("java.util.Collection") : collectionClass));
        _converters.put(listClass == null ? listClass = classForName("java.util.List") : listClass,
                new CollectionConverter(listClass == null ? listClass = classForName("java.util.List") : listClass));
        _converters.put(vectorClass == null ? vectorClass = classForName("java.util.Vector") : vectorClass,
                new CollectionConverter(vectorClass == null ? vectorClass = classForName("java.util.Vector") : vectorClass));
    }

	/**
	 * Enumerates converter values only, without keys; a converter registered under several keys,
	 * such as a primitive and its wrapper, appears once per key.
	 */
	public Enumeration getAllConverters() {
		return _converters.elements();
	}

    /**
     * Registers the home interface, javax.ejb.EJBHome and javax.ejb.EJBMetaData. Both home entries
     * accept only values equivalent to the given home. Calling it again replaces the entries and
     * the home fields.
     */
    public void setHomeReferences(EJBHome home, org.omg.CORBA.Object ref, Class homeInterface)
    {
        _homeInterface = homeInterface;

        // Also kept in a field, so getConverter can return it for subtypes of the home interface
        // that have no entry of their own.
        _homeInterfaceConverter = new HomeConverter(homeInterface, home, ref);

        _converters.put(ejbHomeClass == null ? ejbHomeClass = classForName("javax.ejb.EJBHome") : ejbHomeClass,
                new HomeConverter(ejbHomeClass == null ? ejbHomeClass = classForName("javax.ejb.EJBHome") : ejbHomeClass, home, ref));

        _converters.put(_homeInterface, _homeInterfaceConverter);

        // The true flag lets EJBMetaData properties that have only a getter become struct members.
        _converters.put(ejbMetaDataClass == null ? ejbMetaDataClass = classForName("javax.ejb.EJBMetaData") : ejbMetaDataClass,
                new JavaBeanConverter(ejbMetaDataClass == null ? ejbMetaDataClass = classForName("javax.ejb.EJBMetaData") : ejbMetaDataClass,  true));
    }

    /**
     * The caller supplies both converters: objectConverter serves the generic javax.ejb.EJBObject
     * type, and specializedRemoteConverter serves the bean's own remote interface, which
     * getConverter also returns for that interface's subtypes.
     */
    void setRemoteReferences(Class remoteInterface, Converter objectConverter, Converter specializedRemoteConverter)
    {
        _remoteInterface = remoteInterface;
        _remoteInterfaceConverter = specializedRemoteConverter;

        _converters.put(ejbObjectClass == null ? ejbObjectClass = classForName("javax.ejb.EJBObject") : ejbObjectClass, objectConverter);
        _converters.put(_remoteInterface, specializedRemoteConverter);
    }

    /**
     * Return the Java class of a CORBA TypeCode
     */
    Class getClassFromTypeCode(TypeCode typeCode)
    {
        // Maps by IDL kind: IDL long is 32 bits so it becomes int, long long becomes long, both
        // char kinds become char and both string kinds become String. Object references and
        // structs are resolved by loading the class named in the repository id, and tk_null yields
        // null so ObjectConverter can decode a null value.
        switch (typeCode.kind().value())
        {
            case TCKind._tk_short:
                return Short.TYPE;
            case TCKind._tk_long:
                return Integer.TYPE;
            case TCKind._tk_longlong:
                return Long.TYPE;
            case TCKind._tk_float:
                return Float.TYPE;
            case TCKind._tk_double:
                return Double.TYPE;
            case TCKind._tk_boolean:
                return Boolean.TYPE;
            case TCKind._tk_char:
            case TCKind._tk_wchar:
                return Character.TYPE;
            case TCKind._tk_octet:
                return Byte.TYPE;
            case TCKind._tk_any:
                return objectClass == null ? objectClass = classForName("java.lang.Object") : objectClass;
            case TCKind._tk_objref:
            case TCKind._tk_struct:
                return loadCorbaClass(typeCode);
            case TCKind._tk_null:
                return null;
            case TCKind._tk_string:
            case TCKind._tk_wstring:
                return stringClass == null ? stringClass = classForName("java.lang.String") : stringClass;
            // A sequence becomes an array of its element class; for example, a sequence of long
            // maps to int.class, and Array.newInstance(int.class, 0).getClass() gives int[].
            // Nested sequences recurse, so a sequence of sequences of string yields String[][].
            case TCKind._tk_sequence:
                Class contentClass = getClassFromTypeCode(loadContentTypeCodeCorba(typeCode));
                return Array.newInstance(contentClass, 0).getClass();
            // An alias is unwrapped to the type it names, recursing until a kind other than alias
            // is reached.
            case TCKind._tk_alias:
                return getClassFromTypeCode(loadContentTypeCodeCorba(typeCode));
            // Kinds not listed, such as enum, union, ulong or ushort, end here.
            default:
                throw new Error("Unsupported TypeCode: " + typeCode);
        }
    }

    /**
     * Checks the table first. Otherwise the first rule that fits wins: Throwable subclasses,
     * arrays, classes with a non-empty CMP field list, JavaBeans with a read/write property, then
     * the remote and home interfaces. Only the first four kinds are cached; the interface
     * converters and UnimplementedConverter are returned without a table entry, so an unsupported
     * class gets a new UnimplementedConverter on each call.
     */
    Converter getConverter(Class classname)
    {
        Converter converter = (Converter) _converters.get(classname);
        if (converter != null)
            return converter;

        // Throwable subclasses are tested before the bean tests, so an exception class that also
        // meets them is still encoded as an IDL exception.
        if ((throwableClass == null ? throwableClass = classForName("java.lang.Throwable") : throwableClass).isAssignableFrom(classname))
            converter = new ExceptionConverter(classname);
        else if (classname.isArray())
            converter = new ArrayConverter(classname);
        else if (isPublicBean(classname))
            converter = new PublicBeanConverter(classname);
        else if (isJavaBean(classname))
            converter = new JavaBeanConverter(classname, false);
        else if (_remoteInterface != null && _remoteInterface.isAssignableFrom(classname))
            return _remoteInterfaceConverter;
        else if (_homeInterface != null && _homeInterface.isAssignableFrom(classname))
            return _homeInterfaceConverter;
        else
            return new UnimplementedConverter(classname);

        // Stored only after the converter's constructor returns; struct and array converter
        // constructors call getConverter for their member types before that.
        _converters.put(classname, converter);

        return converter;
    }

    /**
     * The shared test for both bean kinds: a public concrete class with a public no-argument
     * constructor. getConstructor finds public constructors only, so a class whose no-argument
     * constructor is not public lands in the NoSuchMethodException branch.
     */
    static boolean isBean(Class classname)
    {
        int modifiers = classname.getModifiers();

        /* Bean must be public class */
        if (Modifier.isInterface(modifiers)
                || Modifier.isAbstract(modifiers)
                || !Modifier.isPublic(modifiers))
            return false;

        /* Bean must have a public no-args constructor */
        try
        {
            // A null parameter-type array asks for the no-argument constructor.
            Constructor constructor = classname.getConstructor(null);
            return Modifier.isPublic(constructor.getModifiers());
        }
        catch (NoSuchMethodException ignore)
        {
            return false;
        }
    }

    static boolean isPublicBean(Class classname)
    {
        if (!isBean(classname))
            return false;

        // A public bean is one with at least one field from com.mivotro.ejb.Util.getCMPFields;
        // getConverter tests this before isJavaBean, so a class meeting both tests is encoded from
        // its fields.
        Field[] fields = com.mivotro.ejb.Util.getCMPFields(classname);

        return fields.length != 0;
    }

    static boolean isJavaBean(Class classname)
    {
        if (!isBean(classname))
            return false;

        BeanInfo javaBeanInfo;
        try
        {
            // Introspector includes inherited properties and the getter-only class property from
            // getClass, which the loop below passes over because it has no write method.
            javaBeanInfo = Introspector.getBeanInfo(classname);
        }
        catch (IntrospectionException ie)
        {
            return false;
        }

        PropertyDescriptor[] propertyDescriptors = javaBeanInfo.getPropertyDescriptors();

        // Look for at least one property, that has a read and write method...
        for (int i = 0; i < propertyDescriptors.length; i++)
        {
            if (propertyDescriptors[i].getReadMethod() != null &&
                    propertyDescriptors[i].getWriteMethod() != null)
                return true;
        }

        return false;
    }

    /**
     * Holds what every Converter reports: the Java type, the IDL name and the TypeCode. Subclasses
     * must call setTypeCode while being constructed, because enclosing struct and sequence
     * converters read the TypeCode as soon as they are built.
     */
    abstract private class AbstractConverter implements Converter
    {
        private Class _type;
        private String _idlName;
        private TypeCode _typeCode;

        AbstractConverter(Class type)
        {
            _type = type;
            _idlName = Util.getIdlName(_type);
        }

        /**
         * Lets a subclass supply its own IDL name instead of the one Util.getIdlName gives;
         * ArrayConverter passes null and overrides getIdlName, and ObjectConverter passes any.
         */
        AbstractConverter(Class type, String idlName)
        {
            _type = type;
            _idlName = idlName;
        }

        void setTypeCode(TypeCode typeCode)
        {
            _typeCode = typeCode;
        }

        public String getIdlName()
        {
            return _idlName;
        }

        public Class getType()
        {
            return _type;
        }

        public TypeCode getTypeCode()
        {
            return _typeCode;
        }

        public abstract Any getAny(Object o);

        public abstract Object getObject(Any any);
    }

    /**
     * Encodes an object as an IDL struct whose members are named attributes, each handled by its
     * own converter. Subclasses decide how attributes are read and written and may override
     * create, and they must call init before the converter is used, since init fills _names,
     * _converters and the TypeCode.
     */
    abstract private class BeanConverter extends AbstractConverter
    {
        private Constructor _constructor;

        private String[] _names;
        /**
         * _names and _converters run in parallel: entry i of each describes struct member i, and
         * that index is the one passed to getAttributeValue and setAttributeValue.
         */
        private Converter[] _converters;

        BeanConverter(Class classname)
        {
            super(classname);
        }

        /**
         * Member order in the TypeCode follows the arrays' order, and getObject later requires
         * incoming members to arrive in exactly this order.
         */
        void init(String[] names, Converter[] converters)
        {
            _names = names;
            _converters = converters;

            StructMember[] members = new StructMember[_names.length];
            for (int i = 0; i < members.length; i++)
                members[i] = new StructMember(_names[i], _converters[i].getTypeCode(), null);

            // The struct's repository id and name are taken from the Java type through
            // Util.getRepId and Util.getSuffix.
            setTypeCode(_orb.create_struct_tc(Util.getRepId(getType()), Util.getSuffix(getType()), members));
        }

        /**
         * Builds a bean with the public no-argument constructor, looked up on first use and
         * cached, and assigns args[i] to attribute i. Any failure while constructing or setting,
         * including a null or wrongly typed value for a primitive attribute, is reported as CORBA
         * UNKNOWN.
         */
        Object create(Object[] args)
        {
            // Find the default constructor:
            if (_constructor == null)
            {
                try
                {
                    _constructor = getType().getConstructor(null);
                }
                catch (NoSuchMethodException error)
                {
                    throw new Error(error.toString());
                }
            }

            // Create the bean and set its attributes from the values
            // we were passed:
            try
            {
                Object bean = _constructor.newInstance(null);

                for (int i = 0; i < args.length; i++)
                    setAttributeValue(i, bean, args[i]);

                return bean;
            }
            catch (Exception e)
            {
                throw new UNKNOWN("Could not initialize " + getType().getName() + ": " + e.toString());
            }
        }

        abstract void setAttributeValue(int index, Object bean, Object value) throws Exception;

        /**
         * Decodes by walking the struct's members in order and checking each member name against
         * the expected name at the same index. For names {age, name}, an incoming struct with
         * members (age, name) passes, while (name, age) raises BAD_INV_ORDER at index 0.
         */
        public Object getObject(Any any)
        {
            DynStructOperations dynStruct;
            try
            {
                // Narrowing to DynStruct presumes the Any holds a struct value.
                dynStruct = DynStructHelper.narrow(_dynAnyFactory.create_dyn_any(any));
            }
            catch (InconsistentTypeCode e)
            {
                throw new Error(e.toString());
            }

            // Get the attributes:
            NameValuePair[] attributes = dynStruct.get_members();

            Object[] args = new Object[attributes.length];
            for (int i = 0; i < attributes.length; i++)
            {
                if (!attributes[i].id.equals(_names[i]))
                    throw new BAD_INV_ORDER("Mismatched property: " + getTypeCode());
                args[i] = _converters[i].getObject(attributes[i].value);
            }

            return create(args);
        }

        abstract Object getAttributeValue(int index, Object bean) throws Exception;

        /**
         * Reads each attribute by index, converts it with that member's converter and sets all
         * members on a DynStruct built from this converter's TypeCode. A null object is still sent
         * as a full struct in which every member converter is handed null.
         */
        public Any getAny(Object o)
        {
            NameValuePair[] attributes = new NameValuePair[_converters.length];

            for (int i = 0; i < attributes.length; i++)
            {
                attributes[i] = new NameValuePair();
                attributes[i].id = _names[i];

                Object value;
                if (o == null)
                {
                    value = null;
                }
                else
                {
                    try
                    {
                        value = getAttributeValue(i, o);
                    }
                    catch (Exception e)
                    {
                        throw new UNKNOWN(e.toString());
                    }
                }

                attributes[i].value = _converters[i].getAny(value);
            }

            DynStruct dynStruct;
            try
            {
                dynStruct = DynStructHelper.narrow(_dynAnyFactory.create_dyn_any_from_type_code(getTypeCode()));
            }
            catch (InconsistentTypeCode e)
            {
                throw new Error(e.toString());
            }

            try
            {
                // set_members checks names and types against the TypeCode; InvalidValue or
                // TypeMismatch is turned into Error.
                dynStruct.set_members(attributes);
            }
            catch (InvalidValue value)
            {
                throw new Error(value.toString());
            }
            catch (TypeMismatch mismatch)
            {
                throw new Error(mismatch.toString());
            }

            return dynStruct.to_any();
        }
    }

    /**
     * Serves one particular home only: it maps between the given EJBHome and its CORBA reference
     * and rejects any other home in either direction with BAD_PARAM.
     */
    private class HomeConverter extends AbstractConverter
    {
        private EJBHome _ejbHome;
        private org.omg.CORBA.Object _corbaHome;

        HomeConverter(Class homeIntf, EJBHome ejbHome, org.omg.CORBA.Object corbaHome)
        {
            super(homeIntf);
            setTypeCode(Util.getInterfaceTypeCode(homeIntf));
            _ejbHome = ejbHome;
            _corbaHome = corbaHome;
        }

        public Object getObject(Any any)
        {
            // extract_Object reads the reference out of the Any; _is_equivalent compares it with
            // the stored CORBA home, so the same home passed back by a client is accepted.
            org.omg.CORBA.Object home = any.extract_Object();
            if (!_corbaHome._is_equivalent(home))
                throw new BAD_PARAM("Cannot pass arbitrary EJBHome values");
            return _ejbHome;
        }

        public Any getAny(Object o)
        {
            // Casts both the stored EJBHome and the argument to CORBA objects for the comparison,
            // then encodes the stored CORBA reference rather than the argument.
            if (!((org.omg.CORBA.Object) _ejbHome)._is_equivalent((org.omg.CORBA.Object) o))
                throw new BAD_PARAM("Cannot pass arbitrary EJBHome values");

            Any any = _orb.create_any();
            any.insert_Object(_corbaHome, getTypeCode());
            return any;
        }
    }

    /**
     * Encodes a Java array as an unbounded IDL sequence of the component type's TypeCode and
     * derives a Sequence_of_ IDL name from the component's IDL name.
     */
    private class ArrayConverter extends AbstractConverter
    {
        private Converter _componentConverter;
        /**
         * Shadows the IDL name held by AbstractConverter, which this class sets to null;
         * getIdlName returns this field.
         */
        private String _idlName;

        ArrayConverter(Class classname)
        {
            super(classname, null);
            _componentConverter = getConverter(classname.getComponentType());
            // Bound 0 makes the sequence unbounded. The component converter is fetched first, so
            // nested arrays build their inner sequence type before the outer one.
            setTypeCode(_orb.create_sequence_tc(0, _componentConverter.getTypeCode()));

            String idlComponentName = _componentConverter.getIdlName();

            // With no colon, the name is read as space-separated words, and each space plus the
            // letter after it becomes that letter in upper case. For component name long long: "
            // long long" becomes "Long long", then "LongLong", giving ::Sequence_of_LongLong with
            // an empty prefix.
            int lastColon = idlComponentName.lastIndexOf(':');
            String name;
            String repId;
            if (lastColon == -1)
            {
                // A simple name. Uppercase the first letter of each word and drop the spaces:
                String nameTemp = " " + idlComponentName;

                while (true)
                {
                    int index = nameTemp.indexOf(' ');
                    if (index == -1)
                    {
                        name = nameTemp;
                        repId = "";
                        break;
                    }
                    nameTemp = nameTemp.substring(0, index) +
                            Character.toUpperCase(nameTemp.charAt(index + 1)) +
                            nameTemp.substring(index + 2, nameTemp.length());
                }
            }
            else
            {
                // For a scoped name such as a::b::C, lastColon is the second colon of the last ::,
                // so name is C, modules is a::b, and the result is a::b::Sequence_of_C.
                String modules = idlComponentName.substring(0, lastColon - 1);
                name = idlComponentName.substring(lastColon + 1, idlComponentName.length());
                repId = modules;
            }

            _idlName = repId + "::Sequence_of_" + name;
        }

        public String getIdlName()
        {
            return _idlName;
        }

        /**
         * Creates an array of the exact Java component type, sized to the incoming sequence, and
         * fills it element by element; for primitive arrays Array.set unwraps the wrapper values
         * the component converter returns.
         */
        public Object getObject(Any any)
        {
            DynSequenceOperations dynSequence;
            try
            {
                dynSequence = DynSequenceHelper.narrow(_dynAnyFactory.create_dyn_any(any));
            }
            catch (InconsistentTypeCode e)
            {
                throw new Error(e.toString());
            }

            // Get the elements:
            Any[] anyArray = dynSequence.get_elements();

            Object objectArray = Array.newInstance(getType().getComponentType(), anyArray.length);
            for (int i = 0; i < anyArray.length; i++)
                Array.set(objectArray, i, _componentConverter.getObject(anyArray[i]));

            return objectArray;
        }

        public Any getAny(Object o)
        {
            // A null array is sent as an empty sequence, so after a round trip null comes back as
            // a zero-length array.
            int length = (o == null ? 0 : Array.getLength(o));
            Any[] anyArray = new Any[length];

            for (int i = 0; i < anyArray.length; i++)
                anyArray[i] = _componentConverter.getAny(Array.get(o, i));

            DynSequence sequence;
            try
            {
                sequence = DynSequenceHelper.narrow(_dynAnyFactory.create_dyn_any_from_type_code(getTypeCode()));
            }
            catch (InconsistentTypeCode e)
            {
                throw new Error(e.toString());
            }

            try
            {
                sequence.set_elements(anyArray);
            }
            catch (InvalidValue value)
            {
                throw new Error(value.toString());
            }
            catch (TypeMismatch mismatch)
            {
                throw new Error(mismatch.toString());
            }

            return sequence.to_any();
        }
    }

    /**
     * Sends Enumeration and Collection types through the Object[] converter, so each element
     * travels as an Any carrying its own type. getObject returns a Vector, wrapped in a
     * VectorEnumeration when the declared type is Enumeration.
     */
    private class CollectionConverter extends AbstractConverter
    {
        private boolean _isEnumeration;
        private Converter _converter;
        static Class enumerationClass;
        static Class objectArrayClass;

        CollectionConverter(Class classname)
        {
            super(classname);
            // Only the exact Enumeration class selects enumeration mode; the Collection, List and
            // Vector instances take the Collection path.
            _isEnumeration = (classname == (enumerationClass == null ? enumerationClass = classForName("java.util.Enumeration") : enumerationClass));
            _converter = ConverterFactory.this.getConverter(objectArrayClass == null ? objectArrayClass = classForName("[Ljava.lang.Object;") : objectArrayClass);
            // Reuses the Object[] sequence TypeCode, so these collection types look the same in
            // IDL as Object[].
            setTypeCode(_converter.getTypeCode());
        }

        public Object getObject(Any any)
        {
            Object[] array = (Object[]) _converter.getObject(any);
            // Elements come back through the Object converter, as the classes their own TypeCodes
            // name.
            Vector vector = new Vector(array.length);
            for (int i = 0; i < array.length; i++)
                vector.add(array[i]);
            if (_isEnumeration)
                return new VectorEnumeration(vector);
            else
                return vector;
        }

        /**
         * A null value becomes a null array, which the array converter sends as an empty sequence.
         * An Enumeration is drained into a Vector, so the caller's enumeration is used up by
         * encoding.
         */
        public Any getAny(Object o)
        {
            Object[] array;
            if (o == null)
            {
                array = null;
            }
            else
            {
                Collection collection;
                if (_isEnumeration)
                {
                    Enumeration e = (Enumeration) o;
                    collection = new Vector();
                    while (e.hasMoreElements())
                        collection.add(e.nextElement());
                }
                else
                {
                    collection = (Collection) o;
                }
                array = collection.toArray();
            }
            return _converter.getAny(array);
        }
    }

    /**
     * Maps a JavaBean's properties to struct members ordered by name without regard to case.
     */
    private class JavaBeanConverter extends BeanConverter
    {
        private PropertyDescriptor[] _properties;

        JavaBeanConverter(Class classname, boolean isReadOnly)
        {
            super(classname);

            // Introspect the JavaBean properties:
            BeanInfo javaBeanInfo;
            try
            {
                javaBeanInfo = Introspector.getBeanInfo(classname);
            }
            catch (IntrospectionException ie)
            {
                throw new Error(ie.toString());
            }

            PropertyDescriptor[] propertyDescriptors = javaBeanInfo.getPropertyDescriptors();

            // Sort the PropertyDescriptors by name and put the read and write
            // methods into the properties array:
            Vector propertyVector = new Vector();
            for (int i = 0; i < propertyDescriptors.length; i++)
            {
                // With isReadOnly false only properties having both a getter and a setter are
                // kept; with true, getter-only properties are kept as well.
                if (propertyDescriptors[i].getReadMethod() != null &&
                        (isReadOnly || (propertyDescriptors[i].getWriteMethod() != null)))
                {
                    // Insertion sort: j moves past every name comparing less than or equal, so
                    // equal names keep their introspection order. Names zip, Age, name end up as
                    // Age, name, zip.
                    int j = 0;
                    while (j < propertyVector.size() &&
                            ((PropertyDescriptor) propertyVector.elementAt(j)).getName().compareToIgnoreCase(propertyDescriptors[i].getName()) <= 0)
                    {
                        j++;
                    }
                    propertyVector.insertElementAt(propertyDescriptors[i], j);
                }
            }
            _properties = new PropertyDescriptor[propertyVector.size()];
            propertyVector.copyInto(_properties);

            String[] names = new String[_properties.length];
            Converter[] converters = new Converter[_properties.length];
            for (int i = 0; i < _properties.length; i++)
            {
                names[i] = _properties[i].getName();
                // Each property type gets its converter from the factory, which may build and
                // cache converters for nested bean or array types.
                converters[i] = ConverterFactory.this.getConverter(_properties[i].getPropertyType());
            }

            init(names, converters);
        }

        /**
         * The index follows the sorted _properties order, which matches the struct member order
         * given to init.
         */
        void setAttributeValue(int index, Object bean, Object value) throws Exception
        {
            Object[] args = new Object[1];
            args[0] = value;
            _properties[index].getWriteMethod().invoke(bean, args);
        }

        Object getAttributeValue(int index, Object bean) throws Exception
        {
            return _properties[index].getReadMethod().invoke(bean, null);
        }
    }

    /**
     * Maps the fields from com.mivotro.ejb.Util.getCMPFields to struct members in the order that
     * call returns them, and reads and writes them directly through reflection.
     */
    private class PublicBeanConverter extends BeanConverter
    {
        private Field[] _fields;

        PublicBeanConverter(Class classname)
        {
            super(classname);

            _fields = com.mivotro.ejb.Util.getCMPFields(classname);

            String[] names = new String[_fields.length];
            Converter[] converters = new Converter[_fields.length];
            for (int i = 0; i < _fields.length; i++)
            {
                names[i] = _fields[i].getName();
                converters[i] = ConverterFactory.this.getConverter(_fields[i].getType());
            }

            init(names, converters);
        }

        void setAttributeValue(int index, Object bean, Object value) throws Exception
        {
            // Field.set unwraps wrapper values for primitive fields and throws
            // IllegalArgumentException for a null there; create reports that as UNKNOWN.
            _fields[index].set(bean, value);
        }

        Object getAttributeValue(int index, Object bean) throws Exception
        {
            return _fields[index].get(bean);
        }
    }

    /**
     * Used for a class getConverter cannot handle: it reports its type and a placeholder IDL name
     * embedding the class name, but asking for its TypeCode or converting a value throws Error. A
     * bean or array with such a member type throws while its own converter is built, because init
     * and ArrayConverter read the member TypeCode.
     */
    private class UnimplementedConverter extends AbstractConverter
    {
        private Class _type;

        UnimplementedConverter(Class type)
        {
            super(type, "UNIMPLEMENTED_SIDL_TYPE /*" + type.getName() + "*/");
        }

        public TypeCode getTypeCode()
        {
            throw new Error("Unimplemented SIDL type: " + getType());
        }

        public Object getObject(Any any)
        {
            throw new Error("Unimplemented SIDL type: " + getType());
        }

        public Any getAny(Object o)
        {
            throw new Error("Unimplemented SIDL type: " + getType());
        }
    }

    /**
     * Describes a Throwable as an IDL exception with one string member, message, and moves values
     * through a nested Streamable that writes the repository id followed by the value's toString
     * text.
     */
    private class ExceptionConverter extends AbstractConverter
    {
        // Used for double-checking msgs from clients.
        private String _repId;

        ExceptionConverter(Class classname)
        {
            super(classname);
            // Kept so _read can compare the repository id read from the stream with this class's
            // id and raise MARSHAL when they differ.
            _repId = Util.getRepId(classname);

            StructMember[] members =
            {
                new StructMember("message", PrimitiveConverter.stringConverter.getTypeCode(), null)
            };

            setTypeCode(_orb.create_exception_tc(_repId, Util.getSuffix(classname), members));
        }

        /**
         * Casts the incoming Any to com.mivotro.vbroker.CORBA.Any to reach extract_Streamable, so
         * any other Any implementation throws ClassCastException here.
         */
        public Object getObject(Any any)
        {
            Streamable streamable = new Streamable(null);
            ((com.mivotro.vbroker.CORBA.Any) any).extract_Streamable(streamable);
            return streamable._value;
        }

        /**
         * Inserts a Streamable wrapping the throwable; the Any takes its TypeCode from the
         * Streamable's _type.
         */
        public Any getAny(Object o)
        {
            Any any = _orb.create_any();
            any.insert_Streamable(new Streamable(o));
            return any;
        }

        private class Streamable implements org.omg.CORBA.portable.Streamable
        {
            Object _value;

            Streamable(Object value)
            {
                this._value = value;
            }

            public void _read(InputStream _in)
            {
                if (!_in.read_string().equals(_repId))
                    throw new MARSHAL("Mismatched repository id");

                String message;
                if (Util.USE_WIDE_TYPES)
                    message = _in.read_wstring();
                else
                    message = _in.read_string();

                // Find the constructor, and read the rest of the data:
                throw new Error("Need to find the constructor, etc.");
            }

            /**
             * Writes the repository id first and then the message, in the same order _read expects
             * them.
             */
            public void _write(OutputStream _out)
            {
                _out.write_string(_repId);

                // Util.USE_WIDE_TYPES selects wide strings; _read makes the same choice, so both
                // sides must agree on the flag.
                if (Util.USE_WIDE_TYPES)
                    _out.write_wstring(_value.toString());
                else
                    _out.write_string(_value.toString());
            }

            public TypeCode _type()
            {
                return getTypeCode();
            }
        }
    }

    // Lazily loaded class references:
    static Class booleanWrapperClass;
    /**
     * These static fields are shared by every factory instance; each one is assigned on its first
     * use by the null-check ternary around classForName and reused afterwards.
     */
    static Class byteWrapperClass;
    static Class characterWrapperClass;
    static Class doubleWrapperClass;
    static Class floatWrapperClass;
    static Class integerWrapperClass;
    static Class longWrapperClass;
    static Class shortWrapperClass;
    static Class stringClass;
    static Class objectClass;
    static Class classClass;
    static Class bigDecimalClass;
    static Class utilDateClass;
    static Class sqlDateClass;
    static Class sqlTimeClass;
    static Class sqlTimestampClass;
    static Class enumerationClass;
    static Class collectionClass;
    static Class listClass;
    static Class vectorClass;
    static Class ejbHomeClass;
    static Class ejbMetaDataClass;
    static Class ejbObjectClass;
    static Class throwableClass;

    /**
     * Loads through Class.forName with this class's own loader, not _classLoader, and turns a
     * missing class into NoClassDefFoundError, so callers need no checked-exception handling.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Sends a BigDecimal as a struct with one string member, value, holding its decimal text, so
     * precision and scale survive the trip. create is overridden to parse that text, so
     * setAttributeValue is not reached through BeanConverter.create.
     */
    private class BigDecimalConverter extends BeanConverter
    {
        static Class bigDecimalClass;
        static Class stringClass;

        BigDecimalConverter()
        {
            super(bigDecimalClass == null ? bigDecimalClass = classForName("java.math.BigDecimal") : bigDecimalClass);

            init(new String[]
            {
                "value"
            },

                    new Converter[]
            {
                getConverter(stringClass == null ? stringClass = classForName("java.lang.String") : stringClass)
            });
        }

        Object create(Object[] args)
        {
            // A blank string decodes to null, matching getAttributeValue, which encodes null as an
            // empty string; other unparsable text raises BAD_PARAM. For example, "12.50" decodes
            // to 12.50 with scale 2, and "  " to null.
            String stringValue = (String) args[0];
            try
            {
                return new BigDecimal(stringValue);
            }
            catch (NumberFormatException e)
            {
                if (stringValue.trim().length() == 0)
                    return null;
                throw new BAD_PARAM("Invalid value for BigDecimal: " + stringValue);
            }
        }

        void setAttributeValue(int index, Object bean, Object value)
        {
            throw new Error();
        }

        Object getAttributeValue(int index, Object bean)
        {
            // BigDecimal.toString may use exponent notation such as 1E+3, which the
            // BigDecimal(String) constructor in create accepts.
            BigDecimal bigDecimal = (BigDecimal) bean;
            if (bigDecimal == null)
                return "";
            else
                return bigDecimal.toString();
        }
    }

    // Converter for java.util.Date and java.sql.*
    private class DateConverter extends BeanConverter
    {
        /**
         * The date class's public constructor taking a long, found once in the constructor below;
         * create uses it instead of the no-argument constructor BeanConverter would look up.
         */
        Constructor _constructor;
        static Class longWrapperClass;

        DateConverter(Class dateClass)
        {
            super(dateClass);

            // The struct has a single member, time, carried as a Long holding the milliseconds
            // from Date.getTime.
            init(new String[]
            {
                "time"
            },

                    new Converter[]
            {
                getConverter(longWrapperClass == null ? longWrapperClass = classForName("java.lang.Long") : longWrapperClass)
            });

            try
            {
                _constructor = dateClass.getConstructor(Long.TYPE);
            }
            catch (Exception e)
            {
                throw new Error("Date types must have a constructor taking a Java long: " + dateClass.getName());
            }
        }

        Object create(Object[] args)
        {
            // The long is passed back to the exact date class's constructor; for example, a time
            // of 0 rebuilds the epoch instant as a java.sql.Timestamp when that is the registered
            // class.
            Long time = (Long) args[0];
            try
            {
                Object[] constructorArgs = new Object[1];
                constructorArgs[0] = time;
                return _constructor.newInstance(constructorArgs);
            }
            catch (Exception e)
            {
                throw new Error("Invalid constructor: " + _constructor);
            }
        }

        void setAttributeValue(int index, Object bean, Object value)
        {
            throw new Error();
        }

        Object getAttributeValue(int index, Object bean)
        {
            // Returned as a Long so the Long converter registered for the time member can encode
            // it.
            Date date = (Date) bean;
            long time;
            if (date == null)
                time = 0l;
            else
                time = date.getTime();

            return new Long(time);
        }

        /**
         * Same loading and error mapping as the outer classForName.
         */
        static Class classForName(String className)
        {
            try
            {
                return Class.forName(className);
            }
            catch (ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
    }

    /**
     * Maps java.lang.Object to IDL any. Each value is encoded by the converter for its runtime
     * class and wrapped in an inner Any, so the outer Any carries an Any whose TypeCode tells the
     * receiver which class to rebuild.
     */
    private class ObjectConverter extends AbstractConverter
    {
        static Class objectClass;

        ObjectConverter()
        {
            super(objectClass == null ? objectClass = classForName("java.lang.Object") : objectClass, "any");
            setTypeCode(_orb.get_primitive_tc(TCKind.tk_any));
        }

        public Object getObject(Any any)
        {
            // Unwraps the inner Any, maps its TypeCode to a class with getClassFromTypeCode and
            // lets that class's converter decode it. An inner string TypeCode maps to String and
            // goes to the String converter; an inner tk_null maps to a null class and decodes to
            // null.
            Any obj = any.extract_any();
            Class classname = getClassFromTypeCode(obj.type());
            if (classname == null)
                return null;
            return getConverter(classname).getObject(obj);
        }

        public Any getAny(Object o)
        {
            Any any = _orb.create_any();
            // null is sent as an inner Any of kind tk_null, which getObject turns back into null.
            if (o == null)
            {
                Any nullAny = _orb.create_any();
                nullAny.type(_orb.get_primitive_tc(TCKind.tk_null));
                any.insert_any(nullAny);
            }
            else
            {
                // Uses the runtime class, so an Integer goes through the wrapper entry and a bean
                // through its struct converter; a class with no support gets an
                // UnimplementedConverter, which throws Error here.
                Converter converter = ConverterFactory.this.getConverter(o.getClass());
                any.insert_any(converter.getAny(o));
            }
            return any;
        }
    }

    /**
     * Sends a Class as a struct of two strings: idlName, the IDL name of the class's converter,
     * and javaName, the class name. Decoding reads only javaName and loads it with _classLoader
     * through Global.loadClass; an empty name means null.
     */
    private class ClassConverter extends AbstractConverter
    {
        static Class classClass;

        ClassConverter()
        {
            super(classClass == null ? classClass = classForName("java.lang.Class") : classClass);

            StructMember[] members = new StructMember[ConverterFactory.CLASS_FIELDS.length];
            for (int i = 0; i < members.length; i++)
                members[i] = new StructMember(ConverterFactory.CLASS_FIELDS[i], PrimitiveConverter.stringConverter.getTypeCode(), null);

            setTypeCode(_orb.create_struct_tc(Util.getRepId(classClass == null ? classClass = classForName("java.lang.Class") : classClass),
                    Util.getSuffix(classClass == null ? classClass = classForName("java.lang.Class") : classClass), members));
        }

        public Object getObject(Any any)
        {
            DynStructOperations dynStruct;
            try
            {
                dynStruct = DynStructHelper.narrow(_dynAnyFactory.create_dyn_any(any));
            }
            catch (InconsistentTypeCode e)
            {
                throw new Error(e.toString());
            }

            NameValuePair[] nameValuePairs = dynStruct.get_members();

            // The member at INDEX_OF_JAVA_NAME must be named javaName, or decoding stops with
            // Error.
            if (!nameValuePairs[INDEX_OF_JAVA_NAME].id.equals(CLASS_FIELDS[INDEX_OF_JAVA_NAME]))
                throw new Error("The first field of " + getIdlName() + " should be the Java class-name");

            String className = (String) PrimitiveConverter.stringConverter.getObject(nameValuePairs[INDEX_OF_JAVA_NAME].value);
            // getAny sends empty strings for a null class, so a blank javaName decodes back to
            // null. Otherwise the name is loaded through _classLoader, and a
            // ClassNotFoundException becomes BAD_PARAM.
            if (className.trim().length() == 0)
                return null;

            try
            {
                Class classname = Global.loadClass(_classLoader, className);
                return classname;
            }
            catch (ClassNotFoundException cnf)
            {
                throw new BAD_PARAM("Invalid class name: " + className);
            }
        }

        public Any getAny(Object o)
        {
            int count = ConverterFactory.CLASS_FIELDS.length;

            Class classname = (Class) o;
            // Asking for the class's converter may build and cache one, so encoding a Class can
            // register converters; for an unsupported type the idlName is the UNIMPLEMENTED
            // placeholder.
            Converter objectConverter = classname == null ? null : ConverterFactory.this.getConverter(classname);

            // Values follow CLASS_FIELDS order, idlName first and javaName second; for
            // String.class they are the String converter's IDL name and java.lang.String.
            String[] values =
            {
                objectConverter == null ? "" : objectConverter.getIdlName(), classname == null ? "" : classname.getName()
            };

            NameValuePair[] nameValuePairs = new NameValuePair[count];
            for (int i = 0; i < count; i++)
            {
                nameValuePairs[i] = new NameValuePair();
                nameValuePairs[i].id = ConverterFactory.CLASS_FIELDS[i];
                nameValuePairs[i].value = PrimitiveConverter.stringConverter.getAny(values[i]);
            }

            DynStruct dynStruct;
            try
            {
                dynStruct = DynStructHelper.narrow(_dynAnyFactory.create_dyn_any_from_type_code(getTypeCode()));
            }
            catch (InconsistentTypeCode e)
            {
                throw new Error(e.toString());
            }

            try
            {
                dynStruct.set_members(nameValuePairs);
            }
            catch (InvalidValue value)
            {
                throw new Error(value.toString());
            }
            catch (TypeMismatch mismatch)
            {
                throw new Error(mismatch.toString());
            }

            return dynStruct.to_any();
        }

        static Class classForName(String className)
        {
            try
            {
                return Class.forName(className);
            }
            catch (ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
    }

    // Loads the Java class named by the repository id of the TypeCode:
    final Class loadCorbaClass(TypeCode _typeCode)
    {
        String name;
        try
        {
            // Util.getClassNameFromRepId turns the TypeCode's repository id into a class name;
            // id() throws BadKind only for kinds without an id, and getClassFromTypeCode passes
            // only object references and structs, which have one.
            name = Util.getClassNameFromRepId(_typeCode.id());
        }
        catch (BadKind e)
        {
            throw new Error(e.toString());
        }

        try
        {
            // Loads through Global.loadClass with _classLoader, unlike classForName; a
            // ClassNotFoundException becomes BAD_PARAM naming the class.
            return Global.loadClass(_classLoader, name);
        }
        catch (ClassNotFoundException cnfe)
        {
            throw new BAD_PARAM("Undefined class: " + name);
        }
    }

    /**
     * Returns the element type of a sequence or the original type of an alias;
     * getClassFromTypeCode calls it only for those two kinds, for which content_type does not
     * throw BadKind.
     */
    private TypeCode loadContentTypeCodeCorba(TypeCode _typeCode)
    {
        try
        {
            return _typeCode.content_type();
        }
        catch (BadKind bk)
        {
            throw new Error(bk.toString());
        }
    }
}
