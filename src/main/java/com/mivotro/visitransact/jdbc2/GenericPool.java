/*
 * Holds reusable elements in a free stack and elements bound to a transaction in a busy table
 * keyed by GenericKey. A counter of live elements is checked against the configured maximum.
 * getPooledObject first reuses the element already busy for the key's transaction, then pops a
 * matching free one, then creates one through the subclass's doCreateNewElement, waiting on the
 * free stack's monitor when the pool is full. Changes to the free stack that could let a waiter
 * proceed wake all threads waiting on it. Timer callbacks expire idle free elements and recheck
 * free elements at configured intervals.
 */
package com.mivotro.visitransact.jdbc2;

import com.mivotro.ejb.Global;
import com.valrovio.services.CosTransactions.Callback;
import com.valrovio.services.CosTransactions.Timer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Vector;

public abstract class GenericPool implements Callback {

    /**
     * Presence of the system property, whatever its value, turns on CP_LOG output.
     */
    public static final boolean _cpDebug = (System.getProperty("ConnectionPoolDebug")!=null );

    /**
     * Maps a transaction key to the element it holds; only keys with a non-null tid are entered.
     */
    protected Hashtable _busyList;

    /**
     * Its monitor is where threads wait when the pool is full, and its lock also guards most
     * updates of the live-element counter.
     */
    protected StackMap _free;

    /**
     * Live elements, free or busy, compared with the maximum pool size.
     */
    private Counter _numCreated;

    private Options _options;

    private Refresher _refreshCallback;

    private String _dsName; // for debugging purposes only

    /**
     * Registers this pool with the timer for idle expiry, and a separate Refresher for validity
     * checks, each only when its interval is positive.
     */
    public GenericPool(String dsName, Properties props) {
        _dsName = new String(dsName);
        _numCreated = new Counter();
        _options = new Options(props);
        _free = new StackMap();
        _busyList = new Hashtable();

        long timeout = _options.getIdleTimeout();
        if (timeout > 0) Timer.getInstance().registerCallback(timeout, this);

        long refreshFreq = _options.getRefreshFrequency();
        if (refreshFreq > 0) {
            _refreshCallback = new Refresher();
            Timer.getInstance().registerCallback(refreshFreq, _refreshCallback);
        }

        if (_cpDebug) CP_LOG("GenericPool(): New Pool[" + _dsName + "] with Options:\n          " + _options.toString());
    }

    public void shutdown(boolean hard) {
        shutdown();
    }

    /**
     * Discards the free elements, then unregisters both timer callbacks; busy elements are not
     * touched here.
     */
    public void shutdown() {
        expireFreeElements(0);
        Timer.getInstance().unregisterCallback(this);
        if (_refreshCallback != null) Timer.getInstance().unregisterCallback(_refreshCallback);
    }

    public void callme() {
        if (_cpDebug) CP_LOG(" IdleTimeout:callme()", "Pool[" + _dsName + "] Check for idle connections on Free.");
        expireFreeElements(_options.getIdleTimeout());
    }

    /**
     * Walks free elements oldest first, since push appends and pop takes from the end, and stops
     * at the first one that does not expire. A NoSuchElementException from the walk is ignored.
     */
    private void expireFreeElements(long idleTimeout) {
        Enumeration e;
        boolean removed = false;

        synchronized (_free) {
            if (_free.size() == 0) return;
            e = _free.elements();
            while (e.hasMoreElements()) {
                try {
                    if (((PooledObject) e.nextElement()).doExpireCheck(idleTimeout)) {
                        removed = true;
                    } else
                        break; // pool elements are stacked: once we encounter a connection that
                               // hasn't expired we can break out of the loop.
                } catch (NoSuchElementException n) {
                    // do nothing
                }
            }

            if (removed) _free.notifyAll(); // if we removed something, awake all threads waiting for a connection
        }
    }

    // Expires every free element regardless of its idle time
    protected void discardAllFreeElements() {
        synchronized (_free) {
            if (_cpDebug) CP_LOG("ConnectionPool.discardAllFreeElements(): All connections are being discarded");
            expireFreeElements(0);
        }
    }

