/*
 * Client stub for an EJB local object that serves remove, getEJBLocalHome, getPrimaryKey and
 * isIdentical only through the in-process servant. Each method follows the same cycle: it gets the
 * servant with _servant_preinvoke under the operation's name, loops while that servant is null,
 * calls the matching EJBLocalObjectOperations method, and releases the servant with
 * _servant_postinvoke in a finally block. ORB system exceptions are rethrown as they are.
 */
package org.omg.stub.javax.ejb;

import com.mivotro.ejb.javax.ejb.EJBLocalObjectOperations;

import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Stub;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ServantObject;

// Stub class for: javax.ejb.EJBLocalObject
public class _EJBLocalObject_Stub extends Stub implements EJBLocalObject, EJBLocalObjectOperations {
  /* types we're a stub for */
  public static final Class _opsClass =
   (_EJBLocalObject_Stub.ejbLocalObjectOperationsClass==null)?
   (_EJBLocalObject_Stub.ejbLocalObjectOperationsClass=classForName("com.mivotro.ejb.javax.ejb.EJBLocalObjectOperations")):
   _EJBLocalObject_Stub.ejbLocalObjectOperationsClass;
  private static String [] __ids = {
   "RMI:javax.ejb.EJBLocalObject:0000000000000000",		 };

  public java.lang.String[] _ids() { return __ids; }

  static Class ejbLocalObjectOperationsClass;
 
  static Class classForName( String name ) {
    try {
      return Class.forName( name );

    } catch ( ClassNotFoundException ex ) {
      throw new NoClassDefFoundError( ex.getMessage() );
    }
  }

  public void remove() throws RemoveException {
    while(true) {
      try{
        // retry until a local servant is available
        ServantObject _so = _servant_preinvoke("remove", _opsClass);
        if(_so == null) {
          continue;
        }

        // The cast assumes the servant implements EJBLocalObjectOperations; a servant of another
        // type fails with ClassCastException, which is not caught here.
        EJBLocalObjectOperations _self = (EJBLocalObjectOperations) _so.servant;
        try {
          _self.remove();
        } finally {
          _servant_postinvoke(_so);
        }
      } catch (SystemException _sx) {
        throw _sx;
      }
      break;
    }
  }

  public EJBLocalHome getEJBLocalHome() {
    // This loop has no break: it ends only through the return below or through an exception.
    while(true) {
      try{
        ServantObject _so = _servant_preinvoke("getEJBLocalHome", _opsClass);
        if(_so == null) {
          continue;
        }

        EJBLocalObjectOperations _self = (EJBLocalObjectOperations) _so.servant;
        try {
          // The value is computed before the finally block releases the servant, so the caller
          // receives it after postinvoke has run.
          return _self.getEJBLocalHome();
        } finally {
          _servant_postinvoke(_so);
        }
      } catch (SystemException _sx) {
        throw _sx;
      }
    }
  }

  public java.lang.Object getPrimaryKey() {
    while(true) {
      try{
        ServantObject _so = _servant_preinvoke("getPrimaryKey", _opsClass);
        if(_so == null) {
          continue;
        }

        EJBLocalObjectOperations _self = (EJBLocalObjectOperations) _so.servant;
        try {
          return _self.getPrimaryKey();
        } finally {
          _servant_postinvoke(_so);
        }
      } catch (SystemException _sx) {
        throw _sx;
      }
    }
  }

  public boolean isIdentical(EJBLocalObject ejbLocalObject) {
    while(true) {
      try{
        ServantObject _so = _servant_preinvoke("isIdentical", _opsClass);
        if(_so == null) {
          continue;
        }

        EJBLocalObjectOperations _self = (EJBLocalObjectOperations) _so.servant;
        try {
          // The argument goes to the servant as given; the stub does no comparison of its own.
          return _self.isIdentical(ejbLocalObject);
        } finally {
          _servant_postinvoke(_so);
        }
      } catch (SystemException _sx) {
        throw _sx;
      }
    }
  }

} // class _EJBLocalObject_Stub
