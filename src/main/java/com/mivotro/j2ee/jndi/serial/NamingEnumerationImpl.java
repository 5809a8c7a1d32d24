/*
 * Exposes a Vector through both NamingEnumeration and Enumeration, and can travel by
 * serialization. The Enumeration over the vector is created on first use and held in a transient
 * field. After deserialization that field is null, so iteration starts again at the first element.
 * close does nothing, and hasMore and next just forward to the Enumeration methods.
 */
package com.mivotro.j2ee.jndi.serial;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.naming.NamingEnumeration;

public class NamingEnumerationImpl implements NamingEnumeration, Serializable {

    NamingEnumerationImpl(Vector v) {
	_vector = v;
    }

    private Vector _vector;
    private transient Enumeration _enumeration;

    /**
     * Double-checked creation: the first caller builds the Enumeration, and later calls reuse it
     * so iteration continues where it left off. Past the last element, nextElement throws
     * NoSuchElementException.
     */
    private Enumeration getEnumeration() {
	if (_enumeration == null) {
	    synchronized (this) {
		if (_enumeration == null) {
		    _enumeration = _vector.elements();
		}
	    }
	}
	return _enumeration;
    }

    // implements javax.naming.NamingEnumeration
    public void close() {
	// nothing to do
    }
    
    // implements Enumeration
    public boolean hasMoreElements() {
	return getEnumeration().hasMoreElements();
    }
    
    // implements Enumeration
    public Object nextElement() {
	return getEnumeration().nextElement();
    }

    // implements javax.naming.NamingEnumeration
    public boolean hasMore() throws javax.naming.NamingException {
	return hasMoreElements();
    }
    
    // implements javax.naming.NamingEnumeration
    public Object next() throws javax.naming.NamingException {
	return nextElement();
    }

}