    /**
     * Each element is taken off the free stack before its check, so no thread can pop it
     * meanwhile; if remove fails, another thread got it first and it is skipped. Passing elements
     * are pushed back on top, while failing or throwing ones are dropped from the count.
     */
    private void refreshFreeElements(long idleTimeout) {
        Enumeration e;
        PooledObject p;
        boolean removed = false;

        synchronized (_free) {
            if (_free.size() == 0) {
                if (_cpDebug) CP_LOG("refreshFreeElements(): Free list is empty! Nothing to check.");
                return;
            }
            e = _free.elements();
            while (e.hasMoreElements()) {
                try {
                    p = (PooledObject) e.nextElement();
                    if (_free.remove(p)) {
                        boolean value = false;
                        try {
                            value = p.doRefreshCheck(idleTimeout);
                            if (value) {
                                addToFree(p);
                            } else {
                                _numCreated.decrement();
                                removed = true;
                            }
                        } catch (Exception ex) {
                            if (_cpDebug) CP_LOG("Removed a bad connection from the pool");
                            _numCreated.decrement();
                            removed = true;
                        }
                    }
                } catch (NoSuchElementException ne) {
                    // don't do anything
                }
            }
            if (removed) _free.notifyAll(); // if we removed something, awake all threads waiting for a connection
        }
    }

    public void CP_LOG(String tag, String str) {
        if (_cpDebug) System.out.println("Thread = " + Thread.currentThread() + tag + " : " + str);
    }

    public static void CP_LOG(String str) {
        if (_cpDebug) System.out.println("Thread = " + Thread.currentThread() + " ConnectionPool : " + str);
    }

    protected Options getOptions() {
        return _options;
    }

    /**
     * Search order is the busy table for the key's transaction, then the free stack, then a new
     * element. With a maximum size and a full pool, a negative wait timeout fails at once, zero
     * waits without limit, and a positive value in seconds waits until a deadline, e.g. 5 gives
     * 5000 ms. Once the remaining time goes negative, wait throws IllegalArgumentException, which
     * is reported as the pool being full. A new element enters the busy table only when the key
     * has a tid.
     */
    public PooledObject getPooledObject(GenericKey key) throws GenericPoolException {
        PooledObject holder = null;

        try {
            holder = getFromBusyList(key);

            if (holder != null) {
                if (_cpDebug) CP_LOG("Got element from busy");
                holder.doWorkForBusyListElement(key);
            } else {
                synchronized (_free) {
                    if ((holder = _free.pop(key)) == null) {
                        if ((_options.getMaxPoolSize() != 0)) {
                            long waitTimeout = _options.getWaitTimeout() * 1000L;
                            long endtime = System.currentTimeMillis() + waitTimeout;

                            holder = _free.pop(key);

                            while (holder == null) {
                                if (maxSizeReached()) {
                                    try {
                                        if (waitTimeout < 0) {
                                            throw new ObjectUnavailableException("Maxsize of pool reached. Not waiting for available connections");
                                        } else if (waitTimeout == 0) {
                                            _free.wait();
                                        } else {
                                            _free.wait(endtime - System.currentTimeMillis());
                                        }
                                        holder = _free.pop(key);
                                    } catch (InterruptedException e) {
                                        // An interrupt just leads to another pop and another pass
                                        // through the loop.
                                        holder = _free.pop(key);
                                    } catch (IllegalArgumentException i) { //the current currentTimeMillis has surpassed the end time;
                                        throw new ObjectUnavailableException("Maxsize of pool reached. Could not obtain JDBC connection");
                                    }
                                } else {
                                    holder = doCreateNewElement(key);
                                    _numCreated.increment();
                                    break;
                                }
                            }
                        } else {
                            // do not have an upper bound on the pool size; always create a new element
                            // synchronize to prevent all element builders from happening at the same time
                            synchronized (_free) {
                                holder = doCreateNewElement(key);
                                _numCreated.increment();
                            }
                        }
                    }
                }

                if (holder == null) {
                    throw new ObjectUnavailableException("JDBC20 Error: Could not obtain JDBC connection");
                } else {
                    holder.doWorkforNewElement(key);

                    if (key.otid() != null) addToBusyList(key, holder);
                }
            }
            holder.doCommonWorkBeforeReturning(key);

        } catch (PooledObjectException poe) {
            // When the element is not to be kept, it is taken out of the pool; for a key without a
            // tid, the count is also lowered and waiters are woken here.
            if (holder != null) {
                if (!poe.retainInPool()) {
                    removePooledObject(key, holder);
                    if (key.otid() == null) {
                        synchronized (_free) {
                            _numCreated.decrement();
                            _free.notifyAll();
                        }
                    }
                }
            } else {
		Global.log("Exception during getConnection", poe.getTargetException());
            }
            // Rethrown unchanged; only ObjectUnavailableException is wrapped into
            // GenericPoolException.
            throw poe;
        } catch (ObjectUnavailableException e) {
            throw new GenericPoolException(e);
        }

        return holder;
    }

