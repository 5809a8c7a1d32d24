/*
 * Wraps a failure raised by a pooled object, optionally flagging that the object should stay in
 * the pool. The flag defaults to false, and only classes in this package can construct it.
 */
package com.mivotro.visitransact.jdbc2;

public class PooledObjectException extends GenericPoolException {

    private boolean _retainInPool = false;

    PooledObjectException(Throwable targetException) {
	super(targetException);
    }

    PooledObjectException(Throwable targetException, boolean retainInPool) {
	super(targetException);       
	_retainInPool = retainInPool;
    }



    //Overridden method
    public String toString() {
	return new StringBuffer().append("PooledObjectException")
	    .append("[throwable=").append(super.getTargetException()).append("]")
	    .toString();
    }

    
    public boolean retainInPool() {
	return  _retainInPool;
    }
}
