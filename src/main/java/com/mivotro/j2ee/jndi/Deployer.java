package com.mivotro.j2ee.jndi;

import com.borland.enterprise.module.JndiModule;
import com.borland.enterprise.module.lifecycle.ModuleFactory;
import com.borland.enterprise.module.lifecycle.XmlFileBlueprint;
import com.borland.enterprise.xml.api.IDriverDatasource;
import com.borland.enterprise.xml.api.IJndiDefinitions;
import com.borland.enterprise.xml.api.IJndiObject;
import com.borland.enterprise.xml.api.IPropertyParent;
import com.borland.enterprise.xml.api.IRootXmlObject;
import com.borland.enterprise.xml.api.IVTDatasource;
import com.mivotro.ejb.Global;
import com.mivotro.j2ee.jndi.serial.PropertyHelper;
import com.mivotro.j2ee.jndi.serial.Util;
import com.mivotro.j2ee.jndi.serial.serialContext;
import com.mivotro.j2ee.utils.JndiUtils;
import com.mivotro.visitransact.jdbc2.MivotroDataSource;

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
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * A utility class for loading XML descriptors containing definitions of datasources and
 *   other JNDI objects into a JNDI namespace.
 */

public class Deployer  {
	/**
	 * Initial context properties to obtain a NamingContext for accessing serial JNDI.
	 */
	private static Hashtable _prop_env = new Hashtable(5, 0.75f);

  /**
   * The jndi name space root instance of Context
   */
  private static Context _rootCtx = null;
  
  
  /**
   * Set only by the constructors, which reject null, so getRoot never returns null.
   */
  private IJndiDefinitions _defs;
  
  /**
   * Static method to load JNDI info from an XML Descriptor File.
   * Returns null if no JNDI module could be created from the file.
   */
  static public IJndiDefinitions createJndiDefinitions (String descFile) {
    
    // A module of another type fails this cast with ClassCastException instead of giving null.
    JndiModule jMod = (JndiModule)ModuleFactory.create (descFile, new XmlFileBlueprint());
    if (jMod != null)
      return jMod.getJndiDefinitions();
      
    return null;
  }
  
  public Deployer(String descFile) {
		
		IJndiDefinitions jndiDefs = createJndiDefinitions (descFile);
		// A file that yields no module fails here, so a Deployer never holds null definitions.
		if( jndiDefs == null )
			throw new IllegalArgumentException("Cannot create Serial Deployer using input path [" +
                                         descFile + "]");
		_defs = jndiDefs;
	}

  public Deployer(IJndiDefinitions jndiDefs) {
    
    if (jndiDefs == null)
			throw new IllegalArgumentException("Cannot create Serial Deployer using null JndiDefinitions object");
    
		_defs = jndiDefs;
	}


  /**
   * return the root JndiDefinitions object
   */
	private IJndiDefinitions getRoot() {
		return _defs;
	}
  
    /**
     * Returns the names bound for this module; currently no names are collected.
     */
  public String[] findAllNames() {
    Vector v = new Vector();
    
    String[] names = new String[v.size()];
    v.copyInto (names);
    return names;
  }
  
  /**
   * Returns the JNDI names of the passed JNDI root that are already bound;
   * currently no duplicates are collected.
   */
	String[] findDuplicatedNames(IJndiDefinitions jndiRoot){
		Vector duplicates = new Vector();
    
		findAllNames();
      	
		String duplicatedNames[] = new String[duplicates.size()];
		duplicates.copyInto(duplicatedNames);
    
		return duplicatedNames;
	}
  
  /**
   * This method returns a Hashtable of objects in JNDI that are bound to the specified names
   */
  public static Hashtable findObjectsByName(String[] names) throws NamingException {
    // Null or empty input gives null, not an empty table, so callers must check for null.
    if (names == null || names.length == 0)
      return null;

    Hashtable objects = new Hashtable();
    for (int i = 0; i < names.length; i++) {
      String name = names[i];
      try {
        Object o = getRootContext().lookup (name);
        // put returns the earlier value, so a name repeated in the array aborts the whole call on
        // its second lookup; a repeated name that is not bound passes silently.
        if (objects.put(name, o) != null)
          throw new IllegalArgumentException("The name [" + name + "] is duplicated in the set of names passed in");
      }
      catch (NameNotFoundException e) {}  // Treated as if not found
    }
    // Names that are not bound are simply absent from the result.
    return objects;
  }
  
