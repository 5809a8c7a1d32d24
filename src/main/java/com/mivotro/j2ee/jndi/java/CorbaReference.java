/*
 * Reference that produces its object by looking up the stored name in the naming root context each
 * time createObject runs.
 */
package com.mivotro.j2ee.jndi.java;

import com.mivotro.j2ee.jndi.CtxFactory;
import com.mivotro.j2ee.utils.JndiUtils;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

public class CorbaReference extends J2eeReference {

	public CorbaReference( String actualName ) {
		super( "JavaObjectFactory", actualName );
	}
	
	public Object createObject( Hashtable env ) throws NamingException, Exception {

		if(CtxFactory.ejbJndiDebug())
			System.out.println("*jndi* CorbaReference.createObject: Creating a Corba Object");
	
		Context namingRootContext = JndiUtils.getNamingRootContext();
			
		try {
			
			// A NameNotFoundException is printed with the name and rethrown unchanged; other
			// failures propagate as they are.
			return namingRootContext.lookup(_actualName);
		
		} catch ( NameNotFoundException ex ){
			new Exception( "Could not lookup " + _actualName ).printStackTrace();
			throw ex;
		}
	}
}
