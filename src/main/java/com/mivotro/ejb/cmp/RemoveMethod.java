/*
 * Wraps a bean's remove method. The bean's own method runs first, then DefaultManager removes the
 * entity, and the call returns null. If the bean method throws, the manager is never reached.
 */
package com.mivotro.ejb.cmp;

import com.mivotro.ejb.AbstractMethod;
import com.mivotro.ejb.ConcreteMethod;

import java.lang.reflect.InvocationTargetException;

import javax.ejb.EntityBean;

/**
 * This class is used to implement the
 * {@link javax.ejb.EntityBean#ejbRemove}
 *
 */
public class RemoveMethod extends AbstractMethod {

  private DefaultManager  _manager;
  private ConcreteMethod  _concreteMethod;

  public RemoveMethod(DefaultManager      manager,
                      ConcreteMethod      concreteMethod)
  {
    super(concreteMethod.getMethod());
    _manager = manager;
    _concreteMethod = concreteMethod;
  }

  public Object invoke(Object bean, Object args[])
    throws IllegalAccessException,
    IllegalArgumentException,
    InvocationTargetException
  {
    _concreteMethod.invoke(bean, args);
    // Any failure in the manager's removal, even an unchecked one, is wrapped in
    // InvocationTargetException.
    try {
      _manager.remove((EntityBean) bean);
    } catch (Throwable t) {
      throw new InvocationTargetException(t);
    }
    return null;
  }
}
