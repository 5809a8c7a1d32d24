/*
 * Reads JNDI definitions, either from an XML deployment file or from a ready IJndiDefinitions
 * object, turns each entry into a live object, and binds or unbinds those objects in a naming
 * service. A static initializer builds one shared root context from system properties prefixed
 * with DEPLOYER_, and every bind, unbind, lookup and listing goes through that context. Each
 * deploy or undeploy builds three tables, each mapping a JNDI name to a newly created object:
 * plain JNDI objects, JDBC driver datasources created by class name, and MivotroDataSource
 * instances carrying an isolation level. main exposes list, deploy, undeploy and remote-deploy
 * commands.
 */
package com.mivotro.j2ee.jndi.serial;

import com.borland.enterprise.module.JndiModule;
import com.borland.enterprise.module.lifecycle.ModuleFactory;
import com.borland.enterprise.module.lifecycle.XmlFileBlueprint;
import com.borland.enterprise.xml.api.IDriverDatasource;
import com.borland.enterprise.xml.api.IJndiDefinitions;
import com.borland.enterprise.xml.api.IJndiObject;
import com.borland.enterprise.xml.api.IPropertyParent;
import com.borland.enterprise.xml.api.IVTDatasource;
import com.mivotro.j2ee.utils.JndiUtils;
import com.mivotro.visitransact.jdbc2.MivotroDataSource;

import java.sql.Connection;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;

public class Deployer {

    // get all the environment properties defined in system properties ( idx=9 is truncate
    // the *DEPLOYER_* string from the property name
    private static Hashtable _prop_env = new Hashtable(5,0.75f);

    /**
     * Shared by every instance and static method. If the InitialContext cannot be created in the
     * static block, the error is only printed and this field stays null.
     */
    private static javax.naming.Context _rootCtx;

    static {
        Properties props = new Properties();
        Properties sys_props = System.getProperties();
        for (Enumeration enumeration = sys_props.propertyNames(); enumeration != null && enumeration.hasMoreElements();) {
            String prop_name = (String) enumeration.nextElement();
            // Only DEPLOYER_ names are kept. substring(9) drops that 9-character prefix, so
            // DEPLOYER_java.naming.factory.initial becomes java.naming.factory.initial in the
            // InitialContext environment.
            if ( !prop_name.startsWith("DEPLOYER_")) continue;
            String prop_name2 = prop_name.substring(9);
            String prop_value = sys_props.getProperty(prop_name);
            props.put(prop_name2,prop_value);
            if (Util.serial_debug) {
                System.out.println("*serial* Deployer - Added " + prop_name2 + "=[" + prop_value + "] to JNDI property set");
            }
        }
        // The filtered set must be in _prop_env before the InitialContext below is built, because
        // the environment is read at construction.
        _prop_env.putAll(props);

        try {
            _rootCtx = new InitialContext(_prop_env);
        }
        catch (javax.naming.NamingException e) {
            System.err.println("*serial* Deployer - Unable to obtain InitialContext : Exception[ " + e + "]");
        }
    }

    /**
     * Loads the file through ModuleFactory with an XmlFileBlueprint and casts the result to
     * JndiModule. Returns null when the factory yields no module.
     */
    public static IJndiDefinitions createJndiDefinitions(String fileName) {
        JndiModule jndiModule = (JndiModule) ModuleFactory.create(fileName, new XmlFileBlueprint());
        if (jndiModule == null) {
            return null;
        }
        return jndiModule.getJndiDefinitions();
    }

    /**
     * Both constructors reject a missing definitions root with IllegalArgumentException, so
     * getRoot never returns null for a constructed Deployer.
     */
    public Deployer(String  xmlFile) {
        IJndiDefinitions rootElement = createJndiDefinitions(xmlFile);
        if (rootElement == null) {
	    throw new IllegalArgumentException("Cannot create Serial Deployer using input path ["+xmlFile+"]");
	}
        _defs = rootElement;
    }

    public Deployer(IJndiDefinitions semantic) {
        if (semantic == null) {
            throw new IllegalArgumentException("Cannot create Serial Deployer using null JndiDefinitions object");
	}
        _defs = semantic;
    }

    private IJndiDefinitions _defs;

    private IJndiDefinitions getRoot() {
        return _defs;
    }

    ////////////
    // Search //
    ////////////

    public String[] findAllNames() {
        Vector v = new Vector();

        String[] s = new String[v.size()];
        v.copyInto(s);
        return s;
    }

    String[] findDuplicatedNames(IJndiDefinitions semantic) {
        Vector v = new Vector();
        findAllNames();

        String[] s = new String[v.size()];
        v.copyInto(s);
        return s;
    }

