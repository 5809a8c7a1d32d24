// Stand-in for the vendor ORB's rmi.CORBA.InvocationTarget: the target that generated invoke
// handlers forward each call to.
package com.mivotro.vbroker.rmi.CORBA;

public interface InvocationTarget {
    Object invoke(java.lang.reflect.Method method, Object[] args)
        throws java.lang.reflect.InvocationTargetException;
}
