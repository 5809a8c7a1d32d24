/*
 * JNDI object factory that turns stored entries into live objects. A J2eeReference creates its
 * object through its own createObject with the environment, and a HashableNameObject yields a
 * CorbaContext on the root naming context. Any other value, including null, yields null, and the
 * name argument is only printed for debugging.
 */
package com.mivotro.j2ee.jndi.java;

import com.mivotro.j2ee.jndi.CtxFactory;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

import org.omg.CORBA.OBJECT_NOT_EXIST;

public class JavaObjectFactory implements ObjectFactory
{

	public Object getObjectInstance( Object refObj, Name name, Context nameCtx, Hashtable env ) throws Exception
	{
		
		if(CtxFactory.ejbJndiDebug()){
			System.out.println( "*jndi* JavaObjectFactory::getObjectInstance" );
			if( name != null )
				System.out.println("Name passed to getObjectInstance is - "+name.toString()); 
		}
		
		/* Object was not found in the list */
		if (refObj == null) return null;

		
		if ( refObj instanceof J2eeReference )
		{
			if(CtxFactory.ejbJndiDebug()){
				System.out.println( "*jndi* JavaObjectFactory::getObjectInstance - Referenceable" );
				System.out.println("Name to lookup in NamingService is - " + ((J2eeReference)refObj).getActualName());
				System.out.println("*jndi* JavaObjectFactory::getObjectInstance: Creating actual object");
			}
			return ( (J2eeReference)refObj).createObject( env );
		}

		if ( refObj instanceof HashableNameObject )
		{
			if(CtxFactory.ejbJndiDebug()){
				System.out.println( "*jndi* JavaObjectFactory::getObjectInstance - HashableNameObject" );
				System.out.println("Name to lookup in NamingService is - " + ((HashableNameObject)refObj).getName());
				System.out.println("*jndi* JavaObjectFactory::getObjectInstance: Creating CorbaContext" );
			}

			try {
				// A root context whose naming-service object no longer exists gives null; other
				// constructor failures propagate.
				return new CorbaContext( env );
			} catch ( OBJECT_NOT_EXIST ex ){
				return null;
			}
		}
		
		if(CtxFactory.ejbJndiDebug())
			System.out.println("*jndi* Corba2EJB::getObjectInstance - object of UNKNOWN type");

		// Null tells the caller that this factory cannot create the object.
		return null;
	}

}
