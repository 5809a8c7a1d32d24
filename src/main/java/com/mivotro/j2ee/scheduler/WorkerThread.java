package com.mivotro.j2ee.scheduler;

/**
 * Default worker threads that are used by Scheduler.
 * WorkerThread gets associated with a ThreadWorkInfo
 * once the Scheduler/ThreadPool decides which work has
 * to be scheduled on which thread. ThreadWorkInfo has the
 * interval and shutdown information.
 * <p/>
 * When thread finishes work then it hands itself back to the
 * thread pool's free list, ready for more work.
 */

public class WorkerThread extends Thread {
    private ThreadWorkInfo _workInfo;
    private final Scheduler _scheduler;
    private boolean _shutdown = false;
    /**
     * True only while the thread is parked in wait(). setWork() polls this flag so work is never
     * attached before the thread can be woken.
     */
    private volatile boolean _waitingForWork;


    public WorkerThread(String s, Scheduler scheduler) {
        super(s);
        _scheduler = scheduler;
    }

    // Waits for work, runs it and returns to the free list until shut down.
    public void run() {
        if (ThreadPool.threadPoolDebug) {
            System.out.println("Created thread - " +
                    Thread.currentThread());
        }
        // Work is delivered by calling setWork() and then interrupting the waiting thread. An
        // interrupt after shutdown() ends the loop instead of running work.
        while (!_shutdown) {
            try {
                if (ThreadPool.threadPoolDebug) {
                    System.out.println("*thr* Worker thread - " +
                            Thread.currentThread() +
                            " is going to sleep.");
                }
                synchronized (this) {
                    _waitingForWork = true;
                    wait();
                }
                continue;
            } catch (InterruptedException ie) {
                // Cleared here so the next setWork() waits until the thread is back in wait().
                _waitingForWork = false;
                if (_shutdown) {
                    break;
                }
                if (ThreadPool.threadPoolDebug) {
                    System.out.println("*thr* Worker thread - " +
                            Thread.currentThread() +
                            " is woken up to do work - " +
                            _workInfo.getWork() +
                            " scheduled for - " +
                            _workInfo.getNextScheduledTime() +
                            " at time - " + System.currentTimeMillis());
                }
            }
            // Reached only when wait() ends by interrupt, so _workInfo must
            // already be set.
            try {
                // Throwable is caught so a failing doWork() never ends the thread. The finally
                // block returns the thread to the free list either way.
                _workInfo.getWork().doWork();
            } catch (Throwable exception) {
                // If there's an exception inside the doWork() method
                // Ignore it to prevent the worker threads from terminating
                System.err.println("WorkerThread:Ignoring Exception in the scheduler in thread: " +
                        Thread.currentThread());
                System.err.println("WorkerThread:Ignored Exception: " + exception.toString());
                exception.printStackTrace();
            } finally {
                // This will make the thread get back into freelist and get back to work.
                _scheduler.addToFreeList(this, _workInfo);
            }
        }
        if (ThreadPool.threadPoolDebug) {
            System.out.println("*thr* Worker thread - " +
                    Thread.currentThread() +
                    " exiting.");
        }
    }

    // Set the ThreadWorkInfo
    public void setWork(ThreadWorkInfo workInfo) {
        // Spins in 1 ms sleeps until run() has entered wait(). An interrupt during the sleep is
        // ignored and polling continues.
        while (!_waitingForWork) {
            if (ThreadPool.threadPoolDebug) {
                System.out.println("*thr* Waiting for thread to call wait before associating work - " +
                        workInfo.getWork());
            }
            try {
                Thread.sleep(1);
            } catch (InterruptedException ie) {
            }
        }
        _workInfo = workInfo;
        if (ThreadPool.threadPoolDebug) {
            System.out.println("*thr* Associated work - " + _workInfo.getWork() +
                    " with thread - " + this);
        }
    }

    // Unset the ThreadWorkInfo
    public void unsetWork() {
        _workInfo = null;
    }

    // Set the shutdown
    public void shutdown() {
        _shutdown = true;
    }
}
