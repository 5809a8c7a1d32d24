/*
 * Wraps a bean method so that calling it first fills the bean's persistent state through
 * DefaultManager.load, using args[0] as the key, and then runs the wrapped method on the bean with
 * no arguments.
 */
package com.mivotro.ejb.cmp;

import com.mivotro.ejb.AbstractMethod;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.ejb.EntityBean;

public class LoadMethod extends AbstractMethod {
    private DefaultManager _manager;

    public LoadMethod(DefaultManager manager, Method method) {
        super(method);

        _manager = manager;
    }

    public Object invoke(Object obj, Object[] args)
        throws IllegalAccessException, IllegalArgumentException,
        InvocationTargetException {
        try {
            _manager.load(args[0], (EntityBean) obj);
        } catch (Throwable t) {
            throw new InvocationTargetException(t);
        }
        // Runs only after a successful load, so the wrapped method sees the loaded fields.
        getMethod().invoke(obj, null);

        return null;
    }
}
