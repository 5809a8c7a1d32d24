/*
 * Checks an EJB's deployment descriptor against its home, remote, local and bean classes, or, in
 * populate mode, only builds the bean's table of computed methods. A Strategy chosen in the
 * constructor decides how each interface method is paired with its bean implementation:
 * ChecksStrategy validates signatures and records problems, while PopulateStrategy only resolves
 * methods. The populate methods fill _computedMethods first. The access-control and transaction
 * passes then walk that table to attach permissions and transaction attributes, so they must run
 * after it is filled. Errors and warnings collect in the inherited exceptions vector, which the
 * static entry points return.
 */
package com.mivotro.ejb.util;

import com.borland.enterprise.module.IModule;
import com.borland.enterprise.module.reflection.IClass;
import com.borland.enterprise.module.reflection.IField;
import com.borland.enterprise.module.reflection.IMethod;
import com.borland.enterprise.module.reflection.IReflector;
import com.borland.enterprise.module.reflection.IVariable;
import com.borland.enterprise.module.reflection.classes.DefaultClass;
import com.borland.enterprise.module.reflection.classes.DefaultMethod;
import com.borland.enterprise.module.resolver.IEnvResolver;
import com.borland.enterprise.module.verify.EjbFlags;
import com.borland.enterprise.module.verify.VerifierException;
import com.borland.enterprise.xml.api.ICmpField;
import com.borland.enterprise.xml.api.IContainerTrans;
import com.borland.enterprise.xml.api.IEjbMethod;
import com.borland.enterprise.xml.api.IEjbMethodParent;
import com.borland.enterprise.xml.api.IEjbRef;
import com.borland.enterprise.xml.api.IEjbRefCommon;
import com.borland.enterprise.xml.api.IFinder;
import com.borland.enterprise.xml.api.IMethodPerm;
import com.borland.enterprise.xml.api.IQueryMethod;
import com.borland.enterprise.xml.api.enum_.EnumTransactionAttribute;
import com.mivotro.ejb.AbstractMethod;
import com.mivotro.ejb.ConcreteMethod;
import com.mivotro.ejb.Global;
import com.mivotro.ejb.InternalMethod;
import com.mivotro.ejb.Method;
import com.mivotro.ejb.Util;
import com.mivotro.ejb.cmp.CreateMethod;
import com.mivotro.ejb.cmp.DefaultManager;
import com.mivotro.ejb.cmp.FinderMethod;
import com.mivotro.ejb.cmp.LoadMethod;
import com.mivotro.ejb.cmp.RemoveMethod;
import com.mivotro.ejb.cmp.StoreMethod;
import com.mivotro.ejb.cmp.WrapLoadMethod;
import com.mivotro.ejb.deployment.AccessControlEntry;
import com.mivotro.ejb.deployment.CMP1EntityDescriptor;
import com.mivotro.ejb.deployment.CMP2EntityDescriptor;
import com.mivotro.ejb.deployment.ControlDescriptor;
import com.mivotro.ejb.deployment.EjbDescriptor;
import com.mivotro.ejb.deployment.EntityDescriptor;
import com.mivotro.ejb.deployment.JarDescriptor;
import com.mivotro.ejb.deployment.MDBDescriptor;
import com.mivotro.ejb.deployment.SessionDescriptor;
import com.mivotro.ejb.deployment.VerifyBase;
import com.mivotro.ejb.enums.TransactionAttribute;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds the verification state for one bean. verifyBean and populate each create one instance per
 * bean, and the constructor links that instance to its descriptor, so an instance is never shared
 * between beans.
 */
public final class Verify extends VerifyBase {

    /** The deployment descriptor of the bean currently being checked. */
    private EjbDescriptor _descriptor;

    /** Name of the file that is being processed. */
    private String _fileName;

    /** A list of Descriptor's. */
    private Vector _descriptors;

    /** Strategy to be used for the particular task Verify is supposed to do. */
    private Strategy _strategy;

    /**
     * The CMP manager associated with this bean
     */
    private DefaultManager _cmpManager = null;

    /**
     * Table of computed methods, indexed as [view][kind][n]. The view index is 0 for local, 1 for
     * remote and 2 for MDB. The kind index is 0 for business methods, 1 for create, 2 for
     * post-create, 3 for remove/load/store, 4 for finders and 5 for home methods. The MDB view
     * differs: onMessage is at kind 0 and ejbCreate at kind 1. Slots that are never assigned stay
     * null, and the permission and transaction passes skip them.
     */
    private Method[][][] _computedMethods;
    /**
     * Counts every call to error() in both modes, including an error that populate mode then
     * throws. Warnings never change it.
     */
    private int _errorNumber = 0;

    // Print for debug
    protected static boolean _methodPermDebug
        = System.getProperty("ejb.method_perm_debug") != null;


    //
    // Class variables to avoid loading classes repeatedly.
    //

    /**
     * Map from <code>EnumTransactionAttribute</code> to 
     * <code>TransactionAttribute</code>.
     */
    final static HashMap TRANSACTION_ATTR_MAP = new HashMap();

    /**
     * Runs once at class load. It maps the descriptor-side enum to the container's
     * TransactionAttribute. getTransactionAttr resolves parsed attributes through this map, and it
     * prints the map's key set as the list of expected values when an attribute is rejected.
     */
    static
    {
        TRANSACTION_ATTR_MAP.put(EnumTransactionAttribute.NOTSUPPORTED,
                                 TransactionAttribute.NotSupported);
        TRANSACTION_ATTR_MAP.put(EnumTransactionAttribute.REQUIRED, 
                                 TransactionAttribute.Required);
        TRANSACTION_ATTR_MAP.put(EnumTransactionAttribute.SUPPORTS,
                                 TransactionAttribute.Supports);
        TRANSACTION_ATTR_MAP.put(EnumTransactionAttribute.REQUIRESNEW,
                                 TransactionAttribute.RequiresNew);
        TRANSACTION_ATTR_MAP.put(EnumTransactionAttribute.MANDATORY,
                                 TransactionAttribute.Mandatory);
        TRANSACTION_ATTR_MAP.put(EnumTransactionAttribute.NEVER,
                                 TransactionAttribute.Never);
    }

    /**
     * Class objects cached lazily. Each one is loaded on first use through the idiom
     * x==null?(x=classForName(...)):x and reused after that. A class that is missing from the
     * class path therefore surfaces as NoClassDefFoundError at the first use that needs it, not at
     * class load.
     */
    static Class messageListenerClass;
    static Class ejbLocalObjectClass;
    static Class ejbLocalHomeClass;
    static Class ejbObjectClass;
    static Class ejbHomeClass;
    static Class messageClass;
    static Class objectClass;
    static Class handleClass;
    static Class entityBeanClass;
    static Class createExceptionClass;
    static Class enumerationClass;
    static Class collectionClass;
    static Class finderExceptionClass;
    static Class stringClass;
    static Class enumTransactionAttributeClass;
    /**
     * Populates the computed methods and descriptor entries of a bean
     * without performing the verification checks.
     */
    public static Vector populate(EjbDescriptor descriptor,
                                  Method[][][] computedMethods) throws Exception
    {
        // Populate mode turns off the pedantic and no-generated-code options. It passes no file
        // name and no descriptor list, because errorOrWarning is the only code that reads the file
        // name and it does not run in this mode.
        EjbFlags flags = new EjbFlags();
        flags._noGeneratedCode = false;
        flags._pedantic = false;
        // The final argument true selects PopulateStrategy, so interface methods are resolved
        // without the RMI-IIOP, exception and modifier checks that ChecksStrategy performs.
        Verify verify = new Verify(descriptor, 
                                   computedMethods, 
                                   null, // no file name
                                   null, // no list of Descriptor's
                                   flags, 
                                   true);
        // In this mode error() throws java.lang.Error and warning() prints, so this class adds
        // nothing to the returned vector. A fatal problem leaves this method as an Error rather
        // than as a list entry.
        verify.populate();
        return verify.exceptions;
    }

    /**
     * Creates a context to verify a given descriptor, and optionally
     * implement a 'populate' strategy that creates an array of Method
     * instances rather than throwing errors on unimplemented methods.
     */
    public Verify(EjbDescriptor descriptor,
                  Method[][][] computedMethods,
                  String fileName,
                  Vector descriptors, 
                  EjbFlags flags,
                  boolean populate)
    {
        // Links the descriptor back to this instance, so descriptor-side checks can report through
        // the same error list. Because the method is called on the descriptor at once, a null
        // descriptor fails here.
        _descriptor = descriptor;
        _descriptor.setVerify(this);
        _computedMethods = computedMethods;
        _fileName = fileName;
        _descriptors = descriptors;
        // _flags is inherited from VerifyBase. Later steps read it for pedantic, verbose,
        // stack-trace, file-name, no-transaction and no-generated-code behaviour.
        _flags = flags;
        //
        // what strategy does the client need?
        //
        if (populate) {
            _strategy = new PopulateStrategy();
        } else {
            _strategy = new ChecksStrategy();
        }
    }

    public int errorNumber()
    {
        return _errorNumber;
    }

    /**
     * Report an error while verifying this bean.
     *
     * @param message The error message.
     */
    public void error(String message)
    {
        // The count rises before the mode test, so errorNumber() also counts an error that
        // populate mode turns into a thrown Error.
        _errorNumber += 1;
        if (_strategy instanceof ChecksStrategy) {
            errorOrWarning(message, true);
        } else {
            // Populate mode keeps no error list. Throwing Error here unwinds through
            // catch(Exception) blocks, because Error is not an Exception, and reaches the caller
            // of populate().
            throw new Error(message);
        }
    }

    /**
     * Report a warning while verifying this bean.
     *
     * @param message The warning message.
     */
    public void warning(String message)
    {
        if (_strategy instanceof ChecksStrategy) {
            errorOrWarning(message, false);
        } else {
            // Populate-mode warnings only go to standard output, so they cannot be examined
            // afterwards.
            System.out.println("WARNING! " + message);
        }
    }


    private void errorOrWarning(String message, boolean error)
    {
        // Builds a header for the message. For example, type "Entity", name "Order" and printed
        // file names give the header Entity "Order"  File: beans.jar, followed by a newline and
        // the message.
        String type = _descriptor.getBeanTypeName();
        String name = _descriptor.getEJBName();

        // With no bean type, the label falls back to " Bean: " when a name exists and to the empty
        // string when it does not. This keeps the header readable for partially parsed
        // descriptors.
        if ((type == null) || (type.equals(""))) {
            if ((name != null) && (!name.equals(""))) type = " Bean: ";
            else type = "";
        }

        StringBuffer buffer = new StringBuffer(type + " ");
        if ((name != null) && (!name.equals(""))) {
            buffer.append("\"" + name + "\"");
        }

        // The file name is appended only when one was given and the _printFileNames flag is on.
        // Populate mode passes null, so it never shows a file name.
        if ((_fileName != null) && (_flags._printFileNames)) {
            buffer.append("  File: " + _fileName);
        }

        buffer.append("\n");
        buffer.append(message);

        // The second argument marks the entry as an error (true) or a warning (false). Both kinds
        // go into the same vector in the order they were reported.
        exceptions.addElement(new VerifierException(buffer.toString(), error));
    }

    /**
     * Convenience wrapper to load a class from the name of a class.
     *
     * @param name Name of the class to be loaded.
     */
    private IClass loadClass(String name) throws ClassNotFoundException {
        // Resolves the name through Global.loadClass with the descriptor's class reflector.
        // ClassNotFoundException propagates, and each caller turns it into its own error or
        // warning.
        return Global.loadClass(_descriptor.getClassReflector(), name);
    }

    /**
     * Returns the public methods of c for the callers that iterate over interface views. A null
     * class, meaning a view the bean does not have, yields an empty array, so callers can loop
     * over all views without null checks.
     */
    private IMethod[] getMethods(IClass c) throws CannotProceedException
    {
        IMethod[] methods;
        if (c == null) {
            methods = new IMethod[0];
        } else {
            try {
                methods = c.getMethods();
            } catch (NoClassDefFoundError e) {
                String type = c.isInterface() ? "interface" : "class";
                error("The " + type + ":\n    " + c.getName() + "\n" +
                      "  defines a method using an undefined type:\n" +
                      "    " + e);
                methods = new IMethod[0];
            }
        }
        return methods;
    }


    /**
     * Searches interface classes for methods that match those
     * specified in the container-transaction or method-permission
     * deployment descriptor elements.
     *
     * @param method Method descriptor specifying constraints of search
     * @param methods List of methods which matched the constraints
     * @return int status code
     */
    private int getDescriptorMethods(IEjbMethod method, Vector methods)
    {
        // Resolves one XML method element into IMethods and returns how specific the element was:
        // 1 for the wildcard "*", 2 for a name without params, 3 for a name with a parameter list,
        // or 0 on failure. Callers skip 0. The transaction pass uses the other values as the
        // specificity slot of each ControlDescriptor.
        try {
            String methodName = null;
            // A null element is treated as "*" over every interface. populateControlDescriptors
            // relies on this for beans with bean-managed transactions.
            if (method != null) {
                IQueryMethod queryMethod = (IQueryMethod) method;
                methodName = queryMethod.getMethodName();
            } else {
                methodName = "*";
            }

            int descriptorType;
            Collection params;
            IClass[] paramTypes;

            if (!methodName.equals("*")) {
                // Every character must be legal in a Java identifier. For example, "get-name"
                // fails at '-', and "2nd" fails at the first character.
                for (int i=0; i<methodName.length(); i++) {
                    char c = methodName.charAt(i);
                    if ((i == 0 && !Character.isJavaIdentifierStart(c)) ||
                        (i != 0 && !Character.isJavaIdentifierPart(c)))
                    {
                        error("Invalid method name in the XML method clause:" +
                              "\n    " + methodName);
                        return 0;
                    }
                }
                IQueryMethod queryMethod = (IQueryMethod) method;
                params = queryMethod.getMethodParamList();
                // No param list at all means "every overload with this name" (type 2). A present
                // but empty list still counts as fully specified (type 3) with zero parameters.
                if (params == null) {
                    descriptorType = 2;
                    paramTypes = null;
                } else {
                    descriptorType = 3;
                    paramTypes = new IClass[params.size()];
                    Iterator iter = params.iterator();
                    int i = 0;
                    // Loads each parameter type by name through the bean's reflector. The first
                    // unknown type is reported with its 1-based position, for example "Parameter 2
                    // of method: ..." when the second name fails, and the element is dropped by
                    // returning 0.
                    while (i < paramTypes.length) {
                        String name = (String) iter.next();
                        try {
                            paramTypes[i] = loadClass(name);
                        } catch (ClassNotFoundException exc) {
                            error("Parameter " + (i+1) + " of method: " +
                                  "\n    " + methodName + "(...)" +
                                  "\n  has unknown type:" +
                                  "\n    " + name);
                            return 0;
                        }
                        i += 1;
                    }
                }
            } else {
                descriptorType = 1;
                paramTypes = new IClass[0];
            }

            //
            // we might need to check more than one interface if there is
            // no interface specified for the method
            //
            IClass[] interfaces;

            // For a message-driven bean, method-intf is ignored and only javax.jms.MessageListener
            // is searched, so onMessage is the only method that can match by name.
            if (_descriptor.isMDB()) {
                interfaces = new IClass[] { new DefaultClass((messageListenerClass==null?(messageListenerClass=classForName("javax.jms.MessageListener")):messageListenerClass)) }; 
            } else {
                String intf;
                if (method != null) {
                    intf = method.getMethodIntf();
                } else {
                    intf = null;
                }
                // A blank or missing method-intf searches all four views. Views the bean lacks are
                // null: getMethods gives an empty array for them, and the fully-specified lookup
                // on them fails inside its empty catch, so they contribute nothing.
                if ((intf == null) || (intf.trim().length() == 0)) {
                    interfaces = new IClass[] { 
                        _descriptor.getRemoteIClass(),
                        _descriptor.getHomeIClass(),
                        _descriptor.getLocalHomeIClass(),
                        _descriptor.getLocalIClass()
                    };
                } else if (intf.equals("Remote")) {
                    interfaces = new IClass[] { _descriptor.getRemoteIClass() };
                } else if (intf.equals("Home")) {
                    interfaces = new IClass[] { _descriptor.getHomeIClass() };
                } else if (intf.equals("Local")) {
                    interfaces = new IClass[] { _descriptor.getLocalIClass() };
                } else if (intf.equals("LocalHome")) {
                    interfaces = new IClass[] {
                        _descriptor.getLocalHomeIClass() };
                } else {
                    // Any other method-intf value is reported and the element is dropped with
                    // status 0.
                    error("The \"method-intf\" tag must have a value of " +
                          "either \"Home\" or \"Remote\", not:\n    " + intf);
                    return 0;
                }
            }

            for (int i=0; i<interfaces.length; i++) {
                // The wildcard collects every method of each view, including those inherited from
                // the EJB base interfaces. populateControlDescriptors later filters out the ones a
                // bean type may not configure.
                if (descriptorType == 1) {
                    //
                    // all methods
                    //
                    IMethod[] m = getMethods(interfaces[i]);
                    for (int j=0; j<m.length; j++) methods.addElement(m[j]);
                } else if (descriptorType == 2) {
                    //
                    // named method
                    //
                    IMethod[] _methods = getMethods(interfaces[i]);
                    for (int j=0; j<_methods.length; j++) {
                        if (_methods[j].getName().equals(methodName)) {
                            methods.addElement(_methods[j]);
                        }
                    }
                } else {
                    //
                    // fully specified method
                    //
                    try {
                        IMethod m = interfaces[i].getMethod(methodName,
                                                            paramTypes);
                        methods.addElement(m);
                    } catch (Exception e) {}
                }
            }

            // An empty result is an error only for named or fully specified elements. For example,
            // a fully specified element findByName with java.lang.String yields "Could not find a
            // method called: findByName(java.lang.String)", and a named element yields
            // "findByName(...)".
            if ((methods.size() == 0) && (descriptorType != 1)) {
                String s = "Could not find a method called:\n" +
                    "    " + methodName + "(";
                if (paramTypes != null && paramTypes.length != 0) {
                    for (int i=0; i<paramTypes.length; i++) {
                        s = s + paramTypes[i].getName();
                        if (i < paramTypes.length-1) {
                            s = s + ", ";
                        }
                    }
                } else {
                    s += "...";
                }
                error(s + ")");
                return 0;
            }

            return descriptorType;
        } catch (Exception e) {
            error(e.toString());
            if (_flags._printStackTraces) e.printStackTrace();
            return 0;
        }
    }


