/*
 * Describes a container-managed bean method: its reflected signature, how to invoke it on a
 * target, and the access control entry and control descriptor stored with it.
 */
package com.mivotro.ejb;

import com.mivotro.ejb.deployment.AccessControlEntry;
import com.mivotro.ejb.deployment.ControlDescriptor;

import java.lang.reflect.InvocationTargetException;

public interface Method {

	public java.lang.reflect.Method getMethod();

	public Class getDeclaringClass();
	
	public String getName();
	
	public Class getReturnType();

	public Class[] getParameterTypes();

	public Class[] getExceptionTypes();

	/**
	 * Overloads rather than overrides Object.equals, so it is chosen only when the argument's
	 * static type is java.lang.reflect.Method.
	 */
	public boolean equals(java.lang.reflect.Method method);

	public Object invoke(Object object, Object[] args) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException;

	public AccessControlEntry getAccessControlEntry();

	public void setAccessControlEntry(AccessControlEntry ace);

	public ControlDescriptor getControlDescriptor();

	public void setControlDescriptor(ControlDescriptor cd);

}
