// Stand-in for the vendor ORB's orb.ThreadPool: a pool of worker threads (at most the maximum,
// 0 meaning no maximum, work waiting for a free thread beyond it; idle threads end after the idle
// time in seconds, down to the minimum when there is no maximum). Each worker gets its ThreadLocal
// object from tls() and runs each Work with it.
package com.mivotro.vbroker.orb;

import java.util.concurrent.TimeUnit;

public class ThreadPool {
    private int maxIdle = 300;
    private int max;
    private int min;
    private java.util.concurrent.ThreadPoolExecutor executor;

    /** The ThreadLocal object for a new worker thread. */
    public ThreadLocal tls() {
        return new ServerThreadInfo();
    }

    public void setThreadMaxIdle(int seconds) {
        maxIdle = Math.max(seconds, 1);
    }

    public void setMaxThreads(int max) {
        this.max = max;
    }

    public void setThreadMin(int min) {
        this.min = min;
    }

    public synchronized void doWork(final Work work) {
        if (executor == null) {
            java.util.concurrent.ThreadFactory threads = r -> {
                Thread t = new Thread(() -> {
                    ThreadLocal.attach(tls());
                    r.run();
                });
                t.setDaemon(true);
                return t;
            };
            executor = max > 0
                ? new java.util.concurrent.ThreadPoolExecutor(max, max, maxIdle, TimeUnit.SECONDS,
                      new java.util.concurrent.LinkedBlockingQueue<Runnable>(), threads)
                : new java.util.concurrent.ThreadPoolExecutor(min, Integer.MAX_VALUE, maxIdle, TimeUnit.SECONDS,
                      new java.util.concurrent.SynchronousQueue<Runnable>(), threads);
            executor.allowCoreThreadTimeOut(max > 0);
        }
        executor.execute(() -> work.run(ThreadLocal.current()));
    }
}
