/*
 * Covers the ThreadPool returned by getThreadPool. Work added with the last argument false repeats
 * until removeWork, and work added with true is expected to run once. removeWork blocks while the
 * work runs. shutdown ends the scheduler thread and the threads named "EJB Worker Thread". Each
 * test shuts down the pool it obtained.
 */
package com.mivotro.j2ee.scheduler;

import static org.junit.jupiter.api.Assertions.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.Test;

class ThreadPoolTest {

    @Test
    void runsRepeatedWorkUntilRemovedAndOnceOnlyWorkOnce() throws Exception {
        ThreadPool pool = ThreadPool.getThreadPool();
        CountDownLatch repeated = new CountDownLatch(3);
        AtomicInteger once = new AtomicInteger();
        CountDownLatch onceDone = new CountDownLatch(1);
        ThreadWorkInfo info = pool.addWork(new ThreadWork() {
            public void doWork() { repeated.countDown(); }
        }, 20, ShutdownBehaviour.CompleteWork, false);
        pool.addWork(new ThreadWork() {
            public void doWork() { once.incrementAndGet(); onceDone.countDown(); }
        }, 10, ShutdownBehaviour.CompleteWork, true);

        assertTrue(repeated.await(10, TimeUnit.SECONDS), "repeated work ran three times");
        assertTrue(onceDone.await(10, TimeUnit.SECONDS));
        pool.removeWork(info);
        // Leaves time for a second run of the once-only work to show up in the count.
        Thread.sleep(200);
        assertEquals(1, once.get(), "once-only work ran once");
        pool.shutdown();
    }

    @Test
    void removingRunningWorkWaitsForItAndShutdownEndsTheSchedulerAndItsWorkers() throws Exception {
        ThreadPool pool = ThreadPool.getThreadPool();
        CountDownLatch started = new CountDownLatch(1), release = new CountDownLatch(1);
        ThreadWorkInfo info = pool.addWork(new ThreadWork() {
            public void doWork() {
                started.countDown();
                // The work blocks until release, and an interrupt is ignored, so it runs until the
                // test lets it go.
                try { release.await(); } catch (InterruptedException e) { }
            }
        }, 10, ShutdownBehaviour.CompleteWork, false);
        assertTrue(started.await(10, TimeUnit.SECONDS));
        // removeWork is called on its own thread because it is expected to block; after 300 ms
        // that thread is still alive.
        Thread remover = new Thread(() -> { try { pool.removeWork(info); } catch (Exception e) { } });
        remover.start();
        remover.join(300);
        assertTrue(remover.isAlive(), "removeWork waits while the work runs");
        // Once the work returns, removeWork must finish within 5 seconds.
        release.countDown();
        remover.join(5000);
        assertFalse(remover.isAlive());

        pool.shutdown();
        pool.getScheduler().join(5000);
        assertFalse(pool.getScheduler().isAlive(), "the scheduler ended");
        // Polls for up to 50 × 100 ms = 5 seconds for the worker threads to end.
        for (int i = 0; i < 50 && Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t.getName().startsWith("EJB Worker Thread")); i++)
            Thread.sleep(100);
        assertFalse(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("EJB Worker Thread")),
                "its worker threads ended");
    }
}
