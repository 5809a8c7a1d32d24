/*
 * Wraps a bean's store method. The wrapped method runs with no arguments, then DefaultManager
 * stores the bean using values from the call's arguments.
 */
package com.mivotro.ejb.cmp;

import com.mivotro.ejb.AbstractMethod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.ejb.EntityBean;

/**
 * This class is used to implement the
 * {@link javax.ejb.EntityBean#ejbStore}
 * method
 *
 */
public class StoreMethod extends AbstractMethod {

  private DefaultManager        _manager;

  public StoreMethod(DefaultManager      manager,
                     Method              method)
  {
    super(method);
    _manager = manager;
  }

  public Object invoke(Object bean, Object args[])
    throws IllegalAccessException,
    IllegalArgumentException,
    InvocationTargetException
  {
    // The caller's args are not passed to the bean. Instead, args[0] must be an Object[], and it
    // goes to the manager.
    getMethod().invoke( bean, null );
    try {
      _manager.store((EntityBean) bean, (Object[]) args[0] );
    } catch (Throwable t) {
      throw new InvocationTargetException(t);
    }
    return null;
  }
}
