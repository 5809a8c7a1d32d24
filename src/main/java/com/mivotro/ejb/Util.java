/*
 * Static helpers for EJB and CORBA glue: they build POA servants by reflection, turn repository
 * IDs into IDL scoped names, and find container-managed fields and component attributes. Each
 * discovery helper has two forms, one over java.lang.reflect and one over the IClass/IReflector
 * abstraction. getComponentAttributes collects public mutable fields, then merges in bean
 * properties that have both a getter and a setter, placed by name. For IClass those properties
 * come from getPropertyDescriptors, which walks the superclass chain and pairs getters with
 * setters through addProperty. Class objects for common types are loaded on first use into static
 * fields, and isCompoundType relies on them.
 */
package com.mivotro.ejb;

import com.borland.enterprise.module.reflection.IClass;
import com.borland.enterprise.module.reflection.IField;
import com.borland.enterprise.module.reflection.IMethod;
import com.borland.enterprise.module.reflection.IReflector;
import com.borland.enterprise.module.reflection.IVariable;
import com.borland.enterprise.module.reflection.PropertyDescriptorImpl;
import com.borland.enterprise.module.reflection.classes.DefaultClass;
import com.mivotro.vbroker.rmi.CORBA.InvocationTarget;
import com.mivotro.vbroker.rmi.CORBA.UtilImpl;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.omg.CORBA.SystemException;
import org.omg.PortableServer.Servant;

/**
 * Declared abstract and holds only static members.
 */
public abstract class Util {

    /**
     * Looks up the public constructor whose parameter types match paramTypes exactly and invokes
     * it. Any failure becomes an Error, so callers get either an instance or an unchecked throw.
     * For an InvocationTargetException, the constructor's own exception is printed and its text is
     * used.
     */
    private static Object newInstance(Class c,
                                      Class[] paramTypes,
                                      Object[] params) {
        try {
            java.lang.reflect.Constructor constructor
                = c.getConstructor(paramTypes);
            return constructor.newInstance(params);
        } catch (InvocationTargetException x) {
            x.getTargetException().printStackTrace();
            throw new Error(x.getTargetException().toString());
        } catch (Exception x) {
            throw new Error(x.toString());
        }
    }

    /**
     * Inserts infix before the simple class name and appends postfix, keeping the package prefix.
     * Example: "a.b.Foo" with infix "" and postfix "X" gives index 4, so "a.b." + "" + "Foo" + "X"
     * = "a.b.FooX". For a name without a dot, lastIndexOf returns -1, so index is 0 and infix goes
     * in front of the whole name. A missing class is printed and rethrown as an Error.
     */
    private static Class getClass(ClassLoader loader, String className,
                                  String infix, String postfix) {
        int index = className.lastIndexOf('.') + 1;
        className = className.substring(0, index) + infix
            + className.substring(index, className.length())
            + postfix;
        try {
            return Global.loadClass(loader, className);
        } catch (ClassNotFoundException x) {
            x.printStackTrace();
            throw new Error(x.toString());
        }
    }

    /**
     * Instantiates the given servant class through its
     * <code>InvocationTarget</code> constructor.
     */
    static Servant createServant(Class servantClass,
                                 InvocationTarget target) {
        // The parameter type is cached in invocationTargetClass on first use. The servant class
        // must have a public constructor taking exactly one InvocationTarget, or newInstance
        // throws an Error.
        return (Servant) newInstance(
                    servantClass,
                    new Class[] { invocationTargetClass == null ? (invocationTargetClass = classForName("com.mivotro.vbroker.rmi.CORBA.InvocationTarget")) : invocationTargetClass },
                    new Object[] { target });
    }

    /**
     * Loads the <code>POAInvokeHandler</code> class that belongs to the given class.
     */
    static Class getServantClass(Class servantBaseClass) {
        // Uses the base class's own loader so that the handler class resolves next to it. For
        // example, x.Account becomes x.AccountPOAInvokeHandler.
        return getClass(servantBaseClass.getClassLoader(), servantBaseClass.getName(), "", "POAInvokeHandler");
    }

    public static SystemException convert(RemoteException ex) {
        // Delegates the mapping from an RMI exception to a CORBA system exception to UtilImpl.
        return UtilImpl.mapRmiException(ex);
    }

