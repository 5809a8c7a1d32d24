package com.mivotro.ejb.rps;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Logger;
import org.dom4j.Element;

/**
* Controls the fixed properties used to configure
* a server.
*/
public class FixedProperties {

	// A hashtable of PoolProperty instances
	// that are the various properties for this set.
	protected Hashtable _props = null;

	// A string identifier for referencing this set
	// of properties.
	protected String    _id = null;	

	// The monitoring level for this set.
	int _monlevel;

	/**
	* Create a FixedProperties instance given an id and monitoring
	* level, creating a new and empty Properties object.
	*
	* @param id The id of this property set.
	* @param mon The monitoring level.
	*/
	public FixedProperties( String id, 
                            int    mon   ) 
	{
		// Every set starts with its own empty table keyed by PoolProperty id. Ids must be
		// non-null, since Hashtable rejects null keys, and a repeated id replaces the earlier
		// property.
		_id      = id;
		_props   = new Hashtable();
 		_monlevel = mon;
		if (PoolManager.debug) PoolProperty.DEBUG("FixedProperties() : Created new hashtable with no contents for ["+id+"]");

	}

	/**
	* Create a FixedProperties instance given an id
	* creating a new and empty Properties object.
	*
	* @param id The id of this property set.
	*/
	public FixedProperties( String id ) {
		// Defaults the monitoring level to 2, which is PoolManager.POOL_MIN.
		this(id, 2);
	}

	/**
	* Create a FixedProperties instance given an id
	* and initial properties.
	*
	* @param id The id of this property set.
	* @param mon The monitoring level.
	* @param props A Hashtable of PoolProperty or string type properties to
	*              initialize this property set with.
	*/
	public FixedProperties( String id, int mon, Hashtable props ) {
		
		Object       pkey_val;
		Object       pval_val;
		
		_id      = id;
 		_monlevel = mon;
		if (PoolManager.debug) PoolProperty.DEBUG("FixedProperties() : Created new hashtable with contents for ["+id+"]");
		_props = new Hashtable();
		// Entries are copied into this set's own table, not shared with the caller. PoolProperty
		// values are stored under their own id, not under the source key. String values become
		// non-updatable STRING properties whose id and name are both the key. Values of other
		// types are skipped, and a String value under a non-String key throws ClassCastException.
		Enumeration propsEnum = props.keys();

		while (propsEnum.hasMoreElements()) {
		
			try {
				pkey_val = propsEnum.nextElement();
				pval_val = props.get(pkey_val);
				if (pval_val instanceof PoolProperty) {
					this.add((PoolProperty)pval_val);

				} else {

					if (pval_val instanceof String) {
						// Property string value just a java.util.Hashtable of name/value pairs.
						this.add((String)pkey_val, (String)pkey_val,"No Description Available", PoolProperty.STRING, (String)pval_val);
					}
				}
 
			} catch (NoSuchElementException ignored) {}
		}
	}

	/**
	* Create a FixedProperties instance given an id
	* and initial properties.
	*
	* @param id The id of this property set.
	* @param props A Hashtable of PoolProperty or string type properties to
	*              initialize this property set with.
	*/
	public FixedProperties( String id, Hashtable props ) {
		this(id, 2, props);
	}
	
	/**
	* Add a PoolProperty to this FixedProperties instance.
	*
	* @param id The Property id.
	* @param name The Property name
	* @param description The Property description
	* @param type The Property type.
	* @param defaultValue The Property default value.
	* @param isUpdatable A boolean that identifies if the
	*                    PoolProperty value can be updated.
	*/
	protected void add( String id, String name, String description, int type, String defaultValue, boolean isUpdatable) {
		// The default is parsed by type here, so an INTEGER or LONG default that is not a number
		// throws NumberFormatException. Any property with the same id is replaced.
		PoolProperty ppval = new PoolProperty(id, name, description, type, defaultValue, isUpdatable);
		this._props.put( ppval.getId(), ppval);
		if (PoolManager.debug) PoolProperty.DEBUG
		(
			"add() : ["+id+"]"+
			" Adding default value ["+ppval.getName()+"]"+
			"=[" +ppval.getDefault()+"]"+
			" and description=["+ppval.getDescription()+"]"+
			", isUpdatable["+(new Boolean(isUpdatable)).toString()+"]"+
			" and type=["+ppval.getType()+"]"+
			" to _properties hashtable"
		);
	}

	/**
	* Add a non-updatable PoolProperty to this FixedProperties instance.
	*
	* @param id The Property id.
	* @param name The Property name
	* @param description The Property description
	* @param type The Property type.
	* @param defaultValue The Property default value.
	*/
	public void add( String id, String name, String description, int type, String defaultValue) {
		// Properties added this way refuse set, increment, decrement and reset, which all return
		// false.
		add(id, name, description, type, defaultValue, false);
	}

