/*
 * Reference that resolves to a local EJB home. At creation time it fetches the home registered
 * under the stored name in Global and returns the home object from its local strategy.
 */
package com.mivotro.j2ee.jndi.java;

import com.mivotro.ejb.EJBHome;
import com.mivotro.ejb.Global;
import com.mivotro.j2ee.jndi.CtxFactory;

import java.util.Hashtable;

import javax.ejb.EJBLocalHome;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

public class LocalReference extends J2eeReference
{

	public LocalReference( String actualName ) {
		super( "JavaObjectFactory", actualName );

		if(CtxFactory.ejbJndiDebug())
			System.out.println("*jndi* LocalReference.c'tor: Creating a Local Reference Object: "+ actualName );

	}

  
	public Object createObject( Hashtable env ) throws NamingException, Exception {
	
		if(CtxFactory.ejbJndiDebug())
			System.out.println("*jndi* LocalReference.createObject: Creating a Local Reference Object");
			
		try {
			EJBHome home = Global.getLocalHome( _actualName );
			// A missing home becomes NameNotFoundException, which the catch below logs and
			// rethrows unchanged.
			if (home == null) {
				throw new NameNotFoundException("Node not found - "+_actualName);
			}
			EJBLocalHome result = (EJBLocalHome) home.getLocalStrategy().getHome();
			
		 	if(CtxFactory.ejbJndiDebug())
				System.out.println("*jndi* LocalReference.createObject: Created a Local Reference Object:"+ result );
			
      		return result;

		} catch (Exception e) {
		
			// NamingExceptions are logged to standard error and rethrown as they are. Anything
			// else, such as a failed cast to EJBLocalHome, becomes a NamingException with only the
			// text.
			if (e instanceof NamingException) {
				System.err.println("Unable to locate a local reference for "+_actualName);
				throw (NamingException) e;
			}
			throw new NamingException(e.toString());	
		}   
	}
}
