package com.borland.datastore;

/**
 * Stand-in for the table store's transaction manager. With soft commit a commit writes the
 * store's file without forcing it to the disk.
 */
public class TxManager {

    private boolean _softCommit;

    public void setSoftCommit(boolean softCommit) {
        _softCommit = softCommit;
    }

    boolean isSoftCommit() {
        return _softCommit;
    }
}
