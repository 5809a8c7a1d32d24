/*
 * Serves as the abstract POA servant base for EJBLocalHome: subclasses supply remove, and _this
 * narrows the servant's own object reference through EJBLocalHomeHelper. _all_interfaces reports
 * the single repository id, whatever POA or object id is passed.
 */
package com.mivotro.ejb.javax.ejb;

import java.util.Dictionary;
import java.util.Hashtable;

import javax.ejb.EJBLocalHome;
import javax.ejb.RemoveException;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
  "RMI:javax.ejb.EJBLocalHome:0000000000000000" 
*/
public abstract class EJBLocalHomePOA extends Servant implements EJBLocalHomeOperations {
    public EJBLocalHome _this() {
        return EJBLocalHomeHelper.narrow(_this_object());
    }

    public EJBLocalHome _this(ORB orb) {
        return EJBLocalHomeHelper.narrow(_this_object(orb));
    }

    public String[] _all_interfaces(POA poa, byte[] objectId) {
        return __ids;
    }

    /**
      void remove(Object primaryKey) raises (RemoveException exc) 
    */
    public abstract void remove(Object primaryKey) throws RemoveException;

    /**
     * Holds the only repository id this servant claims to support.
     */
    private static String[] __ids = {"RMI:javax.ejb.EJBLocalHome:0000000000000000"};
    private static Dictionary _methods = new Hashtable();

    static {
        // Maps the remove operation name to an int pair, the only entry in the table.
        _methods.put("remove", new int[]{ 0, 0});
    }
}
