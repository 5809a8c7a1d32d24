/*
 * Client stub for an EJB local home whose one operation, remove by primary key, runs only
 * in-process. It asks the ORB for the local servant, calls it as EJBLocalHomeOperations, and
 * releases it in a finally block.
 */
package org.omg.stub.javax.ejb;

import com.mivotro.ejb.javax.ejb.EJBLocalHomeOperations;

import javax.ejb.EJBLocalHome;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Stub;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ServantObject;

// Stub class for: javax.ejb.EJBLocalHome
public class _EJBLocalHome_Stub extends Stub implements EJBLocalHome, EJBLocalHomeOperations {
  /* types we're a stub for */
  public static final Class _opsClass =
   (_EJBLocalHome_Stub.ejbLocalHomeOperationsClass==null)?
   (_EJBLocalHome_Stub.ejbLocalHomeOperationsClass=classForName("com.mivotro.ejb.javax.ejb.EJBLocalHomeOperations")):
   _EJBLocalHome_Stub.ejbLocalHomeOperationsClass;
  private static String [] __ids = {
   "RMI:javax.ejb.EJBLocalHome:0000000000000000",		 };

  public java.lang.String[] _ids() { return __ids; }

  static Class ejbLocalHomeOperationsClass;
 
  static Class classForName( String name ) {
    try {
      return Class.forName( name );

    } catch ( ClassNotFoundException ex ) {
      throw new NoClassDefFoundError( ex.getMessage() );
    }
  }

  public void remove(java.lang.Object primaryKey) throws RemoveException {
    while(true) {
      try{
        // retry until a local servant is available
        ServantObject _so = _servant_preinvoke("remove", _opsClass);
        // The stub has no remote path: each call is served by the local servant or not at all.
        if(_so == null) {
          continue;
        }

        EJBLocalHomeOperations _self = (EJBLocalHomeOperations) _so.servant;
        try {
          _self.remove(primaryKey);
        } finally {
          // Runs even when remove throws, so each successful preinvoke is paired with one
          // postinvoke; a RemoveException then leaves the loop.
          _servant_postinvoke(_so);
        }
      } catch (SystemException _sx) {
        throw _sx;
      }
      break;
    }
  }

} // class _EJBLocalHome_Stub