    /**
     * Returns the scoped name joined with "::". Only the "IDL:" form and the "RMI:" form with an
     * all-zero hash are accepted; any other ID raises an Error.
     */
    public static String repIdToIdlName(String repId) {
        if (repId.startsWith("IDL:")) {
            repId = repId.substring(4);
            // Splits on both '/' and ':' and drops every token that contains a dot, which removes
            // both a dotted prefix and the version. Example: "IDL:x.y/Bank/Account:1.0" gives
            // "x.y" (skipped), "Bank", "Account", "1.0" (skipped), so the result is
            // "Bank::Account". If every token is skipped, null is returned.
            StringTokenizer divider = new StringTokenizer(repId, "/:");
            String value = null;
            boolean firstToken = true;
            while(divider.hasMoreElements()) {
                String token = divider.nextToken();
                if (token.indexOf('.') != -1) {
                    continue;
                }
                if(firstToken) {
                    firstToken=false;
                    value = token;
                } else {
                    value += ("::" + token);
                }
            }
            return value;
        } else if (repId.startsWith("RMI:") && repId.endsWith(":0000000000000000")) {
            // Strips "RMI:" (4 chars) and ":0000000000000000" (17 chars: a colon and 16 zeros),
            // then turns dots into "::". Example: "RMI:a.b.Foo:0000000000000000" becomes "a.b.Foo"
            // and then "a::b::Foo".
            repId = repId.substring(4, repId.length() - 17);
            StringTokenizer divider = new StringTokenizer(repId, ".");
            String value = null;
            boolean firstToken = true;
            while ( divider.hasMoreElements() ) {
                String token = divider.nextToken();
                if ( firstToken ) {
                    value = token;
                    firstToken = false;
                } else
                    value += "::" + token;
            }
            return value;
        } else {
            // This also covers RMI IDs whose hash part is not all zeros.
            throw new Error("Invalid repository ID: " + repId);
        }
    }

    /**
     * getFields already limits the set to public fields, including inherited ones. The filter then
     * drops static and final fields, and the result keeps the order getFields returns.
     */
    public static Field[] getCMPFields(Class entityClass) {
        Field[] f = entityClass.getFields();
        java.util.Vector v = new java.util.Vector();
        for (int i = 0; i < f.length; i++) {
            int m = f[i].getModifiers();
            if (Modifier.isPublic(m) && !Modifier.isStatic(m) && !Modifier.isFinal(m))
                v.addElement(f[i]);
        }
        Field[] s = new Field[v.size()];
        v.copyInto(s);
        return s;
    }

    // This returns all public fields that are neither static nor final,
    // the same selection as for Class
    public static IField[] getCMPFields(IClass entityClass) {
        IField[] f = entityClass.getFields();
        java.util.Vector v = new java.util.Vector();
        for (int i = 0; i < f.length; i++) {
            int m = f[i].getModifiers();
            if (Modifier.isPublic(m) && !Modifier.isStatic(m) && !Modifier.isFinal(m))
                v.addElement(f[i]);
        }
        IField[] s = new IField[v.size()];
        v.copyInto(s);
        return s;
    }

    /**
     * Returns a flat Vector with the type at each even index and the name at the following odd
     * index. Public mutable fields come first, in getFields order. Read/write bean properties are
     * then inserted among them by name.
     */
    public static Vector getComponentAttributes( Class component) {
        Vector result = new Vector();
        Field[] fields = component.getFields();
        // Add public fields:
        for (int i = 0; i < fields.length; i++) {
            int m = fields[i].getModifiers();
            if (Modifier.isPublic(m) && !Modifier.isStatic(m) && !Modifier.isFinal(m)) {
                result.addElement(fields[i].getType());
                result.addElement(fields[i].getName());
            }
        }
        // Add JavaBean properties:
        try {
            PropertyDescriptor[] properties = Introspector.getBeanInfo(component).getPropertyDescriptors();
            for (int i = 0; i < properties.length; i++) {
                String name = properties[i].getName();
                // Read-only and write-only properties are skipped; only a property with both
                // accessors counts as an attribute.
                if (properties[i].getWriteMethod() == null || properties[i].getReadMethod() == null)
                    continue;
                // contains searches the whole vector, so a property whose name matches a field
                // already added is left out and the name appears once.
                if (result.contains(name))
                    continue;
                // insert at sorted position:
                int len = result.size();
                int index = len;
                // Steps by 2 and compares against names at odd indexes, so inserting at an even
                // index keeps type/name pairs aligned. Example: [int,"b",String,"d"] with property
                // "c": "c" is not below "b", but it is below "d" at j=2, so the pair goes at index
                // 2. Fields are not sorted, so the position is only relative to the first greater
                // name.
                for (int j = 0; j < len; j += 2) {
                    if (name.compareTo((String) result.elementAt(j+1)) < 0) {
                        index = j;
                        break;
                    }
                }
                result.insertElementAt(properties[i].getPropertyType(), index);
                result.insertElementAt(name, index+1);
            }
        } catch (IntrospectionException notAProblem ) {
            // simply don't introspect
        }
        return result;
    }

