/*
 * Adapts a reflected Java method to the container's Method interface, forwarding name, declaring
 * class, signature and toString to the wrapped java.lang.reflect.Method. It also holds two pieces
 * of deployment data, an access-control entry and a control descriptor, which stay null until
 * their setters are called. Subclasses supply invoke, which decides how a call reaches the target.
 */
package com.mivotro.ejb;

import com.mivotro.ejb.deployment.AccessControlEntry;
import com.mivotro.ejb.deployment.ControlDescriptor;

import java.lang.reflect.InvocationTargetException;

public abstract class AbstractMethod implements Method {

    private java.lang.reflect.Method _method;

    protected AbstractMethod(java.lang.reflect.Method method) {
        _method = method;
    }

    public java.lang.reflect.Method getMethod() {
        return _method;
    }


    public Class getDeclaringClass() {
        return _method.getDeclaringClass();
    }

    public String getName() {
        return _method.getName();
    }

    public Class getReturnType() {
        return _method.getReturnType();
    }

    public Class[] getParameterTypes() {
        return _method.getParameterTypes();
    }

    public Class[] getExceptionTypes() {
        return _method.getExceptionTypes();
    }


    /**
     * This overload takes a reflected Method rather than Object, so it does not override
     * Object.equals; it compares only the wrapped method with the argument.
     */
    public boolean equals(java.lang.reflect.Method method) {
        return _method.equals(method);
    }

    public String toString() {
        return _method.toString();
    }

    private AccessControlEntry _entry = null;

    public AccessControlEntry getAccessControlEntry() {
        return _entry;
    }

    public void setAccessControlEntry(AccessControlEntry entry) {
        _entry = entry;
    }

    private ControlDescriptor _cd = null;

    public ControlDescriptor getControlDescriptor() {
        return _cd;
    }

    public void setControlDescriptor(ControlDescriptor controlDescriptor) {
        _cd = controlDescriptor;
    }

    public abstract Object invoke(Object target, Object[] args)
            throws IllegalAccessException, IllegalArgumentException,
            InvocationTargetException;
}
