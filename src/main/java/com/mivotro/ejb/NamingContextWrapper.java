/*
 * Serves a CORBA naming context that forwards every NamingContext and NamingContextExt operation
 * to one root context. The root is obtained lazily from an extended naming context factory bound
 * through the ORB. It is held in static fields, so all instances share both the root and the ORB.
 * A wrapper must be constructed before the first lookup, since the constructor supplies the ORB.
 * Results and exceptions from the root pass back unchanged.
 */
package com.mivotro.ejb;

import com.mivotro.vbroker.CosNamingExt.ExtendedNamingContextFactoryHelper;
import com.mivotro.vbroker.CosNamingExt.ExtendedNamingContextFactoryOperations;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.BindingIteratorHolder;
import org.omg.CosNaming.BindingListHolder;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtPOA;
import org.omg.CosNaming.NamingContextExtPackage.InvalidAddress;
import org.omg.CosNaming.NamingContextPackage.AlreadyBound;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotEmpty;
import org.omg.CosNaming.NamingContextPackage.NotFound;

public class NamingContextWrapper extends NamingContextExtPOA {
	
	/**
	 * Volatile so the double-checked read in getRootContext sees a fully published reference
	 * without taking the lock.
	 */
	private static volatile NamingContextExt _root_context = null;

	private static ORB _orb;
	private static Object _mutex = new Object();
	  
	/**
	 * Clears the shared root and replaces the shared ORB, so the next call on any instance binds a
	 * fresh factory through this ORB.
	 */
	public NamingContextWrapper(ORB orb) {
		_root_context = null;
		_orb = orb;
	}

	/**
	 * Binds the factory at most once per reset: the unlocked check keeps later calls lock-free,
	 * and the second check inside the lock stops two racing threads from both binding.
	 */
	public static NamingContextExt getRootContext() {
		if (_root_context == null) {
			synchronized (_mutex) {
				if (_root_context == null) {
					ExtendedNamingContextFactoryOperations context_factory = ExtendedNamingContextFactoryHelper.bind(_orb);
					_root_context = context_factory.root_context();
				}
			}
		}
		return _root_context;
	}
	  

    // NamingContext Interface Methods
	public void bind(NameComponent n[], org.omg.CORBA.Object obj) throws NotFound, CannotProceed, InvalidName, AlreadyBound {
		getRootContext().bind(n, obj);		
	}

	public void bind_context(NameComponent n[], NamingContext nc) throws NotFound, CannotProceed, InvalidName, AlreadyBound {
		getRootContext().bind_context(n, nc);		
	}
	public NamingContext bind_new_context(NameComponent n[]) throws NotFound, AlreadyBound, CannotProceed, InvalidName {
		return getRootContext().bind_new_context(n);
	}
	
	/**
	 * Destroys the shared root context itself, not this servant.
	 */
	public void destroy() throws NotEmpty {
		getRootContext().destroy();
	}
	
	public void list(int how_many, BindingListHolder bl, BindingIteratorHolder bi) {
		getRootContext().list(how_many, bl, bi);
	}
	public NamingContext new_context() {
		return getRootContext().new_context();
	}
	
	public void rebind(NameComponent n[], org.omg.CORBA.Object obj) throws NotFound, CannotProceed, InvalidName {
		getRootContext().rebind(n, obj);
	}
	
	public void rebind_context(NameComponent n[], NamingContext nc) throws NotFound, CannotProceed, InvalidName {
		getRootContext().rebind_context(n, nc);
	}
	
	public org.omg.CORBA.Object resolve(NameComponent n[]) throws NotFound, CannotProceed, InvalidName {
		return getRootContext().resolve(n);
	}
	
	public void unbind(NameComponent n[]) throws NotFound, CannotProceed, InvalidName {
		getRootContext().unbind(n);
	}
	
    // NamingContextExt Interface Methods
	public String to_string(NameComponent n[]) throws InvalidName {
		return getRootContext().to_string(n);
	}
	
	public String to_url(String addr, String sn) throws InvalidAddress, InvalidName {
		return getRootContext().to_url(addr, sn);
	}
	
	public org.omg.CORBA.Object resolve_str(String n) throws NotFound, CannotProceed, InvalidName {
		return getRootContext().resolve_str(n);
	}
	
	public NameComponent[] to_name(String sn) throws InvalidName {
		return getRootContext().to_name(sn);
	}

}
