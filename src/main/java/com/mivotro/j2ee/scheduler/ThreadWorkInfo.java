/*
 * Holds one scheduled work item with its repeat interval, next due time, once-only flag and
 * shutdown behaviour, plus two flags (removal requested, initiated after shutdown) that can be set
 * but never cleared.
 */
package com.mivotro.j2ee.scheduler;

/**
 * The ThreadWorkInfo is used by ThreadPool to keep
 * track of Shutdowns and intervals etc
 */
public class ThreadWorkInfo {
    private ThreadWork _work;
    private long _intervals;
    private long _nextScheduledTime;
    private boolean _onlyOnce;
    private ShutdownBehaviour _shutdownBehaviour;
    private boolean _initiatedAfterShutdown;
    private boolean _removeWork;

    public ThreadWorkInfo(ThreadWork work, long intervals, boolean onlyOnce, ShutdownBehaviour shutdownBehaviour) {
        _work = work;
        _intervals = intervals;
        _onlyOnce = onlyOnce;
        _shutdownBehaviour = shutdownBehaviour;
        // The first run is due one interval after creation; for example, created at 1000 ms with
        // intervals 5000, it is due at 6000. setNextScheduledTime replaces this later.
        _nextScheduledTime = System.currentTimeMillis() + _intervals;
        _removeWork = false;
        _initiatedAfterShutdown = false;

    }

    public long getNextScheduledTime() {
        return _nextScheduledTime;
    }

    public void setNextScheduledTime(long t) {
        _nextScheduledTime = t;
    }

    // Whether this work was marked as initiated after the scheduler shut down.
    public boolean initiatedAfterShutdown() {
        return _initiatedAfterShutdown;
    }

    public void setInitiatedAfterShutdown() {
        _initiatedAfterShutdown = true;
    }

    public boolean onlyOnce() {
        return _onlyOnce;
    }

    /**
     * Always returns true, since it sets the flag just before returning it.
     */
    public boolean setRemoveWork() {
        _removeWork = true;
        return _removeWork;
    }

    public boolean removeWork() {
        return _removeWork;
    }

    public ThreadWork getWork() {
        return _work;
    }

    public long getIntervals() {
        return _intervals;
    }

    public ShutdownBehaviour shutdownBehaviour() {
        return _shutdownBehaviour;
    }
}
