/*
 * Adapts a CORBA CosNaming naming context to the JNDI Context interface. Every name operation
 * turns the JNDI name into a NameComponent array, calls the wrapped NamingContext, and maps any
 * CosNaming user exception or CORBA system exception to the matching NamingException. A lookup
 * that lands on another naming context returns a new CorbaContext around it that shares the same
 * environment table. Other objects pass through NamingManager.getObjectInstance. Listing, name
 * parsing, name composition and getNameInNamespace throw OperationNotSupportedException.
 */
package com.mivotro.j2ee.jndi.java;

import com.mivotro.ejb.NamingContextWrapper;
import com.mivotro.j2ee.jndi.CtxFactory;

import java.util.Hashtable;

import javax.naming.CannotProceedException;
import javax.naming.CompositeName;
import javax.naming.Context;
import javax.naming.ContextNotEmptyException;
import javax.naming.InvalidNameException;
import javax.naming.Name;
import javax.naming.NameAlreadyBoundException;
import javax.naming.NameNotFoundException;
import javax.naming.NameParser;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.NotContextException;
import javax.naming.OperationNotSupportedException;
import javax.naming.ServiceUnavailableException;
import javax.naming.spi.NamingManager;

import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.SystemException;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;
import org.omg.CosNaming.NamingContextOperations;
import org.omg.CosNaming.NamingContextPackage.AlreadyBound;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotEmpty;
import org.omg.CosNaming.NamingContextPackage.NotFound;
import org.omg.CosNaming.NamingContextPackage.NotFoundReason;

public class CorbaContext implements Context {

	/**
	 * Constructor
	 * 
	 * @param env the environment to be used with this initial context
	 */
	public CorbaContext( Hashtable env ) throws Exception {
		// Starts at the root naming context from NamingContextWrapper; env is kept by reference,
		// not copied.
		_env = env;
		_context = NamingContextWrapper.getRootContext();
	}

	/**
	 * Constructor
	 * 
	 * @param context	the corba naming context
	 * @param env		the environment to be used with this initial context
	 */
	public CorbaContext( NamingContext context, Hashtable env ) throws Exception {
		// Used for subcontexts returned by lookup and for the resolved object of a
		// CannotProceedException.
		_env = env;
		_context = context;
	}

	/**
	 * Convert a string name to a CORBA naming context tree name
	 */
	private NameComponent[] convertName( String name ) throws NamingException {
		// Parses with CompositeName syntax, so '/' separates components.
		return convertName( new CompositeName( name ) );
	}

	/**
	 * Convert a JNDI name to a NameComponent array
	 */
	private NameComponent[] convertName( Name name ) throws NamingException {
		// Each JNDI component becomes one NameComponent, split at its first '.':
		// 'ejb/Account.home' gives {id 'ejb', kind ''} and {id 'Account', kind 'home'}, and
		// 'a.b.c' gives id 'a', kind 'b.c'. An empty name yields an empty array, which resolveName
		// treats as this context.
		NameComponent cname[] = new NameComponent[name.size()];
		for ( int i = 0; i < cname.length; i++ ) {
			cname[i] = new NameComponent( );
			String s = name.get( i );
			int k = s.indexOf( '.' );
			if ( k == -1 ) {
				cname[i].id = s;
				cname[i].kind = "";
			} else {
				cname[i].id = s.substring( 0, k );
				cname[i].kind = s.substring( k + 1, s.length() );
			}
		}

		return cname;
	}

	/**
	 * Convert a NameComponent array to a JNDI name
	 */
	private Name convertName( NameComponent[] name ) throws NamingException {
		// Reverses the split: components are joined with '/', and '.kind' is added only when kind
		// is non-empty, so {id 'Account', kind 'home'} becomes 'Account.home'.
		StringBuffer sb = new StringBuffer();
		for ( int i = 0; i < name.length; i++ ) {
			if ( i != 0 ) sb.append( '/' );
			sb.append( name[i].id );
			if ( name[i].kind.length() != 0 ) {
				sb.append( '.' );
				sb.append( name[i].kind );
			} 
		}
		return new CompositeName( sb.toString() );
	}

