package com.mivotro.ejb.cmp;

import com.mivotro.ejb.EntityHome;
import com.mivotro.ejb.Global;

import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import org.omg.CORBA.portable.ObjectImpl;

/**
 * The purpose of this class is to get and hold onto information
 * on the referenced beans so that is is available at run-time
 * to associate a bean with a primary key
 */
class ProxyGetter extends Proxy {

  // Cached reference to enable local dispatch
  private EntityHome _entityHome;
  
  ProxyGetter(Class type, String ref, PropertyManager manager) throws RemoteException {
    super(type, ref);
    if (((ObjectImpl)getHome())._is_local()) {
      _entityHome = (EntityHome)Global.getHome(manager.ref2jndi(ref));
    }
  }

  public EJBObject getObjectReference(Object primaryKey) throws RemoteException {
    if( primaryKey == null )
      return null;

    if (_entityHome != null) {
      return (EJBObject)_entityHome.primaryKeyToObjRef(1, primaryKey);
    }

    try {
      Object args[] = { primaryKey };
      return (EJBObject) getFindByPrimaryKeyMethod().invoke( getHome(), args );

    } catch (InvocationTargetException ite) {
      if (ite.getTargetException() instanceof RemoteException) {
        throw (RemoteException)ite.getTargetException();
      } else {
        throw new RemoteException("Failure in: " + getFindByPrimaryKeyMethod(), ite.getTargetException());
      }
    } catch (IllegalAccessException iae) {
      throw new Error(iae.toString());
    }

  }
}