    /**
     * Looks up each name in the root context and returns a name-to-object table; a null or empty
     * array returns null. Names that raise NameNotFoundException are left out of the table. A name
     * that appears twice and resolves both times makes put return the earlier object, which raises
     * IllegalArgumentException. Hashtable.put throws NullPointerException if a lookup returns
     * null.
     */
    public static Hashtable findObjectsByName(String[] names) throws javax.naming.NamingException {
        if (names == null || names.length == 0) {
	    return null;
	}

        Hashtable objs = new Hashtable();
        String name;
        for (int i=0; i<names.length; i++) {
	    name = names[i];
	    try {
		if (objs.put(name,_rootCtx.lookup(name)) != null) {
		    throw new IllegalArgumentException("The name ["+name+"] is duplicated in the set of names passed in");
		}
	    }
	    catch (NameNotFoundException ignore) {
	    }
        }

        return objs;
    }

    ////////////////////////////////////////////////////
    // Marker for an isolation level that is not set;
    // defined levels are the java.sql.Connection values.
    ////////////////////////////////////////////////////
    final static int ISOLATION_LEVEL_UNDEFINED = -1;        // Undefined state
    

    /**
     * Matching is exact and case-sensitive. For example, "TRANSACTION_SERIALIZABLE" gives
     * Connection.TRANSACTION_SERIALIZABLE (8) and "TRANSACTION_READ_COMMITTED" gives 2. Null or
     * empty input gives -1, and any other text throws IllegalArgumentException.
     */
    public static int convertToIsolationLevel(String str) {
        if (str == null || str.length() == 0) {
	    return ISOLATION_LEVEL_UNDEFINED;
	}

	if (str.equals("TRANSACTION_NONE")) {
	    return Connection.TRANSACTION_NONE;
	}
	else if (str.equals("TRANSACTION_READ_COMMITTED")) {
	    return Connection.TRANSACTION_READ_COMMITTED;
	}
	else if (str.equals("TRANSACTION_READ_UNCOMMITTED")) {
	    return Connection.TRANSACTION_READ_UNCOMMITTED;
	}
	else if (str.equals("TRANSACTION_REPEATABLE_READ")) {
	    return Connection.TRANSACTION_REPEATABLE_READ;
	}
	else if (str.equals("TRANSACTION_SERIALIZABLE")) {
	    return Connection.TRANSACTION_SERIALIZABLE;
	}
	else {
	    throw new IllegalArgumentException("Invalid/Unknown Transaction Isolation Level in Deployment Descriptor "+str);
	}
    }

    /**
     * Builds one MivotroDataSource per VT datasource entry, keyed by its JNDI name, passing the
     * driver datasource's JNDI name, the isolation level and the entry's properties. Any failure
     * in the constructor aborts the whole table with IllegalArgumentException. A repeated JNDI
     * name overwrites the earlier entry.
     */
    Hashtable getVisitransactDatasources() {
        Hashtable package_result_ht = new Hashtable();

        String ds_name = null;
        String jdbc_driver_ds_name = null;

        Collection col = getRoot().getVTDatasourceList();
        if (col != null) {
            for (Iterator it = col.iterator(); it.hasNext();) {
                IVTDatasource i = (IVTDatasource)it.next();
                ds_name = i.getJndiName();
                jdbc_driver_ds_name = i.getDriverDatasourceJndiname();
                Properties props = PropertyHelper.getAsJavaUtilProperties(((IPropertyParent)i).getPropertyList());
                // An absent isolationLevel property yields -1, which is passed to
                // MivotroDataSource unchanged.
                int isolation_level = convertToIsolationLevel(props.getProperty("isolationLevel"));
                try {
                    MivotroDataSource ds = new MivotroDataSource(ds_name,jdbc_driver_ds_name,isolation_level,props);
                    package_result_ht.put(ds_name,ds);
                }
                catch (Exception e) {
                    throw new IllegalArgumentException("Could not instantiate DataSource named [" + ds_name + "]. " + "Underlying exception message is [" + e.toString() + "]");
                }
            }
        }
        return package_result_ht;
    }

    /**
     * Instantiates each driver datasource through PropertyHelper from its class name and property
     * list, and keys it by its JNDI name.
     */
    Hashtable getJdbcDriverDatasources() {
        Hashtable package_result_ht = new Hashtable();

        String ds_class_name = null;

        Collection col = getRoot().getDriverDatasourceList();
        if (col != null) {
            for (Iterator it = col.iterator();it.hasNext();) {
                IDriverDatasource i = (IDriverDatasource)it.next();
                ds_class_name = i.getDatasourceClassName();
                Object ds = PropertyHelper.createObjectWithProperties(((IPropertyParent)i).getPropertyList(),ds_class_name);
                package_result_ht.put(i.getJndiName(),ds);
            }
        }
        return package_result_ht;
    }

