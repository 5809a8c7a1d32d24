/*
 * Resolves the CMP mapping for one entity bean: table name, finder where clauses, field-to-column
 * names, column types, ejb-refs and their JNDI bindings. Most lookups check the shared Properties
 * first, under getCmpPrefix() plus a key, and then fall back to the descriptor's cmp info. Values
 * put through setColumnName, setRef or copyFinder therefore override the descriptor. Finder
 * entries sit in the same Properties as FinderInfo objects rather than strings, keyed by the exact
 * signature text.
 */
package com.mivotro.ejb.cmp;

import com.borland.ejb.pm.OptimisticConcurrency;
import com.borland.enterprise.xml.api.ICmpField;
import com.borland.enterprise.xml.api.IFinder;
import com.mivotro.ejb.deployment.CMP1EntityDescriptor;
import com.mivotro.ejb.enums.OptimisticConcurrencyBehavior;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class PropertyManager {
  
  static final String PREFIX = "";
  
  static final String ENTITY_DESCRIPTOR_NAME = "ejb.cmp.entityDescriptor";
  
  private Properties _properties;
  private CMP1EntityDescriptor        _descriptor;
  
  /**
   * A missing entry gives null, and a value of another type throws ClassCastException.
   */
  public static CMP1EntityDescriptor getDescriptor(Properties properties) {
    return (CMP1EntityDescriptor) properties.get(ENTITY_DESCRIPTOR_NAME);
  }
  
  /**
   * Only a case-insensitive "true" is true; any other non-null text, such as "yes", gives false.
   */
  public static boolean getBooleanProperty(String propertyValue, boolean defaultValue) {
    if( propertyValue == null ) {
      return defaultValue;
    } else {
      return   propertyValue.equalsIgnoreCase("true");
    }
  }
  
  /**
   * Finder signature types are resolved with the bean class's own loader.
   */
  public ClassLoader getClassLoader() {
    return _descriptor.getBeanClass().getClassLoader();
  }
  
  public PropertyManager(Properties properties) {
    _properties = properties;
    _descriptor = getDescriptor(properties);
  }
  
  public PropertyManager(CMP1EntityDescriptor descriptor) {
    _descriptor = descriptor;
    _properties = descriptor.getMivotroProperties();
  }
  
  /**
   * A null or empty table name falls back to the EJB name.
   */
  public  String getTable() {
    String tableName = _descriptor.getTableName();
    if( tableName != null && tableName.length() != 0 )
      return tableName;
    return _descriptor.getEJBName();
  }
  
  /**
   * Holds the where clause and the load-state flag together, so one lookup answers both getWhere
   * and loadInFinder.
   */
  private class FinderInfo {
    String where;
    boolean loadState;
  }
  
  /**
   * Matches by exact signature text, so a descriptor entry with different spacing or unqualified
   * type names will not match, and IllegalArgumentException results. Hits found in the descriptor
   * are not cached into the Properties.
   */
  private FinderInfo getFinder(Signature signature) {
    // Look in the properties first - secondly look in the xml file
    FinderInfo info = (FinderInfo) _properties.get(getCmpPrefix() + signature.signature);
    if( info != null )
      return info;
    
    Collection c = _descriptor.getCmpInfo().getFinders();
    if( c == null )
      c = new ArrayList();
    Iterator iterator = c.iterator();
    while ( iterator.hasNext() ) {         
      IFinder finder = (IFinder)iterator.next();
      Signature sig = new Signature(finder.getMethodSignature(), getClassLoader());
      if( signature.signature.equals(sig.signature) ) {
        info = new FinderInfo();
        // Only descriptor clauses are trimmed here; a FinderInfo already in the Properties is
        // returned as stored.
        info.where = finder.getWhereClause().trim();
        info.loadState = finder.isLoadState();
        return info;
      }
    }
    
    throw new IllegalArgumentException("Must specify finder information for the method: " + signature.signature);
  }
  
  /**
   * After this call, getWhere and loadInFinder work for newSig. If oldSig has no finder, getFinder
   * throws before anything is stored.
   */
  public void copyFinder(Signature newSig, Signature oldSig) {
    FinderInfo info = new FinderInfo();
    info.where = getFinder(oldSig).where;
    info.loadState = getFinder(oldSig).loadState;
    _properties.put(getCmpPrefix() + newSig.signature, info);
  }
  
  public String getWhere(Signature signature) {
    return getFinder(signature).where;
  }
  
  public boolean loadInFinder(Signature signature) {
    return getFinder(signature).loadState;
  }
  
  /**
   * Uses only the descriptor's column maps, not setColumnName overrides, and yields an empty
   * Vector when there are no column maps.
   */
  Vector getFieldsWithColumnNames() {
    Vector names = new Vector();
    Collection c = _descriptor.getCmpInfo().getColumnMaps();
    
    if( c != null ) {
      Iterator iterator = c.iterator();
      while ( iterator.hasNext() ) {         
        ICmpField field = (ICmpField)iterator.next();
        if ( field.getColumnName() != null )
	  names.addElement(field.getFieldName());
      } 
      
    }
    return names;
  }
  
  private ICmpField getColumnMap(String fieldName) {
    Collection c = _descriptor.getCmpInfo().getColumnMaps();
    if( c != null ) {
      Iterator iterator = c.iterator();
      while ( iterator.hasNext() ) {         
        ICmpField field = (ICmpField)iterator.next();
        if( ((String) field.getFieldName()).equals(fieldName))
          return field;
      } 
    }
    return null;
  }
  
  /**
   * getColumnName reads this value before the descriptor's column map.
   */
  public void setColumnName(String name, String sqlType) {
    _properties.put(getCmpPrefix() + name, sqlType);
  }
  
  /**
   * A property value overrides the descriptor. The value may hold comma-separated table.column
   * tokens. With a table given, a token without a dot wins at once; otherwise the first token
   * whose prefix equals the table wins. For "orders.cust_id,customers.id", table "customers" gives
   * "id", table "items" gives null, and a null table returns the whole string.
   */
  public String getColumnName(String table, String fieldName) {
    String key = getCmpPrefix() + fieldName;
    String value = _properties.getProperty(key);
    if( value == null ) {
      ICmpField columnMap = getColumnMap(fieldName);
      if( columnMap == null )
        return null;
      value = columnMap.getColumnName();
    }
    
    if( value == null )
      return null;
    
    if( table == null )
      return value;
    
    StringTokenizer st = new StringTokenizer(value, ",");
    int dot;
    String token;
    while( st.hasMoreElements() ) {
      token = st.nextToken();
      dot = token.indexOf('.');
      if( dot == -1)
	return token;
      if( table.equals(token.substring(0, dot)) )
	return token.substring(dot + 1, token.length());
    }
    
    // TODO error in configuration data
    return null;
  }
  
  public String getColumnType(String fieldName) {
    ICmpField columnMap = getColumnMap(fieldName);
    return (columnMap != null) ? columnMap.getColumnType() : null;
  }
  
  /**
   * getRef returns this value before the descriptor's ejb-ref-name.
   */
  public void setRef(String name, String value) {
    _properties.put(getCmpPrefix() + name, value);
  }
  
  public String getRef(String fieldName) {
    String key = getCmpPrefix() + fieldName;
    String value = _properties.getProperty(key);
    if( value != null)
      return value;
    
    ICmpField columnMap = getColumnMap(fieldName);
    return (columnMap != null) ? columnMap.getEjbRefName() : null;
  }
  
  /**
   * Null or empty bindings raise IllegalArgumentException instead of being returned.
   */
  public String ref2jndi(String ref) {
    String jndi = _descriptor.getReferencedJndiHomeName(ref);
    if (jndi == null || jndi.equals("")) {
      throw new IllegalArgumentException("The ejb-ref-name \"" + ref +"\" does not have a jndi binding");
    }
    return jndi;
  }
  
  /**
   * Passes the raw property text, possibly null, to OptimisticConcurrency.
   */
  public OptimisticConcurrencyBehavior getOptimisticConcurrencyBehavior() {
    return OptimisticConcurrency.getOptimisticConcurrencyBehavior(
          _properties.getProperty("ejb.cmp.optimisticConcurrencyBehavior"));
  }
  
 public String getJndiName() {
   return _descriptor.getCmpDataSourceName();
 }
  
  public static String getCmpPrefix() {
    return PREFIX;
  }
}
