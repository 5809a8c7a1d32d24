/*
 * Resolves an ejb-ref at construction time into a narrowed remote home, the referenced bean's
 * primary key class and a reflective findByPrimaryKey method. Subclasses use these to turn primary
 * keys into EJB objects and back at run time. The constructor does all lookups and checks. It
 * throws if the ref is missing, the JNDI lookup fails, the field type does not fit, or no finder
 * exists.
 */
package com.mivotro.ejb.cmp;

import com.mivotro.ejb.PrimaryKeyConverter;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * The purpose of this class is to get and hold onto information
 * on the referenced beans so that is is available at run-time
 * to associate a bean with a primary key
 */
class Proxy {
  private EJBHome _home;
  private Class   _primaryKeyClass;
  private Method  _findByPrimaryKeyMethod;

  Class getPrimaryKeyClass() {
    return _primaryKeyClass;
  }
  EJBHome getHome() {
    return _home;
  }

  Method getFindByPrimaryKeyMethod() {
    return _findByPrimaryKeyMethod;
  }

  /**
   * Create a proxy for the instance.
   *
   * @param type The type of the instance variable/get method
   * @param ref The EJB-ref for the specific instance
   */
  Proxy(Class type, String ref) throws RemoteException {
    if( ref == null ) {
      throw new IllegalArgumentException("Must specify an ejb-ref for a container-managed element of type: " + type);
    }

    String jndiName = "java:comp/env/" + ref;

    try {

      Context initial = new InitialContext();
      Object objref = initial.lookup(jndiName);

      _home =
        (EJBHome)PortableRemoteObject.narrow(objref, ejbHomeClass==null?(ejbHomeClass=classForName("javax.ejb.EJBHome")):ejbHomeClass);
    }   
    catch (NamingException ex) {
      throw new RemoteException("Could not lookup home: " + jndiName, ex);
    }

    EJBMetaData metaData = _home.getEJBMetaData();
    // Re-narrows to the bean's actual home interface so the reflection below finds its
    // findByPrimaryKey.
    _home = (EJBHome)PortableRemoteObject.narrow(_home, metaData.getHomeInterfaceClass());

    // The field may be typed as the referenced remote interface or as java.util.Collection;
    // anything else is rejected.
    if( !type.equals(metaData.getRemoteInterfaceClass()) && 
	!(type.equals(collectionClass==null?(collectionClass=classForName("java.util.Collection")):collectionClass)))
      throw new IllegalArgumentException("Mismatched types: "
					 + type + "" + metaData.getRemoteInterfaceClass());

    _primaryKeyClass = metaData.getPrimaryKeyClass();
    try {
      Class params[] = { _primaryKeyClass };
      _findByPrimaryKeyMethod = _home.getClass().getMethod("findByPrimaryKey", params);
    } catch (NoSuchMethodException e) {
      try {
        // Falls back to a finder declared with an Object parameter.
        Class params[] = { objectClass==null?(objectClass=classForName("java.lang.Object")):objectClass };
        _findByPrimaryKeyMethod = _home.getClass().getMethod("findByPrimaryKey", params);
      } catch (NoSuchMethodException ee) {
        throw new IllegalArgumentException("No findByPrimaryKey method: " +
					   metaData.getHomeInterfaceClass().getName());
      }
    }
    // Primitive key classes are swapped for their wrappers only after the method lookup, because
    // getMethod must match the declared parameter type.
    _primaryKeyClass = PrimaryKeyConverter.getWrapperIfPrimitive(_primaryKeyClass);
  }

    /**
     * These are filled on first use by the conditional expressions in the constructor.
     */
    static Class ejbHomeClass;
    static Class collectionClass;
    static Class objectClass;
    
    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error.
     */
    static Class classForName(String string)
    {
	try {
	    return Class.forName(string);
	} catch (ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }
    
}
