/*
 * Unchecked wrapper that carries the cause of a pool failure; getPooledObject uses it for
 * ObjectUnavailableException, and toString shows the wrapped throwable.
 */
package com.mivotro.visitransact.jdbc2;

public class GenericPoolException extends java.lang.RuntimeException {
    private Throwable _throwable;

    GenericPoolException(Throwable th) {
        _throwable = th;
    }

    Throwable getTargetException() {
        return _throwable;
    }

    public String toString() {
        return "GenericPoolException[throwable=" + _throwable + "]";
    }
}
