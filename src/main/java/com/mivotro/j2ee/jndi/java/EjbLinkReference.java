/*
 * Reference that holds an object it was given and hands it back unchanged when created.
 */
package com.mivotro.j2ee.jndi.java;

import com.mivotro.j2ee.jndi.CtxFactory;

import java.util.Hashtable;

import javax.naming.NamingException;

public class EjbLinkReference extends J2eeReference {

	public EjbLinkReference( String actualName, Object corbaObject ) {
		super( "JavaObjectFactory", actualName );
		_corbaObject = corbaObject;
	}

	public Object createObject( Hashtable env ) throws NamingException, Exception {
	
		if(CtxFactory.ejbJndiDebug())
			System.out.println("*jndi* EjbLinkReference.createObject: Creating a EjbLink Object");
			
		// Returns the constructor's object on every call; env is ignored.
		return _corbaObject;
	}

    Object _corbaObject;
}
