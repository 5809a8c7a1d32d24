package com.borland.jss;

import com.borland.jss.gen.StoragePOA;

/**
 * Implementation of the JSS Storage interface (abstract since
 * subclasses provide getImpl() and putImpl() for a specific type of storage)
 */
public abstract class AbstractStorageImpl extends StoragePOA {

    /*
     * a thread to perform GC
     */
    protected GarbageCollector _garbageCollector;

    /*
     * true once shutdown has started
     */
    protected boolean _shutdownInProgress = false;

    /*
     * name of this storage
     */
    protected String _storageName;

    /*
     * garbage collection thread sleep time
     */
    protected long _gcSleepTimeout;

    /*
     * auto commit on write ?
     */
    protected boolean _autoCommit = true;

    /*
     * debug level
     */
    static int _debug = 0;

    /*
     * Shared empty byte array.
     */
    static final byte EMPTY_BYTE_ARRAY[] = new byte[0];


    /**
     * _debug is static, so each new storage sets the level for every storage.
     */
    AbstractStorageImpl(AbstractStorageFactory factory) {
        // take factory-specified configuration
        _debug        = factory._debug;
        _gcSleepTimeout = factory._maxIdle;
    }

    public void setAutoCommit(boolean autoCommit) {
        _autoCommit = autoCommit;
    }

    abstract void log(String debug);

    /*
     * starts the GC thread only if a positive sleep timeout is configured
     */
    protected void startGCThread() {

        // A zero or negative jss.maxIdle means no GC thread is started.
        if (_gcSleepTimeout > 0) {
            this._garbageCollector = new GarbageCollector(this);
        }
    }

    /**
     * get the next unique key from the store
     */
    public String getNextKey() {
        // getNextKeyRange(1) is turned into decimal text, so 42 becomes "42".
        return new Long(getNextKeyRange(1)).toString();
    }

    public synchronized byte[] get(String itemId) {
        // Passes -1, meaning no timeout.
        return getWithTimeout(itemId, -1);
    }

    /**
     * get the item identified by itemId; a negative timeout means no timeout
     */
    public synchronized byte[] getWithTimeout(String itemId, long timeout) {

        // getImpl always receives a non-negative timeout. None is half of
        // Long.MAX_VALUE, so that the storages' now plus timeout cannot overflow.
        if (timeout < 0) {
            timeout = Long.MAX_VALUE / 2;
        }

        return getImpl(itemId, timeout);
    }

    /**
     * this routine is more implementation dependent
     */
    public abstract byte[] getImpl(String itemId, long timeout);

    /**
     * store content under itemId without a timeout
     */
    public synchronized boolean put(String itemId, byte[] content) {
        return putWithTimeout(itemId, content, -1);
    }

    /**
     * add this new Item (provided that itemId) to a specified store;
     * a negative timeout means no timeout
     */
    public synchronized boolean putWithTimeout(String itemId, byte content[], long timeout) {

        // Same rule as getWithTimeout for a negative timeout.
        if (timeout < 0) {
            timeout = Long.MAX_VALUE / 2;
        }

        return putImpl(itemId, content, timeout);
    }

    public abstract boolean putImpl(String itemId, byte content[], long timeout);

    // not supported, always 0
    public synchronized int size() {
        // No storage reports a size.
        return 0;
    }

    public synchronized void clear() {}


    // not supported, always null
    public synchronized String[] keys() {
        return null;
    }
    /**
     * Used only to wake the GC thread early at shutdown.
     */
    private Object _shutdownNotify = new Object();

    public void shutdown() {
        // Commit first, then set the flag and notify so the GC thread exits, then join it. A
        // notify that arrives during collect() is missed, so join can wait up to one
        // _gcSleepTimeout.
        commit();
        this._shutdownInProgress = true; // stop the running timer

        if (_garbageCollector != null) {
            synchronized (_shutdownNotify) {
                _shutdownNotify.notify();
            }
            try {
                _garbageCollector.join();
            }
            catch (InterruptedException e) {}
        }
    }
    
    /**
     * Does nothing here, and each GC cycle calls it.
     */
    void collect() {
    }

    /*
     * GarbageCollector handles timed-out objects
     */
    static class GarbageCollector extends Thread {
        private final AbstractStorageImpl storage;
        GarbageCollector(AbstractStorageImpl s) {
            this.storage = s;
            setName("JSS Storage Garbage Collection thread:" + s._storageName);
            // Daemon, so it never keeps the JVM alive.
            setDaemon(true);
            start();
        }

        public void run() {
            try {
                while (true) {

                    // block for a time
                    synchronized (storage._shutdownNotify) {
                        // Wakes on timeout or on the shutdown notify. Either way the flag is
                        // checked before collecting.
                        storage._shutdownNotify.wait(storage._gcSleepTimeout);
                    }

                    if (storage._shutdownInProgress) {
                        break;
                    }
                    storage.collect();
                }

            }
            catch (InterruptedException e) {
            }
        }
    }
}