	/**
	* Add a PoolProperty to this FixedProperties instance.
	*
	* @param ppval The PoolProperty to add to this object.
	*/
	public void add( PoolProperty ppval ) {
		// The instance itself is stored, so later changes to it show through this set. Any
		// property already stored under the same id is replaced.
		_props.put( ppval.getId(), ppval);
		if (PoolManager.debug) PoolProperty.DEBUG
		(
			"add() : ["+ppval.getId()+"]"+
			" Adding default value ["+ppval.getName()+"]"+
			"=[" +ppval.getDefault()+"]"+
			" and description=["+ppval.getDescription()+"]"+
			" and type=["+ppval.getType()+"]"+
			" to _properties hashtable"
		);
	}

	/**
	* Get a PoolProperty value as a String, identified by id.
	*
	* @param pid The property id for this PoolProperty
	*
	* @return The property value as a String.
	*/
	public String get( String pid ) {
		// A missing id returns an empty string, so callers cannot tell a missing property from one
		// whose value is empty.
		PoolProperty ppCheck = getPoolProperty(pid);

		if ( ppCheck != null ) {
			if (PoolManager.debug) PoolProperty.DEBUG("get() : For id=["+pid+"] returning pname=["+ppCheck.getName()+"]=["+ppCheck.getValue()+"]");
			return( ppCheck.getValue() );
		}
		return( new String("") );

	}

	/**
	* Get the pid PoolProperty object.
	*
	* @param pid The property id for this PoolProperty
	*
	* @return The PoolProperty instance for this property.
	*/
	public PoolProperty getPoolProperty( String pid ) {
		return( (PoolProperty)(_props.get(pid)) );
	}

	/**
	* Get the id value for this FixedProperties object.
	*
	* @return The id for this object.
	*/
	public String getId() {
		return( _id );
	}

	/**
	* Get the Hashtable of PoolProperies for this object.
	*
	* @return The Hashtable of PoolProperies.
	*/
	public Hashtable getPoolProperties() {
		if (PoolManager.debug) PoolProperty.DEBUG("FixedProperties:getPoolProperties() : Returning props for ["+_id+"] with ["+_props.size()+"] entries.");
		// Returns the live table, not a copy; additions or removals by the caller change this set.
		return( _props );
	}


	/**
	* Get a top level java.util.Properties object for the current
	* objects element contents.
	*
	* @return A java.util.Properties object mapping each
	*         property id to its type.
	*/
	public Properties getTopProperties() {
	
		PoolProperty pprop_val;
		Object       pkey_val;
		Properties   result = new Properties();
		
		// Each id maps to its type code as text, e.g. INTEGER property "max" gives "max"="1".
		// Nested sets are not expanded and appear once with code 6.
		Enumeration propsEnum = _props.keys();
		
		while (propsEnum.hasMoreElements()) {
			
			try {
				pkey_val = propsEnum.nextElement();
				pprop_val = (PoolProperty)_props.get(pkey_val);
				result.setProperty(pprop_val.getId(), Integer.toString(pprop_val.getType()));
			} catch (NoSuchElementException ignored) {}
		}
		
		return(result);
	}

	/**
	* Get the full java.util.Properties object for the current
	* objects contents. Note: This is the opposite of the maybe
	* expected getPoolProperties() output. This implementation
	* returns a simple Properties (which doesn't have A
	* getProperties() method), rather than the Hashtable of
	* PoolProperty objects.
	*
	* @return The java.util.Properties object for this object.
	*/
	public Properties getProperties() {

		PoolProperty pprop_val;
		Object       pkey_val;
		FixedProperties fp;
		Properties   p = new Properties();
		
		// Keys are qualified by this set's id, e.g. property "max" in set "pool" becomes
		// "pool.max". A nested set qualifies its keys with its own id, and mergeProps adds this id
		// again. So "timeout" in nested set "conn" becomes "pool.conn.timeout", and the id of the
		// PoolProperty wrapping the set is not used.
		Enumeration propsEnum = _props.keys();
		
		while (propsEnum.hasMoreElements()) {
			
			try {
				pkey_val = propsEnum.nextElement();
				pprop_val = (PoolProperty)_props.get(pkey_val);

				if (pprop_val.getType() == PoolProperty.PROPERTIES) {
					fp = (FixedProperties)pprop_val.getObject();
					// mergeProps returns a new object holding p's entries plus the nested ones, so
					// p must be reassigned.
					p = com.mivotro.ejb.rps.FixedProperties.mergeProps(_id, p, fp.getProperties());
					fp = null;
				} else {
					p.setProperty( this._id+"."+pprop_val.getId(), pprop_val.getValue());
				}

				if (PoolManager.debug) PoolProperty.DEBUG("getProperties() : Adding to return object java.util.Properties "+
													"["+pprop_val.getName()+"]"+
													"=[" +pprop_val.getValue()+"]");

			} catch (NoSuchElementException ignored) {}
		}

		return( p );
	}

