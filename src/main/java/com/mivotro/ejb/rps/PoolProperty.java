package com.mivotro.ejb.rps;

import org.apache.log4j.Logger;
import org.dom4j.Element;

/**
* Controls the element of the various properties used to configure
* the pools and *Server instances.
*/
public class PoolProperty implements Property {

	// pid
	private String _pid = null;
	// pname
	private String _pname = null;
	// pdesc
	private String _pdesc = null;
	// pdefault
	private String _pdefault = null;
	// ptype
	private int    _ptype = UNKNOWN;
	// pobject, the current value; a FixedProperties set for PROPERTIES type
	private Object _pobject = null;

	// Identifies if the value can be updated.
	private boolean _isUpdatable;	

	/**
	* Create a PoolProperty instance given id, name, description,
	* type, initial value and update attributes.
	*
	* @param fp The id of this property.
	* @param pname The name of this property.
	* @param pdesc The description of this property.
	* @param type The type of this property.
	* @param pdefault The initial value of this property.
	* @param isUpdatable if this property can be updated or not.
	*/
	public PoolProperty( String fp, String pname, String pdesc, int type, String pdefault, boolean isUpdatable ) {
		
		this._pid        = fp;
		this._pname      = pname;
		this._pdesc      = pdesc;
		this._ptype      = type;
		this._pdefault   = pdefault;
		this._isUpdatable = isUpdatable;

		// The default is parsed per type. INTEGER and LONG throw NumberFormatException on a null
		// or non-numeric default, and BOOLEAN is true only for "true" in any case. For PROPERTIES
		// use the FixedProperties constructor, since getValue and the string and XML forms cast
		// the value to FixedProperties.
		switch (_ptype) {
			case PoolProperty.STRING:
				_pobject = _pdefault;
				break;
			case PoolProperty.INTEGER:
				_pobject = new Integer(_pdefault);
				break;
			case PoolProperty.LONG:
				_pobject = new Long(_pdefault);
				break;
			case PoolProperty.BOOLEAN:
				_pobject = new Boolean(_pdefault);
				break;
			default:
				_pobject = _pdefault;
		}
	}

	/**
	* Create a PoolProperty instance holding a set of
	* FixedProperties.
	*
	* @param fp The id of this property.
	* @param pname The name of this property.
	* @param pdesc The description of this property.
	* @param fps The FixedProperties instance of this property.
	*/
	public PoolProperty( String fp, String pname, String pdesc, FixedProperties fps ) {
		
		this._pid        = fp;
		this._pname      = pname;
		this._pdesc      = pdesc;
		this._ptype      = PROPERTIES;
		// getDefault of a set returns its description.
		this._pdefault   = this._pdesc;
		// Sets are never updatable, so set, increment, decrement and reset all refuse them.
		this._isUpdatable = false;
		_pobject         = fps;

	}

	/**
	* Get the id of this property.
	*
	* @return The property id.
	*/
	public String getId() {
		return( _pid );
	}

	/**
	* Get the name of this property.
	*
	* @return The property name.
	*/
	public String getName() {
		return( _pname );
	}

	/**
	* Get the description of this property.
	*
	* @return The property description.
	*/
	public String getDescription() {
		if ( _pdesc == null )
			return( "" );	
		else 
			return( _pdesc );
	}

	/**
	* Get the type of this property.
	*
	* @return The property type.
	*/
	public int getType() {
		return( _ptype );
	}

	/**
	* Get the declared default value for this property.
	*
	* @return The property default value.
	*/
	public String getDefault() {
		return( _pdefault );
	}

	/**
	* Get the current value of this property as
	* a String.
	*
	* @return The property current value.
	*/
	public String getValue() {
		String value;
		// The value can be null after set(null) or setObject(null). String-like types then return
		// null, while the numeric and BOOLEAN cases throw NullPointerException.
		switch (_ptype) {
			case PoolProperty.STRING:
			case PoolProperty.ENUMERATED:
			case PoolProperty.UNKNOWN:
				value = (String)_pobject;
				break;
			case PoolProperty.INTEGER:
				value = ((Integer)_pobject).toString();
				break;
			case PoolProperty.LONG:
				value = ((Long)_pobject).toString();
				break;
			case PoolProperty.BOOLEAN:
				value = ((Boolean)_pobject).toString();
				break;
			case PoolProperty.PROPERTIES:
				value = ((FixedProperties)_pobject).toString();
				break;
			default:
				value = new String("Unknown Property Type");
		}
		return (value);
	}

	/**
	* Get the current value of this property as
	* a java Object type.
	*
	* @return The property current value.
	*/
	public Object getObject() {
		if (_pobject == null) logger.debug("PoolProperty.getObject) : Returning a null _pobject for ["+_pname+" ("+_pid+") ] which may cause trouble!!");
		return (_pobject);
	}