	/**
	 * Convert an object to a context. Return 'null' if object is not a context.
	 */
	private NamingContext toContext( org.omg.CORBA.Object obj ) throws NamingException {
		// Null is not a context; unbind and createSubcontext reach here with a null object.
		if ( obj == null ) return null;

		try {
			// Only an object that reports the NamingContext repository type is narrowed; _is_a may
			// be a remote call.
			if ( obj._is_a( NamingContextHelper.id() ) )
				return NamingContextHelper.narrow( obj );
			else
				return null;
		} catch ( NO_IMPLEMENT e ) {
			// An ORB without _is_a makes the object count as a plain object, while a vanished
			// object is reported as a missing name.
			return null;
		} catch ( OBJECT_NOT_EXIST e ) {
			throw new NameNotFoundException( "Object not found" );
		} catch ( SystemException e ) {
			throw convertSystemException( e );
		}
	}

	/**
	 * Convert an java object to a CORBA object
	 */
	private org.omg.CORBA.Object convertObject( Object obj ) throws NamingException {
		// Null passes through for operations that carry no object, and non-CORBA values are
		// refused before any remote call.
		if ( obj == null ) return null;
		if ( obj instanceof org.omg.CORBA.Object )
			return (org.omg.CORBA.Object) obj;
		else
			throw new NamingException( "Only instances of org.omg.CORBA.Object can be stored in the CORBA Naming Service" );
	}


	/**
	 * BIND, REBIND, UNBIND and BIND_NEW_CONTEXT operations.
	 */
	private static final int BIND = 1;
	/**
	 * Operation codes for doOperation; callers pass only these four, and any other code would
	 * match no case and do nothing.
	 */
	private static final int REBIND = 2;
	private static final int UNBIND = 3;
	private static final int BIND_NEW_CONTEXT = 4;
	
	/**
	 * Shared body of bind, rebind, unbind, rename and createSubcontext. For BIND and REBIND, a
	 * value that is itself a naming context goes through bind_context or rebind_context, so the
	 * naming service can resolve through it as part of the tree. Any other CORBA object uses bind
	 * or rebind.
	 */
	private void doOperation( int op, Name name, Object obj ) throws NamingException {
		try {
			// Convert name format
			NameComponent cname[] = convertName( name );
			org.omg.CORBA.Object cobj = convertObject( obj );
			// Classifying the value can cost a remote _is_a call and can throw
			// NameNotFoundException if the object no longer exists.
			NamingContext ctx = toContext( cobj );
			switch ( op ) {
				case BIND:
					if ( ctx != null )
						_context.bind_context( cname, ctx );
					else
						_context.bind( cname, cobj );
					break;
				case REBIND:
					if ( ctx != null )
						_context.rebind_context( cname, ctx );
					else
						_context.rebind( cname, cobj );
					break;
				case UNBIND:
					_context.unbind( cname );
					break;
				case BIND_NEW_CONTEXT:
					_context.bind_new_context( cname );
					break;
			}
		} catch ( CannotProceed e ) {
			throw convertCannotProceed( e );
		} catch ( NotFound e ) {
			throw convertNotFound( e );
		} catch ( InvalidName e ) {
			throw convertInvalidName( e );
		} catch ( AlreadyBound e ) {
			throw convertAlreadyBound( e );
		} catch ( SystemException e ) {
			throw convertSystemException( e );
		}
	}

	/**
	 * Convert a CORBA system exception to a NamingException
	 */
	private NamingException convertSystemException( SystemException e ) throws NamingException {
		// Every CORBA system exception becomes ServiceUnavailableException, with the original kept
		// as the root cause.
		NamingException ex = new ServiceUnavailableException();
		ex.setRootCause( e );
		return ex;
	}

	/**
	 * Convert a NotFound exception to a NamingException
	 */
	private NamingException convertNotFound( NotFound e ) throws NamingException {
		NamingException ex = null;
		// missing_node and not_object become NameNotFoundException and not_context becomes
		// NotContextException; any other reason raises an Error instead.
		switch ( e.why.value() ) {
			case NotFoundReason._missing_node:
				ex = new NameNotFoundException( "Missing node" );
				break;
			case NotFoundReason._not_context:
				ex = new NotContextException();
				break;
			case NotFoundReason._not_object:
				ex = new NameNotFoundException( "Expected an object" );
				break;
			default:
				throw new Error( "Invalid NotFoundReason: " + e.why.value() );
		}

		ex.setRootCause( e );
		// rest_of_name is the part the naming service could not resolve, given back in
		// '/'-separated JNDI form.
		ex.setRemainingName( convertName( e.rest_of_name ) );
		return ex;
	}

