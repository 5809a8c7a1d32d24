package com.mivotro.j2ee.jndi.java;

import com.mivotro.ejb.Global;
import com.mivotro.j2ee.jndi.CtxFactory;

import java.util.Hashtable;

import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.OperationNotSupportedException;

/**
* Implements the java: JNDI name space.
* <br>
* The external interface of this class implements the JNDI context interface, working with CompositeName's. <br>
* Internally a Hashtable keeps the mapping between names and bound objects, together with a simple "type" value for each
* binding.
* 
* @see HashableNameObject
* @see ObjectType
* @see MivotroNamingEnumeration
*/
public class javaContext implements javax.naming.Context, java.io.Serializable {
    /**
     * BoundObject class used by javaContext class
     */
    class BoundObject implements java.io.Serializable {
        // Attributes

        /**
         * This objects type.
         * 
         * @see ObjectType
         */
        private ObjectType _type;
        /**
         * The object stored in the context.
         */
        private Object _object;

        // Operations
        private BoundObject(ObjectType type, Object object) {
            _type = type;
            _object = object;
        }
    }

    /**
     * Returns true once the object is an instance of any listed type and otherwise throws, so
     * callers never see false. Type names are loaded one by one on each call. A name whose class
     * cannot be loaded is skipped, so optional APIs absent from the class path admit nothing.
     */
    private boolean verifyObject(Object object) throws NamingException {
        for (int i = 0; i < _objectTypes.length; i++) {
            try {
                Class cls = Global.loadClass((ClassLoader) null, _objectTypes[i]);
                if (cls.isInstance(object))
                    return true;
            } catch (ClassNotFoundException ex) {
                // $JL-EXC$ - try next in list is all the action needed to
                // support missing optional classes
            }
        }
        // Reached only when no listed type matched; the list is joined here just for the message.
        String str = new String();
        for (int i = 0; i < _objectTypes.length; i++) {
            str = (new StringBuffer(String.valueOf(str))).append(", ").append(_objectTypes[i]).toString();
        }

        throw new NamingException((new StringBuffer(
                "Trying to store object of type - ")).append(object).append("Only instances of ").append(str).append(
                " can be stored in the contextual JNDI SPI").toString());
    }


    /**
     * Checks a name, to see if it is valid for the context. In this implementation, an empty name is invalid.
     * 
     * @param name
     *            The name to be checked
     * @exception InvalidNameException
     *                if the name is not valid.
     */
    private final void checkName(Name name) throws javax.naming.NamingException {
        // A null name and a name with no components are both rejected before any parsing.
        if (name == null || name.size() == 0) throw new InvalidNameException("Name cannot be empty");
    }


    /**
     * Remove the last component from the supplied name. This gives the name of the context in which the last component is to
     * be bound.
     * 
     * @param names
     *            An array of name elements
     */
    private String[] removeLastElement(String names[]) {
        // Callers must pass at least one element; for an empty array the new length is -1 and the
        // allocation throws. Example: {"env","jdbc","ds"} gives {"env","jdbc"}, the parent of the
        // last element.
        String ret[] = new String[names.length - 1];
        System.arraycopy(names, 0, ret, 0, ret.length);
        return ret;
    }

    /**
     * Remove the first from the supplied name.
     * 
     * @param names
     *            An array of name elements
     */
    private String[] removeFirstElement(String names[]) {
        // Same length rule as removeLastElement. Example: {"java:","comp","env"} gives
        // {"comp","env"}, the path left once the first step is resolved.
        String ret[] = new String[names.length - 1];
        System.arraycopy(names, 1, ret, 0, ret.length);
        return ret;
    }

    /**
     * Convert a Name to an array of strings. A leading "java:" is split off into its own element, so that for example
     * "java:comp/env" becomes { "java:", "comp", "env" }. Names starting with "java:" must continue with "comp" or "pm".
     * 
     * @param name
     *            The name to be converted to an array, for use internally
     * @return An array of strings, used to parse down the context tree
     * @exception InvalidNameException
     *                if the names do not conform to JNDI java: conventions
     */
    public static String[] convertNameToArray(Name name) throws javax.naming.NamingException {
        String array[];
        String currentName;
        int i = 0;
        int j = 0;
        // A bare "java:", in any letter case, becomes the single element "java:", which names the
        // root's binding of the java: context.
        if (name.size() == 1 && name.toString().toLowerCase().equals("java:")) {
            array = new String[1];
            array[0] = "java:";
            return array;
        }
        // prefixed names must be java:comp or java:pm names
        if (name.toString().toLowerCase().startsWith("java:")
                || name.toString().toLowerCase().startsWith("pm:")) {
            // Prefix tests ignore case. A name starting with "java:" or "pm:" that does not start
            // with "java:comp" or "java:pm" is rejected, so "pm:x" and "java:foo" both fail here.
            if (!name.toString().toLowerCase().startsWith("java:comp")
                    && !name.toString().toLowerCase().startsWith("java:pm")) {
                throw new InvalidNameException(
                        (new StringBuffer(
                                "java:comp[pm] naming system does not recognize a name beginning with \"")).append(
                                name.toString()).append("\"").toString());
            }
            // One extra slot, because the first component is split in two below. Example: the
            // CompositeName "java:comp/env" has 2 components and yields 3 elements.
            array = new String[name.size() + 1];
        } else {
            // Unprefixed names map one component to one element.
            array = new String[name.size()];
        }
        // break name into constituent parts
        while (i < name.size()) {
            currentName = name.get(i);
            // Only the first component can carry the prefix. "java:comp" becomes "java:" and
            // "comp"; the text after the five prefix characters keeps its original case.
            if (currentName.toLowerCase().startsWith("java:") && i == 0) {
                array[j] = "java:";
                j++;
                array[j] = currentName.substring(5);
            } else {
                array[j] = currentName;
            }
            i++;
            j++;
        }
        return array;
    }

