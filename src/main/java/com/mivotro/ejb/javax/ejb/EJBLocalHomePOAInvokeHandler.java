/*
 * Adapts a reflective InvocationTarget into an EJBLocalHomePOA servant by forwarding remove to
 * javax.ejb.EJBLocalHome.remove(Object) through the target. The Method is resolved once during
 * class initialisation and kept in _MethodPtrs. The static remove accepts any target, while the
 * instance remove uses the one from the constructor or from target(value).
 */
package com.mivotro.ejb.javax.ejb;

import com.mivotro.vbroker.rmi.CORBA.InvocationTarget;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.ejb.RemoveException;

import org.omg.CORBA.UNKNOWN;

/**
  "RMI:javax.ejb.EJBLocalHome:0000000000000000" 
*/
public class EJBLocalHomePOAInvokeHandler extends EJBLocalHomePOA {
    private InvocationTarget _target;

    public InvocationTarget target() {
        return _target;
    }

    public void target(InvocationTarget value) {
        _target = value;
    }

    private static Method[] _MethodPtrs;

    /**
     * Looks up remove(Object) on EJBLocalHome; any lookup failure becomes an Error, which stops
     * the class from initialising.
     */
    private static void initMethodPointers() {
        try {
            _MethodPtrs = new Method[]{ (ejbLocalHomeClass == null ? ejbLocalHomeClass = class$("javax.ejb.EJBLocalHome") : ejbLocalHomeClass). getDeclaredMethod("remove",new Class[]{ objectClass == null ? objectClass = class$("java.lang.Object") : objectClass})};
        } catch (Exception e) {
            throw new Error(e.getMessage());
        }
    }

    public EJBLocalHomePOAInvokeHandler(InvocationTarget target) {
        _target = target;
    }

    /**
      void remove(Object primaryKey) raises (RemoveException exc) 
    */

    public static void remove(InvocationTarget target, Object primaryKey) throws RemoveException {
        Object __args[] = new Object[]{ primaryKey};
        try {
            // Exceptions from the invoked method arrive wrapped in InvocationTargetException. A
            // RemoveException is rethrown unchanged, so callers see the declared exception, and
            // anything else becomes a CORBA UNKNOWN that carries only the message.
            target.invoke(_MethodPtrs[0],__args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getTargetException();
            if (t instanceof RemoveException) {
                throw (RemoveException)t;
            }
            throw new UNKNOWN(t.getMessage());
        }
    }

    public void remove(Object primaryKey) throws RemoveException {
        remove(_target, primaryKey);
    }

    static {
        // Must run before any remove call, because every call reads _MethodPtrs[0].
        initMethodPointers();
    }

    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    static Class objectClass;
    static Class ejbLocalHomeClass;
}
