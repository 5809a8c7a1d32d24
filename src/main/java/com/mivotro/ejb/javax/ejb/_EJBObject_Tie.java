/*
 * Serves CORBA calls on an EJB object by forwarding each EJBObject operation to the target given
 * to the constructor or to setTarget. Both thisObject and deactivate reach the root POA through
 * the ORB stored by orb(ORB), so that call must come first. They catch every exception, giving
 * null or doing nothing when the ORB is missing or the POA lookup fails.
 */
package com.mivotro.ejb.javax.ejb;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Tie;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * Tie class used by RMI-IIOP. This class handles the mapping of the EJBObject
 * CORBA object to the actual EJBObject implementation object.
 */
public class _EJBObject_Tie extends EJBObjectPOA implements Tie {

    // Target object for this EJBObject Tie
    private EJBObject _delegate = null;
    /**
     * Assigned only through orb(ORB).
     */
    private ORB _orb = null;

    public _EJBObject_Tie() {
        super();
    }

    public _EJBObject_Tie(EJBObject delegate_) {
        super();
        this._delegate = delegate_;
    }

    /**
     * Casting before assigning means a target that is not an EJBObject throws ClassCastException
     * and the current target stays.
     */
    public void setTarget(Remote target_) {
        this._delegate = (EJBObject) target_;
    }

    public Remote getTarget() {
        return this._delegate;
    }

    public org.omg.CORBA.ORB orb() {
        return this._orb;
    }

    public void orb(org.omg.CORBA.ORB orb_) {
        this._orb = orb_;
    }

    /**
     * Yields the root POA's reference for this servant, or null when anything fails.
     */
    public org.omg.CORBA.Object thisObject() {
        try {
			POA root = POAHelper.narrow( 
				this._orb.resolve_initial_references("RootPOA"));
	    
			return root.servant_to_reference(this);
        } catch(Exception e) {
            return null;
        }
    }

    public void deactivate() {
        try {
			POA root = POAHelper.narrow( 
				this._orb.resolve_initial_references("RootPOA"));
            root.deactivate_object(this._default_POA().servant_to_id(this));
        } catch (Exception e) {
        }
    }

    /**
     * Each remote operation below calls the target as is; with no target set each throws
     * NullPointerException, and isIdentical leaves the comparison entirely to the target.
     */
    public Handle getHandle() throws RemoteException {
        return this._delegate.getHandle();
    }

    public EJBHome getEJBHome() throws RemoteException {
        return this._delegate.getEJBHome();
    }

    public Object getPrimaryKey() throws RemoteException {
        return this._delegate.getPrimaryKey();
    }

    public void remove() throws RemoteException, RemoveException {
        this._delegate.remove();
    }

    public boolean isIdentical(EJBObject ejbObject) 
    throws RemoteException {
        return this._delegate.isIdentical(ejbObject);
    }
}