	/**
	* Set the current value of this property as
	* a String, with-in limits and checks.
	*
	* @param value The property value to set this instance to.
	*
	* @return 'true' is updated or 'false' if not updatable.
	*/
	public synchronized boolean set( String value) {
		if (_ptype == PoolProperty.PROPERTIES) logger.debug("PoolProperty.set(String) : Trying to update a FixedProperties value from a String - NOT ALLOWED");
		// Only updatable, non-PROPERTIES values change. A null value clears the current one. A
		// value that does not parse as the type throws NumberFormatException and leaves the old
		// value in place. BOOLEAN turns anything but "true" into false.
		if ( (_isUpdatable == true) && (_ptype != PoolProperty.PROPERTIES)) {
			if (value == null) {
				logger.debug("PoolProperty.set(String) : Setting _pobject to null for ["+_pname+" ("+_pid+") ] which may cause trouble!!");
				_pobject = null;
			} else {
				switch (_ptype) {
					case PoolProperty.STRING:
					case PoolProperty.ENUMERATED:
					case PoolProperty.UNKNOWN:
						_pobject = new String(value);
						break;
					case PoolProperty.INTEGER:
						_pobject = new Integer(value);
						break;
					case PoolProperty.LONG:
						_pobject = new Long(value);
						break;
					case PoolProperty.BOOLEAN:
						_pobject = new Boolean(value);
						break;
					default:
						;
						// We should not be here...
				}
			}
			return (true);
		}
		return (false);
	}

	/**
	* Set the current value of this property as
	* an int, with-in limits and checks.
	*
	* @param value The property value to set this instance to.
	*
	* @return 'true' is updated or 'false' if not updatable or not of correct type.
	*/
	public synchronized boolean set( int value) {
		// Non-updatable INTEGER properties also return false, but only a type mismatch is logged.
		if ( (_isUpdatable == true) && (_ptype == PoolProperty.INTEGER)) {
			_pobject = new Integer(value);
			return (true);
		}
		if (_ptype != PoolProperty.INTEGER) logger.debug("PoolProperty.set(int) : Trying to update a non-Integer value from a int - NOT ALLOWED");
		return (false);
	}

	/**
	* Set the current value of this property as
	* a long, with-in limits and checks.
	*
	* @param value The property value to set this instance to.
	*
	* @return 'true' is updated or 'false' if not updatable or not of correct type.
	*/
	public synchronized boolean set( long value) {
		if ( (_isUpdatable == true) && (_ptype == PoolProperty.LONG)) {
			_pobject = new Long(value);
			return (true);
		}
		if (_ptype != PoolProperty.LONG) logger.debug("PoolProperty.set(long) : Trying to update a non-Long value from a long - NOT ALLOWED");
		return (false);
	}

	/**
	* Increment the current value of this property,
	* with-in limits and checks.
	*
	* @return 'true' is updated or 'false' if not updatable or a PROPERTIES type.
	*/
	public synchronized boolean increment() {
		boolean retval = false;
		if ( (_ptype == PoolProperty.PROPERTIES) || (_isUpdatable == false)) {
			logger.debug("PoolProperty.increment() : Trying to update a FixedProperties or non updatable value - NOT ALLOWED");
		} else {
			switch (_ptype) {
				case PoolProperty.INTEGER:
					// A null value counts as zero, so it becomes 1. Integer.MAX_VALUE plus one
					// wraps to Integer.MIN_VALUE. Types other than INTEGER and LONG return false
					// unchanged.
					if (_pobject != null) {
						_pobject = new Integer((((Integer)_pobject).intValue()) + 1);
					} else {
						_pobject = new Integer(1);
					}
					retval = true;
					break;
				case PoolProperty.LONG:
					if (_pobject != null) {
						_pobject = new Long((((Long)_pobject).longValue()) + 1);
					} else {
						_pobject = new Long(1);
					}
					retval = true;
					break;
				default:
					;
					// We should not be here...
			}
		}
		return (retval);
	}

	/**
	* Decrement the current value of this property,
	* with-in limits and checks.
	*
	* @return 'true' is updated or 'false' if not updatable or a PROPERTIES type.
	*/
	public synchronized boolean decrement() {
		boolean retval = false;
		if ( (_ptype == PoolProperty.PROPERTIES) || (_isUpdatable == false)) {
			logger.debug("PoolProperty.decrement() : Trying to update a FixedProperties or non updatable value - NOT ALLOWED");
		} else {
			switch (_ptype) {
				case PoolProperty.INTEGER:
					// A null value becomes 0 here, not -1.
					if (_pobject != null) {
						_pobject = new Integer((((Integer)_pobject).intValue()) - 1);
					} else {
						_pobject = new Integer(0);
					}
					retval = true;
					break;
				case PoolProperty.LONG:
					if (_pobject != null) {
						_pobject = new Long((((Long)_pobject).longValue()) - 1);
					} else {
						_pobject = new Long(0);
					}
					retval = true;
					break;
				default:
					;
					// We should not be here...
			}
		}
		return (retval);
	}