    /**
     * Used internally to do lookups using a string
     * 
     * @param name
     *            The name to parse into an array
     */
    public static String[] convertStringToArray(String name) {
        // Unlike the prefix test below, this comparison ignores case, and the input is returned
        // unchanged as the single element.
        if (name.equalsIgnoreCase("java:")) {
            String array[] = new String[1];
            array[0] = name;
            return array;
        }
        java.util.Vector vec = new java.util.Vector();
        String rest;
        int index;
        rest = name;
        // Case-sensitive: "JAVA:comp" is not split and stays one segment.
        if (rest.startsWith("java:")) {
            vec.addElement("java:");
            rest = rest.substring(5); // strip off the java:
        }
        // Splits on every slash and drops empty segments. "java:comp//env/" gives
        // {"java:","comp","env"}, and "" gives an empty array.
        while ((index = rest.indexOf('/')) != -1) {
            String nameElem = rest.substring(0, index);
            if (!nameElem.equals("")) {
                vec.addElement(nameElem);
            }
            rest = rest.substring(index + 1);
        }
        if (!rest.equals("")) {
            vec.addElement(rest);
        }
        String array[] = new String[vec.size()];
        vec.copyInto(array);
        return array;
    }

    /**
     * Used internally to convert an array to a string
     * 
     * @param name
     *            The name to create
     */
    private String convertArrayToString(String name[]) {
        // Inverse of convertStringToArray, used for messages and for foreign contexts.
        // {"java:","comp","env"} gives "java:comp/env", with no slash after the leading "java:".
        // An empty array gives "".
        String outName = "";
        for (int i = 0; i < name.length; i++) {
            outName = (new StringBuffer(String.valueOf(outName))).append(name[i]).toString();
            // The slash is left out after the last element and whenever the text so far is exactly
            // "java:".
            if (!outName.equals("java:") && i != name.length - 1) {
                outName = (new StringBuffer(String.valueOf(outName))).append("/").toString();
            }
        }
        return outName;
    }

    /**
     * Unbinds the named object. Given a valid object name, removes the name object association from this context.
     * 
     * @param name
     *            The name to unbind
     * @exception javax.naming.NameNotFoundException
     *                if the name is not found
     */
    private void internal_unbind(String name) throws javax.naming.NamingException {
        if (CtxFactory.ejbJndiDebug()) {
            System.out.println((new StringBuffer(
                    "*jndi* internal_unbind: Unbinding - ")).append(name).append(" in ").append(
                    _pathName).toString());
        }
        // Only a binding held directly in this context is removed; the name is used as one element
        // and is not parsed.
        Object rcvd = null;
        synchronized (_bindings) {
            rcvd = _bindings.remove(new HashableNameObject(name));
        }
        // Hashtable.remove returns null when no entry existed, and that is reported as
        // NameNotFoundException.
        if (rcvd == null)
            throw new javax.naming.NameNotFoundException((new StringBuffer("Node not found - ")).append(
                    name).toString());
    }

