// Stand-in for the vendor ORB's orb.ThreadLocal: the per-thread object of the ORB, where services
// keep their state for the thread (its transaction, EJB context and JDBC pool).
package com.mivotro.vbroker.orb;

public class ThreadLocal {
    private static final java.lang.ThreadLocal<ThreadLocal> CURRENT = new java.lang.ThreadLocal<ThreadLocal>();

    public java.lang.Object transactionContext;
    public java.lang.Object ejbContext;
    public java.lang.Object jdbcContext;

    /** The object of the calling thread, created on first use. */
    static ThreadLocal current() {
        ThreadLocal t = CURRENT.get();
        if (t == null) {
            t = new ServerThreadInfo();
            CURRENT.set(t);
        }
        return t;
    }

    /** Makes t the object of the calling thread. */
    static void attach(ThreadLocal t) {
        CURRENT.set(t);
    }
}
