package com.mivotro.j2ee.scheduler;

/**
 * Work that must be done by the threadpool implements this ThreadWork interface.
 * IMPORTANT : Please always use try catch in doWork().
 */

public interface ThreadWork {
    // Performs the work on a worker thread.
    public void doWork();

    // Returns a String representation of the Work.
    public String toString();
}