	/**
	* Get the full java.util.Properties object for the current
	* objects contents.
	*
	* @return The java.util.Properties object for this object with the namings of level+1.
	*/
	public Properties getProperties( int level ) {

		PoolProperty pprop_val;
		Object       pkey_val;
		FixedProperties fp;
		// level is a local copy. Incrementing it only changes the depth shown in debug output and
		// passed to nested sets, and the decrement below has no effect on the caller.
		level++;
		Properties   p = new Properties();
		Enumeration propsEnum = _props.keys();

		while (propsEnum.hasMoreElements()) {
			
			try {
				pkey_val = propsEnum.nextElement();
				pprop_val = (PoolProperty)_props.get(pkey_val);

				if (pprop_val.getType() == PoolProperty.PROPERTIES) {
					fp = (com.mivotro.ejb.rps.FixedProperties)pprop_val.getObject();
					if (PoolManager.debug) PoolProperty.DEBUG("getProperties("+level+") : Added Set     ["+fp.getId()+"] to Properties["+getId()+"]");
					p = com.mivotro.ejb.rps.FixedProperties.mergeProps(_id, p, fp.getProperties(level));
					fp = null;
				} else {
					p.setProperty( this._id+"."+pprop_val.getId(), pprop_val.getValue());
					if (PoolManager.debug) PoolProperty.DEBUG("getProperties("+level+") : Added Element ["+pprop_val.getName()+"]=["+pprop_val.getValue()+"] to Properties["+getId()+"]");
				}

			} catch (NoSuchElementException ignored) {}
		}

		if (PoolManager.debug) {
			PoolProperty.DEBUG("getProperties("+level+") : List of properties returned from _props of size["+_props.size()+"] are :");
			PoolProperty.DEBUG("getProperties("+level+") : ========================================");
			logger.debug(p.toString());
			PoolProperty.DEBUG("getProperties("+level+") : ========================================");
		}
		level--;
		return( p );
	}

	/**
	* Get the concatenated string forms of all
	* properties in this set.
	*
	* @return The string describing this property set.
	*/
	public String toString() {

		PoolProperty pprop_val;
		Object       pkey_val;
		// Entries follow Hashtable enumeration order, not the order they were added.
		String       result = new String();
		
		Enumeration propsEnum = _props.keys();
		
		while (propsEnum.hasMoreElements()) {
		
			try {
				pkey_val = propsEnum.nextElement();
				pprop_val = (PoolProperty)_props.get(pkey_val);
				result = result.concat(pprop_val.toString());
				if (PoolManager.debug) PoolProperty.DEBUG("toString() : Added Property ["+pprop_val.getName()+"] to output String.");
			} catch (NoSuchElementException ex) {
				// Skip it...
			}
		}

		return(result);
	}

	/**
	* List the contents of the pool properties to the debug log.
	*
	* @param os Unused.
	*/
	public void listProperties( PrintStream os ) {
		// The stream is ignored. The listing always goes to the logger at debug level, whatever
		// PoolManager.debug says.
		if (PoolManager.debug) PoolProperty.DEBUG("FixedProperties:listProperties() : Enter with size of _props="+_props.size());
		_listProperties(_props);
	}

	/**
	* Add all of the attributes from the target set of
	* properties given the passed element.
	*
	* @param props The Hashtable of PoolProperty objects to process.
	* @param el XML element to add the attributes to.
	*/
	static public void addAttributesToElement( Hashtable props, Element el) {

		PoolProperty pp;
		Object       pkey_val;
		
		// Every value must be a PoolProperty. Each becomes one attribute named by its id, and
		// nested sets are flattened into dotted names.
		Enumeration propsEnum = props.keys();
		
		while (propsEnum.hasMoreElements()) {
		
			try {
				pkey_val = propsEnum.nextElement();
				pp = (PoolProperty)props.get(pkey_val);
				pp.convertToAttribute(el);
				if (PoolManager.debug) PoolProperty.DEBUG("addAttributesToElement() : Added Attribute(s) "+
													"from ["+pp.getName()+"] to XML Element "+el.getName());
			} catch (NoSuchElementException ignored) {}

		}
	}