	/**
	 * Converts a string representation of Transaction isolations levels to an integer.
	 */
	public static int convertToIsolationLevel(String isoLevel){
		// Matching is case-sensitive and any other spelling throws; -1 equals
		// ISOLATION_LEVEL_UNDEFINED.
		if (isoLevel == null || isoLevel.length() == 0) return ISOLATION_LEVEL_UNDEFINED;
		else if (isoLevel.equals("TRANSACTION_NONE") )	return java.sql.Connection.TRANSACTION_NONE;
		else if (isoLevel.equals("TRANSACTION_READ_COMMITTED") ) return java.sql.Connection.TRANSACTION_READ_COMMITTED;
		else if (isoLevel.equals("TRANSACTION_READ_UNCOMMITTED") ) return java.sql.Connection.TRANSACTION_READ_UNCOMMITTED;
		else if (isoLevel.equals("TRANSACTION_REPEATABLE_READ") ) return java.sql.Connection.TRANSACTION_REPEATABLE_READ;
		else if (isoLevel.equals("TRANSACTION_SERIALIZABLE") ) return java.sql.Connection.TRANSACTION_SERIALIZABLE;
		else throw new IllegalArgumentException("Invalid/Unknown Transaction Isolation Level in Deployment Descriptor " + isoLevel);
	}
  
	/**
   * Build up a Hashtable of jndi name to Objects for XMLized VisiTransact Datasources in the jndi descriptor
   */
  Hashtable getVisitransactDatasources() {
    Hashtable jndiVtDatasources = new Hashtable();

    Collection datasources = getRoot().getVTDatasourceList ();
    if (datasources != null) {

      Iterator it = datasources.iterator ();
      while (it.hasNext ()) {
          IVTDatasource driverDS = (IVTDatasource) it.next ();

        // Resolve the underlyingDriver DS name according to the DAR
        driverDS.setJndiName(resolveDARJndiName (driverDS.getJndiName()) );
        
        // The underlying driver name is resolved too, so it carries the same prefix rules as the
        // datasource's own name.
        driverDS.setDriverDatasourceJndiname (resolveDARJndiName (driverDS.getDriverDatasourceJndiname ()) );
        
        String jndiName = driverDS.getJndiName ();
        String driverJndiName = driverDS.getDriverDatasourceJndiname ();

        // Only need to create a Datasource if we're deploying in the serial namespace.
        if (jndiName.startsWith ("serial://")) {
          
          // Assumes every VT datasource also implements IPropertyParent; otherwise
          // ClassCastException.
          IPropertyParent propParent = (IPropertyParent) driverDS;
          
          // An unknown isolationLevel throws from convertToIsolationLevel before the try below and
          // escapes unwrapped; a missing one gives -1.
          Properties vtProps = PropertyHelper.getAsJavaUtilProperties(propParent.getPropertyList());
          
          // For now check for isolation level only
          int isoLevel = convertToIsolationLevel(vtProps.getProperty("isolationLevel")); 

          
          // Any construction failure becomes an IllegalArgumentException that carries only the
          // message text and stops the remaining datasources.
          try{
            MivotroDataSource mivotroDS =
                new MivotroDataSource(jndiName,     // the Serial JNDI name
                                          driverJndiName, // from where to get the UnderlyingDriverDatasource
                                          isoLevel,       // isolation level <or undefined> from XML
                                          vtProps);
            jndiVtDatasources.put(jndiName, mivotroDS);
          }
          catch (Exception e){
              throw new IllegalArgumentException("Could not instantiate DataSource named [" 
                              + jndiName + "]. " + "Underlying exception message is [" + e.toString() + "]");
          }

        } // endif (startsWith serial://)

        else {   // staying in normal namespace;
          // A later entry with the same resolved name replaces an earlier one in the table.
          jndiVtDatasources.put (driverDS.getJndiName(), driverDS);
        }
      } // endwhile driver ds
    }
      
    return jndiVtDatasources;
  }
  
