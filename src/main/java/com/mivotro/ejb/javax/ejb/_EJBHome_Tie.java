/*
 * Serves CORBA calls on an EJB home by forwarding each home operation to the EJBHome given to the
 * constructor or to setTarget. The ORB must be stored with orb(ORB) before thisObject or
 * deactivate can work, since both reach the root POA through it. Both catch every exception, so
 * with no ORB set thisObject yields null and deactivate does nothing.
 */
package com.mivotro.ejb.javax.ejb;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Tie;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * Tie class used by RMI-IIOP. This class handles the mapping of the EJBHome
 * CORBA object to the actual EJBHome implementation object.
 */
public class _EJBHome_Tie extends EJBHomePOA implements Tie {

    // Target object for this EJBHome Tie
    private EJBHome _delegate = null;
    /**
     * Set only through orb(ORB).
     */
    private ORB _orb = null;

    public _EJBHome_Tie() {
        super();
    }

    public _EJBHome_Tie(EJBHome delegate_) {
        super();
        this._delegate = delegate_;
    }

    /**
     * The cast runs before the assignment, so a Remote that is not an EJBHome throws
     * ClassCastException and the current target is kept.
     */
    public void setTarget(Remote target_) {
        this._delegate = (EJBHome) target_;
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
     * Returns the reference the root POA gives this servant, or null on any failure.
     */
    public org.omg.CORBA.Object thisObject() {
        try {
            POA root = POAHelper.narrow(
                _orb.resolve_initial_references("RootPOA"));
            return root.servant_to_reference(this);
        } catch (Exception e) {
            return null;
        }
    }

    public void deactivate() {
        try {
            POA root = POAHelper.narrow(
                _orb.resolve_initial_references("RootPOA"));
            root.deactivate_object(this._default_POA().servant_to_id(this));
        } catch (Exception e) {
        }
    }

    /**
     * The home operations below call the target directly, so each throws NullPointerException
     * while no target is set.
     */
    public EJBMetaData getEJBMetaData() throws RemoteException {
        return _delegate.getEJBMetaData();
    }

    public HomeHandle getHomeHandle() throws RemoteException {
        return _delegate.getHomeHandle();
    }

    public void remove(Object primaryKey) 
    throws RemoteException, RemoveException {
        _delegate.remove(primaryKey);
    }

    public void remove(Handle handle) 
    throws RemoteException, RemoveException {
        _delegate.remove(handle);
    }
}
