// Stand-in for the vendor ORB's orb.Work: a job for a ThreadPool, run with the ThreadLocal object
// of the pool thread.
package com.mivotro.vbroker.orb;

public interface Work {
    void run(ThreadLocal threadLocal);
}