    /**
     * Convenience wrapper for a abstract-internal method.
     */
    private ConcreteMethod computeMethod(IClass bean, java.lang.reflect.Method m)
        throws CannotProceedException
    {
        // The bean method has the same name and signature as the interface method, and it is
        // required. Misc-method population uses this form for EntityBean.ejbLoad and ejbStore.
        IMethod m2 = new DefaultMethod(m);
        return computeMethod(bean, m2, 
                             m2.getName(),
                             m2.getParameterTypes(),
                             m2.getReturnType(),
                             (Class) null,
                             true);
    }

    /**
     * Convenience wrapper for a abstract-internal method.
     */
    private ConcreteMethod computeMethod(IClass bean, IMethod m)
        throws CannotProceedException
    {
        // Same-name, required form used for business methods. The bean must declare, or inherit, a
        // method whose name, parameters and return type match the interface method.
        return computeMethod(bean, m,
                             m.getName(),
                             m.getParameterTypes(),
                             m.getReturnType(),
                             (Class) null,
                             true);
    }

    /**
     * Convenience wrapper for a abstract-internal method.
     */
    private ConcreteMethod computeMethod(IClass bean, IMethod m,
                                         String name, IClass[] params,
                                         Class ret, Class exc,
                                         boolean error)
        throws CannotProceedException
    {
        // Adapts plain Class return and exception types to DefaultClass wrappers, passing null
        // through unchanged, so everything reaches the single IClass-based overload.
        return computeMethod(bean, m,
                             name, params,
                             ret==null?null:new DefaultClass(ret),
                             exc==null?null:new DefaultClass(exc),
                             error);
    }

    /**
     * Convenience wrapper for a abstract-internal method.
     */
    private ConcreteMethod computeMethod(IClass bean, IMethod m,
                                         String name, IClass[] params,
                                         IClass ret, Class exc,
                                         boolean error)
        throws CannotProceedException
    {
        // Variant for callers that already hold the return type as an IClass, such as a
        // primary-key class taken from the descriptor. Only the exception type is wrapped.
        return computeMethod(bean, m,
                             name, params,
                             ret,
                             exc==null?null:new DefaultClass(exc),
                             error);
    }

    /**
     * Convenience wrapper for a abstract-internal method.
     */
    private ConcreteMethod computeMethod(IClass bean,
                                         java.lang.reflect.Method m,
                                         String name, IClass[] params,
                                         Class ret, Class exc,
                                         boolean error)
        throws CannotProceedException
    {
           // Variant for java.lang.reflect.Method targets from the EJB base interfaces, such as
           // EJBObject.remove. It wraps the method and both types before delegating.
           return computeMethod(bean, new DefaultMethod(m),
                             name, params,
                             ret==null?null:new DefaultClass(ret),
                             exc==null?null:new DefaultClass(exc),
                             error);
    }

    /**
     * Decides whether iclass belongs to the local view, which decides whether ChecksStrategy
     * applies remote RMI-IIOP rules. Each test uses the reflector's two-argument assignability
     * form against javax.ejb.EJBLocalObject or EJBLocalHome.
     */
    private boolean isLocalInterface(IClass iclass) {
        IClass local = _descriptor.getLocalIClass();
        // When the bean's local interface is itself a local type, iclass counts as local if it is
        // assignable from that interface or is itself an EJBLocalObject or EJBLocalHome type.
        if (local != null) {
            if (local.isAssignableFrom((ejbLocalObjectClass==null?(ejbLocalObjectClass=classForName("javax.ejb.EJBLocalObject")):ejbLocalObjectClass), local)
            ||  local.isAssignableFrom((ejbLocalHomeClass==null?(ejbLocalHomeClass=classForName("javax.ejb.EJBLocalHome")):ejbLocalHomeClass),     local)) {
                if (iclass.isAssignableFrom(local)
                ||  iclass.isAssignableFrom((ejbLocalObjectClass==null?(ejbLocalObjectClass=classForName("javax.ejb.EJBLocalObject")):ejbLocalObjectClass), iclass)
                ||  iclass.isAssignableFrom((ejbLocalHomeClass==null?(ejbLocalHomeClass=classForName("javax.ejb.EJBLocalHome")):ejbLocalHomeClass),     iclass)) {
                    return true;
                }
            }
        }
        else {
            // Without a local interface, only a direct EJBLocalObject or EJBLocalHome test can
            // mark iclass as local.
            if (iclass.isAssignableFrom((ejbLocalObjectClass==null?(ejbLocalObjectClass=classForName("javax.ejb.EJBLocalObject")):ejbLocalObjectClass), iclass)
            ||  iclass.isAssignableFrom((ejbLocalHomeClass==null?(ejbLocalHomeClass=classForName("javax.ejb.EJBLocalHome")):ejbLocalHomeClass), iclass)) {
                return true;
            }
        }

            return false;
    }

    /**
     * Checks the modifiers of the given method to ensure that it can
     * be accessed from a bean.
     */
    private void checkMethodModifiers(IMethod m) {
        // Bean implementation methods must be public, declared in a public class, and not static.
        // A final method draws only a warning, so the result is not rejected for that alone.
        if (!Modifier.isPublic(m.getModifiers())) {
            error("The bean methods must be public:\n    " + m);
        }
        if (!Modifier.isPublic(m.getDeclaringClass().getModifiers())) {
            error("The bean methods must be declared in a public class:" +
                  "\n    " + m);
        }
        if (Modifier.isFinal(m.getModifiers())) {
              warning("The bean methods must not be final:\n    " + m);
        }
        if (Modifier.isStatic(m.getModifiers())) {
            error("The bean methods must not be static:\n    " + m);
        }
    }

    /**
     * Computes the composition of the interface method and its
     * implementation in the bean.  The interface method is defined in
     * the home, local home, object, or remote interfaces while the
     * implementation is defined in the bean class.
     *
     * @param bean The bean class used for the composition.
     * @param m    The interface method used for the composition.
     * @param name The name of the bean's method.
     * @param params The parameters of the bean's method.
     * @param ret The return value of the bean's method.
     * @param exc The optional exception for the bean's method.
     * @param error A flag indicating whether the method is required
     *   to be present in the bean class.
     */
    private ConcreteMethod computeMethod(IClass bean, IMethod m,
                                         String name, IClass[] params,
                                         IClass ret, IClass exc,
                                         boolean error)
        throws CannotProceedException
    {
        // Every computeMethod overload ends here. The strategy chosen in the constructor either
        // validates the pairing or only resolves it, and in both cases returns null for an
        // optional method that is missing.
        return _strategy.computeMethod(bean, m, name, params,
                ret, exc, error);


    }



    /*
     * see if the method is declared in a super class of the topclass.
     */
    private InternalMethod computeInternalMethod(IClass topClass, 
            String mname, IClass[] marray)
        throws CannotProceedException
    { 
        // Walks from topClass up through its superclasses and takes the first declared method with
        // this exact name and parameter list. A subclass declaration therefore shadows one in a
        // superclass, and interfaces are not searched.
        IMethod mtmp = null;
        IClass cls = topClass;
        while (cls != null) {
            try {
                mtmp = cls.getDeclaredMethod(mname, marray);
                break;
            } catch (NoSuchMethodException e) {
            }
            cls = cls.getSuperclass();
        }
        if (mtmp == null) {
            // A missing internal method is fatal. The error is recorded and CannotProceedException
            // stops the rest of this bean's verification. In populate mode, error() throws Error
            // before this line is reached.
            error("Could not find a bean method called: " + mname +
                    "\n    " + "or its signature is incorrect");
            throw new CannotProceedException();
        }
        checkMethodModifiers(mtmp);
        // Only reflect-backed DefaultMethod results can supply the java.lang.reflect.Method that
        // InternalMethod needs. Any other reflector implementation yields null, and that table
        // slot then stays null.
        if (mtmp instanceof DefaultMethod) {
            return new InternalMethod(mtmp.getMethodObject());
        }
        return null;
    }

    /**
     * Checks the modifiers of the given field to ensure that it can
     * be accessed from a bean.
     */
    private void checkContainerManagedFields(IField[] fields)
    {
        // Each container-managed field must be public, declared in a public class, and neither
        // transient, static nor final. Every rule that fails is reported separately, so one field
        // can produce several errors.
        for (int i = 0; i < fields.length; i++) {
            if (!Modifier.isPublic(fields[i].getModifiers())) {
                error("The container managed fields must be public:" +
                      "\n    " + fields[i]);
            }
            if (!Modifier.isPublic(fields[i].getDeclaringClass().
                                   getModifiers()))
            {
                error("The container managed fields must be declared " +
                      "in a public class:" +
                      "\n    " + fields[i]);
            }
            if (Modifier.isTransient(fields[i].getModifiers())) {
                error("The container managed fields must not " +
                      "be transient:\n    " + fields[i]);
            }
            if (Modifier.isStatic(fields[i].getModifiers())) {
                error("The container managed fields must not " +
                      "be static:\n    " + fields[i]);
            }
            if (Modifier.isFinal(fields[i].getModifiers())) {
                error("The container managed fields must not " +
                      "be final:\n    " + fields[i]);
            }
        }
    }