    // Returns vector of {AttributeType, AttributeName} pairs.
    public static Vector getComponentAttributes(IClass component, IReflector reflector) {
        Vector result = new Vector();
        IField[] fields = component.getFields();
        // Add public fields:
        for (int i = 0; i < fields.length; i++) {
            int m = fields[i].getModifiers();
            if (Modifier.isPublic(m) && !Modifier.isStatic(m) && !Modifier.isFinal(m)) {
                result.addElement(((IVariable)fields[i]).getType());
                result.addElement(((IVariable)fields[i]).getName());
            }
        }
        // Add JavaBean properties:
        try {
            // Same field-then-property merge as the Class form, but descriptors come from
            // getPropertyDescriptors. They arrive in Hashtable order, so the sorted insert decides
            // the final position.
            PropertyDescriptorImpl[] properties = getPropertyDescriptors(component, reflector);

            for (int i = 0; i < properties.length; i++) {
                String name = properties[i].getName();
                if (properties[i].getWriteMethod() == null || properties[i].getReadMethod() == null)
                    continue;
                if (result.contains(name))
                    continue;
                // insert at sorted position:
                int len = result.size();
                int index = len;
                for (int j = 0; j < len; j += 2) {
                    if (name.compareTo((String) result.elementAt(j+1)) < 0) {
                        index = j;
                        break;
                    }
                }
                result.insertElementAt(properties[i].getPropertyType(), index);
                result.insertElementAt(name, index+1);
            }
        } catch (IntrospectionException notAProblem ) {
            // simply don't introspect
        }
        return result;
    }

    // Reflection aware discovery of getter/setter properties of an IClass.
    private static PropertyDescriptorImpl[] getPropertyDescriptors(IClass classObj, IReflector reflector
    ) throws IntrospectionException
    {
        // Maps each property name to its descriptor; addProperty merges a getter and setter with
        // the same name.
        Hashtable props = new Hashtable();
        Vector methodList = new Vector();

        // dig for getters and setters through the inheritence chain
        IClass baseClass = classObj;
        // make sure that the class is an instance of DefaultClass
        try {
            // A class that is not a DefaultClass is reloaded through the reflector. If it cannot
            // be found, the original IClass is used.
            if (!(baseClass instanceof DefaultClass)) {
                baseClass = Global.loadClass(reflector, baseClass.getName());
            }
        } catch (ClassNotFoundException cnfe) {}

        // Collects declared methods from the class and then from each superclass, so subclass
        // methods are processed before inherited ones. Each superclass gets the same DefaultClass
        // reload.
        while (baseClass != null) {
            // add the declared methods
            IMethod[] methods = baseClass.getDeclaredMethods();

            for (int i=0; i<methods.length; i++) {
                IMethod method = methods[i];
                if (method==null) {
                    continue;
                }
                methodList.add(method);
            }

            baseClass = baseClass.getSuperclass();
             try {
                 if (baseClass != null && !(baseClass instanceof DefaultClass)) {
                     baseClass = Global.loadClass(reflector, baseClass.getName());
                 }
             } catch (ClassNotFoundException e) {}

        }

            // now analyse each method
        Enumeration e = methodList.elements();
        while(e.hasMoreElements()) {
            IMethod method = (IMethod)e.nextElement();
            if (method==null)
                continue;
            // skip static and non-public methods
            int mods = method.getModifiers();
            // Static and non-public methods never become accessors.
            if (Modifier.isStatic(mods) || !Modifier.isPublic(mods)) {
                continue;
            }

            String methodName = method.getName();
            IClass[] params = method.getParameterTypes();
            IClass retType = method.getReturnType();
            int args = params.length;

            PropertyDescriptorImpl pd = null;
            try {
                if (args == 0) {
                    // A no-arg "get" method gives a read-only descriptor. An "is" method is used
                    // only when its return type equals boolean.class.
                    if (methodName.startsWith("get")) {
                        // getFoo()
                          pd = new PropertyDescriptorImpl(
                            Introspector.decapitalize(methodName.substring(3)),
                            method,
                            null);
                    } else {
                        // check the type
                        if ( retType.equals(boolean.class) ) {
                            // for no-arg methods starting with "is"
                            if (methodName.startsWith("is")) {
                                // isFoo()
                                pd = new PropertyDescriptorImpl(
                                    Introspector.decapitalize(methodName.substring(2)),
                                    method,
                                    null);
                            }
                        }
                    }
                } else if (args == 1 && retType.equals(void.class)) {
                    // Only a one-argument method returning void and starting with "set" gives a
                    // write-only descriptor.
                    if (methodName.startsWith("set")) {
                        // setFoo(arg)
                        pd = new PropertyDescriptorImpl(
                            Introspector.decapitalize(methodName.substring(3)), null, method);
                    }
                }
            } catch (IntrospectionException ex) {
                // the method does not fit the property design pattern
                pd = null;
            }

            if (pd != null) {
                // merges with an existing descriptor of the same name and type
                addProperty(props, pd);
            }
        }

        // The array follows Hashtable enumeration order, not declaration or name order.
        PropertyDescriptorImpl[] pds = new PropertyDescriptorImpl[props.size()];
        int index = 0;
        Enumeration pde = props.elements();
        while(pde.hasMoreElements())  {
            pds[index++] = (PropertyDescriptorImpl)pde.nextElement();
        }

        return pds;
    }

