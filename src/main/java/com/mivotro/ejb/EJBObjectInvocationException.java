package com.mivotro.ejb;

/**
 * Wraps the throwable that caused an EJBObject invocation to fail.
 */
public class EJBObjectInvocationException extends RuntimeException {

    /**
     * The throwable is not passed to RuntimeException, so getCause() and getMessage() return null;
     * read it through getTargetException().
     */
    EJBObjectInvocationException(Throwable throwable) {
        _throwable = throwable;
    }

    Throwable getTargetException() {
        return _throwable;
    }

    public String toString() {
        return "EJBObjectInvocationException[throwable=" + _throwable + "]";
    }

    private Throwable _throwable;
}