    void verify() throws Exception
    {
        // Runs the descriptor's own checks first. After that the steps are: method population by
        // view, CMP field and finder checks, permission and transaction attachment, the
        // generated-stub check, an optional report, and a per-method transaction check.
        _descriptor.verify();

        SessionDescriptor sessionDescriptor = null;
        EntityDescriptor entityDescriptor = null;
        if (_descriptor.isSession()) {
            sessionDescriptor = _descriptor.getSessionDescriptor();
        } else if (_descriptor.isEntity()) {
            entityDescriptor = _descriptor.getEntityDescriptor();
        }

        // Views the bean does not have come back as null. The population steps below skip a view
        // whose interface is null.
        IClass home = _descriptor.getHomeIClass();
        IClass remote = _descriptor.getRemoteIClass();
        IClass bean = _descriptor.getBeanIClass();
        IClass localHome = _descriptor.getLocalHomeIClass();
        IClass local = _descriptor.getLocalIClass();
        IClass primaryKey = null;
        if (_descriptor.isEntity()) {
            primaryKey = entityDescriptor.getPrimaryKeyIClass();
        }

        //
        // determine entity persistence strategy
        //
        boolean cmpPersist = _descriptor.isEntity() &&
            entityDescriptor.isContainerManagedPersistence();

        // Remote view: fills _computedMethods[1]. Business methods are taken from the remote
        // interface minus those inherited from javax.ejb.EJBObject, and the home methods minus
        // those from javax.ejb.EJBHome.
        if (remote != null) {
            //
            // Populate the remote and home methods that the bean will implement.
            //
            populateBeanMethods(bean, (ejbObjectClass==null?(ejbObjectClass=classForName("javax.ejb.EJBObject")):ejbObjectClass), remote, 1);
            populateMiscMethods(bean, home, remote, primaryKey, cmpPersist);
            populateHomeMethods(bean, home, remote, primaryKey, cmpPersist, (ejbHomeClass==null?(ejbHomeClass=classForName("javax.ejb.EJBHome")):ejbHomeClass),
                                1);
        }

        if (local != null) {
            //
            // Populate the local and local home methods that the bean will
            // implement.
            //
            populateBeanMethods(bean, (ejbLocalObjectClass==null?(ejbLocalObjectClass=classForName("javax.ejb.EJBLocalObject")):ejbLocalObjectClass), local, 0);
            // Local remove/load/store entries are skipped only for CMP 2.x beans when the
            // no-generated-code flag is on. Every other bean gets them.
            if ((!(_descriptor instanceof CMP2EntityDescriptor)) ||
                 !_flags._noGeneratedCode)
            {
                populateLocalMiscMethods(bean, localHome, local,
                                         primaryKey, cmpPersist);
            }
            populateHomeMethods(bean, localHome, local, primaryKey, cmpPersist,
                                (ejbLocalHomeClass==null?(ejbLocalHomeClass=classForName("javax.ejb.EJBLocalHome")):ejbLocalHomeClass), 0);
        }

        if (_descriptor.isMDB()) {
            populateMDBMethods();
        }

        // Only CMP 1.x entity beans have their container-managed fields resolved and their
        // persistence mapping checked here. CMP 2.x beans are excluded.
        boolean deriveCmpFields = cmpPersist &&
            !(entityDescriptor instanceof CMP2EntityDescriptor);
        // The ejb.cmp.manager property marks a bean whose persistence is handled by a configured
        // manager. When it is set, the mapping and finder-element checks below are skipped.
        boolean hasCmpManager =
            _descriptor.getMivotroProperties().getProperty("ejb.cmp.manager") != null;

        if (deriveCmpFields) {
            checkAndPopulateContainerManagedFields(bean, (CMP1EntityDescriptor) entityDescriptor, 
                    primaryKey, hasCmpManager, remote);

            // Finder elements are checked only when no manager property is set and CMP mapping
            // information exists.
            if (!hasCmpManager && ((CMP1EntityDescriptor) entityDescriptor).getCmpInfo() != null) {
                Collection finders = ((CMP1EntityDescriptor) entityDescriptor).getCmpInfo().getFinders();
                if (finders == null)
                    finders = new ArrayList();

                boolean exceptionThrown = false;
                // The first pass parses every finder signature and reports the ones that fail. The
                // second pass builds VerifySignature objects without a try block, so it runs only
                // when every signature parsed here.
                for (Iterator i = finders.iterator(); i.hasNext(); ) {
                    IReflector classReflector = _descriptor.getClassReflector();
                    IFinder finder = (IFinder) i.next();
                    try {
                        new VerifySignature(finder.getMethodSignature(),classReflector);
                    } catch (IllegalArgumentException exc) {
                        exceptionThrown = true;
                        error("Finder method signature: \n    \"" +
                              finder.getMethodSignature() + "\"" +
                              "\n  " + "for the interface:" + "\n    " +
                              home.getName() +
                              "\n  " + "is invalid:" + "\n    " +
                              exc.getMessage());
                    }
                }

                if (!exceptionThrown) {
                    // Second pass. Each remote finder in the computed table, except the
                    // primary-key finder, must have a matching finder element or an ejbFind method
                    // in the bean class. Null slots are finders that could not be resolved.
                    for (int i=0; i<_computedMethods[1][4].length; i++) {
                        if (_computedMethods[1][4][i] != null) {
                            String methodName = _computedMethods[1][4][i].getName();

                            if (methodName.equals("ejbFindByPrimaryKey") ||
                                methodName.equals("findByPrimaryKey"))
                            {
                                continue;
                            }

                            String findName = null;
                            // Table entries may carry either the bean-side or the home-side name.
                            // For example, ejbFindByCity becomes findByCity: the substring after
                            // the seven characters of "ejbFind" is "ByCity".
                            if (methodName.startsWith("ejbFind")) {
                                findName = "find" + methodName.substring(7);
                            } else {
                                findName = methodName;
                            }
                            boolean foundMatch = false;
                            for (Iterator j = finders.iterator(); j.hasNext(); ) {
                                IReflector classReflector = _descriptor.getClassReflector();
                                IFinder finder = (IFinder) j.next();
                                VerifySignature verifsig = new VerifySignature(finder.getMethodSignature(),classReflector);
                                // A finder element matches when its method name is the same and
                                // the home interface declares that name with the element's
                                // parameter types.
                                if (findName.equals(verifsig.methodName)) {
                                    try {
                                        home.getMethod(findName,verifsig.types);
                                        foundMatch = true;
                                        break;
                                    } catch (NoSuchMethodException nsme) {
                                        // handled later
                                    }
                                }
                            }
                            // With no matching element, a hand-written ejbFind method in the bean
                            // class also satisfies the check. For example, findByCity is turned
                            // back into ejbFindByCity and looked up with the table entry's
                            // parameter types.
                            if (!foundMatch) {
                                String ejbFindName = "ejbFind" + findName.substring(4);
                                Class[] params = _computedMethods[1][4][i].getParameterTypes();

                                try {
                                    // This lookup needs a real java.lang.Class, so it casts the
                                    // reflector's class object.
                                    Class theBeanClass = (Class)bean.getClassObject();
                                    theBeanClass.getMethod(ejbFindName,params);
                                    foundMatch = true;
                                } catch (NoSuchMethodException nsme) {
                                    // handled later
                                }

                                if (!foundMatch) {
                                    error("Finder element not specified in deployment descriptor " +
                                    "corresponding to the finder method \"" + findName + "\" of " +
                                    home.getName() + ". Make sure the parameter types match.");
                                }
                            }
                        }
                    }
                }
            }
        }

        // Both passes walk _computedMethods, so they must come after all of the population steps
        // above.
        populateAccessControlEntries();
        populateControlDescriptors();

        //
        // Generate warning if RMI-IIOP Helper, Stub or Skeleton class
        // is missing. Not performed for MDBs and with the
        // ejb.no_generated_code flag.
        //
        if (!_descriptor.isMDB() &&
            !_flags._noGeneratedCode &&
            (remote!=null) && (home!=null))
        {
            String[] classes = { remote.getName(), home.getName() };
            String[] sformat = {
                ""  ,"Helper",              "Helper class"  ,
                ""  ,"POA",                 "Skeleton class",
                ""  ,"POAInvokeHandler",    "Skeleton class",
                "_" ,"_Stub","Stub class",  
            };
            // Each row of sformat holds a name prefix, a name suffix and a label. For the remote
            // interface pkg.Account the candidates are pkg.AccountHelper, pkg.AccountPOA,
            // pkg.AccountPOAInvokeHandler and pkg._Account_Stub, and each missing one yields a
            // warning.
            for (int i=0; i<classes.length; i++) {
                for (int j=0; j<sformat.length; j+=3) {
                    int p = classes[i].lastIndexOf('.');
                    String pkg  = (p == -1 ? "" : classes[i].substring(0,p+1));
                    String name = (p == -1 ? classes[i] : classes[i].substring(p+1));
                    String clss = pkg + sformat[j+0] + name + sformat[j+1];
                    try {
                        loadClass(clss);
                    } catch (ClassNotFoundException e) {
                        warning("Could not locate the RMI-IIOP generated " +
                                sformat[j+2] + ":\n    " + clss + "\n  " +
                                "You need to regenerate and compile your " +
                                "RMI-IIOP code.");
                    }
                }
            }
        }

        //
        // Report the value of the beans.
        //
        if (_flags._verbose) {

            // The verbose report only prints. It changes no state and records no errors.
            System.out.println(_descriptor.getBeanTypeName() +
                               " Bean Deployment Descriptor");
            System.out.println("\tEJB Name:                    " +
                               _descriptor.getEJBName());

            if (_descriptor.isMDB()) {
                MDBDescriptor mdbDescriptor = (MDBDescriptor) _descriptor;
                System.out.println("\tDestination Name:          " +
                                   mdbDescriptor.getDestinationName());
            } else {
                if (_descriptor.isRemote()) {
                    System.out.println("\tJNDI Name:                   " +
                                        _descriptor.getHomeName());
                    System.out.println("\tHome Interface:              " +
                                        _descriptor.getHomeClass().getName());
                    System.out.println("\tRemote Interface:            " +
                                        _descriptor.getRemoteClass().getName());
                }
                if (_descriptor.isLocal()) {
                    System.out.println("\tLocal JNDI Name:             " +
                                        _descriptor.getLocalHomeName());
                    System.out.println("\tLocal Home Interface:        " +
                                        _descriptor.getLocalHomeClass().getName());
                    System.out.println("\tLocal Interface:             " +
                                       _descriptor.getLocalClass().getName());
                }
            }
            System.out.println("\tBean Class:                  " +
                               _descriptor.getBeanClass());
            if (_descriptor.isEntity()) {
                System.out.println("\tPrimary Key Class:           " +
                                    primaryKey);
                System.out.println("\tReentrant:                   " +
                                   entityDescriptor.isReentrant());
            }
            if (_descriptor.isSession()) {
                System.out.println("\tTransaction Type:            " +
                                    (sessionDescriptor.isContainerManagedTxn()?
                                        "Container Managed" : "Bean Managed"));
            }
            if (_descriptor.isStatefulSession()) {
                System.out.println("\tSession Synchronization:     " +
                                   (_descriptor.isSessionSynchronization()?
                                        "Yes" : "No"));
                System.out.println("\tSession Timeout:             " +
                                   sessionDescriptor.getTimeout());
            }
            if (_descriptor.isEntity()) {
                System.out.println("\tPersistence Type:            " +
                                        (cmpPersist ?
                                        "Container Managed" : "Bean Managed"));
                if (cmpPersist) {
                    System.out.print("\tContainer-Managed Fields:    ");

                    Vector fields = entityDescriptor.getContainerManagedFieldNames();
                    for (int i = 0; i < fields.size(); i++) {
                        if (i > 0) System.out.print("\t                             ");
                        String field = (String) fields.elementAt(i);

                        System.out.println(field);
                    }
                    String primaryKeyFieldName = entityDescriptor.getPrimaryKeyFieldName();
                    if (primaryKeyFieldName != null) {
                        System.out.println("\tPrimary Key Field Name:      " +
                                        entityDescriptor.getPrimaryKeyFieldName());
                    }
                }
            }

            System.out.println("\tEnvironment Entries:         " +
                               _descriptor.getProperties());
        }

        // interfaces, s and b are parallel arrays: position i gives the view, its report heading,
        // and whether it is a home view. b is true for the home and local home positions.
        IClass[] interfaces = new IClass[] {
            _descriptor.getHomeIClass(),
            _descriptor.getLocalHomeIClass(),
            _descriptor.getRemoteIClass(),
            _descriptor.getLocalIClass(),
            _descriptor.isMDB() ? new DefaultClass((messageListenerClass==null?(messageListenerClass=classForName("javax.jms.MessageListener")):messageListenerClass)) : null,
        };

        String[] s = {
            "\tHome Interface Methods:           ",
            "\tLocal Home Interface Methods:     ",
            "\tRemote Interface Methods:         ",
            "\tLocal Interface Methods:          ",
            "\tMDB Methods                       ",
        };

        boolean[] b = {
            true, true, false, false, false,
        };

        // Every method of every view the bean has must end up with a transaction attribute, unless
        // it is skipped as inherited. The checks in this loop run whether or not verbose output is
        // on.
        for (int i=0; i<interfaces.length; i++) {
            if (interfaces[i] == null) continue;
            if (_flags._verbose) System.out.println(s[i]);
            IMethod[] methods = getMethods(interfaces[i]);

            for (int j=0; j<methods.length; j++) {
                IMethod m = methods[j];
                //
                // skip methods from ejb.EJBHome
                //
                boolean isHome = b[i] && ((m.getDeclaringClass().equals((ejbHomeClass==null?(ejbHomeClass=classForName("javax.ejb.EJBHome")):ejbHomeClass)))
                                            ||
                                          (m.getDeclaringClass().equals((ejbLocalHomeClass==null?(ejbLocalHomeClass=classForName("javax.ejb.EJBLocalHome")):ejbLocalHomeClass))));
                //
                // skip methods from ejb.EJBObject
                //
                boolean isObject = !b[i] && ((m.getDeclaringClass().equals((ejbObjectClass==null?(ejbObjectClass=classForName("javax.ejb.EJBObject")):ejbObjectClass)))
                                             ||
                                             (m.getDeclaringClass().equals((ejbLocalObjectClass==null?(ejbLocalObjectClass=classForName("javax.ejb.EJBLocalObject")):ejbLocalObjectClass))));
                //
                // remove methods are reported even when they are
                // inherited from the EJB interfaces
                //
                boolean javacRemove = m.getName().equals("remove");

                // remove() is exempt from that skipping, so an inherited remove still gets its
                // transaction attribute checked and reported.
                if (!isHome && !isObject || javacRemove) {
                    String method = m.getReturnType().getName() + " " +
                        m.getName() + "(";
                    for (int k=0; k<m.getParameterTypes().length; k++) {
                        if (k > 0) method = method + ", ";
                        method = method +
                            m.getParameterTypes()[k].getName();
                    }
                    method = method + ")";

                    if (_flags._verbose)System.out.println("\t    " + method);

                    String txnAttr = "None";

                    //
                    // not checking to make sure the user didn't
                    // specify container-transaction elements
                    //
                    if (_descriptor.isSession() && (isHome || isObject)) {
                        txnAttr = "None";
                    } else {
                        // A method with no ControlDescriptor falls back to the
                        // ejb.default_transaction_attribute property with a warning. With no such
                        // property it is an error, unless the noTransactions flag turns the check
                        // off.
                        ControlDescriptor cd = _descriptor.getControlDescriptor(m);
                        if (cd == null)  {
                            txnAttr = "Undefined";
                            if (!_flags._noTransactions) {
                                String defaultAttr = getDefaultTransactionAttribute();
                                if (defaultAttr == null) {
                                    error("There must be a transaction-attribute associated " +
                                          "with the method:\n    " + m);
                                } else {
                                    txnAttr = defaultAttr;
                                    warning("No transaction-attribute specified for " +
                                            "the method:\n    " + m + "\n" +
                                            "Assuming \"" + defaultAttr + "\" attribute.");
                                }
                            }
                        } else {
                            txnAttr = cd.getTransactionAttribute().toString();
                        }
                    }

                    if (_flags._verbose) System.out.println("\t        Transactions: " + txnAttr);

                    //
                    // Report method-permissions
                    //
                    if (_flags._verbose) {
                        // Looked up only for the verbose report. A method with no entry prints no
                        // roles line.
                        AccessControlEntry e = _descriptor.getAccessControlEntry(m);
                        if (e != null) {
                            String[] roles = e.getAllowedIdentities();
                            String permission = "\t               Roles: ";
                            for (int k=0; k<roles.length; k++) {
                                permission += roles[k].toString() + " ";
                            }
                            System.out.println(permission);
                        }
                    }
                }
            }
        }
    }


    /**
     * The non-checking counterpart of verify(): fill the method table, then attach permissions and
     * transaction attributes. The order matters, because the last two steps walk the table.
     */
    void populate() throws Exception
    {
        if (_descriptor.isMDB()) {
            populateMDBMethods();
        } else {
            populateAccessibleBeanMethods();
        }
        populateAccessControlEntries();
        populateControlDescriptors();
    }


    /**
     * Fills the MDB view. ejbCreate is looked up on the bean class and
     * onMessage(javax.jms.Message) on MessageListener itself, and each array has exactly one
     * entry.
     */
    private void populateMDBMethods() 
        throws CannotProceedException
    {
        IClass bean = _descriptor.getBeanIClass(); 

        //
        // ejbCreate
        //
        _computedMethods[2][1] = new Method[] { 
            computeInternalMethod(bean,"ejbCreate",null) 
        };

        //
        // MessageListener.onMessage()
        //
        IClass listener = new DefaultClass((messageListenerClass==null?(messageListenerClass=classForName("javax.jms.MessageListener")):messageListenerClass));
        // onMessage is resolved on the listener interface, not on the bean, and its modifiers are
        // checked there.
        _computedMethods[2][0] = new Method[] {
            computeInternalMethod(listener, "onMessage",
                new IClass[] { new DefaultClass((messageClass==null?(messageClass=classForName("javax.jms.Message")):messageClass)) })
        };
    }