	/**
	 * Convert a cannot proceed exception to a NamingException
	 */
	private NamingException convertCannotProceed( CannotProceed e ) throws NamingException {
		// The context where the naming service stopped is wrapped as the resolved object and the
		// unresolved rest becomes the remaining name, so a caller can continue from there.
		NamingException ex = new CannotProceedException();
		ex.setRootCause( e );

		try {
			ex.setResolvedObj( new CorbaContext( e.cxt, _env ) );
		} catch ( Exception tempE ) {
		
			if(CtxFactory.ejbJndiDebug()){
				System.out.println("*jndi* CorbaContext.convertCannotProceed: A system exception occurred => ");
				tempE.printStackTrace();
			}
			// The constructor declares Exception, so a failure while wrapping becomes a plain
			// NamingException carrying only the message text.
			throw new NamingException( "A system exception occurred " + tempE );
		
		}

		ex.setRemainingName( convertName( e.rest_of_name ) );
		return ex;
	}

	/**
	 * Convert an InvalidName exception to a NamingException
	 */
	private NamingException convertInvalidName( InvalidName e ) {
		NamingException ex = new InvalidNameException();
		ex.setRootCause( e );
		return ex;
	}

	/**
	 * Convert an AlreadyBound exception to a NamingException
	 */
	private NamingException convertAlreadyBound( AlreadyBound e ) {
		NamingException ex = new NameAlreadyBoundException();
		ex.setRootCause( e );
		return ex;
	}

	/**
	 * Convert a NotEmpty exception to a NamingException
	 */
	private NamingException convertNotEmpty( NotEmpty e ) {
		// Used only by destroySubcontext, when the context being destroyed still holds bindings.
		NamingException ex = new ContextNotEmptyException();
		ex.setRootCause( e );
		return ex;
	}

	/**
	 * Resolve a name
	 */
	private org.omg.CORBA.Object resolveName( NameComponent[] name ) throws NamingException	{        
		
		// The debug message converts the name back, so that conversion runs only when debugging is
		// on.
		if(CtxFactory.ejbJndiDebug())
			System.out.println("*jndi* CorbaContext.resolveName: Resolving name - "+ convertName(name));
		
		// An empty name resolves to this context without contacting the naming service.
		if ( name.length == 0 ) return _context;

		try {
			return _context.resolve( name );
		} catch ( CannotProceed e ) {
			throw convertCannotProceed( e );
		} catch ( NotFound e ) {
			throw convertNotFound( e );
		} catch ( InvalidName e ) {
			throw convertInvalidName( e );
		} catch ( SystemException e ) {
			throw convertSystemException( e );
		}
	}

	// ------------------------------------------------------------------
	// Methods from javax.naming.Context
	// ------------------------------------------------------------------
	public Object lookup( Name name ) throws NamingException	{

		org.omg.CORBA.Object obj = resolveName( convertName( name ) );
		if ( obj == null ) return null;
			
		// A naming context comes back as a new CorbaContext sharing this env table, which
		// createSubcontext relies on for its cast.
		NamingContext ctx = toContext( obj );
		if ( ctx != null ) {				
			try {
			
				if(CtxFactory.ejbJndiDebug())
					System.out.println("*jndi* CorbaContext.lookup: "+ name + " resulted in a Context.");
		
				return new CorbaContext ( ctx, _env );
			
			} catch ( Exception tempE ) {

				if(CtxFactory.ejbJndiDebug()){
					System.out.println("*jndi* CorbaContext.lookup: A system exception occurred => ");
					tempE.printStackTrace();
				}
				throw new NamingException( "A system exception occurred " + tempE );
			
			}
		}     
		
		if(CtxFactory.ejbJndiDebug())
			System.out.println("*jndi* CorbaContext.lookup: Calling NamingManager.getObjectInstance to convert the CORBA object");
	  
		try {
			// Other objects are offered to object factories set in the environment; with no
			// matching factory JNDI returns the object unchanged. Any exception, even a
			// NamingException, is rethrown as a new NamingException with only its text.
			return NamingManager.getObjectInstance( obj, name, this, _env );
	
		} catch ( Exception tempE ) {
			
			if(CtxFactory.ejbJndiDebug()){
				System.out.println("*jndi* CorbaContext.lookup: A system exception occurred => ");
				tempE.printStackTrace();
			}
			throw new NamingException( "A system exception occurred " + tempE );
		
		}
	}
	
	public Object lookup( String name ) throws NamingException {
        
		return lookup( new CompositeName( name ) );
	}

	public void bind( Name name, Object obj ) throws NamingException 	{
                
		// An existing binding under the name gives NameAlreadyBoundException, and a non-CORBA
		// value gives a NamingException.
		doOperation( BIND, name, obj );
	}