    /**
     * For a transactional key, the element must be the one in the busy table: if nothing is there,
     * it was already returned and the call does nothing, while a different object raises an Error.
     * Keys without a tid go straight to the free stack.
     */
    public void returnPooledObject(GenericKey key, PooledObject holder) throws Exception {
        if (key.otid() != null) {
            PooledObject temp;
            temp = removeFromBusyHash(key);

            if (temp == null) return;

            if (temp != holder) throw new Error("Internal error in GenericPool: object mismatch\n" + "holder.this is [" + holder
                    + "]\n" + "busyList.get(key) is [" + temp + "]\n");
        }

        holder.doWorkForFreedElement(key);

        addToFree(holder);
    }

    /**
     * A null key is ignored, and the count drops only if the element was actually on the free
     * stack.
     */
    public void removePooledObject(GenericKey key, PooledObject holder) {
        if (key == null) return;

        if (key.otid() != null) {
            removeFromBusyHash(key);
        }

        synchronized (_free) {
            if (holder != null && _free.remove(holder)) {
                _numCreated.decrement();
                _free.notifyAll();
            }
        }
    }

    protected abstract PooledObject doCreateNewElement(GenericKey k);

    /**
     * A maximum of zero means unbounded; for example, a maximum of 10 with 10 created reports
     * full.
     */
    private boolean maxSizeReached() {
        int maxSize = this._options.getMaxPoolSize();
        if (maxSize == 0) return false;  // return false for the case of an unbounded pool size
        return (_numCreated.getValue() >= maxSize) ? true : false;
    }

    private PooledObject getFromBusyList(GenericKey key) {
        return (PooledObject) _busyList.get(key);
    }

    protected void addToBusyList(GenericKey key, Object holder) {
        if (key.otid() == null) throw new IllegalStateException("GenericPool.addToBusyList called without a txn");
        if (_cpDebug) CP_LOG("GenericPool.addToBusyList(): Added connection to busy list");
        _busyList.put(key, holder);
    }

    protected PooledObject removeFromBusyHash(GenericKey key) {
        if (_cpDebug) CP_LOG("Deleting proxy connection from busy list.");

        Object temp = _busyList.remove(key);
        if (_cpDebug) CP_LOG("After delete busy list size =  " + _busyList.size());

        return (PooledObject) temp;
    }

    /**
     * Pushes on top so the next pop finds this element first, then wakes waiters.
     */
    void addToFree(PooledObject holder) {
        if (_cpDebug) CP_LOG("Added connection to free list");
        synchronized (_free) {
            _free.push(holder);
            _free.notifyAll();
        }
    }

    /**
     * Not synchronised itself; after a warning, it floors the count at zero.
     */
    private class Counter {
        int value;

        void increment() {
            value++;
        }

        void decrement() {
            value--;
            if (value < 0) {
                System.out.println("Warning: JDBC 20 Pooling resetting unexpected -ve value of counter to 0");
                value = 0;
            }
        }

        int getValue() {
            return value;
        }
    }

    /**
     * Passes the refresh frequency as the idle timeout of each check.
     */
    private class Refresher implements Callback {
        public void callme() {
            if (_cpDebug) CP_LOG(" RefreshTimeout:callme()", "Pool[" + _dsName + "] Check for valid connections on Free.");
            refreshFreeElements(_options.getRefreshFrequency());
        }
    }

    /**
     * A Vector used as a stack: push appends and pop scans from the end, so the most recently
     * freed matching element is reused first.
     */
    private class StackMap {

        private Vector _freeList;

        private StackMap() {
            _freeList = new Vector();
        }

        synchronized int size() {
            return _freeList.size();
        }

        /**
         * Matches against the key's free key rather than the key itself, removing and returning
         * the newest match; returns null for a null key or when nothing matches.
         */
        synchronized PooledObject pop(GenericKey key) {

            if (key == null) return null;

            GenericKey searchElement = key.getFreeKey();

            PooledObject mapKey = null;

            for (int i = _freeList.size() - 1; i >= 0; i--) {
                mapKey = (PooledObject) _freeList.elementAt(i);

                if (mapKey.getKey().equals(searchElement)) {
                    _freeList.removeElementAt(i);
                    return mapKey;
                }
            }

            return null;
        }

        synchronized void push(PooledObject key) {
            if (key == null) return; // don't push a null key
            _freeList.addElement(key);
        }

        synchronized boolean remove(PooledObject key) {
            return _freeList.removeElement(key);
        }

        // A copy, so that a caller may remove elements while it walks them.
        synchronized Enumeration elements() {
            return ((Vector) _freeList.clone()).elements();
        }
    }
}