    /**
     * Population for session and entity beans. It resolves CMP fields first so that the CMP
     * wrapper methods created later receive a manager.
     */
    private void populateAccessibleBeanMethods() 
        throws CannotProceedException
    {
        IClass homeClass = _descriptor.getHomeIClass();
        IClass remoteClass = _descriptor.getRemoteIClass();
        IClass componentClass = _descriptor.getBeanIClass();
        IClass localHomeClass = _descriptor.getLocalHomeIClass();
        IClass localClass = _descriptor.getLocalIClass();
        EntityDescriptor entityDescriptor = null;

        if (_descriptor.isSession()) {
            _descriptor.getSessionDescriptor();
        } else {
            entityDescriptor = _descriptor.getEntityDescriptor();
        }

        IClass primaryKeyClass = null;
        if (_descriptor.isEntity()) {
            primaryKeyClass = entityDescriptor.getPrimaryKeyIClass();
        }

        //
        // determine entity persistence strategy
        //
        boolean cmpPersist = _descriptor.isEntity() &&
            entityDescriptor.isContainerManagedPersistence();

        boolean deriveCmpFields = cmpPersist &&
            !(entityDescriptor instanceof CMP2EntityDescriptor);
        // For CMP 1.x beans the manager is created before any view is populated. The CreateMethod,
        // LoadMethod, StoreMethod and RemoveMethod wrappers built below receive it.
        if (deriveCmpFields) {
            CMP1EntityDescriptor cmp1EntityDescriptor = (CMP1EntityDescriptor) entityDescriptor;
            _cmpManager = new com.mivotro.ejb.cmp.DefaultManager(cmp1EntityDescriptor);
            populateContainerManagedFields(componentClass, cmp1EntityDescriptor, primaryKeyClass, deriveCmpFields, true, remoteClass);
         }

        // Here the view is chosen by the descriptor's isRemote and isLocal flags, while verify()
        // tests for non-null interfaces. populateBeanMethods still returns early on a null
        // interface.
        if (_descriptor.isRemote()) {
            //
            // Populate the remote and home methods that the bean will implement.
            //
            populateBeanMethods(componentClass, (ejbObjectClass==null?(ejbObjectClass=classForName("javax.ejb.EJBObject")):ejbObjectClass),
                                remoteClass, 1);
            populateMiscMethods(componentClass, homeClass, remoteClass, primaryKeyClass, deriveCmpFields);
            populateHomeMethods(componentClass, homeClass, remoteClass, primaryKeyClass, deriveCmpFields, (ejbHomeClass==null?(ejbHomeClass=classForName("javax.ejb.EJBHome")):ejbHomeClass),
                                1);
        }

        if (_descriptor.isLocal()) {
            //
            // Populate the local and local home methods that the bean will
            // implement.
            //
            populateBeanMethods(componentClass, (ejbLocalObjectClass==null?(ejbLocalObjectClass=classForName("javax.ejb.EJBLocalObject")):ejbLocalObjectClass),
                                localClass, 0);
            // The local view is always populated with the CMP flag false. Its load, store and
            // create entries therefore get the plain wrappers, not the CMP ones.
            populateLocalMiscMethods(componentClass, localHomeClass, localClass, primaryKeyClass, false);
            populateHomeMethods(componentClass, localHomeClass, localClass, primaryKeyClass, false,
                                (ejbLocalHomeClass==null?(ejbLocalHomeClass=classForName("javax.ejb.EJBLocalHome")):ejbLocalHomeClass), 0);
        }
    }

    /**
     * Fills kind 0, the business methods, of one view. base is the EJB base interface whose
     * methods are excluded, so only methods the bean itself must implement remain.
     */
    private void populateBeanMethods(IClass bean, Class base, IClass iclass, int index) {
        if (iclass == null) return;
        iclass.getClassObject();
        try {
            IMethod[] methods = getMethods(iclass);
            methods = Util.getMethodsExcludingClass(methods, base);
            // The array is sized before the loop. If a required bean method is missing,
            // CannotProceedException ends the loop, the empty catch swallows it, and the remaining
            // slots stay null.
            _computedMethods[index][0] = new Method[methods.length];
            for (int i=0; i<methods.length; i++) {
                String name = methods[i].getName();
                // Business methods named with the ejb prefix draw a warning, because they can be
                // confused with container callbacks such as ejbLoad or ejbCreate.
                if (name.startsWith("ejb")) {
                    warning("The bean's business method names should not " +
                            "start with \"ejb\":\n    " + methods[i]);
                }
                _computedMethods[index][0][i] = computeMethod(bean, methods[i]);
            }
        } catch (CannotProceedException e) {}
    }

    private void populateMiscMethods(IClass bean, IClass home, IClass remote,
            IClass primaryKey, boolean cmpPersist)
    {
        // Any exception, including CannotProceedException for a missing ejbRemove, is swallowed.
        // In that case the whole kind-3 slot stays unassigned, and the error has already been
        // recorded by the strategy.
        try {
            // EJBObject
            AbstractMethod ejbObjectRemove = computeMethod(bean, (ejbObjectClass==null?(ejbObjectClass=classForName("javax.ejb.EJBObject")):ejbObjectClass).getMethod("remove",
                        null), "ejbRemove", null, void.class, null, true);
            // EJBHome
            ConcreteMethod homeRemoveObject = computeMethod(bean, (ejbHomeClass==null?(ejbHomeClass=classForName("javax.ejb.EJBHome")):ejbHomeClass).getMethod("remove",
                        objectClass==null?(objectClass=classForName("java.lang.Object")):objectClass), "ejbRemove", null, void.class, null, true);

            // Handle
            Method homeRemoveHandle = computeMethod(bean, (ejbHomeClass==null?(ejbHomeClass=classForName("javax.ejb.EJBHome")):ejbHomeClass).getMethod("remove",
                        handleClass==null?(handleClass=classForName("javax.ejb.Handle")):handleClass), "ejbRemove", null, void.class, null, true);

            // EntityBean
            AbstractMethod loadMethod = null;
            Method storeMethod = null;
            // Load and store entries exist only for entity beans. Session beans keep null in those
            // two positions.
            if (!_descriptor.isSession() && (ejbObjectRemove != null)) {
                if (_descriptor.isEntity()) {
                    Method ejbLoadBean = computeMethod(bean, (entityBeanClass==null?(entityBeanClass=classForName("javax.ejb.EntityBean")):entityBeanClass).getMethod("ejbLoad", null));
                    storeMethod = computeMethod(bean, (entityBeanClass==null?(entityBeanClass=classForName("javax.ejb.EntityBean")):entityBeanClass).getMethod("ejbStore", null));
                    // Under CMP, remove, load and store are wrapped so the manager runs around the
                    // bean's callbacks. Without CMP, only the load callback is wrapped, in
                    // WrapLoadMethod.
                    if (cmpPersist) {
                        ejbObjectRemove = new RemoveMethod(_cmpManager, (ConcreteMethod)ejbObjectRemove);
                        loadMethod = new LoadMethod(_cmpManager, ejbLoadBean.getMethod());
                        storeMethod = new StoreMethod(_cmpManager, storeMethod.getMethod());
                    } else {
                        loadMethod = new WrapLoadMethod(ejbLoadBean.getMethod());
                    }
                }
            }

            // Position order in kind 3: remove on the object, home remove by key, home remove by
            // handle, load, store. Null positions are skipped by the later passes.
            _computedMethods[1][3] = new Method[] {
                ejbObjectRemove,
                homeRemoveObject,
                homeRemoveHandle,
                loadMethod,
                storeMethod,
            };
        } catch (Exception e) {
        }
    }

    /**
     * Local counterpart of populateMiscMethods, written into view 0. There is no local
     * remove-by-handle, so position 2 is always null.
     */
    private void populateLocalMiscMethods(IClass bean, IClass home, 
            IClass local, IClass primaryKey, boolean cmpPersist)
    {
        try {
            // LocalObject
            AbstractMethod localObjectRemove = computeMethod(bean, (ejbLocalObjectClass==null?(ejbLocalObjectClass=classForName("javax.ejb.EJBLocalObject")):ejbLocalObjectClass).getMethod("remove",
                        null), "ejbRemove", null, void.class, null, true);
            // LocalHome
            ConcreteMethod localHomeRemoveObject = computeMethod(bean, (ejbLocalHomeClass==null?(ejbLocalHomeClass=classForName("javax.ejb.EJBLocalHome")):ejbLocalHomeClass).getMethod("remove",
                        objectClass==null?(objectClass=classForName("java.lang.Object")):objectClass), "ejbRemove", null, void.class, null, true);

            // Handle
            Method localHomeRemoveHandle = null;

            // EntityBean
            AbstractMethod loadMethod = null;
            Method storeMethod = null;
            if (!_descriptor.isSession() && (localObjectRemove != null)) {
                Method ejbLoadBean = computeMethod(bean, (entityBeanClass==null?(entityBeanClass=classForName("javax.ejb.EntityBean")):entityBeanClass).getMethod("ejbLoad", null));
                storeMethod = computeMethod(bean, (entityBeanClass==null?(entityBeanClass=classForName("javax.ejb.EntityBean")):entityBeanClass).getMethod("ejbStore", null));
                if (cmpPersist) {
                    localObjectRemove = new RemoveMethod(_cmpManager, (ConcreteMethod)localObjectRemove);
                    loadMethod = new LoadMethod(_cmpManager, ejbLoadBean.getMethod());
                    storeMethod = new StoreMethod(_cmpManager, storeMethod.getMethod());
                } else {
                    loadMethod = new WrapLoadMethod(ejbLoadBean.getMethod());
                }
            }

            // Same kind-3 layout as the remote view, so code that reads the table can index both
            // views alike.
            _computedMethods[0][3] = new Method[] {
                localObjectRemove,
                localHomeRemoveObject,
                localHomeRemoveHandle,
                loadMethod,
                storeMethod,
            };
        } catch (Exception e) {
        }
    }