	/**
	* Reset the current value of this property,
	* with-in limits and checks.
	*
	* @return 'true' is updated or 'false' if not updatable or a PROPERTIES type.
	*/
	public synchronized boolean reset() {
		boolean retval = false;
		if ( (_ptype == PoolProperty.PROPERTIES) || (_isUpdatable == false)) {
			logger.debug("PoolProperty.increment() : Trying to update a FixedProperties or non updatable value - NOT ALLOWED");
		} else {
			// Numbers go to 0, BOOLEAN to false and every other type to an empty string; each
			// returns true.
			switch(_ptype) {
				case PoolProperty.INTEGER:
					_pobject = new Integer(0);
					retval = true;
					break;
				case PoolProperty.LONG:
					_pobject = new Long(0);
					retval = true;
					break;
				case PoolProperty.BOOLEAN:
					_pobject = new Boolean(false);
					retval = true;
					break;
				default:
					_pobject = new String("");
					retval = true;
					break;
			}
		}

		return( retval );
	}

	/**
	* Set the Object instance for this PoolProperty.
	*
	* @param value The new value object.
	*/
	public synchronized void setObject( Object value) {
		// No type or updatable check is made. The object must match the type, or getValue and
		// toString fail their casts.
		_pobject = value;
	}

	/**
	* Get a properties string.
	*
	* @return The string identifying the PoolProperty
	*/
	public String toString() {
		if (this._ptype == PoolProperty.PROPERTIES) {
			// The nested set is listed on the following lines, each entry prefixed by four spaces.
			return( new StringBuffer().append("Id=[").append(this._pid).append("] ").append("Name=[").append(this._pname).append("] ").append("Description=[").append(this._pdesc).append("] ").append("Type=[").append(PoolProperty.getTypeString(this._ptype)).append("] ").append("Value=").append("\n").append(FixedProperties.toString((FixedProperties)this._pobject, new String("    "))).toString() );
		}

		return( new StringBuffer().append("Id=[").append(this._pid).append("] ").append("Name=[").append(this._pname).append("] ").append("Description=[").append(this._pdesc).append("] ").append("Type=[").append(PoolProperty.getTypeString(this._ptype)).append("] ").append("Default=[").append(this._pdefault).append("] ").append("Value=[").append(this.getValue()).append("]").append("\n").toString() );
	}

	/**
	* Add this pool element to the XML element passed in.
	*
	* @param el Element instance to add to XML de element.
	*/
	public void convertToAttribute(Element el) {
		// A nested set becomes one attribute per member, named by this id, a dot and the member
		// id, e.g. "conn.timeout".
		if (this._ptype == PoolProperty.PROPERTIES) {
			FixedProperties.addAttributesToElement(this._pid, ((FixedProperties)this._pobject).getPoolProperties(), el);
		} else {
			el.addAttribute(this._pid, getValue() );
		}
	}

	/**
	* Add this pool element to the XML element passed in
	* with a parent id prefix.
	*
	* @param parent String id of the parent thing of this PoolProperty
	* @param el Element instance to add to XML de element.
	*/
	public void convertToAttribute( String parent, Element el) {

		if (this._ptype == PoolProperty.PROPERTIES) {
			// Example: parent "pool", id "conn" and member "timeout" give attribute
			// "pool.conn.timeout".
			FixedProperties.addAttributesToElement( (new StringBuffer().append(parent).append(".").append(this._pid)).toString(), ((FixedProperties)this._pobject).getPoolProperties(), el);
		} else {
			el.addAttribute( (new StringBuffer().append(parent).append(".").append(this._pid)).toString(), getValue() );
		}
	}

	/**
	* Identifies if an object is updatable or not.
	*
	* @return 'true' if can be updated, or 'false' if not updatable.
	*/
	public boolean isUpdatable() {
		return (_isUpdatable);
	}

	/**
	* Return the type as a friendly string
	*
	* @return The property type.
	*/
	public static String getTypeString(int type) {
		String ptype = null;
		// Any code not listed maps to "UNKNOWN".
		switch(type) {
			case PoolProperty.UNKNOWN:
			default:
				ptype = new String("UNKNOWN");
				break;
			case PoolProperty.STRING:
				ptype = new String("STRING");
				break;
			case PoolProperty.INTEGER:
				ptype = new String("INTEGER");
				break;
			case PoolProperty.LONG:
				ptype = new String("LONG");
				break;
			case PoolProperty.BOOLEAN:
				ptype = new String("BOOLEAN");
				break;
			case PoolProperty.ENUMERATED:
				ptype = new String("ENUMERATED");
				break;
			case PoolProperty.PROPERTIES:
				ptype = new String("PROPERTIES");
				break;
		}
		return (ptype);
	}

	/*
	* Write a debug message to the log.
	*
	* @param outputString The message to log.
	*/
	public static void DEBUG( String outputString) {
			// Logs at debug level every time; callers check PoolManager.debug first to skip
			// building the message.
			logger.debug("*rp* " + outputString);
	}

	
    static Class poolPropertyClass;

   /**
    * A static initializer cannot throw a checked exception, so loadClass rethrows
    * ClassNotFoundException as NoClassDefFoundError.
    */
   private static Logger logger=Logger.getLogger(poolPropertyClass == null ? (poolPropertyClass = loadClass("com.mivotro.ejb.rps.PoolProperty")) : poolPropertyClass);
   static Class loadClass(String className) {
        try
        {
          return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
          throw new NoClassDefFoundError(e.getMessage());
        }
   }

}
