/*
 * Wraps a bean's load method by invoking it with no arguments, ignoring the caller's args and
 * returning null. Unlike StoreMethod and RemoveMethod, it calls no manager afterwards.
 */
package com.mivotro.ejb.cmp;

import com.mivotro.ejb.AbstractMethod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This class is used to implement the
 * {@link javax.ejb.EntityBean#ejbLoad}
 *
 */
public class WrapLoadMethod extends AbstractMethod {

  public WrapLoadMethod(Method method)
  {
    super(method);
  }

  public Object invoke(Object bean, Object args[])
    throws IllegalAccessException,
    IllegalArgumentException,
    InvocationTargetException
  {
    getMethod().invoke( bean, null );
    return null;
  }
}