	/**
	* Add all of the attributes from the target set of
	* properties given the passed element.
	*
	* @param prefix Prefix for the attribute names.
	* @param props The Hashtable of PoolProperty objects to process.
	* @param el XML element to add the attributes to.
	*/
	static public void addAttributesToElement( String prefix, Hashtable props, Element el) {

		PoolProperty pp;
		Object       pkey_val;
		
		// Names gain the prefix and a dot, e.g. prefix "pool" and id "max" give attribute
		// "pool.max".
		Enumeration propsEnum = props.keys();
		
		while (propsEnum.hasMoreElements()) {
		
			try {
				pkey_val = propsEnum.nextElement();
				pp = (PoolProperty)props.get(pkey_val);
				pp.convertToAttribute(prefix, el);
				if (PoolManager.debug) PoolProperty.DEBUG("addAttributesToElement(parent, ...) : Added Attribute(s) "+
													"from ["+pp.getName()+"] to XML Element "+el.getName());
			} catch (NoSuchElementException ignored) {}

		}
	}

	/**
	* Get a properties string.
	*
	* @param fps The FixedProperties instance to process.
	* @param fmtString formatting leader for toString result
	*
	* @return The string identifying the FixedProperties passed in.
	*/
	static public String toString( FixedProperties fps, String fmtString) {

		PoolProperty pp;
		Object       pkey_val;
		// fmtString is placed before each entry; PoolProperty.toString passes four spaces to
		// indent a nested set.
		Hashtable    props = fps.getPoolProperties();
		String       result = new String();		
		Enumeration propsEnum = props.keys();
		
		while (propsEnum.hasMoreElements()) {
		
			try {
				pkey_val = propsEnum.nextElement();
				pp = (PoolProperty)props.get(pkey_val);
				result = result.concat(fmtString + pp.toString());
				if (PoolManager.debug) PoolProperty.DEBUG("toString(FixedProperties) : Added Property ["+pp.getName()+"] to output String.");
			} catch (NoSuchElementException ignored) {}

		}
		return( result );
	}

	/*
	* Copy props1 as is and props2 with its keys qualified by fs
	* into a new Properties object.
	*/
	static public Properties mergeProps( String fs, Properties props1, Properties props2) {
        // props1 is copied first and props2 second, so a qualified props2 key equal to a props1
        // key overwrites it. Example: fs "pool", props1 {"pool.max"="5"} and props2
        // {"timeout"="30"} give {"pool.max"="5", "pool.timeout"="30"}. Only keys set directly are
        // read, not defaults, and keys must be Strings.
        Properties props = new Properties();

        String pval;
        Enumeration propsEnum = props1.keys();

        while (propsEnum.hasMoreElements()) {
            try {
                String prop = (String)propsEnum.nextElement();
                props.setProperty( prop,props1.getProperty(prop));
                pval = props.getProperty(prop);
                if (PoolManager.debug) PoolProperty.DEBUG("mergeProps() : Qualifier=["+fs+"] Merging Property ["+prop+"]=["+pval+"].");
            } catch (NoSuchElementException ignored) {}

        }

        Enumeration propsEnum1 = props2.keys();

        while (propsEnum1.hasMoreElements()) {
            try {
                String prop = (String)propsEnum1.nextElement();
                String qualId = fs + "." + prop;
                props.setProperty( qualId,(String)props2.getProperty(prop));
                pval = props.getProperty(qualId);
                if (PoolManager.debug) PoolProperty.DEBUG("mergeProps() : Qualifier=["+fs+"] Merging Property ["+prop+"]=["+pval+"].");
            } catch (NoSuchElementException ignored) {}

        }

        return props;
    }

	protected void _listProperties( Hashtable props ) {
		// Each entry is written as id=value on its own line. The value is the PoolProperty string
		// form, which already ends in a newline.
		StringBuffer sb = new StringBuffer("");
		Object pname = null;
		Object pval = null;
		for (Map.Entry entry : (Set<Map.Entry>) props.entrySet()) {
			if (entry == null) {
				continue;
			}
			
			pname = entry.getKey();
			pval = entry.getValue();  
		 	
			
			sb.append(pname);
			sb.append('=');
			sb.append(pval);
			sb.append('\n');
			
		}
		logger.debug(sb.toString());
	}
	
    static Class fixedPropertiesClass;
     /**
      * A static initializer cannot throw a checked exception, so loadClass rethrows
      * ClassNotFoundException as NoClassDefFoundError.
      */
     private static Logger logger=Logger.getLogger(fixedPropertiesClass == null ? (fixedPropertiesClass = loadClass("com.mivotro.ejb.rps.FixedProperties")) : fixedPropertiesClass);
     static Class loadClass(String className) {
          try{    
             return Class.forName(className);
              
          }
          catch(ClassNotFoundException e)
          {
           throw new NoClassDefFoundError(e.getMessage());
          }
     }

	

}
