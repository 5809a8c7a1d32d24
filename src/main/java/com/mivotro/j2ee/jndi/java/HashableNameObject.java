package com.mivotro.j2ee.jndi.java;

import java.io.Serializable;

/**
 * Name wrapper whose equality and hash depend only on the name, so equal names act as the same key
 * in hash tables.
 */
public class HashableNameObject implements Serializable {
	/**
	 * Constructor
	 * 
	 */
	HashableNameObject( String name ) {
		_name = name;
	}
    
	/**
	 * Return the hashcode
	 */
	public int hashCode( ) {
		return _name.hashCode( );
	}

	/**
	 * Comparison operator
	 */
	public boolean equals( Object obj ) {
		return _name.equals( ( (HashableNameObject)obj )._name );
	}

	/**
	 * Return the string representation of the name of the object
	 */
	public String getName() {
		return _name;
	}

	/**
	 * Data members
	 */
	private String _name;
}
