/*
 * Plain data struct for one property: a name, a description and a value carried in a CORBA Any.
 * The no-argument constructor empties both strings and leaves value null. toString and equals each
 * keep a lazily created Hashtable keyed by thread. These are transient, so Java serialization
 * skips them. A call that re-enters on the same object and thread, through the contents of value,
 * stops there instead of descending again.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

import java.util.Hashtable;

/**
* Generated from IDL struct <code>EJBProperty</code> .
*/

public final class EJBProperty
        implements org.omg.CORBA.portable.IDLEntity 
{
	/**
	 * Public members
	 */
	public String	name;
	public String	description;
	public org.omg.CORBA.Any	value;

	/**
	 * Public constructor
	 */
	public EJBProperty() {
		name = "";
		description = "";
	}//EJBProperty

	/**
	 * Stores the three references exactly as passed; nothing is checked.
	 */
	public EJBProperty(String	___name, String	___description, org.omg.CORBA.Any	___value) 
	{
		name = ___name;
		description = ___description;
		value = ___value;
	}//EJBProperty

	// per-thread guard against endless recursion on cyclic values
	private transient Hashtable _printMap = null;
	public String toString() 
	{
		StringBuffer buffer = new StringBuffer("struct com.mivotro.ejb.gen.management.MonitorPackage.EJBProperty {");
		Thread ct = Thread.currentThread();
	    boolean newMap = false;
		if ( _printMap == null ) {
	       	synchronized( this ) {
	       	       	if ( _printMap == null ) {
					_printMap = new Hashtable();
					newMap = true;
		   		}
	        }
		}

		// A thread that is already printing this object gets "...}" instead of nesting. Right
		// after the map is created, the lookup is skipped because the map is still empty.
		if ( (!newMap) && (_printMap.get(ct)!=null) ) {
			buffer.append("...}");
			return buffer.toString();
        }

		// The entry for this thread is removed before the closing brace, so a later toString on
		// the same thread prints in full.
		_printMap.put(ct,this);
		buffer.append("\n");

	    buffer.append("java.lang.String name=");
	    buffer.append((name!=null)?('"'+name+'"'):null);
	    buffer.append(',');
	    buffer.append('\n');
	    buffer.append("java.lang.String description=");
	    buffer.append((description!=null)?('"'+description+'"'):null);
	    buffer.append(',');
	    buffer.append('\n');
	    buffer.append("org.omg.CORBA.Any value=");
	    buffer.append(value);
	    buffer.append('\n');
	    _printMap.remove(ct);
	    buffer.append("}");
	    return buffer.toString();
	}

	/**
	 * Maps a thread to the object this property is currently being compared against. It is created
	 * lazily under a lock on this object.
	 */
	private transient Hashtable _cmpMap = null;
	public boolean equals(Object obj)
	{
		if(this==obj) return true;
		if(obj==null) return false;
		Thread ct = Thread.currentThread();
		boolean newMap = false;
		if ( _cmpMap == null ) {
	       	synchronized( this ) {
	       	       	if ( _cmpMap == null ) {
					_cmpMap = new Hashtable();
					newMap = true;
					}
	        }
		}
        // On reentry during a comparison on the same thread, the result is identity with the
        // object already being compared. This ends any cycle that leads back to this property.
        if ( !newMap ) {
			Object curObj = _cmpMap.get( ct );
			if ( curObj != null ) {
				return (obj == curObj);
	            }
	        }

        // Strings compare null-safely, and value is compared with Any.equals. The map entry is
        // removed before returning, so the next comparison on this thread starts fresh.
        if(obj instanceof EJBProperty)
		{
			_cmpMap.put( ct, obj );
			boolean eq=true;
			EJBProperty tobj=(EJBProperty)obj;
			eq=((name==tobj.name)||(name!=null&&tobj.name!=null&&name.equals(tobj.name)));
			if (eq) eq=((description==tobj.description)||(description!=null&&tobj.description!=null&&description.equals(tobj.description)));
			if (eq) eq=((value==tobj.value)||(value!=null&&tobj.value!=null&&value.equals(tobj.value)));
			_cmpMap.remove(ct);
			return eq;
		}
		return false;
	}
}//class