    /**
     * Sorts every home method, except those inherited from base, into create, post-create, finder
     * and home-business lists. It enforces the rules of each group and then copies the lists into
     * kinds 1, 2, 4 and 5 of the view.
     */
    private void populateHomeMethods(IClass bean, IClass home, 
            IClass component, IClass primaryKey, boolean cmpPersist,
            Class base, int index)
    {
        try {
            IMethod[] methods = getMethods(home);
            methods = Util.getMethodsExcludingClass(methods, base);

            Vector creates = new Vector();
            Vector postCreates = new Vector();
            Vector finders = new Vector();
            Vector homes = new Vector();

            // typedPK and untypedPK count methods that use the declared key class versus
            // java.lang.Object as the key. k records the position of findByPrimaryKey, and -1
            // means it was never seen.
            int typedPK = 0;
            int untypedPK = 0;
            int k = -1;

            for (int i=0; i<methods.length; i++) {
                String name = methods[i].getName();

                if (name.startsWith("create")) {
                    String suffix = name.substring(6);

                    //
                    // 1.1 beans cannot have a non-default 
                    // ejbCreate<suffix> methods
                    //
                    if ((suffix.length() != 0) && 
                        ((_descriptor.isJ2EE_1_3() == false) ||
                         (_descriptor instanceof CMP1EntityDescriptor)))
                    {
                        // A create method with a suffix, such as createWithName, is allowed only
                        // for EJB 2.0 descriptors that are not CMP 1.x. Otherwise it is reported
                        // and then skipped.
                        error("Only EJB 2.0 can have create methods:\n    "
                              + methods[i]);
                    } else {

                        // The suffix carries over to the bean method. For example, createWithName
                        // maps to ejbCreateWithName, and later to ejbPostCreateWithName.
                        String ejbCreateName = "ejbCreate" + suffix;

                        // Session ejbCreate methods must return void and the interface method must
                        // declare CreateException. There are no post-create methods for session
                        // beans.
                        if (_descriptor.isSession()) {
                            creates.addElement(computeMethod(bean, methods[i],
                                        ejbCreateName, 
                                        methods[i].getParameterTypes(),
                                        void.class,
                                        createExceptionClass==null?(createExceptionClass=classForName("javax.ejb.CreateException")):createExceptionClass,
                                        true));

                            // A stateless session bean's create method may take no arguments. Any
                            // parameter count other than zero is reported.
                            if (_descriptor.isStatelessSession() &&
                                    (methods[i].getParameterTypes().length != 0))
                            {
                                error("The create method of a stateless " +
                                        "session bean cannot have arguments:" +
                                        "\n    " + methods[i]);
                            }
                        } else {
                            AbstractMethod create = null;
                            IClass primaryKeyC = primaryKey;
                            // Bean-managed entities must implement ejbCreate returning the
                            // primary-key class, and the method is required.
                            if (cmpPersist == false) {
                                create = computeMethod(bean, methods[i], 
                                        ejbCreateName, 
                                        methods[i].getParameterTypes(),
                                        primaryKeyC,
                                        createExceptionClass==null?(createExceptionClass=classForName("javax.ejb.CreateException")):createExceptionClass,
                                        true);
                            } else if (bean instanceof DefaultClass) {
                                // CMP create is first looked up as optional with the primary-key
                                // return type. The key-typing counters below depend on which
                                // return type the bean actually uses.
                                ConcreteMethod beanCreate = computeMethod(bean, methods[i], 
                                        ejbCreateName,
                                        methods[i].getParameterTypes(),
                                        primaryKeyC,
                                        createExceptionClass==null?(createExceptionClass=classForName("javax.ejb.CreateException")):createExceptionClass,
                                        false);

                                // A found ejbCreate that does not return Object counts as typed,
                                // unless the declared key class is itself Object.
                                if ((beanCreate != null) && 
                                        (!(beanCreate instanceof ConcreteMethod) ||
                                            !(objectClass==null?(objectClass=classForName("java.lang.Object")):objectClass).equals(((ConcreteMethod)beanCreate).getBeanMethod().getReturnType())))
                                {
                                    if (primaryKeyC.equals((objectClass==null?(objectClass=classForName("java.lang.Object")):objectClass))) {
                                        untypedPK++;
                                    } else {
                                        typedPK++;
                                    }
                                } else {
                                    // Otherwise the method is counted as untyped and looked up
                                    // again with an Object return type.
                                    untypedPK++;
                                    beanCreate = computeMethod(bean,
                                            methods[i], 
                                            ejbCreateName, 
                                            methods[i].getParameterTypes(),
                                            objectClass==null?(objectClass=classForName("java.lang.Object")):objectClass,
                                            createExceptionClass==null?(createExceptionClass=classForName("javax.ejb.CreateException")):createExceptionClass,
                                            false);

                                    if (beanCreate == null) {
                                        // Repeats the lookup with the primary-key return type as a
                                        // required method, so the strategy reports the missing or
                                        // mismatched ejbCreate. A missing method raises
                                        // CannotProceedException from within that call.
                                        ConcreteMethod missing = computeMethod(bean,
                                                methods[i], 
                                                ejbCreateName, 
                                                methods[i].getParameterTypes(),
                                                primaryKeyC,
                                                createExceptionClass==null?(createExceptionClass=classForName("javax.ejb.CreateException")):createExceptionClass,
                                                true);

                                        throw new Error("We should never get here: " +
                                                missing);
                                    }
                                }

                                // CMP creates are wrapped so that the manager takes part in
                                // creation around the bean's ejbCreate.
                                create = new CreateMethod(_cmpManager, beanCreate);
                            }

                            // The entry may be null, for a CMP bean whose class is not a
                            // DefaultClass. Null slots are skipped by the later passes.
                            creates.addElement(create);

                            String ejbPostCreateName = "ejbPostCreate" + suffix;

                            // Every entity create needs a matching ejbPostCreate with the same
                            // suffix and parameters, returning void.
                            postCreates.addElement(computeMethod(bean, methods[i],
                                        ejbPostCreateName, 
                                        methods[i].getParameterTypes(),
                                        void.class,
                                        createExceptionClass==null?(createExceptionClass=classForName("javax.ejb.CreateException")):createExceptionClass,
                                        true));
                        }
                    }
                } else if (name.startsWith("find")) {
                    // A finder on a session bean home is an error, and nothing is added to the
                    // finder list.
                    if (_descriptor.isSession()) {
                        error("Session beans cannot have finder methods:\n    " +
                              methods[i]);
                    } else {
                        String ejbFindSuffix = name.substring(4);
                        String ejbFindName = "ejbFind" + name.substring(4);
                        IClass returnType = null;
                        int returnTypeIndex = 1;

                        // findByPrimaryKey must take exactly one parameter, either Object
                        // (untyped) or the declared key class (typed). The bean-side
                        // ejbFindByPrimaryKey then returns that same type.
                        if (ejbFindSuffix.equals("ByPrimaryKey")) {
                            IClass[] params = methods[i].getParameterTypes();
                            if (params.length != 1) {
                                error("The findByPrimaryKey method must have only one " +
                                      "parameter:\n    " + methods[i]);
                            } else if (params[0].equals((objectClass==null?(objectClass=classForName("java.lang.Object")):objectClass))) {
                                untypedPK++;
                                returnType = new DefaultClass((objectClass==null?(objectClass=classForName("java.lang.Object")):objectClass));
                            } else if (params[0].equals(primaryKey)) {
                                typedPK++;
                                returnType = primaryKey;
                            } else {
                                error("The findByPrimaryKey method requires the primary key:\n    " +
                                      primaryKey.getName() + "\n  " +
                                      "as the only parameter:" +
                                      "\n    " + methods[i]);
                            }
                            // Recorded even when the parameter check failed, so an entity home
                            // never gets the "must define findByPrimaryKey" error for a finder
                            // that is merely malformed.
                            k = i;
                            returnTypeIndex = 1;
                        } else {
                            // Other finders are classified by return type. The component interface
                            // maps to index 2 with a key return, Enumeration to index 3, and
                            // Collection to index 4. Index 1 is kept for the primary-key finder,
                            // and FinderMethod receives the index.
                            if (methods[i].getReturnType().equals(component)) {
                                returnType = primaryKey;
                                returnTypeIndex = 2;
                            } else if (methods[i].getReturnType().equals((enumerationClass==null?(enumerationClass=classForName("java.util.Enumeration")):enumerationClass))) {
                                returnType = new DefaultClass((enumerationClass==null?(enumerationClass=classForName("java.util.Enumeration")):enumerationClass));
                                returnTypeIndex = 3;
                            } else if (methods[i].getReturnType().equals((collectionClass==null?(collectionClass=classForName("java.util.Collection")):collectionClass))) {
                                returnType = new DefaultClass((collectionClass==null?(collectionClass=classForName("java.util.Collection")):collectionClass));
                                returnTypeIndex = 4;
                            } else {
                                error("Finder methods must return either the remote interface,\n" +
                                      "  a java.util.Enumeration, or a java.util.Collection:\n" +
                                      "    " + methods[i]);
                            }
                        }
                        // Finders are looked up as optional, because CMP beans need not implement
                        // ejbFind methods themselves.
                        if (returnType != null) {
                            AbstractMethod finder = computeMethod(bean, methods[i],
                                        ejbFindName, 
                                        methods[i].getParameterTypes(),
                                        returnType,
                                        finderExceptionClass==null?(finderExceptionClass=classForName("javax.ejb.FinderException")):finderExceptionClass,
                                        false);

                            // A missing CMP finder gets a FinderMethod built from the interface
                            // method and the manager. A missing bean-managed finder is an error
                            // when the bean class is a DefaultClass.
                            if (finder == null) {
                                if (cmpPersist) {
                                    if (methods[i].getMethodObject() != null) {
                                        finder = new FinderMethod(_cmpManager,
                                                returnTypeIndex,
                                                ejbFindName, 
                                                methods[i].getMethodObject()
                                                );
                                    }
                                } else {
                                    if (bean instanceof DefaultClass) {
                                        error("The bean-managed persistence must implement the finder method: " +
                                              "\n    " + methods[i]);
                                    }
                                }
                            }
                            // Added even when null, so null slots in kind 4 can stand for finders
                            // that could not be resolved.
                            finders.addElement(finder);
                        }
                     }
                } else if (_descriptor.isSession() ||
                        (_descriptor instanceof CMP1EntityDescriptor))
                {
                    // Any other home method is allowed only on EJB 2.0 entity beans. Session and
                    // CMP 1.x homes may declare only create and find methods.
                    error("Home interface can only have create and/or find methods:\n    " + methods[i]);
                } else {
                    // Home business methods map to ejbHome plus the name with its first letter
                    // capitalised. For example, countAll gives suffix1 "ountAll", suffix2
                    // "CountAll", and the bean method ejbHomeCountAll.
                    String suffix1 = name.substring(1);
                    String suffix2 = Character.toUpperCase(name.charAt(0)) +
                        suffix1;
                    String ejbHomeName = "ejbHome" + suffix2;

                    ConcreteMethod ejbHome =
                        computeMethod(bean, methods[i],
                                ejbHomeName,
                                methods[i].getParameterTypes(),
                                methods[i].getReturnType(),
                                (Class) null, true);
                    homes.addElement(ejbHome);
                }
            }

            // Structural rules for the whole home: a session home needs at least one create
            // method, and an entity home needs findByPrimaryKey.
            if (_descriptor.isSession()) {
                if (creates.size() == 0) {
                    error("A session bean's home interface must " +
                            "define least one create method:\n    " + 
                            home.getName());
                }
            } else {
                if (k == -1) {
                    error("An entity bean's home interface must " +
                            "define the findByPrimaryKey method:\n    " + 
                            home.getName());
                }
            }

            // Creates and findByPrimaryKey must agree on key typing. For example, one typed create
            // with an untyped findByPrimaryKey(Object) gives 1 and 1, which is reported.
            if ((typedPK != 0) && (untypedPK != 0)) {
                error("Cannot support beans which have a mix of typed primary keys\n" +
                        "  and untyped primary keys");
            }

            // Vector.copyInto fills each freshly sized array, keeping the order of the home
            // methods. Nulls added to the lists stay as null slots.
            _computedMethods[index][1] = new Method[creates.size()];
            creates.copyInto(_computedMethods[index][1]);

            _computedMethods[index][2] = new Method[postCreates.size()];
            postCreates.copyInto(_computedMethods[index][2]);

            _computedMethods[index][4] = new Method[finders.size()];
            finders.copyInto(_computedMethods[index][4]);

            _computedMethods[index][5] = new Method[homes.size()];
            homes.copyInto(_computedMethods[index][5]);

        } catch (Exception e) {
        }
    }