  /**
   * Return Hashtable of instantiated JDBCDriverDatasource objects or actual JDBCDriverDatasource objects
   *  depending on whether we're doing serial JNDI
   */
  Hashtable getJdbcDriverDatasources() {
    Hashtable driverDatasources = new Hashtable();

    Collection datasources = getRoot().getDriverDatasourceList ();
    if (datasources != null) {

      Iterator it = datasources.iterator ();
      while (it.hasNext ()) {
          IDriverDatasource driverDS = (IDriverDatasource) it.next ();

        // Resolve the underlyingDriver DS name according to the DAR
        driverDS.setJndiName(resolveDARJndiName (driverDS.getJndiName()) );
        
        String jndiName = driverDS.getJndiName ();

        // Only need to create a Datasource if we're deploying in the serial namespace.
        if (jndiName.startsWith ("serial://")) {
          
          String className = driverDS.getDatasourceClassName ();
          IPropertyParent propParent = (IPropertyParent) driverDS;
          // For serial names a new instance of the named class is built from the XML properties;
          // otherwise the descriptor object itself is bound.
          Object outOfTheBoxDS = PropertyHelper.createObjectWithProperties (propParent.getPropertyList (), className);
          driverDatasources.put (jndiName, outOfTheBoxDS);
        }

        else {   // staying in normal namespace;
          driverDatasources.put (driverDS.getJndiName(), driverDS);
        }
        
        if (Global.debugResourceReferences) {
          logger.info ("*jndi* Deployer.getJdbcDriverDatasources() : Log Writer is " + 
                        (driverDS.isLogWriter () ? "ON" : "OFF") + " for JNDI name [" + jndiName + "]");
        }
        
      } // endwhile driver ds
    }
      
    return driverDatasources;
  } // end Hashtable getJdbcDriverDatasources()
  
  
  /**
   * Return Hashtable of instantiated JNDI objects or actual JNDI objects depending on whether we're doing serial JNDI
   */
  public Hashtable getJndiObjects() {
    Hashtable hash = new Hashtable();

    Collection objects = getRoot().getJndiObjectList();
    if (objects != null) {
      Iterator it = objects.iterator();
      while (it.hasNext()) {
        IJndiObject object = (IJndiObject)it.next();

        // Resolve the JNDI name according to the DAR
        object.setJndiName(resolveDARJndiName (object.getJndiName()) );
        
        String jndiName = object.getJndiName();

        // Only need to create the object if we're deploying in the serial namespace.
        if (jndiName.startsWith ("serial://")) {
          String className = object.getClassName();
          IPropertyParent propParent = (IPropertyParent)object;
          Object obj = PropertyHelper.createObjectWithProperties(propParent.getPropertyList(), className);
          hash.put(jndiName, obj);
        }

        else {   // staying in normal namespace;
          hash.put(jndiName, object);
        }
      }
    }
    return hash;
  }

  /**
   * param Hashtable h - Key is JNDI name, value is object to be bound to that name
   */
  public void bindAllInJndi(Hashtable h) throws NamingException {
    // Keys come in Hashtable order; rebind replaces existing bindings, and a failure midway leaves
    // earlier names bound.
    Enumeration keys = h.keys();
    while (keys.hasMoreElements()) {
      String key = (String)keys.nextElement();
      Object value = h.get(key);
      JndiUtils.rebindObject (getRootContext(), key, value);
    }
  }
  
