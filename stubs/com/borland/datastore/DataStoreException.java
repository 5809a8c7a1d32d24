package com.borland.datastore;

import com.borland.dx.dataset.DataSetException;

/**
 * Stand-in for the table store's error about its file: it could not be created, read or written.
 */
public class DataStoreException extends DataSetException {

    public DataStoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
