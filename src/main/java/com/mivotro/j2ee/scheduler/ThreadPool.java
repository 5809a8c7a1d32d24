/*
 * Wraps one Scheduler thread behind a lazily created, process-wide instance. getThreadPool builds
 * it on first call, the constructor starts the Scheduler as a daemon, and addWork, removeWork and
 * addToFreeList pass straight through to it. Configuration comes from system properties read once
 * when the class initializes. When EJBNoScheduler is set, addWork skips the Scheduler and starts a
 * plain daemon thread per work item instead. shutdown stops the Scheduler and clears the instance,
 * so a later getThreadPool call builds a fresh pool.
 */
package com.mivotro.j2ee.scheduler;

/**
 * Thread Pool backed by a Scheduler thread. See main() for usage.
 */
public class ThreadPool {
    private Scheduler _scheduler;

    // Initialize from the system property
    // Otherwise use the default values
    private static String THREAD_POOL_MIN_DEFAULT = "2";
    private static String THREAD_POOL_MAX_DEFAULT = "5";

    /**
     * Parsed once at class initialization; a property value that is not a valid long makes
     * Long.parseLong throw NumberFormatException, which fails initialization of ThreadPool.
     */
    public static long _threadPoolMin = Long.parseLong(System.getProperty("EJBThreadPoolMin", THREAD_POOL_MIN_DEFAULT));
    public static long _threadPoolMax = Long.parseLong(System.getProperty("EJBThreadPoolMax", THREAD_POOL_MAX_DEFAULT));

    // If  -DEJBThreadPoolDebug then set the debug to true.
    public static boolean threadPoolDebug = System.getProperty("EJBThreadPoolDebug") != null;

    /**
     * Guarded by the ThreadPool.class monitor, which both the static synchronized getThreadPool
     * and the block in shutdown hold.
     */
    private static ThreadPool _threadPool = null;

    // If  -DEJBNoScheduler then dont use the scheduler
    public static boolean _noScheduler = System.getProperty("EJBNoScheduler") != null;

    // Set by -DEJBMonitorScheduledThreads
    public static boolean _monitorScheduledThreads = System.getProperty("EJBMonitorScheduledThreads") != null;

    public ThreadPool() {
        _scheduler = new Scheduler();
        // Daemon status lets the JVM exit while the Scheduler thread is still running; it has to
        // be set before start(), or Thread throws IllegalThreadStateException.
        _scheduler.setDaemon(true);
        _scheduler.start();
        if (threadPoolDebug) {
            System.out.println("*thr* Thread Pool thread has been " +
                    "started - " + _scheduler);
        }
    }

    public void addToFreeList(WorkerThread thread, ThreadWorkInfo workInfo) {
        _scheduler.addToFreeList(thread, workInfo);
    }

    public ThreadWorkInfo addWork(ThreadWork work, long intervals, ShutdownBehaviour shutdownBehaviour, boolean onlyOnce) throws Exception {
        // In this mode the work must also implement Runnable or the cast throws
        // ClassCastException, and intervals, shutdownBehaviour and onlyOnce are ignored. null is
        // returned because no ThreadWorkInfo exists.
        if (_noScheduler) {
            Thread newThread = new Thread((Runnable) work);
            newThread.setDaemon(true);
            newThread.start();
            return null;
        }
        return _scheduler.addWork(work, intervals, shutdownBehaviour, onlyOnce);
    }


    public void removeWork(ThreadWorkInfo workInfo) throws Exception {
        // A null handle is a no-op, which matches the null that addWork returns in EJBNoScheduler
        // mode.
        if (workInfo == null) {
            return;
        }
        _scheduler.removeWork(workInfo);
    }

    public Scheduler getScheduler() {
        return _scheduler;
    }

    public void shutdown() {
        _scheduler.shutdown();
        // The instance is cleared only after the Scheduler is told to shut down, under the same
        // lock getThreadPool uses, so the next getThreadPool call creates a new pool and
        // Scheduler.
        synchronized (ThreadPool.class) {
            _threadPool = null;
        }
    }

    public static synchronized ThreadPool getThreadPool() {
        if (_threadPool == null) {
            _threadPool = new ThreadPool();
        }
        return _threadPool;
    }

