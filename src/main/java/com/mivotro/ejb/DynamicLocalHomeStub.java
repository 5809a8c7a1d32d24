/*
 * Creates dynamic proxies that implement one local home interface and forward its calls to an
 * InvocationTarget. The public constructor records the interface's class loader, a one-element
 * interface array, the target and the home name. newInstance then builds a fresh handler from that
 * state through the private constructor and wraps it in a java.lang.reflect.Proxy. invoke answers
 * hashCode, equals and toString itself, by proxy identity, and sends every other call to the
 * target. Only the home name is serialized, so the target is looked up again by that name on first
 * use.
 */
package com.mivotro.ejb;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.ejb.EJBException;

import org.apache.log4j.Logger;

import com.mivotro.vbroker.rmi.CORBA.InvocationTarget;

public class DynamicLocalHomeStub implements InvocationHandler, java.io.Serializable
{

    /**
     * Leaves every field null, so newInstance always throws, and a forwarded call fails in
     * target() because _homeName is null.
     */
    public DynamicLocalHomeStub()
    {
    }

    public DynamicLocalHomeStub(Class ejbInterface, InvocationTarget implObject, String homeName)
    {
        if(ejbInterface == null || implObject == null || homeName == null)
        {
            Global.log("DynamicLocalHomeStub initialization: Error condition, constructor called with one or more null arguments ejbInterface = " + ejbInterface + ", implObject = " + implObject + ", homeName = " + homeName);
            Error e = new Error("DynamicLocalHomeStub initialization: Error condition, constructor called with one or more null arguments ejbInterface = " + ejbInterface + ", implObject = " + implObject + ", homeName = " + homeName);
        }
        _homeName = homeName;
        // The proxy is defined in the interface's own class loader, so the interface type is
        // visible to it.
        _cl = ejbInterface.getClassLoader();
        _interfaces = (new Class[] {
            ejbInterface
        });
        _target = implObject;
    }

    public Object newInstance()
    {
        if(_cl == null || _interfaces == null || _target == null || _homeName == null)
        {
            Global.log("DynamicLocalHomeStub initialization: Error condition, constructor called with one or more null arguments [classLoader = " + _cl + ", ejbInterface = " + _interfaces + ", implObject " + _target + ", homeName = " + _homeName);
            Error ex = new Error("DynamicLocalHomeStub initialization: Error condition, constructor called with one or more null arguments [classLoader = " + _cl + ", ejbInterface = " + _interfaces + ", implObject " + _target + ", homeName = " + _homeName);
            throw ex;
        } else
        {
            // Each proxy gets its own handler, which holds the same loader, interfaces, target and
            // home name as this one.
            DynamicLocalHomeStub dh = new DynamicLocalHomeStub(_cl, _interfaces, _target, _homeName);
            return Proxy.newProxyInstance(_cl, _interfaces, dh);
        }
    }

    private DynamicLocalHomeStub(ClassLoader classLoader, Class ejbInterfaces[], InvocationTarget implObject, String homeName)
    {
        _target = implObject;
        _interfaces = ejbInterfaces;
        _cl = classLoader;
        _homeName = homeName;
    }

    /**
     * The three Object methods are handled locally; any other method goes to the target with the
     * same Method and arguments.
     */
    public Object invoke(Object proxy, Method method, Object args[])
        throws Throwable
    {
        try
        {
            if(method.getDeclaringClass() == (java.lang.Object.class))
            {
                // The Method matched last is kept in a static field shared by every instance, so
                // later calls can match by reference before trying Method.equals.
                if(_cachedHashCodeMethod == method || method.equals(hashCodeMethod))
                {
                    _cachedHashCodeMethod = method;
                    Integer result = proxyHashCode(proxy);
                    return result;
                }
                if(_cachedEqualsMethod == method || method.equals(equalsMethod))
                {
                    _cachedEqualsMethod = method;
                    // Object.equals takes exactly one argument, so args[0] is always present here.
                    Boolean result = proxyEquals(proxy, args[0]);
                    return result;
                }
                if(_cachedToStringMethod == method || method.equals(toStringMethod))
                {
                    _cachedToStringMethod = method;
                    String result = proxyToString(proxy);
                    return result;
                } else
                {
                    Global.log("Unexpected Object method dispatched: " + method);
                    // InternalError is an Error, not an Exception, so the catch blocks below let
                    // it through unwrapped.
                    throw new InternalError("unexpected Object method dispatched: " + method);
                }
            } else
            {
                Object result = target().invoke(method, args);
                return result;
            }
        }
        catch(InvocationTargetException e)
        {
            // Rethrows the exception the bean method raised, so callers see the original exception
            // and not the reflection wrapper.
            throw e.getTargetException();
        }
        catch(Exception e)
        {
            // EJBException is rethrown unchanged; any other Exception becomes an EJBException that
            // keeps only the message, not the cause.
            if(e instanceof EJBException)
                throw (EJBException)e;
            else
                throw new EJBException("Exception was thrown in the dynamic local stub : " + e.getMessage());
        }
        finally
        {
            // Runs on success and on failure alike.
            if(Global.debug)
                logger.debug("*dph* done  calling the method " + method.getName());
        }
    }

