/*
 * JNDI naming enumeration over an Enumeration of HashableNameObject entries. Each step looks the
 * entry's name up in the given context and returns either a Binding holding the object or a
 * NameClassPair holding its class name, both marked relative. The Enumeration methods wrap the
 * NamingEnumeration ones, turning naming errors into NoSuchElementException or an end of
 * iteration.
 */
package com.mivotro.j2ee.jndi.java;

import com.mivotro.j2ee.jndi.CtxFactory;

import java.util.Enumeration;
import java.util.NoSuchElementException;

import javax.naming.Binding;
import javax.naming.Context;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

public class MivotroNamingEnumeration implements NamingEnumeration {
	/**
	 * constructor
	 */
	MivotroNamingEnumeration( Context context, Enumeration list, boolean bindingsOnly ) {
	
		if(CtxFactory.ejbJndiDebug())
			System.out.println("*jndi* MivotroNamingEnumeration: constructor");
		
		_context = context;
		_binding = bindingsOnly;
		_nameList = list;
	}

	/*
	 * @see NamingEnumeration.hasMore()
	 */
	public boolean hasMore() throws NamingException {
		return _nameList.hasMoreElements();
	}

	/*
	 * @see NamingEnumeration.next()
	 */
	public Object next() throws NamingException {
	
		if(CtxFactory.ejbJndiDebug())
			System.out.println("*jndi* MivotroNamingEnumeration: next");
	
	
		/* Extract the name of object */
		String actualName = ((HashableNameObject)_nameList.nextElement()).getName();
		// Each element must be a HashableNameObject. The lookup happens at next, not at
		// construction, so a name removed meanwhile fails here.
		Object obj = _context.lookup( actualName );

		if ( _binding ) {
			return new Binding( actualName, obj, true );
		} else {
			// The object is looked up even in this branch, because its class name is needed.
			return new NameClassPair( actualName, obj.getClass().getName(), true );
		}
	}
	
	/*
	 * @see NamingEnumeration.close()
	 */
	public void close() {
	} 

	
	/*
	 * @see Enumeration.nextElement()
	 */
	public Object nextElement() {
		try {
			return next();
		} catch ( NamingException e ) {
			throw new NoSuchElementException( e.toString() );
		}
	}

	/*
	 * @see Enumeration.hasMoreElements()
	 */
	public boolean hasMoreElements() {
		try {
			return hasMore();
		} catch ( NamingException e ) {
			return false;
		}
	}
    
	private Context _context;
	private boolean _binding; 
	private Enumeration _nameList;
}
