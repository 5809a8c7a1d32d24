// Stand-in for the vendor ORB's orb.ServerThreadInfo: the ThreadLocal object of a thread.
package com.mivotro.vbroker.orb;

public class ServerThreadInfo extends ThreadLocal {
    /** The object of the calling thread. */
    public static ThreadLocal instance(ORB orb) {
        return orb.getThreadLocalObject();
    }

    /** A new object, for a thread that has none yet. */
    public static ThreadLocal create(ORB orb) {
        return new ServerThreadInfo();
    }
}
