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
        Thread.sleep(200);
        assertEquals(1, once.get(), "once-only work ran once");
        pool.shutdown();
    }
}
