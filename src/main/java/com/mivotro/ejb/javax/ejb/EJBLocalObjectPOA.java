/*
 * Serves as the abstract POA servant base for EJBLocalObject, leaving remove, getEJBLocalHome,
 * isIdentical and getPrimaryKey to subclasses. _this converts the servant's activated reference
 * through EJBLocalObjectHelper.narrow, which returns an EJBLocalObject or a stub over the same
 * delegate. _all_interfaces ignores its arguments and returns the single repository id.
 */
package com.mivotro.ejb.javax.ejb;

import java.util.Dictionary;
import java.util.Hashtable;

import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.RemoveException;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
  "RMI:javax.ejb.EJBLocalObject:0000000000000000" 
*/
public abstract class EJBLocalObjectPOA extends Servant implements EJBLocalObjectOperations {
    public EJBLocalObject _this() {
        return EJBLocalObjectHelper.narrow(_this_object());
    }

    public EJBLocalObject _this(ORB orb) {
        return EJBLocalObjectHelper.narrow(_this_object(orb));
    }

    public String[] _all_interfaces(POA poa, byte[] objectId) {
        return __ids;
    }

    /**
      Object getPrimaryKey()  
    */
    public abstract Object getPrimaryKey();

    /**
      boolean isIdentical(EJBLocalObject arg0)  
    */
    public abstract boolean isIdentical(EJBLocalObject arg0);

    /**
      EJBLocalHome getEJBLocalHome()  
    */
    public abstract EJBLocalHome getEJBLocalHome();

    /**
      void remove() raises (RemoveException exc) 
    */
    public abstract void remove() throws RemoveException;

    /**
     * Lists the single repository id this servant reports as supported.
     */
    private static String[] __ids = {"RMI:javax.ejb.EJBLocalObject:0000000000000000"};
    private static Dictionary _methods = new Hashtable();

    static {
        // Registers one entry per operation. The second int runs 0 to 3 in the same order as
        // _MethodPtrs in EJBLocalObjectPOAInvokeHandler: remove 0, getEJBLocalHome 1, isIdentical
        // 2, getPrimaryKey 3.
        _methods.put("remove", new int[]{ 0, 0});
        _methods.put("getEJBLocalHome", new int[]{ 0, 1});
        _methods.put("isIdentical", new int[]{ 0, 2});
        _methods.put("getPrimaryKey", new int[]{ 0, 3});
    }
}