    protected Integer proxyHashCode(Object proxy)
    {
        // Uses the identity hash, which agrees with proxyEquals comparing by reference.
        return new Integer(System.identityHashCode(proxy));
    }

    protected Boolean proxyEquals(Object proxy, Object other)
    {
        // Two proxies are equal only when they are the same object.
        return proxy != other ? Boolean.FALSE : Boolean.TRUE;
    }

    protected String proxyToString(Object proxy)
    {
        StringBuffer sb = new StringBuffer();
        sb.append(proxy.getClass().getName());
        sb.append('@');
        // proxy.hashCode() goes back through invoke to proxyHashCode, so this appends the identity
        // hash in hex.
        sb.append(Integer.toHexString(proxy.hashCode()));
        return sb.toString();
    }

    // The target is transient; after deserialization it is looked up again by home name.
    private InvocationTarget target()
    {
        if(_target == null)
            synchronized(this)
            {
                if(_homeName == null)
                {
                    Global.log("Internal deserialization error: could not deserializedynamic local home object. Please try using staticically generated stubsfor your local interface. See ejb.useDynamicStubs property for details");
                    throw new Error("Internal deserialization error: could not deserialize dynamic local home object");
                }
                // Rebuilds the target from the home registered under _homeName; only this field
                // survives serialization.
                _target = (InvocationTarget)Global.getLocalHome(_homeName).getLocalStrategy();
            }
        return _target;
    }

    /**
     * These three are transient. newInstance checks them directly, so a deserialized handler
     * cannot create new proxies, though target() still restores _target for forwarded calls.
     */
    private transient InvocationTarget _target;
    private transient Class _interfaces[];
    private transient ClassLoader _cl;
    private String _homeName;
    private static Method hashCodeMethod;
    private static Method _cachedHashCodeMethod;
    private static Method equalsMethod;
    private static Method _cachedEqualsMethod;
    private static Method toStringMethod;
    private static Method _cachedToStringMethod;
    private static Method getPrimaryKeyMethod;
    private static Method _cachedGetPrimaryKeyMethod;
    private static Logger logger;
    static Class dynamicLocalHomeStubClass;
    static Class objectClass;

    static 
    {
        // The Class object is found by name once and cached in dynamicLocalHomeStubClass.
        logger = Logger.getLogger((dynamicLocalHomeStubClass == null ? (dynamicLocalHomeStubClass = classForName("com.mivotro.ejb.DynamicLocalHomeStub")) : dynamicLocalHomeStubClass));
        try
        {
            // A null parameter-type array is treated as empty, so this finds the no-argument
            // Object.hashCode.
            hashCodeMethod = (objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass).getMethod("hashCode", null);
            equalsMethod = (objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass).getMethod("equals", new Class[] {
                (objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass)
            });
            toStringMethod = (objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass).getMethod("toString", null);
        }
        catch(NoSuchMethodException e)
        {
            // A missing Object method becomes an Error, so class initialization fails.
            throw new NoSuchMethodError(e.getMessage());
        }
    }

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            // Turns the checked exception into an Error, so the static initializer above needs no
            // try block for lookups.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