	public void bind( String name, Object obj ) throws NamingException {
		doOperation( BIND, new CompositeName( name ), obj );
	}

	public void rebind( Name name, Object obj ) throws NamingException {
		doOperation( REBIND, name, obj );
	}

	public void rebind( String name, Object obj ) throws NamingException {
		doOperation( REBIND, new CompositeName( name ), obj );
	}

	/**
	 * Removes only the binding; the bound object itself is not destroyed, unlike in
	 * destroySubcontext.
	 */
	public void unbind( Name name ) throws NamingException {
		doOperation( UNBIND, name, null );
	}

	public void unbind( String name ) throws NamingException {
		doOperation( UNBIND, new CompositeName( name ), null );
	}

	/**
	 * Resolves the old name, binds the same object under the new name (as a context if it is one),
	 * then unbinds the old name; if the bind fails, the old binding is left in place.
	 */
	public void rename( Name oldName, Name newName ) throws NamingException {
		doOperation( BIND, newName, resolveName( convertName( oldName ) ) );
		unbind( oldName );
	}

	public void rename( String oldName, String newName ) throws NamingException {
		rename( new CompositeName( oldName ), new CompositeName( newName ) );
	}

	public NamingEnumeration list( Name name ) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration list( String name ) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration listBindings( Name name ) throws NamingException	{
		throw new OperationNotSupportedException();
	}

	public NamingEnumeration listBindings( String name ) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public void destroySubcontext( Name name ) throws NamingException {
		org.omg.CORBA.Object obj = resolveName( convertName( name ) );
		// The context object is destroyed first, then its binding in this context is removed.
		NamingContextOperations ctx = toContext( obj );
		// A binding that is not a naming context gives NotContextException before anything is
		// destroyed.
		if ( ctx == null )
			throw new NotContextException( "Expected a naming context: " + name );

		// destroy fails with NotEmpty while the context still has bindings; the binding here is
		// then left as it was.
		try {
			ctx.destroy();
		} catch ( NotEmpty e ) {
			throw convertNotEmpty( e );
		} catch ( SystemException e ) {
			throw convertSystemException( e );
		}
		unbind( name );
	}

	public void destroySubcontext( String name ) throws NamingException {
		destroySubcontext( new CompositeName( name ) );
	}

	/**
	 * bind_new_context creates and binds the context in one call, and the lookup that follows
	 * returns it wrapped as a CorbaContext.
	 */
	public Context createSubcontext( Name name ) throws NamingException {
		doOperation( BIND_NEW_CONTEXT, name, null );
		return (Context)lookup( name );
	}

	public Context createSubcontext( String name ) throws NamingException {
		return createSubcontext( new CompositeName( name ) );
	}

	public Object lookupLink( Name name ) throws NamingException {
		/* name could point to a symbolic link; that concept does not exist in CORBA */
		return lookup( name ); /* do whatever lookup does */
	}

	public Object lookupLink( String name ) throws NamingException {
		return lookup( name ); /* do whatever lookup does */
	}

	public NameParser getNameParser( Name name ) throws NamingException {
		throw new OperationNotSupportedException();
	}

	public NameParser getNameParser( String name ) throws NamingException {
		throw new OperationNotSupportedException();
	}


	public Name composeName( Name name, Name prefix ) throws NamingException {
		throw new OperationNotSupportedException( "does not support composeName" );
	}

	public String composeName( String name, String prefix ) throws NamingException {
		throw new OperationNotSupportedException( "does not support composeName" );
	}

	/**
	 * Writes into the shared table, so contexts created from this one through lookup or
	 * CannotProceed see the change. Returns the previous value or null.
	 */
	public Object addToEnvironment( String propName, Object propVal ) throws NamingException {
		return _env.put( propName, propVal );
	}


	public Object removeFromEnvironment( String propName ) throws NamingException {
		return _env.remove( propName );     
	}


	/**
	 * Returns the live table, not a copy.
	 */
	public Hashtable getEnvironment() throws NamingException {
		return _env;
	}

 

	/**
	 * Holds no resources, so closing does nothing and the context stays usable.
	 */
	public void close() throws NamingException {
		return;
	}

	public String getNameInNamespace() throws NamingException {
		throw new OperationNotSupportedException();
	}



	/**
	 * Shared by reference with child contexts and passed to NamingManager.
	 */
	private Hashtable _env;
	/**
	 * The CosNaming context that every name is resolved against. It is fixed at construction.
	 */
	private NamingContext _context;
}