    /**
     * Demo: registers twenty repeating works with a 5000 ms interval, one of them using AbortWork,
     * keeps the handle for w4, then waits before removing it and shutting down.
     */
    static void main(String args[]) throws Exception {
        ThreadPool m = ThreadPool.getThreadPool();

        TestWork w1 = new TestWork("..... WORK 1 ....");
        TestWork w2 = new TestWork("..... WORK 2 ....");
        TestWork w3 = new TestWork("..... WORK 3 ....");
        TestWork w4 = new TestWork("..... WORK 4 ....");
        TestWork w5 = new TestWork("..... WORK 5 ....");
        TestWork w6 = new TestWork("..... WORK 6 ....");
        TestWork w7 = new TestWork("..... WORK 7 ....");
        TestWork w8 = new TestWork("..... WORK 8 ....");
        TestWork w9 = new TestWork("..... WORK 9 ....");
        TestWork w10 = new TestWork("..... WORK 10 ....");
        TestWork w11 = new TestWork("..... WORK 11 ....");
        TestWork w12 = new TestWork("..... WORK 12 ....");
        TestWork w13 = new TestWork("..... WORK 13 ....");
        TestWork w14 = new TestWork("..... WORK 14 ....");
        TestWork w15 = new TestWork("..... WORK 15 ....");
        TestWork w16 = new TestWork("..... WORK 16 ....");
        TestWork w17 = new TestWork("..... WORK 17 ....");
        TestWork w18 = new TestWork("..... WORK 18 ....");
        TestWork w19 = new TestWork("..... WORK 19 ....");
        TestWork w20 = new TestWork("..... WORK 20 ....");

        m.addWork(w1, 5000, ShutdownBehaviour.CompleteWork, false);
        m.addWork(w2, 5000, ShutdownBehaviour.AbortWork, false);
        m.addWork(w3, 5000, ShutdownBehaviour.CompleteWork, false);
        ThreadWorkInfo p4 = m.addWork(w4, 5000, ShutdownBehaviour.CompleteWork, false);
        m.addWork(w5, 5000, ShutdownBehaviour.CompleteWork, false);
        m.addWork(w6, 5000, ShutdownBehaviour.CompleteWork, false);
        m.addWork(w7, 5000, ShutdownBehaviour.CompleteWork, false);
        m.addWork(w8, 5000, ShutdownBehaviour.CompleteWork, false);
        m.addWork(w9, 5000, ShutdownBehaviour.CompleteWork, false);
        m.addWork(w10, 5000, ShutdownBehaviour.CompleteWork, false);
        m.addWork(w11, 5000, ShutdownBehaviour.CompleteWork, false);
        m.addWork(w12, 5000, ShutdownBehaviour.CompleteWork, false);
        m.addWork(w13, 5000, ShutdownBehaviour.CompleteWork, false);
        m.addWork(w14, 5000, ShutdownBehaviour.CompleteWork, false);
        m.addWork(w15, 5000, ShutdownBehaviour.CompleteWork, false);
        m.addWork(w16, 5000, ShutdownBehaviour.CompleteWork, false);
        m.addWork(w17, 5000, ShutdownBehaviour.CompleteWork, false);
        m.addWork(w18, 5000, ShutdownBehaviour.CompleteWork, false);
        m.addWork(w19, 5000, ShutdownBehaviour.CompleteWork, false);
        m.addWork(w20, 5000, ShutdownBehaviour.CompleteWork, false);


        System.out.println("Main is sleeping for 60  hours ........." + System.currentTimeMillis());
        // 3600L * 60L * 1000L = 216,000,000 ms, which is 60 hours.
        Thread.currentThread().sleep(3600L * 60L * 1000L);
        System.out.println("REMOVING WORK W4 .........");
        // Removal goes by the ThreadWorkInfo handle returned from addWork, not by the work object,
        // which is why p4 was kept.
        m.removeWork(p4);

        System.out.println("Main is sleeping for 1 seconds ........." + System.currentTimeMillis());
        Thread.currentThread().sleep(1000);

        System.out.println("Cleaning  up all the threads ................." + System.currentTimeMillis());
        m.shutdown();
    }
}
