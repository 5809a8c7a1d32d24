/*
 * Invokes the wrapped reflective method directly on the bean with the given arguments, adding
 * nothing around the call.
 */
package com.mivotro.ejb;

import java.lang.reflect.InvocationTargetException;

public class InternalMethod extends AbstractMethod
{
    public InternalMethod (java.lang.reflect.Method m)
    {
	super (m);
    }
    
    public Object invoke (Object bean, Object[] arglist) 
    throws IllegalAccessException, IllegalArgumentException, InvocationTargetException
    {
	return getMethod().invoke (bean, arglist);	
    }
}