    /**
     * The first descriptor for a name is stored as is. A later one is merged with it through the
     * two-argument constructor when the types are identical, equal, or either is null. If the
     * types differ, the later descriptor replaces the earlier one. Getters and setters arrive as
     * separate descriptors, so this merge is what produces the descriptors with both methods that
     * getComponentAttributes needs.
     */
    private static void addProperty(Hashtable props, PropertyDescriptorImpl pd) {
       String name = pd.getName();
        PropertyDescriptorImpl current = (PropertyDescriptorImpl)props.get(name);
        if (current == null) {
            props.put(name, pd);
        } else {
            IClass pt = current.getPropertyType();
            IClass apt = pd.getPropertyType();
            if (pt == apt || apt == null || pt == null || pt.equals(apt)) {
                props.put(name, new PropertyDescriptorImpl(current, pd));
            } else {
                props.put(name, pd);
            }
        }
    }


    /**
     * Given a class, decide if it's compound (non-scalar; structure) or not (scalar; atomic)
     */
    static public boolean isCompoundType(Class c) {
        // Primitives, arrays, String, Character, Boolean, subclasses of Number and Date, and
        // implementors of Remote or CORBA Object are treated as scalar. Each of these classes is
        // looked up once and cached.
        if(c.isPrimitive() || c.isArray() ||
           c.equals(stringClass==null?(stringClass = classForName("java.lang.String")):stringClass)
           || c.equals(characterClass==null?(characterClass = classForName("java.lang.Character")):characterClass)
           || c.equals(booleanClass==null?(booleanClass = classForName("java.lang.Boolean")):booleanClass)
           || (numberClass==null?(numberClass = classForName("java.lang.Number")):numberClass).isAssignableFrom(c)
           || (dateClass==null?(dateClass = classForName("java.util.Date")):dateClass).isAssignableFrom(c)
           || (remoteClass==null?(remoteClass = classForName("java.rmi.Remote")):remoteClass).isAssignableFrom(c)
           || (corbaObjectClass==null?(corbaObjectClass = classForName("org.omg.CORBA.Object")):corbaObjectClass).isAssignableFrom(c))
            return false;
        // Any other class is compound only if it has at least one public mutable field or
        // read/write property. A class with only getters gives an empty vector and so counts as
        // scalar.
        Vector attrs = Util.getComponentAttributes(c);
        return attrs.size() > 0;
    }

    /**
     * Helper function to eliminate static methods and methods declared
     * in the given class from the result of a getMethods() reflection call
     */
    static public java.lang.reflect.Method[] getMethodsExcludingClass(java.lang.reflect.Method[] methods, Class toExclude) {
        java.util.Vector vec = new java.util.Vector();
        for (int x = 0; x < methods.length; x++) {
            // The check compares the declaring class for equality only, so methods inherited from
            // superclasses of toExclude, such as Object's methods it does not override, are kept.
            if (!(methods[x].getDeclaringClass().equals(toExclude))
            && !(Modifier.isStatic(methods[x].getModifiers()))) {
                vec.addElement(methods[x]);
            }
        }
        java.lang.reflect.Method[] newarray = new java.lang.reflect.Method[vec.size()];
        vec.copyInto(newarray);
        return newarray;
    }


    /**
     * Helper function to eliminate static methods and methods declared
     * in the given class from the result of a getMethods() reflection call
     */
    static public IMethod[] getMethodsExcludingClass(IMethod[] methods, Class toExclude) {
        java.util.Vector vec = new java.util.Vector();
        for (int x = 0; x < methods.length; x++) {
            // Same filter over IMethod; the declaring class is compared with the java.lang.Class
            // through equals.
            if (!(methods[x].getDeclaringClass().equals(toExclude))
            && !(Modifier.isStatic(methods[x].getModifiers()))) {
                vec.addElement(methods[x]);
            }
        }
        IMethod[] newarray = new IMethod[vec.size()];
        vec.copyInto(newarray);
        return newarray;
    }


    /**
     * Filled on first use by the lookups in createServant and isCompoundType.
     */
    static Class invocationTargetClass;
    static Class stringClass;
    static Class characterClass;
    static Class booleanClass;
    static Class numberClass;
    static Class dateClass;
    static Class remoteClass;
    static Class corbaObjectClass;

    /**
     * Loads the class through Class.forName. A missing class is rethrown as NoClassDefFoundError,
     * so callers need no checked-exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