    /**
     * Resolves a name array within the J2ee JNDI namespace
     * 
     * @param names
     *            The name to find
     * @return The object referred to by the name. If the name is empty, this context is returned. If the object cannot be found,
     *         an exception is thrown.
     * @exception NameNotFoundException
     *                If the name is not in the namespace
     * @see NameNotFoundException
     */
    public Object internal_lookup(String names[]) throws javax.naming.NamingException {
        // Resolution takes one element per recursion. The first element is resolved here and the
        // rest is handed to the context it names. Example: {"java:","comp","env"} on the root
        // resolves "java:", then asks that context for {"comp","env"}.
        Object retValue = null;
        Object intValue = null;

        if (CtxFactory.ejbJndiDebug() == true) {
            System.out.println((new StringBuffer(
                    "*jndi* internal_lookup: Looking up - ")).append(
                    convertArrayToString(names)).append(" in ").append(_pathName).toString());
        }
        // An empty array means the path ended at this context; an empty CompositeName arrives here
        // too.
        if (names.length == 0) { // No more name values
            if (CtxFactory.ejbJndiDebug() == true) {
                System.out.println((new StringBuffer(
                        "*jndi* internal_lookup: Returning THIS in ")).append(
                        _pathName).toString());
            }
            return this;
        }
        try {
            switch (names.length) {
            // Every path through this case returns or throws, so control never falls into the
            // default case.
            case (1): {
                // Objects supplied directly by the container
                if ((names[0].equals("ORB") || names[0].equals("UserTransaction")
                        || names[0].equals("SecurityCurrent")
                        || names[0].equals("TransactionManager") || names[0].equals("HandleDelegate"))) {
                    // Container names are matched against this context's full path, so they answer
                    // only in one place. Example: in "java:comp/myBean" with "myBean" on the
                    // thread, "ORB" gives "java:comp/myBean/ORB", which matches the prefix.
                    // Anywhere else the name falls through to the ordinary bindings.
                    String beanName = (String) com.mivotro.j2ee.utils.Utils.getEjbThreadLocal();
                    String fullPrefix;
                    String beansJavaName;
                    if (beanName != null) {
                        // TransactionManager is answered only in "java:pm", whether or not a bean
                        // name is on the thread.
                        if (names[0].equals("TransactionManager")) {
                            fullPrefix = "java:pm/";
                        } else {
                            fullPrefix = "java:comp/" + beanName + '/';
                        }
                        beansJavaName = _pathName + '/' + names[0];
                    } else {
                        if (names[0].equals("TransactionManager")) {
                            fullPrefix = "java:pm/";
                        } else {
                            fullPrefix = "java:comp/";
                        }
                        beansJavaName = _pathName + '/' + names[0];
                    }
                    if (beansJavaName.equals(fullPrefix + "UserTransaction")) {
                        return com.mivotro.j2ee.utils.TxUtils.getUserTransaction();
                    }
                    if (beansJavaName.equals(fullPrefix + "ORB")) {
                        return com.mivotro.j2ee.utils.POAUtils.orb();
                    }
                    if (beansJavaName.equals(fullPrefix + "SecurityCurrent")) {
                        return com.mivotro.j2ee.utils.SecurityUtils.getSecurityCurrent();
                    }
                    if (beansJavaName.equals(fullPrefix + "TransactionManager")) {
                        return com.mivotro.visitransact.jta.TransactionManagerImpl.getTransactionManagerImpl();
                    }
                    if (beansJavaName.equals(fullPrefix + "HandleDelegate")) {
                        return com.mivotro.ejb.portable.HandleDelegate.getInstance();
                    }
                }
                // An empty element resolves to this context, for example the empty last component
                // of a CompositeName ending in a slash.
                if (names[0].equals("")) {
                    if (CtxFactory.ejbJndiDebug() == true) {
                        System.out.println((new StringBuffer(
                                "*jndi* internal_lookup: Returning THIS object, since name is empty.")).toString());
                    }
                    return this;
                } else {
                    // Resolve the name in this context's bindings
                    BoundObject ret;
                    // The lock is held across the read and the reference and bean handling below,
                    // so put_object and internal_unbind on this context wait until the lookup
                    // finishes.
                    synchronized (_bindings) {
                        ret = (javaContext.BoundObject) _bindings.get(new HashableNameObject(names[0]));
                        if (ret == null) {
                            if (CtxFactory.ejbJndiDebug() == true) {
                                System.out.println((new StringBuffer(
                                        "*jndi* internal_lookup: "
                                                + "Object NOT Found with name - ")).append(
                                        names[0]).toString());
                            }
                            throw new javax.naming.NameNotFoundException(
                                    (new StringBuffer("Missing Node - ").append(names[0])).toString());
                        } else {
                            if (CtxFactory.ejbJndiDebug() == true) {
                                System.out.println((new StringBuffer(
                                        "*jndi* internal_lookup: "
                                                + "Object found with name - ")).append(
                                        names[0]).toString());
                            }
                        }

                        // if the object is a J2eeReference, then make the call on
                        // createObject to resolve the reference
                        if (ret._object instanceof J2eeReference) {
                            if (CtxFactory.ejbJndiDebug() == true) {
                                System.out.println("*jndi* internal_lookup: "
                                        + "Object is of type Referenceable/Reference. "
                                        + "Calling createObject directly to resolve reference");
                            }
                            // createObject runs on every lookup with this context's environment;
                            // the reference itself is what stays bound.
                            try {
                                return ((J2eeReference) ret._object).createObject(_env);
                            }
                            catch (javax.naming.NamingException e) {
                                if (CtxFactory.ejbJndiDebug()) {
                                    System.out
                                            .println("*jndi* CorbaContext.lookup: A NamingException occurred => ");
                                    e.printStackTrace();
                                }
                                throw e;
                            }
                            catch (Exception e) {
                                if (CtxFactory.ejbJndiDebug()) {
                                    System.out
                                            .println("*jndi* CorbaContext.lookup: A system exception occurred => ");
                                    e.printStackTrace();
                                }
                                // Any other exception from createObject is wrapped, so callers see
                                // only NamingException. The original survives only as text in the
                                // message.
                                throw new NamingException(
                                        (new StringBuffer("A system exception occurred - ")).append(e).toString());
                            }
                        }

                        // Looking up java:comp from within a bean resolves to that bean's own context
                        if ((names[0].equals("comp") && _pathName.equals("java:"))) {
                            // The bean name comes from a thread-local, so the same lookup answers
                            // differently per thread. A null name leaves the shared java:comp
                            // context as the result.
                            String beanName = (String) com.mivotro.j2ee.utils.Utils.getEjbThreadLocal();
                            if (beanName != null) {
                                if (CtxFactory.ejbJndiDebug() == true) {
                                    System.out.println((new StringBuffer(
                                            "*jndi* internal_lookup: "
                                                    + "Looking up the beans context for bean - ")).append(
                                            beanName).toString());
                                }
                                // Now see if this particular beans context has
                                // already been created
                                if (ret._object instanceof javaContext) {
                                    javaContext comp_ctx = (javaContext) ret._object;
                                    BoundObject beans_ctx = (javaContext.BoundObject) comp_ctx._bindings
                                            .get(new HashableNameObject(beanName));
                                    if (beans_ctx == null) {
                                        if (CtxFactory.ejbJndiDebug() == true) {
                                            System.out.println((new StringBuffer(
                                                    "*jndi* internal_lookup: "
                                                            + "Beans Context NOT Found for bean - ")).append(
                                                    beanName).toString());
                                        }
                                        // Autodeploy the beans context
                                        String newPath = (new StringBuffer("java:comp/")).append(
                                                beanName).toString();
                                        // The path is "java:comp/" plus the bean name, e.g.
                                        // "java:comp/myBean", which is what the container-name
                                        // checks compare against.
                                        javaContext newCtx = new javaContext(_env, newPath);
                                        comp_ctx.put_object(beanName, ObjectType.jContext, newCtx);
                                        String str[] = javaContext.convertNameToArray(new CompositeName(
                                                beanName));
                                        // An unprefixed bean name converts to a single element, so
                                        // this is a plain binding lookup in comp_ctx that returns
                                        // the context just stored.
                                        javaContext beanContext = (javaContext) comp_ctx.internal_lookup(str);
                                        // Gives the bean env, env/ejb, env/jdbc and the rest.
                                        // Their path names use the "java:comp/" prefix, e.g.
                                        // "java:comp/env/jdbc".
                                        createBeanSubContexts(beanName, beanContext);
                                        return beanContext;
                                    } else {
                                        if (CtxFactory.ejbJndiDebug() == true) {
                                            System.out.println((new StringBuffer(
                                                    "*jndi* internal_lookup: "
                                                            + "Beans Context Found for bean - ")).append(
                                                    beanName).toString());
                                        }
                                        // Its object, the bean's context, is what gets returned
                                        // below.
                                        ret = beans_ctx;
                                    }
                                } else {
                                    if (CtxFactory.ejbJndiDebug() == true) {
                                        System.out.println("*jndi* internal_lookup: "
                                                + "java:comp is not a javaContext");
                                    }
                                    // If java:comp is bound to something other than a javaContext,
                                    // no bean context can be made.
                                    throw new javax.naming.NotContextException(
                                            (new StringBuffer(
                                                    "Unable to create the beans context for bean - ")).append(
                                                    beanName).toString());
                                }
                            } else {
                                if (CtxFactory.ejbJndiDebug() == true) {
                                    System.out.println((new StringBuffer(
                                            "*jndi* internal_lookup: Called from outside the Container."))
                                            .toString());
                                }
                            }
                            // else - don't do anything, since this is probably
                            // being called from outside the container
                        }
                        if (CtxFactory.ejbJndiDebug() == true) {
                            System.out.println((new StringBuffer(
                                    "*jndi* internal_lookup: Returning the object"))
                                    .toString());
                        }
                        return ret._object;
                    }
                }
            }
            default: {
                // names[0] goes through convertStringToArray, so an element that still holds
                // slashes is itself resolved step by step.
                intValue = internal_lookup(convertStringToArray(names[0]));
                if (intValue == null) {
                    throw new javax.naming.NameNotFoundException("Missing Node");
                }
                // Every intermediate element must name a Context; a null or a leaf here is
                // reported as a missing node, not as NotContextException.
                if (!(intValue instanceof javax.naming.Context)) {
                    throw new javax.naming.NameNotFoundException("Missing Node");
                }
                break;
            }
            }
        } catch (javax.naming.NameNotFoundException e) {
            // Only failures while resolving the first element are reported with this level's full
            // name. Failures further along come out of the recursive call below carrying that
            // call's shorter name.
            if (CtxFactory.ejbJndiDebug()) {
                System.out.println((new StringBuffer(
                        "*jndi* internal_lookup : Could not find name - ")).append(
                        convertArrayToString(names)).toString());
            }
            throw new javax.naming.NameNotFoundException(
                    (new StringBuffer("Missing Node - ").append(convertArrayToString(names))).toString());
        }
        // For a javaContext the remaining elements stay an array, which keeps container names and
        // bean redirection working at the next level.
        if (intValue instanceof javaContext) {
            if (CtxFactory.ejbJndiDebug()) {
                System.out.println((new StringBuffer(
                        "*jndi* internal_lookup: Calling internal lookup for - ")).append(
                        convertArrayToString(removeFirstElement(names))).toString());
            }
            retValue = ((javaContext) intValue).internal_lookup(removeFirstElement(names));
        } else {
            if (CtxFactory.ejbJndiDebug()) {
                System.out.println((new StringBuffer(
                        "*jndi* internal_lookup: Calling lookup for - ")).append(
                        convertArrayToString(removeFirstElement(names))).toString());
            }
            // A foreign context gets the remaining elements joined with slashes, e.g. {"a","b"}
            // becomes "a/b".
            retValue = ((javax.naming.Context) intValue).lookup(convertArrayToString(removeFirstElement(names)));
        }
        return retValue;
    }

