package com.mivotro.ejb;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Each RemoteDispatch target should have an affinity
 * to a particular object heirarchy.  Essentially, they
 * wrap the invocation on a value type's root node.
 */

public interface InvocationTarget extends com.mivotro.vbroker.rmi.CORBA.InvocationTarget {
    /**
     * The id selects the entity instance. Exceptions thrown by the bean arrive wrapped in
     * InvocationTargetException.
     */
    public Object invoke( Method method, Object[] args, Object id ) throws InvocationTargetException;
}