    /**
     * Resolves the CMP 1.x fields named in the descriptor, then checks their modifiers, the
     * primary-key rules and, without a manager, the column mapping. It creates the manager last.
     */
    private void checkAndPopulateContainerManagedFields(IClass bean, CMP1EntityDescriptor entityDescriptor,
            IClass primaryKeyClass, boolean hasCmpPersistenceManager, IClass remoteClass)
    {
        boolean success;
        Vector fieldNames = entityDescriptor.getContainerManagedFieldNames();
        IField[] fields = new IField[fieldNames.size()];
        for (int i = 0; i < fields.length; i++) {
            String fieldName = (String) fieldNames.elementAt(i);
            IClass beanClass = bean;
            IField field = null;

            // Searches from the bean class upward through its superclasses, so a field declared in
            // a superclass also counts. Any lookup exception just moves the search to the next
            // superclass.
            while (beanClass != null) {
                try {
                    field = beanClass.getDeclaredField(fieldName);
                    break;
                } catch (Exception e) {}
                beanClass = beanClass.getSuperclass();
            }
            // The first field name that cannot be found ends the whole method. No later check runs
            // and no manager is created on this path.
            if (field == null) {
                error("Could not find container managed field:\n    " +
                      fieldName);
                return;
            }
            fields[i] = field;
        }
        // The descriptor stores the resolved fields in the same order as the names.
        entityDescriptor.setContainerManagedIFields(fields);

        // A CMP bean must have at least one container-managed field.
        if (fields.length == 0) {
            error("There must be at least one container managed field " +
                  "in the bean class:\n    " + bean.getName());
        }

        checkContainerManagedFields(fields);

        // With a primkey-field, that field must be one of the container-managed fields, and its
        // type must be the key class or Object.
        String primaryKeyFieldName = entityDescriptor.getPrimaryKeyFieldName();
        if (primaryKeyFieldName != null) {
            success = false;

            for (int i = 0; i < fields.length; i++) {
                if (fields[i].getName().equals(primaryKeyFieldName)) {
                    success = true;

                    if (!fields[i].getType().equals((objectClass==null?(objectClass=classForName("java.lang.Object")):objectClass)) &&
                        !fields[i].getType().equals(primaryKeyClass))
                    {
                        error("The primary key field's type:\n    " +
                              fields[i] +
                              "\n  does not match the primary " +
                              "key's type:\n    " + primaryKeyClass);
                    }

                    break;
                }
            }

            if (!success) {
                error("Could not find container managed field corresponding " +
                      "to primary-key-field:\n    " + primaryKeyFieldName);
            }


            // With a primkey-field, a key class that itself has public CMP fields draws a warning,
            // because a wrapper key is then declared in two ways.
            IField[] primaryKeyFields = Util.getCMPFields(primaryKeyClass);
            if (primaryKeyFields.length != 0) {
                warning("It is unusual to specify a primary key field for a\n" +
                        "  wrapper primary key class containing public fields:\n" +
                        "    " + Util.getCMPFields(primaryKeyClass)[0] +
                        "\n  " + "Consider omitting the primary key " +
                        "field declaration");
            }

        } else {
            // Without a primkey-field, the key must be a compound class. Primitives and String
            // count as simple and are rejected below.
            if (!primaryKeyClass.isPrimitive() &&
                !primaryKeyClass.equals((stringClass==null?(stringClass=classForName("java.lang.String")):stringClass)))
            {
                //
                // complex key
                //
                if (!Modifier.isPublic(primaryKeyClass.getModifiers())) {
                    error("Complex primary keys using container managed persistence\n" +
                          "  must be public:\n    " + primaryKeyClass.getName());
                }

                // A compound key needs a public class, a public no-argument constructor and at
                // least one public field.
                if (!hasDefaultConstructor(primaryKeyClass)) {
                    error("Complex primary keys using container managed persistence\n" +
                          "  must define a public constructor that takes no arguments:\n" +
                          "    " + primaryKeyClass.getName());
                }

                IField[] primaryKeyFields =
                    Util.getCMPFields(primaryKeyClass);

                if (primaryKeyFields.length == 0) {
                    error("Complex primary keys using container managed persistence\n" +
                          "  must have at least one public field:\n    " +
                          primaryKeyClass.getName());
                }

                checkContainerManagedFields(primaryKeyFields);

                // Each public field of the key must match a bean CMP field with the same name and
                // type. A missing name and a type mismatch are reported separately.
                for (int i = 0; i < primaryKeyFields.length; i++) {
                    IField primaryKeyField = primaryKeyFields[i];
                    success = false;

                    for (int j = 0; j < fields.length; j++) {
                        IField field = fields[j];

                        if (primaryKeyField.getName().equals(field.getName())) {
                            if (!field.getType().equals(primaryKeyField.getType())) {
                                error("The primary key's container managed field:" +
                                      "\n    " + primaryKeyField +
                                      "\n  has a different type than the bean's field:" +
                                      "\n    " + field);
                            }

                            success = true;
                            break;
                        }
                    }

                    if (!success) {
                        error("Could not find container-managed field corresponding " +
                              "to\n  primary key field: \n    " + primaryKeyField);
                    }
                }
            } else {
                error("The primary key field must be specified for simple primary key types\n" +
                      "  using container managed persistence:\n    " + 
                      primaryKeyClass.getName());
            }
        }

        // Without a configured manager, the descriptor itself must carry a data source and the
        // mapping information checked below.
        if (!hasCmpPersistenceManager) {
            //
            // there is no CMP manager, so verify that the persistence descriptor
            // has all of the required information
            //

            if (entityDescriptor.getCmpDataSourceName() == null) {
                error("A container-managed entity bean must specify a resource reference");
            }

            if (entityDescriptor.getCmpInfo() == null) {
                error("A container-managed entity bean must specify CMP mapping information");
            } else {
                // table-name is a comma-separated list, and text after ':' is dropped. For
                // example, "ORDERS:o, ITEMS" yields "ORDERS" and " ITEMS". The second token has
                // leading space, so it is reported, but it is still added to the list.
                String table = entityDescriptor.getCmpInfo().getTableName();
                Vector tables = new Vector();
                if (table != null) {
                    for (StringTokenizer st = new StringTokenizer(table, ","); st.hasMoreTokens(); ) {
                        String tableName = st.nextToken();
                        int p = tableName.indexOf(':');
                        if (p != -1)
                            tableName = tableName.substring(0, p);
                        if (tableName.length() != tableName.trim().length()) {
                            error("White-space is not permitted in the table name:\n" +
                                  "    \"" + table + "\"");
                        }
                        tables.addElement(tableName);
                    }
                }

                // Each column map is checked for blank attributes, bad column lists, unknown
                // tables, duplicate mappings, unknown fields and EJB-reference rules, in that
                // order.
                Collection columnMaps = 
                    entityDescriptor.getColumnMaps();
                if (columnMaps != null) {
                    Iterator iter = columnMaps.iterator();

                    Vector fieldValues = new Vector();

                    while (iter.hasNext()) {
                        ICmpField columnMap = (ICmpField) iter.next();

                        // Attribute names and values are parallel arrays, so the error for
                        // attribute j can name attribute j. Index 0 is the field-name.
                        String[] columnMapAttributes = {
                            "field-name", "column-name", "column-type", "ejb-ref-name"
                        };
                        String[] attrValues = {
                            columnMap.getFieldName(), columnMap.getColumnName(),
                            columnMap.getColumnType(), columnMap.getEjbRefName()
                        };
                        String fieldValue = attrValues[0];

                        for (int j=0; j<columnMapAttributes.length; j++) {
                            String value = attrValues[j];

                            // A null field-name is reported, and all later checks for this map are
                            // skipped because fieldValue is null.
                            if ((j == 0) && (value == null)) {
                                error("A column-map attribute has no field-name " +
                                      "for the container-managed field.");
                            }

                            // A present but blank value is reported as either empty or
                            // whitespace-only, naming the field when the blank attribute is not
                            // field-name itself.
                            if ((value != null) && (value.trim().length() == 0)) {
                                String msg = (value.length() == 0 ?
                                              "was empty" :
                                              "contained only white-space: \"" +
                                              value + "\"");

                                if (j == 0) {
                                    error("A column-map's attribute for the field-name " +
                                          "of the container-managed field " + msg);
                                } else {
                                    error("The column-map attribute " + columnMapAttributes[j] +
                                          " for the container-managed field:" +
                                          "\n    " + fieldValue +
                                          "\n  " + msg);
                                }
                            }
                        }

                        if (fieldValue != null) {
                            // Check that the columns refer to tables specified
                            // in the <table-name> element
                            String columns = columnMap.getColumnName();
                            if (columns != null) {
                                // column-name may list several columns separated by commas. Each
                                // one must be non-empty and carry no surrounding blanks.
                                for (StringTokenizer st = new StringTokenizer(columns, ","); 
                                        st.hasMoreTokens(); )
                                {
                                    String column = st.nextToken();
                                    if ((column.length() == 0) ||
                                        (column.length() != column.trim().length())) {
                                        String msg = (column.length() == 0 ?
                                                      "Column name cannot be be empty:" :
                                                      "Column name cannot contain blanks:");
                                        error(msg + "\n    " + "\"" + columns + "\"" +
                                              "\n  " + "for the container-managed field:" +
                                              "\n    " + fieldValue);
                                    }
                                    // A qualified column such as ORDERS.ID gives the table
                                    // "ORDERS", split at the last dot, and that table must appear
                                    // in the table-name list parsed above.
                                    int p = column.lastIndexOf('.');
                                    if (p != -1) {
                                        String columnTable = column.substring(0, p);
                                        if (!tables.contains(columnTable))
                                            error("The column mapping for the container-managed field:\n" +
                                                  "    " + fieldValue +
                                                  "\n  " + "specified the column:" +
                                                  "\n    " + column +
                                                  "\n  " + "which refers to a table:" +
                                                  "\n    " + columnTable +
                                                  "\n  " + "not included in the table specification:" +
                                                  "\n    " + tables);
                                    }
                                }
                            }


                            // A field may be mapped only once. The comparison uses the full
                            // field-name text, including any dotted attribute part.
                            if (fieldValues.contains(fieldValue)) {
                                error("The container-managed field:" +
                                    "\n    " + fieldValue +
                                    "\n  " +
                                    "has multiple column mappings");
                            } else {
                                fieldValues.addElement(fieldValue);
                            }

                            // A dotted field-name refers to an attribute of a compound field. For
                            // example, "address.city" gives the bean field "address" and the
                            // attribute "city".
                            int p = fieldValue.indexOf('.');
                            String cmpFieldName = (p == -1 ?
                                                   fieldValue :
                                                   fieldValue.substring(0, p));
                            String cmpFieldAttr = (p == -1 ?
                                                   null :
                                                   fieldValue.substring(p+1, fieldValue.length()));

                            // The field's type is resolved from the bean's CMP fields. For a
                            // dotted name it is the matching attribute type from the (type, name)
                            // pairs returned by getComponentAttributes. If nothing matches,
                            // cmpFieldType stays null.
                            IClass cmpFieldType = null;
                            for (int j=0; j<fields.length; j++) {
                                if (fields[j].getName().equals(cmpFieldName) 
                                    && cmpFieldAttr != null) {
                                    Vector componentFields = 
                                        Util.getComponentAttributes(fields[j].getType(), _descriptor.getClassReflector());

                                    for (int ii=0; ii<componentFields.size(); ii+=2) {
                                        IClass fieldtype = (IClass) componentFields.elementAt(ii);
                                        Object fieldname = componentFields.elementAt(ii+1);
                                        if (fieldname.equals(cmpFieldAttr))
                                            cmpFieldType = fieldtype;
                                    }
                                } else {
                                    if (fields[j].getName().equals(cmpFieldName)) {
                                        cmpFieldType = (IClass) fields[j].getType();
                                    }
                                }
                            }

                            if (cmpFieldType == null) {
                                error("There exists a column mapping for a field called:" +
                                    "\n    " + fieldValue + "\n  " +
                                    "which does not correspond to any container-managed field");
                            } else {
                                String finderExpr = columnMap.getEjbRefName();

                                // An ejb-ref-name is allowed only on Collection fields
                                // (one-to-many) or EJBObject-typed fields (one-to-one). Any other
                                // field type is reported and its map is skipped.
                                if (finderExpr != null) {
                                    if (cmpFieldType.equals((collectionClass==null?(collectionClass=classForName("java.util.Collection")):collectionClass)) ||
                                        cmpFieldType.isAssignableFrom((ejbObjectClass==null?(ejbObjectClass=classForName("javax.ejb.EJBObject")):ejbObjectClass),cmpFieldType))
                                    {
                                        // allowed
                                    } else {
                                        error("It is not valid to specify an EJB reference:" +
                                        "\n    " + finderExpr + "\n  " +
                                        "for the container-managed field:" +
                                        "\n    " + cmpFieldType.getName() + " " +
                                        fieldValue);
                                        continue;
                                    }

                                    // Only the text before the first comma is parsed. Its first
                                    // dot-separated token is the reference name. For example,
                                    // "ejb/Student.findByDormitory" gives the reference
                                    // "ejb/Student" and leaves one token.
                                    p = finderExpr.indexOf(',');
                                    String refExpr = (p == -1 ?
                                                  finderExpr :
                                                  finderExpr.substring(0, p));
                                    StringTokenizer toks = new StringTokenizer(refExpr, ".");
                                    String ejbRefName = toks.nextToken();

                                    IEjbRef ejbRef = null;
                                    Collection refs = _descriptor.getEjbReferences();
                                    // The reference name must match one of the bean's declared EJB
                                    // references, or the mapping is reported as pointing at a
                                    // non-existent reference.
                                    for (Iterator i = refs.iterator(); i.hasNext(); ) {
                                        IEjbRef ref = (IEjbRef) i.next();
                                        if (((IEjbRefCommon) ref).getEjbRefName().equals(ejbRefName)) {
                                            ejbRef = ref;
                                            break;
                                        }
                                    }
                                    if (ejbRef == null) {
                                        error("The column mapping for the field:\n    " +
                                              cmpFieldType.getName() + " " + fieldValue +
                                              "\n  " + "specified a non-existent EJB reference:" +
                                              "\n    " + ejbRefName);
                                    } else {
                                        if (cmpFieldType.equals((collectionClass==null?(collectionClass=classForName("java.util.Collection")):collectionClass))) {
                                            // relationship field
                                            int type = toks.countTokens();
                                            // A relationship expression may have one token (a
                                            // finder) or two (a finder and a key field) after the
                                            // reference name. Any other count yields the syntax
                                            // error below.
                                            if ((type == 1) || (type == 2)) {
                                                String finderMethod = toks.nextToken();
                                                String[] items = {
                                                    "home interface",
                                                    "finder method",
                                                    "foreign key class",
                                                    "foreign key field"
                                                };
                                                // the parts of the reference resolved so far, indexed like items
                                                Object[] resolved = new Object[items.length];
                                                // itemCount limits how many resolution steps the
                                                // catch block inspects: 2 (home and finder) unless a
                                                // key field was given, in which case it is 4.
                                                int itemCount = 2;

                                                try {
                                                    IClass homeIClass =
                                                        loadClass(ejbRef.getHome());
                                                    resolved[0] = homeIClass;
                                                    // The referenced home must declare the finder with
                                                    // this bean's remote interface as its only
                                                    // parameter, and that finder must return Collection.
                                                    IMethod fm =
                                                        homeIClass.getMethod(finderMethod,
                                                                new IClass[] { remoteClass });
                                                    resolved[1] = fm;

                                                    if (!fm.getReturnType().equals((collectionClass==null?(collectionClass=classForName("java.util.Collection")):collectionClass))) {
                                                        error("The finder method:\n    " +
                                                                fm + "\n  " +
                                                                "specified in the EJB reference:" +
                                                                "\n    " + finderExpr + "\n  " +
                                                                "of the field:\n    " +
                                                                cmpFieldType.getName() + " " +
                                                                fieldValue + "\n  " +
                                                                "must return java.util.Collection");
                                                    }

                                                    if (toks.hasMoreTokens()) {
                                                        // verify that the PK has foreign
                                                        // key fields
                                                        String fk = toks.nextToken();
                                                        itemCount = 4;
                                                        IMethod[] ms = homeIClass.getMethods();

                                                        for (int kk=0; kk < ms.length; kk++) {
                                                            IMethod m = ms[kk];

                                                            // The foreign-key class is taken from the parameter
                                                            // of the referenced home's one-argument
                                                            // findByPrimaryKey. The named field of that class
                                                            // must be an EJBObject type.
                                                            if (m.getName().equals("findByPrimaryKey") &&
                                                                (m.getParameterTypes().length == 1))
                                                            {
                                                                IClass fkClass = m.getParameterTypes()[0];
                                                                resolved[2] = fkClass;
                                                                IVariable fkField = fkClass.getField(fk);
                                                                resolved[3] = fkField;

                                                                IClass toCls = fkField.getType();
                                                                if (!toCls.isAssignableFrom((ejbObjectClass==null?(ejbObjectClass=classForName("javax.ejb.EJBObject")):ejbObjectClass),toCls)) {
                                                                    error("The foreign key field:\n    " +
                                                                            fkField + "\n  " +
                                                                            "specified in the EJB reference:" +
                                                                            "\n    " +
                                                                            finderExpr + "\n  " +
                                                                            "of the field:\n    " +
                                                                            cmpFieldType.getName() + " " +
                                                                            fieldValue + "\n  " +
                                                                            "must be an subclass of " +
                                                                            "javax.ejb.EJBObject");
                                                                }
                                                                break;
                                                            }
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    // On failure, the first step whose result is still
                                                    // null is reported as unresolved. If every counted
                                                    // step resolved, a generic parse warning is given.
                                                    // Both warnings appear only when the bean class is a
                                                    // DefaultClass.
                                                    boolean gotError = false;
                                                    for (int kk=0; kk<itemCount; kk++) {
                                                        if ((resolved[kk] == null) && (bean instanceof DefaultClass)) {
                                                            warning("Could not resolve the " + items[kk] +
                                                                    " in the EJB reference:\n    " + finderExpr +
                                                                    "\n  " + "of the field:\n    " +
                                                                    cmpFieldType.getName() + " " + fieldValue);
                                                            gotError = true;
                                                            break;
                                                        }
                                                    }
                                                    if ((bean instanceof DefaultClass) && !gotError) {
                                                        warning("There was an error in the parsing of the EJB reference:" +
                                                                "\n    " + finderExpr + "\n  " +
                                                                "of the field:\n    " + cmpFieldType.getName() + " " +
                                                                fieldValue);
                                                    }
                                                }
                                            } else {
                                                error("The syntax for a one-to-many or many-to-many relationship is:\n" +
                                                      "    <ejb-ref-name>.<finder-method-name>\n" +
                                                      "  for example:\n" +
                                                      "    ejb/Student.findByDormitory\n" +
                                                      "  The alternate syntax for a many-to-many relationship is:\n" +
                                                      "    <ejb-ref-name>.<finder-method-name>.<primary-key-field>\n" +
                                                      "  for example:\n" +
                                                      "    ejb/Enrollment.findByStudent.course\n" +
                                                      "  The container managed field:\n" +
                                                      "    " + cmpFieldType.getName() + " " + fieldValue +
                                                      "\n  " + "had an unexpected syntax:" +
                                                      "\n    " + finderExpr);
                                            }
                                        } else {
                                            // 1 to 1 relationship field
                                            if (toks.hasMoreTokens()) {
                                                // A one-to-one field takes only a reference name,
                                                // and its declared type name must equal the
                                                // referenced bean's remote interface name.
                                                error("The one-to-one relationship field:\n    " +
                                                      cmpFieldType.getName() + " " + fieldValue +
                                                      "\n  " + "specified an invalid EJB reference:" +
                                                      "\n    " + finderExpr);
                                            } else if (cmpFieldType.getName().equals(ejbRef.getRemote())) {
                                                // the relationship field class and remote interface match
                                            } else {
                                                error("The one-to-one relationship field:\n    " +
                                                      cmpFieldType.getName() + " " + fieldValue +
                                                      "\n  " + "specified an EJB reference of the wrong type:" +
                                                      "\n    " + finderExpr);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The manager is created only when the method runs to the end. An unresolved field name
        // returns early above and leaves it null.
        if (_cmpManager == null) {
            _cmpManager = new com.mivotro.ejb.cmp.DefaultManager(entityDescriptor);
        }
    }


    /**
     * Populate-mode counterpart: resolves the CMP 1.x fields into the descriptor and creates the
     * manager, with none of the checks.
     */
    private void populateContainerManagedFields(IClass bean,
            CMP1EntityDescriptor entityDescriptor, IClass primaryKeyClass, boolean cmpPersist,
            boolean hasCmpPersistenceManager, IClass remoteClass)
    {
        if (_descriptor.isEntity() &&
            !(_descriptor instanceof CMP2EntityDescriptor) &&
            cmpPersist)
        {
            Vector fieldNames = entityDescriptor.getContainerManagedFieldNames();
            IField[] fields = new IField[fieldNames.size()];
            for (int i = 0; i < fields.length; i++) {
                String fieldName = (String) fieldNames.elementAt(i);
                IClass beanClass = bean;
                IField field = null;

                while (beanClass != null) {
                    try {
                        field = beanClass.getDeclaredField(fieldName);
                        break;
                    } catch (Exception e) {}
                    beanClass = beanClass.getSuperclass();
                }
                // A missing field leaves the fields unset and no manager created. In populate
                // mode, error() throws before this return.
                if (field == null) {
                    error("Could not find container managed field:\n    " +
                          fieldName);
                    return;
                }
                fields[i] = field;
            }
            entityDescriptor.setContainerManagedIFields(fields);

            if (_cmpManager == null) {
                _cmpManager =
                    new com.mivotro.ejb.cmp.DefaultManager(entityDescriptor);
            }
        }
        return;
    }

    /*
     * @return name of run-as-role
     */
    private String mapSecurityRoles(Set securityRoles, Set deploymentRoles,
            String runAsRoleName) 
    {
        // Adds the deployment role for each logical role in securityRoles to deploymentRoles,
        // through the module's resolver. It returns the deployment role for the run-as name, or
        // null when no name is given.
        IModule module = _descriptor.getModule();
        IEnvResolver resolver = module.getResolver();
        if (securityRoles != null) {
            for (Iterator i = securityRoles.iterator(); i.hasNext(); ) {
                String role = (String)i.next();
                deploymentRoles.add(resolver.findDeploymentRole(module, role));
            }
        }
        /*
         * find role for run-as
         */
        if (runAsRoleName == null) 
            return null;
        return resolver.findDeploymentRole(module, runAsRoleName);
    }

    private void addAccessControlEntries(HashMap accessControlEntries, Vector methods,
            Set allowedIdentities) 
    {
        // Entries are keyed by IMethod. The first permission for a method creates its entry
        // together with the bean's run-as role, and later permissions only add their mapped roles
        // to that entry.
        for (int i = 0; i < methods.size(); i++) {
            AccessControlEntry accessControlEntry =
                (AccessControlEntry)accessControlEntries.get((IMethod)methods.elementAt(i));
            HashSet deploymentRoles = new HashSet();
            if (accessControlEntry == null) {
                String _runAsRoleName = mapSecurityRoles(allowedIdentities, deploymentRoles, _descriptor.getRunAsRoleName());
                accessControlEntries.put((IMethod)methods.elementAt(i), 
                        new AccessControlEntry((IMethod)methods.elementAt(i), 
                            deploymentRoles, _runAsRoleName));
            } else {
                mapSecurityRoles(allowedIdentities, deploymentRoles, null);
                accessControlEntry.addAllowedIdentities(deploymentRoles);
            }

        }
    }

    /**
     * Initializes all of the method permissions.
     */
    void populateAccessControlEntries() throws Exception
    {
        // The resolver's role table is built before any isRoleDefined or findDeploymentRole call
        // made in this method.
        IModule module = _descriptor.getModule();
        IEnvResolver resolver = module.getResolver();
        resolver.buildDeploymentRoleHash(module);

        HashMap accessControlEntries = new HashMap();

        //
        // build up an array of Vectors
        //
        Collection methodPermissions = _descriptor.getMethodPermissions();

        // Process all the <method-permissions> element
        if (methodPermissions == null)
            methodPermissions = new ArrayList();

        // Each method-permission contributes one role set. That set is built lazily on the first
        // method element naming this bean, and then shared by every method of the element.
        for (Iterator i = methodPermissions.iterator(); i.hasNext(); ) {
            IMethodPerm methodPermission = (IMethodPerm) i.next();
            HashSet allowedIdentities = null;
            Collection methods = (Collection)((IEjbMethodParent)methodPermission).getMethodList();
            if (methods == null)
                methods = new ArrayList();
            for (Iterator j = methods.iterator(); j.hasNext(); ) {
                IEjbMethod method = (IEjbMethod) j.next();
                if (method.getEjbName().equals(_descriptor.getEJBName())) {
                    if (allowedIdentities == null) {
                        allowedIdentities = new HashSet();
                        // Each named role must be defined for the module. The pedantic flag also
                        // asks for it in this jar, and the answer there is only a warning.
                        if (!methodPermission.isUnchecked()) {
                            Collection roleList = 
                                methodPermission.getRoleList();
                            if (roleList == null)
                                roleList = new ArrayList();

                            for ( Iterator k = roleList.iterator(); k.hasNext(); ) {
                                String name = (String)k.next();
                                if (!resolver.isRoleDefined(module, name, true)) {
                                    error("Security role not found:\n    " +
                                          name);
                                }
                                if (_flags._pedantic && 
                                    !resolver.isRoleDefined(module, name, false)) {
                                    warning("The security role is not " +
                                            "defined in the ejb jar file " +
                                            "where it is referenced:\n    " +
                                            name);
                                }
                                allowedIdentities.add(new String(name));
                            }
                        } else {
                            // An unchecked permission stores a fixed marker string in place of
                            // role names, so the entry can carry the unchecked setting in its role
                            // set.
                            allowedIdentities.add("\b\t\r_unchecked\r\t\b");
                        }
                    }
                    Vector v = new Vector();
                    // A method element that resolves to nothing returns 0 and adds no entries.
                    // getDescriptorMethods has already reported why.
                    if (getDescriptorMethods(method, v) != 0) {
                        addAccessControlEntries(accessControlEntries, v, allowedIdentities);
                    }
                }
            }
        }

        // Process all the <exclude-list> elements
        Collection excluded = _descriptor.getExcludeList();

        // Exclude-list methods receive the shared excluded role set. A method also listed in a
        // permission merges the two role sets in a single entry.
        for (Iterator i = excluded.iterator(); i.hasNext(); ) {
            IEjbMethod methodToExclude = (IEjbMethod) i.next();
            if (methodToExclude.getEjbName().equals(_descriptor.getEJBName())) {
                Vector methods = new Vector();
                if (getDescriptorMethods(methodToExclude, methods) != 0) {
                    addAccessControlEntries(accessControlEntries, 
                        methods, 
                        AccessControlEntry.EXCLUDED_ROLE_SET);

                }
            }
        }

        //
        // apply entries
        //
        int count = 0;
        // count tallies computed methods that have an entry. hits tallies computed methods without
        // one whose declaring class is assignable to an EJB home or object interface.
        int hits = 0;
        // One DefaultMethod is reused as the lookup key: only the wrapped method is swapped for
        // each table entry, and lookups rely on its equality matching the IMethod keys stored
        // above.
        DefaultMethod searchMethod = new DefaultMethod((java.lang.reflect.Method)null);
        // Walks views 0 to 2 and all their kinds, skipping null arrays and null slots left by
        // failed population.
        for (int x=0; x<3; x++) {
            for (int y=0; y<_computedMethods[x].length; y++) {
                Method[] b = _computedMethods[x][y];
                if (b == null) continue;
                for (int z=0; z<b.length; z++) {
                    if (b[z] == null) continue;
                    Method m = b[z];
                    searchMethod.setMethod(m.getMethod());
                    AccessControlEntry e = (AccessControlEntry) accessControlEntries.get(searchMethod);

                    if (e != null) {
                        //
                        // this method is in method-permission
                        //
                        m.setAccessControlEntry(e);

                        count ++;

                        // Ambiguous setting
                        if (_flags._pedantic && e.isAmbiguousMethod()) {

                            // It is invalid to specify different unchecked and
                            // security role (in a method permission) settings on
                            // the same method.
                            if (e.isExcludedMethod()) {
                                // Only in pedantic mode. A method both excluded and permitted
                                // warns that the exclusion applies, and one both unchecked and
                                // role-bound warns that unchecked applies.
                                warning("The method \"" + e.getMethod()
                                        + "\" is in the exclude list.\n"
                                        + "This method is also specified in one or more method permissions.\n"
                                        + "According to J2EE spec, the exclude list notion is applied to this method.");
                            }
                            else {
                                warning("The method \"" + e.getMethod() 
                                        + "\" is specified in a method permission "
                                        + "as unchecked.\nThis method is also permitted by one or "
                                        + "many security roles.\nAccording to J2EE spec, the " + "unchecked notion is applied to this "
                                        + "method.");
                            }
                        }
                    } else {
                        // Methods without an entry are counted by where they are declared. Only
                        // those whose declaring class is assignable to an EJB home or object
                        // interface count toward the warning below.
                        Class decl = (Class)m.getMethod().getDeclaringClass();
                        if ((ejbHomeClass==null?(ejbHomeClass=classForName("javax.ejb.EJBHome")):ejbHomeClass).isAssignableFrom(decl) 
                                ||
                            (ejbObjectClass==null?(ejbObjectClass=classForName("javax.ejb.EJBObject")):ejbObjectClass).isAssignableFrom(decl) 
                                ||
                            (ejbLocalHomeClass==null?(ejbLocalHomeClass=classForName("javax.ejb.EJBLocalHome")):ejbLocalHomeClass).isAssignableFrom(decl) 
                                ||
                            (ejbLocalObjectClass==null?(ejbLocalObjectClass=classForName("javax.ejb.EJBLocalObject")):ejbLocalObjectClass).isAssignableFrom(decl)) {
                            hits++;
                        }

                        // With a run-as role, methods without a permission still get an entry
                        // carrying that role and no allowed identities.
                        if (_descriptor.getRunAsRoleName() != null) {
                            String _runAsRoleName = 
                                mapSecurityRoles(null, null, _descriptor.getRunAsRoleName());
                            DefaultMethod dm = new DefaultMethod(m.getMethod());
                            m.setAccessControlEntry(new AccessControlEntry(dm, null, _runAsRoleName));
                        }
                    }
                    if (_methodPermDebug && (m.getAccessControlEntry() != null)) System.out.println("### ejb.method_perm_debug == true\n" + m.getMethod() + m.getAccessControlEntry() + "\n###\n");
                }
            }
        }

        // The warning needs both conditions: at least one method has permissions and at least one
        // interface method has none.
        if ((count > 0) && (hits > 0)) {
            warning("There are methods without method permission set. Unchecked "
                + "semantics is assumed for these methods.\nAccording to J2EE "
                + "spec, it is the responsibility of the Deployer to assign "
                + "method permissions \nfor all methods, either by assigning "
                + "them to security roles, or by marking them as unchecked.");
        }
        // The descriptor receives every entry built, including those for interface methods that
        // matched no computed method.
        Collection aces = accessControlEntries.values();
        AccessControlEntry[] methodEntries = new AccessControlEntry[aces.size()];
        aces.toArray(methodEntries);
        _descriptor.setAccessControlEntries(methodEntries);
    }

    /**
     * Maps a string transaction attribute into
     * a com.mivotro.ejb.enums.TransactionAttribute.
     *
     * @return A transaction attribute or null if the attribute is invalid.
     */
    private TransactionAttribute getTransactionAttr(String tmpAttr)
    {
        // Pedantic mode matches the attribute text case-sensitively, otherwise case is ignored.
        // For example, "required" matches only when pedantic mode is off.
        com.borland.enterprise.util.Enum attr2 = 
            _flags._pedantic ? 
            com.borland.enterprise.util.Enum.queryByText(enumTransactionAttributeClass==null?(enumTransactionAttributeClass=classForName("com.borland.enterprise.xml.api.enum_.EnumTransactionAttribute")):enumTransactionAttributeClass, tmpAttr) :
            com.borland.enterprise.util.Enum.queryByTextIgnoreCase(enumTransactionAttributeClass==null?(enumTransactionAttributeClass=classForName("com.borland.enterprise.xml.api.enum_.EnumTransactionAttribute")):enumTransactionAttributeClass, tmpAttr);

        // An unknown text gives null or the value -1. The error lists the six known attributes and
        // the method returns null, which the callers treat as "skip".
        if ((attr2 == null) || (attr2.getValue() == -1))
        {
            Set values = TRANSACTION_ATTR_MAP.keySet();
            error("Invalid transaction attribute specified: " + tmpAttr + "\n  " +
                "expected one of: " + values);
            return null;
        }
        TransactionAttribute a = 
            (TransactionAttribute) TRANSACTION_ATTR_MAP.get(attr2);
        // The descriptor checks whether its bean type allows this attribute. The attribute is
        // returned either way.
        _descriptor.checkAllowedTxAttribute(a);
        return a;
    }

    private void addControlDescriptors(HashMap controlDescriptors, Vector methods,
            TransactionAttribute tx, int type)
    {
        // A ControlDescriptor keeps one attribute for each specificity type. For example, a "*"
        // element (type 1) and a named element (type 2) may both cover a method, but two named
        // elements covering it are reported as ambiguous.
        for (int i=0; i<methods.size(); i++) {
            ControlDescriptor cd = (ControlDescriptor)
                controlDescriptors.get((IMethod) methods.elementAt(i));

            if (cd == null) {
                controlDescriptors.put((IMethod)methods.elementAt(i),
                    new ControlDescriptor((IMethod)methods.elementAt(i), tx, type));
            } else if (cd.getTransactionAttribute(type) == null) {
                cd.setTransactionAttribute(type, tx);
            } else {
                error("The method has ambiguous container-transaction descriptors:\n" +
                    (IMethod) methods.elementAt(i));
            }
        }
    }

    /**
     * Checks whether a transaction attribute may be applied to the given
     * method for this bean's type.
     * 
     * @param method The method to check.
     * @param report Specifies whether error and warning messages should
     *   be reported.
     * @return Whether the transaction attribute should be applied to
     *   <code>method</code>.  <code>false</code> can
     *   only be returned if <code>report</code> is <code>false</code>
     */
    private boolean checkMethodForTransactionAttribute(IMethod method, boolean report)
    {
        // Decides whether a container-transaction may target this method. With report false it
        // returns false silently, and with report true it records an error and still returns true.
        IClass decl = method.getDeclaringClass();

        // For session beans, methods declared by EJBObject or EJBLocalObject, or by any home type,
        // are off limits.
        if (_descriptor.isSession()) {
            if ((decl.equals((ejbObjectClass==null?(ejbObjectClass=classForName("javax.ejb.EJBObject")):ejbObjectClass)))
                    ||
                (decl.isAssignableFrom((ejbHomeClass==null?(ejbHomeClass=classForName("javax.ejb.EJBHome")):ejbHomeClass),decl))
                    ||
                (decl.equals((ejbLocalObjectClass==null?(ejbLocalObjectClass=classForName("javax.ejb.EJBLocalObject")):ejbLocalObjectClass)))
                    ||
                (decl.isAssignableFrom((ejbLocalHomeClass==null?(ejbLocalHomeClass=classForName("javax.ejb.EJBLocalHome")):ejbLocalHomeClass),decl)))
            {
                if (!report) return false;
                error("Session beans may not apply transaction attributes to" +
                        " the method:\n    " + method);
            }
        } else if (_descriptor.isEntity()) {
            // For entity beans, methods declared directly by the four EJB base interfaces are off
            // limits, except remove.
            if ((decl.equals((ejbObjectClass==null?(ejbObjectClass=classForName("javax.ejb.EJBObject")):ejbObjectClass)))
                    ||
                (decl.equals((ejbHomeClass==null?(ejbHomeClass=classForName("javax.ejb.EJBHome")):ejbHomeClass)))
                    ||
                (decl.equals((ejbLocalHomeClass==null?(ejbLocalHomeClass=classForName("javax.ejb.EJBLocalHome")):ejbLocalHomeClass)))
                    ||
                (decl.equals((ejbLocalObjectClass==null?(ejbLocalObjectClass=classForName("javax.ejb.EJBLocalObject")):ejbLocalObjectClass))))
            {
                if (method.getName().equals("remove"))
                    return true;
                if (!report)
                    return false;
                error("Entity beans may not apply transaction attributes to" +
                        " the method:\n    " + method);
            }
        } else if (_descriptor.isMDB()) {
            //
            // all of the methods in the descriptor will be
            // removed except for the only one allowed which is:
            // javax.jms.MessageListener.onMessage
            //
            if (method.getName().equals("onMessage")) {
                // For message-driven beans, only onMessage may carry a transaction attribute.
                return true;
            } else {
                if (!report) return false;
                error("Message driven beans may not apply transaction attributes to" +
                        " the method:\n    " + method);
            }
        }
        // Bean types other than these three, and methods not caught above, are allowed.
        return true;
    }

    /**
     * Applies <container-transaction> tags to methods
     */
    void populateControlDescriptors() throws Exception
    {
        // Builds a ControlDescriptor per method, then attaches them to the computed methods.
        // Methods without one get the default attribute if a default is configured.
        HashMap controlDescriptors = new HashMap();

        // With bean-managed transactions, every interface method gets BeanManaged at wildcard
        // specificity, and any container-transaction elements are ignored.
        if (!_descriptor.isContainerManagedTxn()) {
            Vector v = new Vector();
            getDescriptorMethods(null, v);
            for (int i=0; i<v.size(); i++) {
                controlDescriptors.put((IMethod) v.elementAt(i),
                        new ControlDescriptor((IMethod) v.elementAt(i),
                            TransactionAttribute.BeanManaged,
                            1));
            }
        } else {
            // Process all the <container-transaction> elements

            Collection controlTags = _descriptor.getTxnAttributes();
            if (controlTags == null)
                controlTags = new ArrayList();

            // The attribute of a container-transaction element is parsed once, on the first method
            // naming this bean, and shared by its other methods.
            for (Iterator i = controlTags.iterator(); i.hasNext(); ) {
                IContainerTrans controlTag = (IContainerTrans) i.next();
                TransactionAttribute tx = null;

                Collection methods = (Collection)((IEjbMethodParent)controlTag).getMethodList();
                if (methods == null) {
                    methods = new ArrayList();
                }
                for (Iterator j = methods.iterator(); j.hasNext(); ) {
                    IEjbMethod method = (IEjbMethod) j.next();
                    if (method.getEjbName().equals(_descriptor.getEJBName())) {

                        if (!_descriptor.isContainerManagedTxn()) {
                            error("It is invalid to specify transaction attributes " +
                                  "for an MDB or session bean\n" +
                                  "  with Bean Managed Transactions");
                        } else {

                            if (tx == null) {
                                String s = controlTag.getTransAttribute();
                                tx = getTransactionAttr(s);
                                // An invalid attribute abandons the rest of this element's
                                // methods. The error was already recorded by getTransactionAttr.
                                if (tx == null) break;
                            }
                            Vector v = new Vector();
                            int type = getDescriptorMethods(method, v);

                            if (type != 0) {
                                // validate the methods
                                for (Iterator k = v.iterator(); k.hasNext(); ) {
                                    IMethod potentialMethod =
                                        (IMethod) k.next();

                                    // Wildcard matches quietly drop methods the bean type may not
                                    // configure. Named or fully specified matches report them
                                    // instead, and they are kept.
                                    if (type == 1) {
                                        // applying to all methods
                                        if (!checkMethodForTransactionAttribute(potentialMethod, false)) {
                                            k.remove();
                                        }
                                    } else {
                                        checkMethodForTransactionAttribute(potentialMethod, true);
                                    }
                                }
                                addControlDescriptors(controlDescriptors, v, tx, type);
                            }
                        }
                    }
                }
            }
        }

        // Attaches descriptors by walking the whole computed table with a reused lookup key.
        // Entries that do not match fall through to applyDefaultTransAttribute.
        DefaultMethod dm = new DefaultMethod((java.lang.reflect.Method)null);
        for (int x=0; x<3; x++) {
            for (int y=0; y<_computedMethods[x].length; y++) {
                Method[] b = _computedMethods[x][y];
                if (b == null) continue;
                for (int z=0; z<b.length; z++) {
                    if (b[z] == null) continue;
                    Method m = b[z];
                    dm.setMethod(m.getMethod());
                    ControlDescriptor cd = (ControlDescriptor) 
                        controlDescriptors.get(dm);

                    if (cd != null) {
                        m.setControlDescriptor(cd);

                        if (System.getProperty("ejb.container_trans_debug") != null)
                            System.out.println("### ejb.container_trans_debug == true\n" + m.getMethod() + m.getControlDescriptor() + "###\n");

                    } else {
                        applyDefaultTransAttribute(m);
                    }
                }
            }
        }
        Collection aces = controlDescriptors.values();
        ControlDescriptor[] methodEntries = new ControlDescriptor[aces.size()];
        aces.toArray(methodEntries);
        _descriptor.setControlDescriptors(methodEntries);
    }

    /**
     * Gives a method with no explicit attribute the attribute from the
     * ejb.default_transaction_attribute property, at named-method specificity 2. Nothing happens
     * when the property is absent or the method may not be configured.
     */
    private void applyDefaultTransAttribute(Method m) {

        //
        // check for default-tx-attr 
        //
        String tmp = getDefaultTransactionAttribute();

        if (tmp == null) return;

        DefaultMethod dm = new DefaultMethod(m.getMethod());

        // The silent check means a default never triggers the "may not apply" errors for inherited
        // EJB methods.
        if (!checkMethodForTransactionAttribute(dm, /*report=*/false)) return;

        TransactionAttribute tx = getTransactionAttr(tmp);

        m.setControlDescriptor(new ControlDescriptor(dm, tx, 2));
        if (System.getProperty("ejb.container_trans_debug") != null)
        System.out.println("### setting default transaction attribute \""+tx+"\" for the method: " + dm);
    }

    /**
     * Verifies one bean with ChecksStrategy and returns its collected errors and warnings.
     */
    private static Vector verifyBean(EjbDescriptor descriptor, String fileName,
                                    Vector descriptors, EjbFlags flags) throws Exception {

        // Three views by six kinds, matching the layout documented on _computedMethods. The inner
        // arrays stay null until population fills them.
        Method[][][] methods = new Method[3][6][];
        final Verify verify = new Verify(
                descriptor, 
                methods, 
                fileName,
                descriptors, 
                flags,
                false);

        // Anything thrown by verify() becomes one final error. Its text is appended unless it is
        // CannotProceedException, whose cause was already reported.
        try {
            verify.verify();
        } catch(Throwable t) {
            String msg = "Cannot proceed verifying other aspects of this bean unless fatal error(s) are fixed";
            if (!(t instanceof CannotProceedException)) {
                msg = msg + "\n\t" + t.toString();
            }
            verify.error(msg);

            if (flags._printStackTraces) t.printStackTrace();
        }
        return verify.exceptions;
    }

    private static Vector verifyJarDescriptor(JarDescriptor jar, String jarName,
                                       EjbFlags flags) throws Exception {
        Vector exceptions = new Vector();
        Vector beans = null;
        try {
            // If the jar's bean list cannot be read, that single problem is the whole result.
            beans = jar.getEjbDescriptors();
        } catch(Throwable t) {
            if (flags._printStackTraces) t.printStackTrace();
            exceptions.addElement(new VerifierException(t.getMessage()));
            return exceptions;
        }
        // Each bean is verified independently, with the module URI shown as the file name, and the
        // per-bean results are concatenated in bean order.
        for(Enumeration e = beans.elements(); e.hasMoreElements(); ) {
            EjbDescriptor descriptor = (EjbDescriptor)e.nextElement();
            exceptions.addAll(verifyBean(descriptor, jarName, beans, flags));
        }
        return exceptions;
    }

    /**
     * Public entry point: builds the jar descriptor from the module, then verifies every bean in
     * it.
     */
    public static Vector verifyModule(IModule module, EjbFlags flags) throws Exception {
        Vector exceptions = new Vector();
        JarDescriptor jar = null;
        // If the module cannot be read as a jar descriptor, a single VerifierException with the
        // exception's text is returned.
        try {
            jar = new JarDescriptor(module);
        } catch(Exception exc) {
            if (flags._printStackTraces) exc.printStackTrace();
            exceptions.addElement(new VerifierException(exc.toString()));
            return exceptions;
        }
        return verifyJarDescriptor(jar, module.getUri(), flags);
    }

    /**
     * Reads the per-bean property that supplies the fallback transaction attribute. It returns
     * null when the property is not set.
     */
    private String getDefaultTransactionAttribute() {
        return _descriptor.getMivotroProperties().getProperty("ejb.default_transaction_attribute");
    }

    /*
     * Used by the Populate strategy, this is a strategy that doesnt
     * do the check but just populates the internal arrays.
     */
    private class PopulateStrategy implements Strategy {
        /**
         * Finds the composition of the interface method and its
         * implementation in the bean.  The interface method is defined in
         * the home, local home, object, or remote interfaces while the
         * implementation is defined in the bean class.
         *
         * @param bean The bean class used for the composition.
         * @param m    The interface method used for the composition.
         * @param name The name of the bean's method.
         * @param params The parameters of the bean's method.
         * @param exc The optional exception for the bean's method.
         * @param required A flag indicating whether the method is required
         *   to be present in the bean class.
         */
        public ConcreteMethod computeMethod(IClass bean, IMethod m,
                                                  String name, IClass[] params,
                                                  IClass ret, IClass exc,
                                                  boolean required)
            throws CannotProceedException
        {
            // Walks from the bean class up through its superclasses for a declared method with
            // this name and parameters. The return type, exceptions and modifiers are not checked
            // in this mode.
            IMethod beanMethod = null;

            IClass cls = bean;
            while (cls != null) {
                try {
                    beanMethod = cls.getDeclaredMethod(name, params);
                    break;
                } catch (NoSuchMethodException e) {}
                cls = cls.getSuperclass();
            }

            // A missing required method is logged and stops verification. A missing optional one
            // returns null, which callers such as the CMP finder path treat as "container supplies
            // it".
            if (beanMethod == null) {
                if (required) {
                    Global.log("Could not find a bean method called:\n    " +
                            name + "\n" + "  corresponding to:\n    " + m);
                    throw new CannotProceedException();
                } else {
                    return null;
                }
            }

            // Only reflect-backed methods can be paired into a ConcreteMethod. Other reflector
            // results leave the slot null.
            if (beanMethod instanceof DefaultMethod) {
                return new ConcreteMethod(
                        m.getMethodObject(), beanMethod.getMethodObject());
            } else {
                return null;
            }
        }
    }

    /**
     * Validates an interface method together with its bean implementation and records every
     * problem. It returns a ConcreteMethod only for a reflect-backed bean method.
     */
    private class ChecksStrategy implements Strategy {

        /**
         * Validates the composition of the interface method and its
         * implementation in the bean.  The interface method is defined in
         * the home, local home, object, or remote interfaces while the
         * implementation is defined in the bean class.
         *
         * @param bean The bean class used for the composition.
         * @param m    The interface method used for the composition.
         * @param name The name of the bean's method.
         * @param params The parameters of the bean's method.
         * @param exc The optional exception for the bean's method.
         * @param required A flag indicating whether the method is required
         *   to be present in the bean class.
         */
        public ConcreteMethod computeMethod(IClass bean, IMethod m,
                                                  String name, IClass[] params,
                                                  IClass ret, IClass exc,
                                                  boolean required)
            throws CannotProceedException
        {
            // Local and remote rules depend on the interface that declares the method, not on
            // which view is being populated.
            IClass iclass = m.getDeclaringClass();

            boolean isLocal = false;
            if (isLocalInterface(iclass)) {
                isLocal = true;
            }
            // For remote methods, the return type, parameters and declared exceptions must be
            // RMI-IIOP value types, and local interface or home types may not appear in the
            // signature. These problems are only warned about.
            if (!isLocal && !isValueType(ret)) {
                warning("The return type of:\n    " + m + "\n" +
                            "  is not a valid RMI-IIOP type:\n    " +
                            ret.getName());
            }
            if (!isLocal && isLocalInterface(ret)) {
                warning("The return type of:\n    " + m + "\n" +
                            "  must not be local interface/home type:\n    " +
                            ret.getName());
            }

            if (!isLocal && (params != null)) {
                for (int i=0; i<params.length; i++) {
                    if (!isValueType(params[i])) {
                        warning("Parameter " + (i+1) + " of:" +
                                "\n    " + m + "\n" +
                                "  is not a valid RMI-IIOP type:\n    " +
                                params[i]);
                    }
                    if (isLocalInterface(params[i])) {
                        warning("Parameter " + (i+1) + " of:" +
                                "\n    " + m + "\n" +
                                "  must no be local interface/home type:\n    " +
                                params[i]);
                    }
                }
            }

            if (!isLocal) {
                IClass[] exceptions = m.getExceptionTypes();

                for (int i=0; i<exceptions.length; i++) {
                    if (!isValueType(exceptions[i])) {
                        warning("Exception " + (i+1) + " of:" +
                                "\n    " + m + "\n" +
                                "  is not a valid RMI-IIOP type:\n    " +
                                exceptions[i]);
                    }
                }
            }

            //check for 'throws RemoteException' in the method signature
            boolean exceptionFound = false;
            // Scans the interface method's throws clause once, for the required exception (such as
            // CreateException) and for java.rmi.RemoteException.
            boolean remoteExcFound = false;
            for (int i=0; i<m.getExceptionTypes().length; i++) {
                IClass exptype = m.getExceptionTypes()[i];
                if (exptype.equals(exc)) exceptionFound = true;
                if (exptype.equals((remoteExceptionClass==null?(remoteExceptionClass=classForName("java.rmi.RemoteException")):remoteExceptionClass))) remoteExcFound = true;
            }
            // Remote methods must declare RemoteException and local methods must not. A required
            // exception must also be declared.
            if ((exc != null) && !exceptionFound) {
                error("The method:\n    " + m + "\n" +
                      "  must throw:\n    " + exc.getName());
            }
            if (!isLocal && !remoteExcFound) {
                error("The method:\n    " + m + "\n" +
                      "  must throw:\n    " + "java.rmi.RemoteException");
            }
            if (isLocal && remoteExcFound) {
                error("The local method:\n    " + m + "\n" +
                      "  must not throw:\n    " + "java.rmi.RemoteException");
            }

            // Same superclass walk as PopulateStrategy, but a missing required method is recorded
            // through error() before verification stops.
            IMethod beanMethod = null;

            IClass cls = bean;
            while (cls != null) {
                try {
                    beanMethod = cls.getDeclaredMethod(name, params);
                    break;
                } catch (NoSuchMethodException e) {}
                cls = cls.getSuperclass();
            }
            
            if (beanMethod == null) {
                if (required) {
                    error("Could not find a bean method called:\n    " +
                            name + "\n" + "  corresponding to:\n    " + m);
                    throw new CannotProceedException();
                } else {
                    return null;
                }
            }

            checkMethodModifiers(beanMethod);

            IClass[] exceptions = beanMethod.getExceptionTypes();

            // Each checked exception of the bean method must be assignable to one declared by the
            // interface method. For example, a bean exception that subclasses CreateException
            // passes against a create method declaring CreateException, while IOException is
            // reported.
            for (int i=0; i<exceptions.length; i++) {
                IClass ex = exceptions[i];
                if ((ex.isAssignableFrom((runtimeExceptionClass==null?(runtimeExceptionClass=classForName("java.lang.RuntimeException")):runtimeExceptionClass), ex))
                        ||
                    (ex.isAssignableFrom((errorClass==null?(errorClass=classForName("java.lang.Error")):errorClass), ex)))
                {
                    continue;
                }

                boolean found = false;
                IClass[] exceptions2 = m.getExceptionTypes();
                for (int j=0; j<exceptions2.length; j++) {
                    if (exceptions2[j].isAssignableFrom(ex)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    error("Bean method throws an exception:\n    " +
                            exceptions[i] + "\n  " +
                            "not declared in interface method:" + "\n    " +
                            beanMethod);
                }
            }

            // Pedantic mode warns about bean methods that declare RemoteException or a subclass of
            // it.
            if (_flags._pedantic) {
                for (int i=0; i<beanMethod.getExceptionTypes().length; i++) {
                    if (exceptions[i].isAssignableFrom((remoteExceptionClass==null?(remoteExceptionClass=classForName("java.rmi.RemoteException")):remoteExceptionClass), exceptions[i])) {
                        warning("Throwing java.rmi.RemoteException from a " +
                                "bean method is deprecated:\n    " +
                                beanMethod);
                    }
                }
            }

            // A wrong return type is an error for a required method. For an optional one it just
            // returns null, which lets populateHomeMethods retry ejbCreate with an Object return.
            if (!ret.equals(beanMethod.getReturnType())) {
                if (required) {
                    error("Invalid bean method return type:\n" +
                            "  expected:\n    " + ret.getName() +
                            "\n  " + "actual:\n    " +
                            beanMethod.getReturnType().getName() + "\n  " +
                            "in method:\n    " + beanMethod);
                } else {
                    return null;
                }
            }

            if (beanMethod instanceof DefaultMethod) {
                return new ConcreteMethod(
                        m.getMethodObject(), beanMethod.getMethodObject());
            } else {
                return null;
            }
        }
        static Class remoteExceptionClass;
        static Class runtimeExceptionClass;
        static Class errorClass;
        /**
         * Turns a missing class into NoClassDefFoundError, so the lazy caching idiom needs no
         * checked-exception handling. The same helper exists at class level.
         */
        static Class classForName(String typeName) {
            try {
                return Class.forName(typeName);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
    }

    /**
     * The single operation that differs between checking and populating. The Verify method that
     * dispatches to it always passes non-null name and bean arguments from its callers.
     */
    interface Strategy
    {
        public ConcreteMethod computeMethod(IClass bean, IMethod m,
                                                  String name, IClass[] params,
                                                  IClass ret, IClass exc,
                                                  boolean required)
            throws CannotProceedException;
    }

    /**
     * Unchecked so it can cross the populate methods without throws clauses. The catch blocks
     * there swallow it after the error has been recorded, and verifyBean turns it into a final
     * message.
     */
    public static class CannotProceedException extends RuntimeException
    {
    }

    /**
     * Loads a class by name with Class.forName and rethrows ClassNotFoundException as
     * NoClassDefFoundError. The lazily cached Class fields of the outer class rely on it.
     */
    static Class classForName(String typeName) {
        try {
            return Class.forName(typeName);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