    /**
     * Stores an object under the given name in this context's bindings, after checking that its type may be bound.
     * 
     * @param name
     *            - the name to store the object at
     * @param objectType
     *            - the type of the object to store
     * @param toStore
     *            - the object to store
     * @see ObjectType
     */
    private void put_object(String name, ObjectType objectType, Object toStore)
            throws NamingException {
        // Unsupported types are rejected before anything is stored. The put silently replaces any
        // existing binding; refusing duplicates is left to lookupAndBind.
        verifyObject(toStore);
        if (CtxFactory.ejbJndiDebug() == true) {
            System.out.println((new StringBuffer(
                    "*jndi* put_object: Stuffing in object with name - ")).append(
                    name).append(" in ").append(_pathName).toString());
        }
        synchronized (_bindings) {
            _bindings.put(new HashableNameObject(name), new BoundObject(objectType, toStore));
        }
    }

    // Binds objectName in ctx. Unless rebind is set, an existing binding
    // makes this fail with NameAlreadyBoundException.
    private void lookupAndBind(String objectName, Object objectToStore, ObjectType typ,
            javax.naming.Context ctx, boolean rebind) throws javax.naming.NamingException {
        if (CtxFactory.ejbJndiDebug()) {
            System.out.println((new StringBuffer(
                    "*jndi* lookupAndBind: object name is - ")).append(
                    objectName).append(" in ").append(_pathName).toString());
        }
        try {
            if (!rebind) {
                // Has something been bound to this name already
                Object serverObject = null;
                // The check goes through ctx.lookup, so resolved references and container names
                // count as bound, while a lookup that yields null counts as free.
                serverObject = ctx.lookup(objectName);
                if (serverObject != null)
                    throw new javax.naming.NameAlreadyBoundException();
            }
        } catch (javax.naming.NameNotFoundException e) {
            // Not bound yet, go on binding
        }
        // A javaContext is filled through put_object, which has no read-only check, so that check
        // is done once by the public caller. A foreign context gets bind or rebind.
        if (ctx instanceof javaContext) {
            ((javaContext) ctx).put_object(objectName, typ, objectToStore);
        } else {
            if (CtxFactory.ejbJndiDebug()) {
                System.out.println((new StringBuffer(
                        "*jndi* lookupAndBind: binding object to an alien context, with name - ")).append(
                        objectName).append(" in ").append(_pathName).toString());
            }

            if (rebind) {
                ctx.rebind(objectName, objectToStore);
            } else {
                ctx.bind(objectName, objectToStore);
            }
        }
    }

    /**
     * Binds a component to the context. Multiple component names such as foo/bar/xyz/myObject are resolved up to the last
     * component, which is then bound in the context found.
     * 
     * This method implements the bind() and rebind() interfaces. The only real difference is that the rebind() will cause
     * existing objects to be replaced at a point in the namespace.
     * 
     * @param name
     *            The name to bind to
     * @param objectToBind
     *            The object to bind to that name
     * @param rebind
     *            Indicates rebind() has been called by javaContext class
     * @exception NameAlreadyBoundException
     *                if the name has already been used to bind an object
     */
    private void internal_bind(Name name, Object objectToBind, boolean rebind)
            throws javax.naming.NamingException {
        String[] nameArray;

        if (CtxFactory.ejbJndiDebug()) {
            System.out.println((new StringBuffer(
                    "*jndi* internal_bind: Object name is - ")).append(
                    name.toString()).append(" in ").append(_pathName).toString());
        }
        checkName(name);
        // A single component is bound in this context under the text of the name, with no prefix
        // parsing.
        if (name.size() == 1) {
            // They are asking to get bound to the local namespace...
            lookupAndBind(name.toString(), objectToBind, ObjectType.UserObject, this, rebind);
            return;
        } else {
            nameArray = convertNameToArray(name);
        }
        // All elements but the last name the parent context. Example: "env/jdbc/ds" resolves
        // {"env","jdbc"} and binds "ds" there.
        Object valueToCheck = internal_lookup(removeLastElement(nameArray));
        if (!(valueToCheck instanceof javax.naming.Context)) {
            throw new javax.naming.NameNotFoundException("Missing node");
        }
        lookupAndBind(nameArray[nameArray.length - 1], objectToBind, ObjectType.UserObject,
                (javax.naming.Context) valueToCheck, rebind);
    }

