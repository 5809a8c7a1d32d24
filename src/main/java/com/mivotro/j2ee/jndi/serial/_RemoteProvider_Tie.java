/*
 * Tie servant for RemoteProvider. It inherits from RemoteProviderPOA so the POA can dispatch
 * incoming calls, and it forwards each remote operation unchanged to _delegate, letting its
 * exceptions propagate. The delegate comes from the constructor or setTarget and must be set
 * before any call arrives. The ORB stored through orb(ORB) is used only by thisObject and
 * deactivate to reach the root POA.
 */
package com.mivotro.j2ee.jndi.serial;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.rmi.CORBA.Tie;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/*
 *   The Tie class for RemoteProvider.
 *
 */
public class _RemoteProvider_Tie extends RemoteProviderPOA implements Tie
{
  /**
   * Receives every forwarded call; it is null after the no-argument constructor until setTarget
   * runs.
   */
  private RemoteProvider _delegate;

  private ORB _orb;

  public _RemoteProvider_Tie()
  {
  }

  public _RemoteProvider_Tie(RemoteProvider delegate)
  {
    _delegate = delegate;
  }

  public void setTarget(Remote target) 
  {
    // A target that does not implement RemoteProvider throws ClassCastException here.
    _delegate = (RemoteProvider)target;
  }

  public Remote getTarget()
  {
    return _delegate;
  }

  public ORB orb() 
  {
    return _orb;
  }

  public void orb(ORB orb)
  {
    _orb = orb;
  }

  /**
   * Returns null when no ORB has been set or when any step fails, for example when this servant is
   * not active in the root POA, because all exceptions are swallowed.
   */
  public org.omg.CORBA.Object thisObject()
  {
    org.omg.CORBA.Object thisObj = null;

    try
    {
      if (_orb != null)
      {
        POA thePOA = POAHelper.narrow(_orb.resolve_initial_references("RootPOA"));
        thisObj =  thePOA.servant_to_reference(this);
      }
    }
    catch (Exception e) {}

    return thisObj;
  }

  /**
   * Looks up the object id through this servant's _default_POA() and asks the root POA to
   * deactivate it. Every failure, including an unset _orb, is swallowed, so the call returns
   * silently either way.
   */
  public void deactivate()
  {
    try
    {
      POA thePOA = POAHelper.narrow(_orb.resolve_initial_references("RootPOA"));
      byte[] id = _default_POA().servant_to_id(this);

      thePOA.deactivate_object(id);
    }
    catch (Exception e) {}
  }
  /**
   * This and each method below pass their arguments straight to _delegate and return its result
   * unchanged.
   */
  public void shutdown()
    throws RemoteException
  {
    _delegate.shutdown();
  }

  public boolean available_for_work()
    throws RemoteException
  {
    return _delegate.available_for_work();
  }

  public void bind(javax.naming.Name name, java.io.Serializable obj)
    throws RemoteException,javax.naming.NamingException
  {
    _delegate.bind(name, obj);
  }

  public void rename(javax.naming.Name oldName, javax.naming.Name newName)
    throws RemoteException,javax.naming.NamingException
  {
    _delegate.rename(oldName, newName);
  }

  public void rebind(javax.naming.Name name, java.io.Serializable obj)
    throws RemoteException,javax.naming.NamingException
  {
    _delegate.rebind(name, obj);
  }

  public java.util.Collection listBindings(javax.naming.Name name)
    throws RemoteException,javax.naming.NamingException
  {
    return _delegate.listBindings(name);
  }

  public com.mivotro.j2ee.jndi.serial.Path createSubcontext(javax.naming.Name name)
    throws RemoteException,javax.naming.NamingException
  {
    return _delegate.createSubcontext(name);
  }

  public java.io.Serializable lookup(javax.naming.Name name)
    throws RemoteException,javax.naming.NamingException
  {
    return _delegate.lookup(name);
  }

  public void unbind(javax.naming.Name name)
    throws RemoteException,javax.naming.NamingException
  {
    _delegate.unbind(name);
  }

  public void deployAll(com.borland.enterprise.xml.api.IJndiDefinitions definitions)
    throws RemoteException,javax.naming.NamingException
  {
    _delegate.deployAll(definitions);
  }

  public void destroySubcontext(javax.naming.Name name)
    throws RemoteException,javax.naming.NamingException
  {
    _delegate.destroySubcontext(name);
  }

  public javax.naming.NamingEnumeration list(javax.naming.Name name)
    throws RemoteException,javax.naming.NamingException
  {
    return _delegate.list(name);
  }

  public void shutdown_stand_alone()
    throws RemoteException
  {
    _delegate.shutdown_stand_alone();
  }
}
