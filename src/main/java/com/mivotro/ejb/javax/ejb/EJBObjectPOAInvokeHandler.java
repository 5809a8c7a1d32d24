/*
 * Concrete EJBObject servant that forwards each of the five operations by reflection to an
 * InvocationTarget. Method objects for javax.ejb.EJBObject are resolved once during class
 * initialization into _MethodPtrs. The skeleton's _invoke calls an instance method here, which
 * passes the current _target to a static method of the same name. That static method calls
 * _target.invoke and unwraps any InvocationTargetException. Declared remote exceptions are
 * rethrown as they are, and anything else becomes a CORBA UNKNOWN carrying the cause's message.
 */
package com.mivotro.ejb.javax.ejb;

import com.mivotro.vbroker.rmi.CORBA.InvocationTarget;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.RemoveException;

import org.omg.CORBA.UNKNOWN;

public class EJBObjectPOAInvokeHandler extends EJBObjectPOA
{
    /**
     * Receives every forwarded call. Replacing it through target(InvocationTarget) redirects all
     * later calls.
     */
    private InvocationTarget _target;


    public EJBObjectPOAInvokeHandler(InvocationTarget _it)
    {
        _target = _it;
    }

    public InvocationTarget target()
    {
        return _target;
    }

    public void target(InvocationTarget _it)
    {
        _target = _it;
    }

    /**
     * Index 0 relies on the array order set in initMethodPointers: getHandle 0, getEJBHome 1,
     * getPrimaryKey 2, remove 3, isIdentical 4. The empty argv matches the no-argument method.
     */
    public static Handle getHandle(InvocationTarget _target)
        throws RemoteException
    {
        Object _argv[] = new Object[0];
        try
        {
            Object _result = _target.invoke(_MethodPtrs[0], _argv);
            return (Handle)_result;
        }
        catch(InvocationTargetException invocationtargetexc)
        {
            // The cause is unwrapped so callers see the target's own exception rather than the
            // reflection wrapper.
            Throwable _exc = invocationtargetexc.getTargetException();
            if(_exc instanceof RemoteException)
                throw (RemoteException)_exc;
            else
                throw new UNKNOWN(_exc.getMessage());
        }
    }

    public static EJBHome getEJBHome(InvocationTarget _target)
        throws RemoteException
    {
        Object _argv[] = new Object[0];
        try
        {
            // Index 1 is getEJBHome; the untyped result is cast to EJBHome.
            Object _result = _target.invoke(_MethodPtrs[1], _argv);
            return (EJBHome)_result;
        }
        catch(InvocationTargetException invocationtargetexc)
        {
            Throwable _exc = invocationtargetexc.getTargetException();
            if(_exc instanceof RemoteException)
                throw (RemoteException)_exc;
            else
                throw new UNKNOWN(_exc.getMessage());
        }
    }

    public static Object getPrimaryKey(InvocationTarget _target)
        throws RemoteException
    {
        Object _argv[] = new Object[0];
        try
        {
            // Returned without a cast, since a primary key may be any object.
            Object _result = _target.invoke(_MethodPtrs[2], _argv);
            return _result;
        }
        catch(InvocationTargetException invocationtargetexc)
        {
            Throwable _exc = invocationtargetexc.getTargetException();
            if(_exc instanceof RemoteException)
                throw (RemoteException)_exc;
            else
                throw new UNKNOWN(_exc.getMessage());
        }
    }

    public static void remove(InvocationTarget _target)
        throws RemoteException, RemoveException
    {
        Object _argv[] = new Object[0];
        try
        {
            _target.invoke(_MethodPtrs[3], _argv);
            return;
        }
        catch(InvocationTargetException invocationtargetexc)
        {
            Throwable _exc = invocationtargetexc.getTargetException();
            // RemoveException is declared by remove and rethrown as is, so the skeleton can return
            // it as an exception reply instead of UNKNOWN.
            if(_exc instanceof RemoveException)
                throw (RemoveException)_exc;
            if(_exc instanceof RemoteException)
                throw (RemoteException)_exc;
            else
                throw new UNKNOWN(_exc.getMessage());
        }
    }

    public static boolean isIdentical(InvocationTarget _target, EJBObject other)
        throws RemoteException
    {
        // The single argument is passed through as given, including null.
        Object _argv[] = {
            other
        };
        try
        {
            Object _result = _target.invoke(_MethodPtrs[4], _argv);
            // The reflective call returns a Boolean, which is unboxed here for the primitive
            // result.
            return ((Boolean)_result).booleanValue();
        }
        catch(InvocationTargetException invocationtargetexc)
        {
            Throwable _exc = invocationtargetexc.getTargetException();
            if(_exc instanceof RemoteException)
                throw (RemoteException)_exc;
            else
                throw new UNKNOWN(_exc.getMessage());
        }
    }

    /**
     * The instance operations delegate to the static forms with the current target, keeping one
     * reflective path.
     */
    public Handle getHandle()
        throws RemoteException
    {
        return getHandle(_target);
    }

    public EJBHome getEJBHome()
        throws RemoteException
    {
        return getEJBHome(_target);
    }

    public Object getPrimaryKey()
        throws RemoteException
    {
        return getPrimaryKey(_target);
    }

    public void remove()
        throws RemoteException, RemoveException
    {
        remove(_target);
    }

    public boolean isIdentical(EJBObject other)
        throws RemoteException
    {
        return isIdentical(_target, other);
    }

    /**
     * The array order is fixed and must match the indices used above. A null parameter array
     * selects the no-argument overloads, and isIdentical is found by its single EJBObject
     * parameter. Any lookup failure becomes an Error, so class initialization fails.
     */
    private static void initMethodPointers()
    {
        try
        {
            _MethodPtrs = (new Method[] {
                (ejbObjectClass==null? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass).getDeclaredMethod("getHandle", (Class [])null), (ejbObjectClass==null? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass).getDeclaredMethod("getEJBHome", (Class [])null), (ejbObjectClass==null? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass).getDeclaredMethod("getPrimaryKey", (Class [])null), (ejbObjectClass==null? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass).getDeclaredMethod("remove", (Class [])null), (ejbObjectClass==null? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass).getDeclaredMethod("isIdentical", new Class[] {
                ejbObjectClass==null? (ejbObjectClass = classForName("javax.ejb.EJBObject")) : ejbObjectClass
            })
            });
        }
        catch(Exception othersrc)
        {
            throw new Error(othersrc.getMessage());
        }
    }
    /**
     * Set only by the static initializer and shared by all instances and the static methods.
     */
    private static Method _MethodPtrs[];
    /**
     * Declared again in this class, so it hides EJBObjectPOA's field of the same name. Static code
     * here caches into this one.
     */
    static Class ejbObjectClass;

    static 
    {
        // Runs at class load, so _MethodPtrs is set before any forwarding method can run.
        initMethodPointers();
    }

    /**
     * Converts a missing class into NoClassDefFoundError, which initMethodPointers' catch of
     * Exception does not intercept.
     */
    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