    /**
     * Creates a new path name for a object Needed for context setup
     */
    private String newNodePathName(String node) {
        // Inside the "java:" context no slash is added, so the child "comp" gets "java:comp";
        // elsewhere "java:comp" plus "env" gives "java:comp/env".
        if (_pathName.toLowerCase().equals("java:")) {
            return (new StringBuffer(String.valueOf(_pathName))).append(node).toString();
        } else {
            return (new StringBuffer(String.valueOf(_pathName))).append("/").append(node).toString();
        }
    }

    /**
     * Constructor for a javaContext with a given environment and path.
     * 
     * @param env
     *            The environment used for any contexts in the context tree
     * @param path
     *            The path name of this context
     */
    private javaContext(Hashtable env, String path) {
        // Sub-contexts share this Hashtable rather than copying it. addToEnvironment or
        // removeFromEnvironment on one of them changes the environment of every context built from
        // the same root.
        _env = env;
        _pathName = path;
        _bindings = new Hashtable();
    }


    /**
     * This function gets the context name from the supplied name This is used in creating sub context objects
     */
    private String getTailCtxName(String name) {
        // Last slash-separated segment: "env/jdbc" gives "jdbc".
        String[] names = convertStringToArray(name);
        return names[names.length - 1];
    }

    /**
     * Create the starting context for all java: calls
     * 
     * @throws javax.naming.NamingException
     *             An internal error has occured during context creation time
     */
    private void createRootContexts() throws javax.naming.NamingException {
        if (CtxFactory.ejbJndiDebug()) {
            System.out.println("*jndi* createRootContexts: Creating all the root contexts");
        }
        // After construction the root holds only "java:", and every java: name is resolved through
        // it.
        put_object("java:", ObjectType.jContext, new javaContext(_env, "java:"));
        javaContext javaCtx = (javaContext) internal_lookup(convertStringToArray("java:"));
        // Creates java:comp and java:pm. This must come first because the next line looks up
        // "java:comp".
        createContexts(javaCtx, "java:", _rootSubCtxs);
        javaCtx = (javaContext) internal_lookup(convertStringToArray("java:comp"));
        // This shared set under java:comp serves callers with no bean name on the thread.
        createContexts(javaCtx, "java:comp/", _initialBeanSubCtxs);
    }


    /**
     * This method is used to create sub contexts for a bean. It calls createContexts() to create those contexts which might be
     * needed for any resource lookup in future, be it environment entries, datasources or url
     * 
     * @param beanName
     *            - name of the bean
     * @throws javax.naming.NamingException
     */
    private void createBeanSubContexts(String beanName, javaContext javaCtx)
            throws javax.naming.NamingException {
        if (CtxFactory.ejbJndiDebug()) {
            System.out.println((new StringBuffer(
                    "*jndi* createBeanSubContexts: "
                            + "Creating all the sub contexts for bean - ")).append(
                    beanName).toString());
        }
        // Same sub-context list as the shared java:comp, created inside the bean's own context.
        createContexts(javaCtx, "java:comp/", _initialBeanSubCtxs);
    }

    /**
     * Creates each of the named sub contexts within the given context.
     * 
     * @param ctx
     *            the newly create root (or component) context that needs sub contexts
     * @param ctxPrefix
     *            the "java:[comp]" prefix
     * @param subCtxNames
     *            the names of the contexts to create
     */
    private void createContexts(javaContext ctx, String ctxPrefix, String[] subCtxNames)
            throws javax.naming.NamingException {
        if (CtxFactory.ejbJndiDebug() == true) {
            System.out.println("*jndi* createContexts: Creating all the required contexts");
        }
        // Loop through the sub context names, creating each one
        for (int i = 0; i < subCtxNames.length; i++) {
            // ctxName feeds only the debug output; createNewElement builds the path itself.
            String ctxName = (new StringBuffer(String.valueOf(ctxPrefix))).append(subCtxNames[i]).toString();
            if (CtxFactory.ejbJndiDebug() == true) {
                System.out.println((new StringBuffer(
                        "*jndi* createContexts: Creating subcontext for - ")).append(
                        ctxName).toString());
            }
            // Entries are created in array order, and each parent must already exist.
            createNewElement(ctx, subCtxNames[i], ctxPrefix);
        }
    }


    /**
     * To add a new element to context tree <br> This is used mainly to create all the initial contexts and java:comp/* contexts.
     * The parent of the new element must already exist; only the last component is created.
     * 
     * @throws javax.naming.NamingException
     *             A subcontext within the tree could not be created
     */
    private void createNewElement(javaContext javaCtx, String attachPoint, String parentCtx)
            throws javax.naming.NamingException {
        if (CtxFactory.ejbJndiDebug()) {
            System.out.println((new StringBuffer(
                    "*jndi* createNewElement: Creating subcontext for - ")).append(
                    attachPoint).append(" within - ").append(parentCtx).toString());
        }
        String name[];
        String ctxName;
        Context ctx;
        // Example: "env/jdbc" converts to {"env","jdbc"}. "env" is looked up in javaCtx, and
        // "jdbc" is bound in it with path parentCtx plus "env/jdbc".
        name = convertNameToArray(new CompositeName(attachPoint));
        if (name.length == 1) {
            ctx = javaCtx;
        } else {
            String fragName[] = removeLastElement(name);
            // A missing parent makes internal_lookup throw NameNotFoundException; a parent that is
            // not a javaContext makes the cast throw ClassCastException.
            ctx = (javaContext) javaCtx.internal_lookup(fragName);
        }
        ctxName = (new StringBuffer(String.valueOf(parentCtx))).append(attachPoint).toString();
        ((javaContext) ctx).put_object(getTailCtxName(attachPoint), ObjectType.jContext,
                new javaContext(_env, ctxName));
    }




    /**
     * Create the root context to be used as the starting point for the namespace
     * 
     * @param env
     *            The context environment. It is copied, without the client orb.
     * @exception throws
     *                any NamingException that could not be resolved
     */
    public javaContext(java.util.Hashtable env) throws Exception {
        // _env must not have client orb, or it will be copied to all
        // sub-contexts
        _env = new Hashtable(env);
        // Only the copy is changed, so the caller's table keeps its ORB entry.
        _env.remove("java.naming.corba.orb");
        // The root's path is not a java: name, so container names and the "comp" redirection never
        // match in the root itself.
        _pathName = "ROOT_CONTEXT";
        _bindings = new Hashtable();
        // The tree is built through put_object, so construction does not depend on the thread's
        // read-only state.
        createRootContexts();

    }


