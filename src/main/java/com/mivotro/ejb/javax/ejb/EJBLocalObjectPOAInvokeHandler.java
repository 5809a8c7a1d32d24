/*
 * Adapts a reflective InvocationTarget into an EJBLocalObjectPOA servant. Each operation has a
 * static form that takes the target and an instance form that passes the stored _target. Each
 * static form packs the arguments into an Object array and invokes a Method resolved once at class
 * initialisation. Exceptions thrown by the bean come back as InvocationTargetException. Only
 * remove lets its declared RemoveException through; every other failure becomes CORBA UNKNOWN.
 */
package com.mivotro.ejb.javax.ejb;

import com.mivotro.vbroker.rmi.CORBA.InvocationTarget;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.ejb.EJBLocalHome;
import javax.ejb.EJBLocalObject;
import javax.ejb.RemoveException;

import org.omg.CORBA.UNKNOWN;

/**
  "RMI:javax.ejb.EJBLocalObject:0000000000000000" 
*/
public class EJBLocalObjectPOAInvokeHandler extends EJBLocalObjectPOA {
    private InvocationTarget _target;

    public InvocationTarget target() {
        return _target;
    }

    public void target(InvocationTarget value) {
        _target = value;
    }

    private static Method[] _MethodPtrs;

    private static void initMethodPointers() {
        try {
            // The array order fixes the indexes used below: 0 remove, 1 getEJBLocalHome, 2
            // isIdentical taking an EJBLocalObject, 3 getPrimaryKey. Reordering the array would
            // dispatch calls to the wrong method, and any failed lookup becomes an Error that
            // stops class initialisation.
            _MethodPtrs = new Method[]{ (ejbLocalObjectClass == null ? ejbLocalObjectClass = class$("javax.ejb.EJBLocalObject") : ejbLocalObjectClass). getDeclaredMethod("remove",new Class[]{  }), 
                                    (ejbLocalObjectClass == null ? ejbLocalObjectClass = class$("javax.ejb.EJBLocalObject") : ejbLocalObjectClass). getDeclaredMethod("getEJBLocalHome",new Class[]{  }), 
                                    (ejbLocalObjectClass == null ? ejbLocalObjectClass = class$("javax.ejb.EJBLocalObject") : ejbLocalObjectClass). getDeclaredMethod("isIdentical",new Class[]{ ejbLocalObjectClass == null ? ejbLocalObjectClass = class$("javax.ejb.EJBLocalObject") : ejbLocalObjectClass}), 
                                    (ejbLocalObjectClass == null ? ejbLocalObjectClass = class$("javax.ejb.EJBLocalObject") : ejbLocalObjectClass). getDeclaredMethod("getPrimaryKey",new Class[]{  })
                                   };
        } catch (Exception e) {
            throw new Error(e.getMessage());
        }
    }

    public EJBLocalObjectPOAInvokeHandler(InvocationTarget target) {
        _target = target;
    }

    /**
      void remove() raises (RemoveException exc) 
    */

    public static void remove(InvocationTarget target) throws RemoveException {
        Object __args[] = new Object[]{};
        try {
            // Rethrows a RemoveException from the bean as is; any other bean exception is reduced
            // to UNKNOWN with its message.
            target.invoke(_MethodPtrs[0],__args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getTargetException();
            if (t instanceof RemoveException) {
                throw (RemoveException)t;
            }
            throw new UNKNOWN(t.getMessage());
        }
    }

    public void remove() throws RemoveException {
        remove(_target);
    }

    /**
      EJBLocalHome getEJBLocalHome()  
    */

    public static EJBLocalHome getEJBLocalHome(InvocationTarget target) {
        Object __args[] = new Object[]{};
        try {
            // Casts the reflective result to EJBLocalHome; since no checked exception is declared,
            // every bean exception turns into UNKNOWN.
            return (EJBLocalHome)target.invoke(_MethodPtrs[1],__args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getTargetException();
            throw new UNKNOWN(t.getMessage());
        }
    }

    public EJBLocalHome getEJBLocalHome() {
        return getEJBLocalHome(_target);
    }

    /**
      boolean isIdentical(EJBLocalObject arg0)  
    */

    public static boolean isIdentical(InvocationTarget target, EJBLocalObject arg0) {
        Object __args[] = new Object[]{ arg0};
        try {
            // The result is cast to Boolean and unboxed, so a null result from the target throws
            // NullPointerException instead of returning false.
            return (Boolean)target.invoke(_MethodPtrs[2],__args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getTargetException();
            throw new UNKNOWN(t.getMessage());
        }
    }

    public boolean isIdentical(EJBLocalObject arg0) {
        return isIdentical(_target, arg0);
    }

    /**
      Object getPrimaryKey()  
    */

    public static Object getPrimaryKey(InvocationTarget target) {
        Object __args[] = new Object[]{};
        try {
            // Returns the target's primary key object without a cast, so any key type passes
            // through unchanged.
            return target.invoke(_MethodPtrs[3],__args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getTargetException();
            throw new UNKNOWN(t.getMessage());
        }
    }

    public Object getPrimaryKey() {
        return getPrimaryKey(_target);
    }

    static {
        // Fills _MethodPtrs before any operation can read it.
        initMethodPointers();
    }

    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    static Class ejbLocalObjectClass;
}
