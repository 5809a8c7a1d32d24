/*
 * Base for references kept in the java namespace. It supplies a lazily built JNDI Reference, plus
 * a createObject hook that subclasses override to produce the real object. JavaObjectFactory calls
 * that hook.
 */
package com.mivotro.j2ee.jndi.java;

import com.mivotro.j2ee.jndi.CtxFactory;

import java.io.Serializable;
import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.Referenceable;

public class J2eeReference implements Referenceable, Serializable {

	public J2eeReference( String className, String actualName ) {
		_actualName = actualName;
		_className = className;
		_reference = null;
	}

	public Reference getReference() {
	
		if(CtxFactory.ejbJndiDebug())
			System.out.println("*jndi* J2eeReference.getReference: getting Reference for - "+ _actualName);
	
		// Built once and cached; _className serves as both class name and factory location, and
		// the shared package string serves as the factory.
		if( _reference == null) 
			_reference =  new Reference( _className, _classFactory, _className );
			
		return _reference;
	}
	
	public String getActualName() {
		return _actualName;
	}

	public Object createObject( Hashtable env ) throws NamingException, Exception {
		/* dummy function, overridden by derived classes */
		System.out.println( "J2eeReference.createObject: This should not be called." );
		return null;
	}
	
	
	protected Reference _reference;
	protected String _actualName, _className;
	protected static String _classFactory = "com.mivotro.j2ee.jndi.java";
}