    // =========================================================================
    // Following methods are all part of javax.naming.Context interface.
    // =========================================================================

    /**
     * add to the calling context's environment
     * 
     * @param propertyName
     *            the name (key) of the property being placed in the environment
     * @param propertyValue
     *            the value being placed in the environment
     * @return any old value that was removed from the environment. If there was no old value, this method returns
     *         <I>null</I>
     */
    public Object addToEnvironment(String propertyName, Object propertyValue)
            throws javax.naming.NamingException {
        // Every mutating method first checks the thread's read-only state; see setReadyOnlyMode.
        // The previous value, or null, is returned, and the change reaches every context sharing
        // this environment.
        checkReadOnlyMode();
        return _env.put(propertyName, propertyValue);
    }

    /**
     * This procedure binds a name to an object, within the context in which the procedure is called.
     * 
     * @param name
     *            The name to bind to
     * @param objectToBind
     *            The object to bind to that name
     * @exception NameAlreadyBoundException
     *                thrown if the name has already been used to bind an object
     */
    public void bind(Name name, Object objectToBind) throws javax.naming.NamingException {
        checkReadOnlyMode();
        if (CtxFactory.ejbJndiDebug()) {
            System.out.println((new StringBuffer("*jndi* bind: binding object with name - ")).append(
                    name.toString()).append(" in  ").append(_pathName).toString());
        }
        // false makes an existing binding fail with NameAlreadyBoundException.
        internal_bind(name, objectToBind, false);
        return;
    }

    /**
     * Creates a javax.naming.CompositeName and calls bind to bind the name to the object.
     * 
     * @exception NameAlreadyBoundException
     *                thrown if the name has already been used to bind an object
     * @param name
     *            The name to bind to
     * @param objectToBind
     *            The object to bind to that name
     */
    public void bind(String name, Object objectToBind) throws javax.naming.NamingException {
        bind(new CompositeName(name), objectToBind);
    }

    /**
     * Closes this context. This does nothing.
     */
    public void close() {
    }


    /**
     * Composing names is not supported.
     * 
     * @exception OperationNotSupportedException
     *                This operation is not supported
     */
    public javax.naming.Name composeName(Name name, Name prefix) throws javax.naming.NamingException {
        throw new OperationNotSupportedException("does not support composeName");
    }

    /**
     * Composing names is not supported.
     * 
     * @param name
     *            The name to add
     * @param prefix
     *            The prefix for that name
     * @return The name
     * @exception OperationNotSupportedException
     *                This operation is not supported
     */
    public String composeName(String name, String prefix) throws javax.naming.NamingException {
        throw new OperationNotSupportedException("does not support composeName");
    }

    /**
     * Create a subcontext with the specified name, within the calling context.
     * 
     * @param name
     *            The subContext name
     * @return The context created
     * @exception NameAlreadyBoundException
     *                if the name has already been bound
     * @exception NotContextException
     *                if the intermediate name is not a context
     * @exception NameNotFoundException
     *                if the intermediate name cannot be found
     */
    public javax.naming.Context createSubcontext(Name name) throws javax.naming.NamingException {
        checkReadOnlyMode();
        Object candidateCtx;
        String sName[];
        // A one-component prefixed name such as "java:comp" still converts to two elements, but
        // the parent is then this context and only "comp" is created.
        sName = convertNameToArray(name);
        if (name.size() == 1) {
            candidateCtx = this;
        } else {
            String fragmentName[] = removeLastElement(sName);
            candidateCtx = internal_lookup(fragmentName);
        }
        if (!(candidateCtx instanceof javax.naming.Context)) {
            throw new javax.naming.NotContextException("Intermediate name is not a context.");
        }
        try {
            if (candidateCtx instanceof javaContext) {
                ((javaContext) candidateCtx).internal_lookup(convertStringToArray(sName[sName.length - 1]));
            } else {
                ((javax.naming.Context) candidateCtx).lookup(sName[sName.length - 1]);
            }
            // Reached only when the lookup succeeded. NameAlreadyBoundException is not a
            // NameNotFoundException, so the handler below does not catch it.
            throw new javax.naming.NameAlreadyBoundException();
        }
        catch (javax.naming.NameNotFoundException e) {
            // Context is ok to bind to. Bind to it now...
            if (candidateCtx instanceof javaContext) {
                // The new path appends the whole relative name, e.g. "a/b" created from
                // "java:comp/env" gives "java:comp/env/a/b".
                String newPathName = newNodePathName(name.toString());
                if (CtxFactory.ejbJndiDebug()) {
                    System.out.println((new StringBuffer(
                            "*jndi* createSubcontext: About to call put_object for ")).append(
                            sName[sName.length - 1]).append(" in ").append(newPathName).toString());
                }
                ((javaContext) candidateCtx).put_object(sName[sName.length - 1],
                        ObjectType.jContext, new javaContext(_env, newPathName));
            } else {
                if (CtxFactory.ejbJndiDebug()) {
                    System.out.println((new StringBuffer(
                            "*jndi* createSubcontext: About to call EXTERNAL createSubcontext for ")).append(
                            sName[sName.length - 1]).append(" in ").append(_pathName).toString());
                }
                ((javax.naming.Context) candidateCtx).createSubcontext(sName[sName.length - 1]);
            }

            // The result is fetched back by lookup, so a foreign context returns whatever its own
            // lookup yields.
            return (Context) (((javax.naming.Context) candidateCtx).lookup(sName[sName.length - 1]));
        }
    }


    /**
     * Creates a javax.naming.CompositeName and calls createSubcontext to create the context.
     */
    public javax.naming.Context createSubcontext(String name) throws javax.naming.NamingException {
        return createSubcontext(new CompositeName(name));
    }

    /**
     * Destroy an existing subcontext. This is not supported at this point
     */
    public void destroySubcontext(Name name) throws javax.naming.NamingException {
        throw new OperationNotSupportedException();
    }


    /**
     * Destroy an existing subcontext. This is not supported at this point
     */
    public void destroySubcontext(String name) throws javax.naming.NamingException {
        throw new OperationNotSupportedException();
    }