  /**
   * Resolve the JNDI name according to the DAR.xml settings
   */
  private static String resolveDARJndiName (String sourceJndiName) {
    if (Global.debugResourceReferences) {
      logger.info ("*jndi* Deployer.resolveDARJndiName() : Enter with JNDI name [" + sourceJndiName + "]");
    }   
    
    String jndiName = null;
      
    // If the sources DAR File JNDI setting does not contain either of these 2 protocol strings,
    //  the sourceJndiName remains unchanged.
    if( sourceJndiName.startsWith ("serial://") )         // resolve the JNDI name of the data source
      jndiName = sourceJndiName.substring("serial://".length());
    else if( sourceJndiName.startsWith ("java:local/") )  // resolve the local EJB jndi name
      jndiName = sourceJndiName.substring("java:local/".length());
    else
      jndiName = sourceJndiName;
    
    // Global setting that overrides the DAR.xml Jndi settings
    if (Global.useLocalNSForResRefs) {
      // Checked before useSerialForResRefs, so local wins when both flags are set.
      if (Global.debugResourceReferences) {
        logger.info ("*jndi* Deployer.resolveDARJndiName(1) : Exit with JNDI name [java:local/" + jndiName + "]");
      } 
      return "java:local/" + jndiName;
    }

    if(Global.useSerialForResRefs) {
      if (Global.debugResourceReferences) {
        logger.info ("*jndi* Deployer.resolveDARJndiName(2) : Exit with JNDI name [serial://" + jndiName + "]");
      } 
      return "serial://" + jndiName;
    }

    if (Global.debugResourceReferences) {
      logger.info ("*jndi* Deployer.resolveDARJndiName(3) : Exit with JNDI name [" + jndiName + "]");
    } 
    return jndiName;
  }
    
    
    
  public void unBindAllInJndi (Hashtable h) throws NamingException {
    try {
      Enumeration keys = h.keys();
      while (keys.hasMoreElements()) {
        String key = (String)keys.nextElement();
        
        // Only clean out the java:local tree from the namespace
        if( key.startsWith ("java:local/") ) {
          // Other keys are left bound; java:local/ keys exist only when useLocalNSForResRefs was
          // set while resolving.
          JndiUtils.unBindLocalObject (getRootContext(), key);
        }
      }
    }
    catch (NamingException ex) {
      // The first failure stops the loop; later local names stay bound and the exception is
      // rethrown.
      if (CtxFactory.ejbJndiDebug())
        logger.info ("*jndi* Deployer : unBindAllLocalInJndi() - NamingException [" + ex + "]");
      ex.printStackTrace();
      throw ex;
    }
  }

    /**
     * Bind all JNDI objects and datasources of the descriptor into JNDI
     */
  public void deployAll() throws NamingException {
    // Each table is rebuilt from the descriptor, so serial objects are new instances; a name used
    // in more than one group ends bound to the later group's object.
    bindAllInJndi(getJndiObjects());
    bindAllInJndi(getJdbcDriverDatasources());
    bindAllInJndi(getVisitransactDatasources());
      
    if( Global.showJNDITree ) {
      // Assumes the definitions root also implements IRootXmlObject.
      logger.info ("JNDI -----------After load attempt of module " + ((IRootXmlObject)getRoot()).getIModule().getDisplayName() + " via NamingService--------------------");
      JndiUtils.displayNameSpaces();
    }
  }
  
    /**
     * Unbind the java:local JNDI objects and datasources of the descriptor from JNDI
     */
  public void unDeployAll() throws NamingException {
    // The tables are rebuilt only to obtain their keys; for serial names this instantiates the
    // objects again.
    unBindAllInJndi(getJndiObjects());
    unBindAllInJndi(getJdbcDriverDatasources());
    unBindAllInJndi(getVisitransactDatasources());
      
    if( Global.showJNDITree ) {
      logger.info ("JNDI -----------After unload attempt of module " + ((IRootXmlObject)getRoot()).getIModule().getDisplayName() + " via NamingService------------------");
      JndiUtils.displayNameSpaces();
    }
  }

