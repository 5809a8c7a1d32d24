package com.mivotro.ejb.cmp;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * The purpose of this class is to get and hold onto information
 * on the referenced beans so that is is available at run-time
 * to associate a bean with a primary key
 */
class ProxySetter extends Proxy {

  ProxySetter(Class type, String ref) throws RemoteException {
    super(type, ref);
    if( ref == null ) {
      throw new IllegalArgumentException("Must specify an ejb-ref for a container-managed element of type: " + type);
    }
  }

  Object getPrimaryKey(EJBObject ejbObject) throws RemoteException{
    if( ejbObject == null )
      return null;
    return ejbObject.getPrimaryKey();
  }
}