    /**
     * Retrieve a copy of the environment from the context, so that the context's own environment cannot be manipulated
     * through it
     * 
     * @return The Hashtable, which contains the environment - an empty environment, if there are no mapped entries
     */
    public java.util.Hashtable getEnvironment() throws javax.naming.NamingException {
        java.util.Hashtable env = null;

        if (_env != null) {
            env = (Hashtable) _env.clone();
        } else {
            env = new java.util.Hashtable();
        }
        return env;
    }


    /**
     * Get the parser for the context. The name is looked up first, so it must exist.
     * 
     * @param name
     *            The name to parse
     * @return a NameParser for the name
     * @exception NameNotFoundException
     *                The name could not be found
     */
    public NameParser getNameParser(Name name) throws javax.naming.NamingException {
        // Looked up only to check that the name exists
        lookup(name);
        return _myParser;
    }


    /**
     * Calls getNameParser(Name name), with a new CompositeName
     * 
     * @return NameParser for the context
     * @exception NameNotFoundException
     *                The name could not be found in our context
     */
    public NameParser getNameParser(String name) throws javax.naming.NamingException {
        return getNameParser(new CompositeName(name));
    }

    /**
     * List names in the context
     * 
     * @return a NamingEnumeration of all the names in the context
     * @param getObjects
     *            true to include the bound objects, false for a names-only list
     */
    private NamingEnumeration createEnumeration(boolean getObjects) {
        // Built over the live key enumeration of this context's table, whose keys are
        // HashableNameObject instances; nothing is copied here.
        return new MivotroNamingEnumeration(this, _bindings.keys(), getObjects);
    }

    /**
     * Lists the names as an enumeration class.
     * 
     * @param name
     *            The name to examine
     * @return The Naming enumeration for the name passed
     * @exception NotContextException
     *                if the name does not refer to a context
     * @exception OperationNotSupportedException
     *                if the name refers to a context other than a javaContext
     */
    public javax.naming.NamingEnumeration list(Name name) throws javax.naming.NamingException {
        Object tempVal;

        if (CtxFactory.ejbJndiDebug()) {
            System.out.println((new StringBuffer(
                    "*jndi* list: Creating list for - ")).append(name.toString()).append(
                    " in ").append(_pathName).toString());
        }
        // The name is resolved like any lookup, so with a bean name on the thread, listing
        // "java:comp" from the root lists that bean's context.
        tempVal = lookup(name);
        if (!(tempVal instanceof javax.naming.Context)) {
            throw new javax.naming.NotContextException(
                    (new StringBuffer(
                            "List operations for a non-Context - ")).append(
                            name.toString()).append(" in ").append(_pathName).toString());
        }
        if (tempVal instanceof javaContext) {
            // false here, where listBindings passes true.
            return ((javaContext) tempVal).createEnumeration(false);
        }
        if (CtxFactory.ejbJndiDebug()) {
            System.out.println("*jndi* list: Encountered a context other than com.mivotro.j2ee.jndi.java.javaContext");
        }
        // Only javaContext targets can be listed; a foreign context is not asked.
        throw new OperationNotSupportedException((new StringBuffer("Cannot get List for ")).append(
                name.toString()).toString());
    }

    /**
     * Creates a javax.naming.CompositeName and calls list to build the enumeration
     * 
     * @return NamingEnumeration for the name passed
     * @param name
     *            Name of the context to be looked up
     */
    public javax.naming.NamingEnumeration list(String name) throws javax.naming.NamingException {
        return list(new CompositeName(name));
    }

    /**
     * Lists the Bindings as an enumeration class.
     * 
     * @param name
     *            The name to examine
     * @return The Enumeration for names with object
     * @exception NotContextException
     *                if the name does not refer to a context
     */
    public javax.naming.NamingEnumeration listBindings(Name name) throws javax.naming.NamingException {
        Object tempVal;

        if (CtxFactory.ejbJndiDebug()) {
            System.out.println((new StringBuffer(
                    "*jndi* listBindings: Creating listBindings for - ")).append(
                    name.toString()).append(" in ").append(_pathName).toString());
        }
        tempVal = lookup(name);
        if (!(tempVal instanceof javax.naming.Context)) {
            throw new javax.naming.NotContextException(
                    (new StringBuffer(
                            "listBindings operations for a non-Context - ")).append(
                            name.toString()).append(" in ").append(_pathName).toString());
        }
        if (tempVal instanceof javaContext) {
            return ((javaContext) tempVal).createEnumeration(true);
        }
        if (CtxFactory.ejbJndiDebug()) {
            System.out.println("*jndi* listBindings: "
                    + "Encountered a context other than com.mivotro.j2ee.jndi.java.javaContext");
        }
        throw new OperationNotSupportedException((new StringBuffer("Cannot get List for ")).append(
                name.toString()).toString());
    }

    /**
     * Creates a javax.naming.CompositeName and calls listBindings to build the enumeration
     * 
     * @return NamingEnumeration for the name passed
     * @param name
     *            Name of the context to be looked up
     */
    public javax.naming.NamingEnumeration listBindings(String name)
            throws javax.naming.NamingException {
        return listBindings(new CompositeName(name));
    }

    /**
     * Retrieve the object bound to a name
     * 
     * @param name
     *            the name of the object
     * @return the object bound to the name
     */
    public Object lookup(Name name) throws javax.naming.NamingException {
        Object temp;
        if (CtxFactory.ejbJndiDebug()) {
            System.out.println((new StringBuffer(
                    "*jndi* lookup: Looking up context - ")).append(name.toString()).toString());
        }
        if (name.equals("")) {
            throw new OperationNotSupportedException();
        } else {
            // An empty CompositeName converts to an empty array, which resolves to this context.
            temp = internal_lookup(convertNameToArray(name));
        }
        return temp;
    }

    /**
     * Creates a javax.naming.CompositeName and calls lookup to perform the lookup.
     * 
     * @return the object bound to the name
     * @param name
     *            Name of the object to be looked up
     */
    public Object lookup(String name) throws javax.naming.NamingException {
        return lookup(new CompositeName(name));
    }

    /**
     * perform a lookup on a name, but do not resolve a link. Not supported.
     * 
     * @param name
     *            Name of the context to be looked up
     */
    public Object lookupLink(Name name) throws javax.naming.NamingException {
        throw new OperationNotSupportedException();
    }