 /**
  * List the JNDI objects at the specified context
  */
  private static void listContext(String contextName) throws NamingException  {
    logger.debug ("Listing " + contextName);
      
    // contextName is resolved relative to the shared root context.
    for (NamingEnumeration entries = getRootContext().list (contextName) ; entries.hasMore () ; ) {
      NameClassPair ncp = (NameClassPair) entries.next ();
      logger.debug ("name  = " + ncp.getName());
      logger.debug ("class = " + ncp.getClassName());
      logger.debug ("-----");
    }
  }
    
    /**
     * Main method - A utility to;
     *    List the JNDI contents
     *    Load XML Descriptors into JNDI
     *    Send XML Descriptors to JNDI Remote
     */
  public static void main (String[] args) throws Exception {
    
    // Every command reads args[1], so a command without an argument throws; an unrecognized
    // command returns doing nothing.
    if (args.length == 0) {
      usage ();
      System.exit (-1);
    }
      
    String cmd = args[0];  
      
    if (cmd.equalsIgnoreCase ("-list")) {
      listContext (args[1]);
    }
    
    else if (cmd.equalsIgnoreCase ("-deployAll")) {
      Deployer jd = new Deployer(args[1]);
      jd.deployAll();
    }
    
    else if (cmd.equalsIgnoreCase ("-unDeployAll")) {
      Deployer jd = new Deployer(args[1]);
      jd.unDeployAll();
    }
    
    else if(cmd.equalsIgnoreCase ("-remote")) {
        
      // No Deployer is built here, so none of the name resolution above runs in this process.
      serialContext ctx = new serialContext (null, null); 
      ctx.getDelegate ().deployAll (Deployer.createJndiDefinitions (args[1]));
    }
  }
    

    /**
     * Get the root JNDI Context.  System properties prefixed with "DEPLOYER_" are used, without the prefix,
     * as InitialContext properties; if there are none, the naming root context is used.
     */
    private static synchronized Context getRootContext() {
        Context ctx = null;
        // Synchronized, so the root is looked up once; if that lookup fails, _rootCtx stays null,
        // an unchecked exception carrying the cause is thrown and the next call retries.
        if (_rootCtx == null) {
            ctx = null;
            if (_rootCtx == null) {
                Hashtable myprops = new java.util.Properties();
    
                Properties sysProps = System.getProperties();
                for ( Enumeration e = sysProps.propertyNames(); e != null && e.hasMoreElements();) {
                    String propertyKey =  (String)e.nextElement();

                    if (!propertyKey.startsWith("DEPLOYER_"))
                            continue;

                    // Example: -DDEPLOYER_java.naming.provider.url=x adds
                    // java.naming.provider.url=x.
                    String key = propertyKey.substring ("DEPLOYER_".length());
                    String value = sysProps.getProperty (propertyKey);
                    myprops.put(key, value);

                    if (Util.serial_debug)
                            logger.debug("*serial* Deployer - Added " + key + "=[" + value + "] to JNDI property set");
                }
                // Added to the static table, so properties from a failed attempt stay in place for
                // later retries.
                _prop_env.putAll(myprops);
                try {
                    // Without any DEPLOYER_ property, _prop_env is not used and the naming root
                    // context is taken instead.
                    if (myprops.size() > 0) {
                            ctx = new InitialContext(_prop_env);
                            _rootCtx = ctx;
                    } else {
                        _rootCtx = JndiUtils.getNamingRootContext();
                    }
                    
                } catch (NamingException e) {
                    logger.error("*serial* Deployer - Unable to obtain InitialContext : Exception[ " + e + "]");
                    throw new RuntimeException("Unable to obtain InitialContext : " + e, e);
                }
            }
        }
        return _rootCtx;
    }

  
  static void usage () {
    logger.debug("Usage: " + "vbj " + Deployer.class.getName() + '\n'
                + "\t[-list <serial-context-name>] \n"
                + "\t[-deployAll jndi-definitions-file] \n"
                + "\t[-unDeployAll jndi-definitions-file] \n"
                + "\t[-remote jndi-definitions-file]");
  }
    
  private static Logger logger = Logger.getLogger (Deployer.class);       

  static final int ISOLATION_LEVEL_UNDEFINED =  -1;
}
