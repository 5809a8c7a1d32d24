package com.mivotro.ejb;

import java.lang.reflect.InvocationTargetException;

/**
 * An interface method together with the bean method that implements it: it presents the
 * interface method and invokes the bean's.
 */
public class ConcreteMethod extends AbstractMethod {

    private java.lang.reflect.Method _beanMethod;

    public ConcreteMethod(java.lang.reflect.Method method, java.lang.reflect.Method beanMethod) {
        super(method);
        _beanMethod = beanMethod;
    }

    public java.lang.reflect.Method getBeanMethod() {
        return _beanMethod;
    }

    public Object invoke(Object bean, Object[] args)
            throws IllegalAccessException, IllegalArgumentException,
            InvocationTargetException {
        return _beanMethod.invoke(bean, args);
    }
}