    // Links are not supported
    /**
     * perform a lookup on a name, but do not resolve a link. Not supported.
     * 
     * @param name
     *            Name of the context to be looked up
     */
    public Object lookupLink(String name) throws javax.naming.NamingException {
        throw new OperationNotSupportedException();
    }



    /**
     * Rebind acts as a bind, except that it will replace any objects bound at that point.
     * 
     * @param name
     *            The name to bind to
     * @param objectToBind
     *            The object to bind to that name
     */
    public void rebind(Name name, Object objectToBind) throws javax.naming.NamingException {
        checkReadOnlyMode();
        if (CtxFactory.ejbJndiDebug()) {
            System.out.println((new StringBuffer(
                    "*jndi* rebind: re-binding object with name - ")).append(
                    name.toString()).append(" in  ").append(_pathName).toString());
        }
        // true replaces any existing binding; for a javaContext target the put overwrites it
        // without a lookup first.
        internal_bind(name, objectToBind, true);
    }

    /**
     * Calls rebind(Name name, Object obj) to do the work.
     * 
     * @param name
     *            The name to bind to
     * @param objectToBind
     *            The object to bind to that name
     */
    public void rebind(String name, Object objectToBind) throws javax.naming.NamingException {
        rebind(new CompositeName(name), objectToBind);
    }

    /**
     * Removes something from the context's environment
     * 
     * @param propName
     *            The property name to remove
     * @return the removed value, or null if there was none
     */
    public Object removeFromEnvironment(String propName) throws javax.naming.NamingException {
        checkReadOnlyMode();
        // The removal affects every context sharing this environment.
        return _env.remove(propName);
    }

    /**
     * Rename an object within the namespace. This is not supported and using this method will produce an
     * OperationNotSupportedException
     */
    public void rename(Name oldName, Name newName) throws javax.naming.NamingException {
        throw new OperationNotSupportedException();
    }

    /**
     * Rename an object within the namespace. This is not supported and using this method will produce an
     * OperationNotSupportedException
     */
    public void rename(String oldName, String newName) throws javax.naming.NamingException {
        throw new OperationNotSupportedException();
    }

    /**
     * Unbinds an object from the context. This unbinds any subcontexts at a certain point too.
     * 
     * @param name
     *            The name to unbind
     */
    public void unbind(Name name) throws javax.naming.NamingException {
        checkReadOnlyMode();
        String[] names;

        names = convertNameToArray(name);
        // For a single component the parent array is empty and resolves to this context. Removing
        // a context binding drops its whole subtree from this path.
        Object objectToCheck = internal_lookup(removeLastElement(names));
        if (!(objectToCheck instanceof javax.naming.Context)) {
            throw new javax.naming.NameNotFoundException("Intermediate nodes not found");
        } else if (objectToCheck instanceof javaContext) {
            ((javaContext) objectToCheck).internal_unbind(names[names.length - 1]);
        } else {
            ((javax.naming.Context) objectToCheck).unbind(names[names.length - 1]);
        }
    }

    /**
     * This calls the unbind(Name name) method, with a javax.naming.CompositeName which is created in the call.
     */
    public void unbind(String name) throws javax.naming.NamingException {
        unbind(new CompositeName(name));
    }


    /**
     * returns the JNDI namespace name for this context
     * 
     * @return The internal context name
     * @see javax.naming.Context#getNameInNamespace()
     */
    public String getNameInNamespace() throws javax.naming.NamingException {
        // Set at creation, e.g. "java:comp/env"; the root answers "ROOT_CONTEXT".
        return _pathName;
    }



    /**
     * Types of objects that may be bound into the J2ee JNDI namespace
     */
    private String _objectTypes[] = { "javax.naming.Context", // Standard JNDI
                                                              // context
            "javax.naming.Referenceable", // Standard Referenceable class
            "javax.naming.Reference", // Standard Reference class
            "java.lang.String", "java.lang.Character", "java.lang.Byte", "java.lang.Short",
            "java.lang.Integer", "java.lang.Long", "java.lang.Boolean", "java.lang.Double",
            "java.lang.Float",

            "javax.resource.Referenceable",
            "javax.sql.DataSource", // For JDBC2
            "java.net.URL", // For URL support
            "javax.mail.Session" // For JAVAMAIL support

    };

    // =======================================================================
    // Attributes
    // =======================================================================

    // =======================================================================
    // Hashtable that holds the bindings that this object has
    // =======================================================================

    private Hashtable _bindings;

    // =======================================================================
    // Hashtable that holds the environment that this object has
    // =======================================================================

    private java.util.Hashtable _env;

    // =======================================================================
    // The path name to this context
    // =======================================================================

    private String _pathName;

    /**
     * Children of "java:". Each becomes a javaContext whose path is "java:" plus the entry.
     */
    private String[] _rootSubCtxs = { "comp", "pm" };

    /**
     * Order matters: "env" must come before the "env/..." entries, because createNewElement
     * creates only the last component and looks up its parent.
     */
    private String[] _initialBeanSubCtxs = { "env", "env/ejb", "env/jdbc", "env/jms", "env/url", "env/eis", "env/mail" };

    // =======================================================================
    // NameParser that is returned by getNameParser
    // =======================================================================

    protected static final NameParser _myParser = new JavaNameParser();

    /**
     * Some basic ThreadLocal-based management of read-only state of the "comp" context
     */
    private static ThreadLocal _readOnlyState = new ThreadLocal();

    /**
     * A thread is writable only while this object is stored in its slot. An empty slot (null), the
     * default for every thread, means read-only.
     */
    private static Object _WRITABLE = new Object();

    public static void setReadyOnlyMode(boolean isReadOnly) {
        // true stores null and false stores the marker. A thread that never calls this with false
        // cannot bind, rebind, unbind, create subcontexts or change the environment. The setting
        // applies to the calling thread only.
        _readOnlyState.set(isReadOnly ? null : _WRITABLE);
    }

    public static boolean isReadOnlyMode() {
        // True for any thread that has not called setReadyOnlyMode(false).
        return _readOnlyState.get() == null;
    }

    private static void checkReadOnlyMode() throws OperationNotSupportedException {
        // The check is static and not path based, so it applies to every context in the tree, not
        // only java:comp.
        if (_readOnlyState.get() == null) {
            throw new OperationNotSupportedException(
                    "The \"java:comp\" naming context and its subcontexts are read-only.");
        }
    }

}
