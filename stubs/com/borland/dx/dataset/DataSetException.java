package com.borland.dx.dataset;

/**
 * Stand-in for the table store's error: a table or row operation failed. Unchecked, as its
 * callers use it.
 */
public class DataSetException extends RuntimeException {

    public DataSetException(String message) {
        super(message);
    }

    public DataSetException(String message, Throwable cause) {
        super(message, cause);
    }
}