    /**
     * Creates each generic JNDI object the same way from its class name and properties; a repeated
     * JNDI name keeps only the last object.
     */
    public Hashtable getJndiObjects() {
	// Setup the result table
        Hashtable package_result_ht = new Hashtable();

        Collection col = getRoot().getJndiObjectList();
        if (col != null) {
            for (Iterator it = col.iterator();it.hasNext();) {
                IJndiObject i = (IJndiObject)it.next();
                Object obj = PropertyHelper.createObjectWithProperties(((IPropertyParent)i).getPropertyList(),i.getClassName());
                package_result_ht.put(i.getJndiName(),obj);
            }
        }
        return package_result_ht;
    }

    /**
     * Hashtable key order is unspecified, so entries within one table are bound in no fixed order.
     */
    public void bindAllInJndi(Hashtable ht) throws javax.naming.NamingException {
        Enumeration enumeration = ht.keys();
        while (enumeration.hasMoreElements()) {
            String key = (String) enumeration.nextElement();
            Object value = ht.get(key);
            JndiUtils.rebindObject(_rootCtx,key,value);
        }
    }

    /**
     * Unbinds by key only, relative to the root context; the values in the table are not used.
     */
    public void unBindAllInJndi(Hashtable ht) throws javax.naming.NamingException {
        Enumeration enumeration = ht.keys();
        while (enumeration.hasMoreElements()) {
            String key = (String) enumeration.nextElement();
            _rootCtx.unbind(key);
        }
    }

    /**
     * Each table is built only when its step is reached, so each step runs after everything
     * earlier in this method has already been bound.
     */
    public void deployAll() throws javax.naming.NamingException {
	// jndi objects
        bindAllInJndi(getJndiObjects());
	// jdbc drivers
        bindAllInJndi(getJdbcDriverDatasources());
	// visitransact datasources
        bindAllInJndi(getVisitransactDatasources());
    }

    /**
     * The tables are rebuilt, including new object instances, only to obtain the JNDI names. An
     * entry whose object cannot be created therefore stops the undeploy before its names are
     * unbound.
     */
    public void unDeployAll() throws javax.naming.NamingException {
	// jndi objects
        unBindAllInJndi(getJndiObjects());
	// jdbc drivers
        unBindAllInJndi(getJdbcDriverDatasources());
	// visitransact datasources
        unBindAllInJndi(getVisitransactDatasources());
    }

    /**
     * Prints the name and class of each direct child of ctxName, resolved against the root
     * context.
     */
    private static void listContext(String ctxName) throws javax.naming.NamingException {
	System.out.println("Listing " + ctxName);
	for (NamingEnumeration e = _rootCtx.list(ctxName);e.hasMore();) {
	    NameClassPair ncp = (NameClassPair) e.next();
	    System.out.println("name  = " + ncp.getName());
	    System.out.println("class = " + ncp.getClassName());
	    System.out.println("-----");
	}
    }

    /**
     * args[0] picks the command and is compared case-insensitively. Every command reads its
     * argument from args[1]. An unrecognised option does nothing. -remote parses the file here and
     * hands the definitions to deployAll on the delegate of a serialContext built with two null
     * arguments.
     */
    public static void main(String[] args) throws Exception {
	if (args.length == 0) {
	    usage();
	    System.exit(-1);
	}
	String option = args[0];
	if (option.equalsIgnoreCase("-list")) {
	    listContext(args[1]);
	}
	else if (option.equalsIgnoreCase("-deployAll")) {
	    new Deployer(args[1]).deployAll();
	}
	else if (option.equalsIgnoreCase("-unDeployAll")) {
	    new Deployer(args[1]).unDeployAll();
	}
	else if (option.equalsIgnoreCase("-remote")) {
	    new serialContext(null, null).getDelegate().deployAll(createJndiDefinitions(args[1]));
	}
    }

    /**
     * The Class object is looked up on first use and cached in deployerClass.
     */
    static void usage() {
	System.out.println(
			   "Usage: vbj " + ((deployerClass == null) ? (deployerClass = classForName("com.mivotro.j2ee.jndi.serial.Deployer")) : deployerClass).getName() + '\n'
			   + "\t[-list <serial-context-name>] \n"
			   + "\t[-deployAll jndi-definitions-file] \n"
			   + "\t[-unDeployAll jndi-definitions-file] \n"
			   + "\t[-remote jndi-definitions-file]"
			   );
    }
    ////////////////////////////////////////////////////
    // Resolves a class by name, turning a
    // ClassNotFoundException into a NoClassDefFoundError.
    ////////////////////////////////////////////////////
    static Class classForName(String cls_name) {
        try {
	    return Class.forName(cls_name);
	}
	catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * Cache for usage(); it stays null until usage first runs.
     */
    static Class deployerClass;
};
