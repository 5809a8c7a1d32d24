/*
 * Concrete EJBHome servant that forwards each of the four operations to an InvocationTarget by
 * reflection, passing the matching Method of javax.ejb.EJBHome and an argument array. The skeleton
 * in EJBHomePOA decodes a request and calls an override here. That override calls the static
 * variant with the current target, which unwraps InvocationTargetException into the exceptions the
 * operation declares or into a CORBA UNKNOWN. The Method table is built once when the class
 * initializes and is shared by all instances.
 */
package com.mivotro.ejb.javax.ejb;

import com.mivotro.vbroker.rmi.CORBA.InvocationTarget;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;

public class EJBHomePOAInvokeHandler extends EJBHomePOA {

    /**
     * Receiver of every forwarded call; it can be replaced at runtime through
     * target(InvocationTarget).
     */
    private InvocationTarget _target=null;
    /**
     * Indexed like the skeleton's dispatch numbers: 0 is getEJBMetaData, 1 getHomeHandle, 2
     * remove(Object) and 3 remove(Handle). The static methods rely on these positions.
     */
    private static Method[] _MethodPtrs = null;

    static{
        initMethodPointers();
    }

    private static void initMethodPointers() {
        try {
            // getDeclaredMethod looks only at methods EJBHome itself declares, not inherited ones;
            // any failed lookup aborts class initialization with an Error that carries the
            // message.
            _MethodPtrs = new Method[4];

            _MethodPtrs[0] = (ejbHomeClass == null ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) : ejbHomeClass).getDeclaredMethod("getEJBMetaData",new Class[]{});

            _MethodPtrs[1] = (ejbHomeClass == null ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) : ejbHomeClass).getDeclaredMethod("getHomeHandle",new Class[]{});

            // The two remove overloads are told apart by their parameter class, Object versus
            // Handle.
            _MethodPtrs[2] = (ejbHomeClass == null ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) : ejbHomeClass).getDeclaredMethod("remove",new Class[]{objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass});

            _MethodPtrs[3] = (ejbHomeClass == null ? (ejbHomeClass = classForName("javax.ejb.EJBHome")) : ejbHomeClass).getDeclaredMethod("remove",new Class[]{handleClass == null ? (handleClass = classForName("javax.ejb.Handle")) : handleClass});

        } catch (Exception e) { throw new Error(e.getMessage()); }
    }

    public EJBHomePOAInvokeHandler(InvocationTarget target) {
        _target=target;
    }

    public InvocationTarget target(){ return _target; }
    public void target(InvocationTarget target){ _target=target; }

    /**
     * Invokes with no arguments. A RemoteException thrown by the target is rethrown as it is, and
     * any other thrown exception becomes org.omg.CORBA.UNKNOWN carrying only its message.
     */
    public static javax.ejb.EJBMetaData getEJBMetaData(InvocationTarget target) throws RemoteException {
        Object[] args=new Object[0];

        try { return (javax.ejb.EJBMetaData)target.invoke(_MethodPtrs[0], args); }
        catch(InvocationTargetException e) {
            Throwable t=e.getTargetException();
            if ((t instanceof RemoteException)) throw (RemoteException)t;
            throw new org.omg.CORBA.UNKNOWN(t.getMessage());
        }
    }

    /**
     * Same unwrapping as getEJBMetaData, applied to the getHomeHandle method.
     */
    public static javax.ejb.HomeHandle getHomeHandle(InvocationTarget target) throws RemoteException {
        Object[] args=new Object[0];

        try { return (javax.ejb.HomeHandle)target.invoke(_MethodPtrs[1], args); }
        catch(InvocationTargetException e) {
            Throwable t=e.getTargetException();
            if ((t instanceof RemoteException)) throw (RemoteException)t;
            throw new org.omg.CORBA.UNKNOWN(t.getMessage());
        }
    }

    /**
     * RemoveException is checked first and rethrown, so the skeleton can turn it into a user
     * exception reply; RemoteException is rethrown, and anything else becomes UNKNOWN.
     */
    public static void remove(InvocationTarget target, Object arg0) throws RemoteException, javax.ejb.RemoveException {
        Object[] args=new Object[1];
        args[0]=arg0;

        try { target.invoke(_MethodPtrs[2], args); }
        catch(InvocationTargetException e) {
            Throwable t=e.getTargetException();
            if(t instanceof javax.ejb.RemoveException) throw (javax.ejb.RemoveException)t;
            if(!(t instanceof RemoteException)) throw new org.omg.CORBA.UNKNOWN(t.getMessage());
            throw (RemoteException)t;
        }
    }

    /**
     * Same unwrapping as remove(Object), applied to the Handle overload at index 3.
     */
    public static void remove(InvocationTarget target, javax.ejb.Handle arg0) throws RemoteException, javax.ejb.RemoveException {
        Object[] args=new Object[1];
        args[0]=arg0;

        try { target.invoke(_MethodPtrs[3], args); }
        catch(InvocationTargetException e) {
            Throwable t=e.getTargetException();
            if(t instanceof javax.ejb.RemoveException) throw (javax.ejb.RemoveException)t;
            if(!(t instanceof RemoteException)) throw new org.omg.CORBA.UNKNOWN(t.getMessage());
            throw (RemoteException)t;
        }
    }

	// POA_Overrides...
    public javax.ejb.EJBMetaData getEJBMetaData() throws RemoteException {
        // The skeleton's dispatch calls these overrides, and each reads _target at call time, so a
        // target replaced through target(...) takes effect on the next request.
        return getEJBMetaData(_target);
    }

    public javax.ejb.HomeHandle getHomeHandle() throws RemoteException {
        return getHomeHandle(_target);
    }

    public void remove(Object arg0) throws RemoteException, javax.ejb.RemoveException {
        remove(_target,arg0);
    }

    public void remove(javax.ejb.Handle arg0) throws RemoteException, javax.ejb.RemoveException {
        remove(_target,arg0);
    }

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * Class caches filled while the method table is built; handleClass here hides the field of the
     * same name in EJBHomePOA within this class.
     */
    static Class objectClass;
    static Class handleClass;
    static Class ejbHomeClass;

}
