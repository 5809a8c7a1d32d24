// Stand-in for the vendor ORB's poa.ActivationRecord: the active-object-map entry of one object
// id, with the number of requests on it that are in progress.
package com.mivotro.vbroker.poa;

public class ActivationRecord {
    private final java.util.concurrent.atomic.AtomicInteger invocations =
        new java.util.concurrent.atomic.AtomicInteger();
    final byte[] oid;
    final org.omg.PortableServer.Servant servant;

    ActivationRecord(byte[] oid, org.omg.PortableServer.Servant servant) {
        this.oid = oid;
        this.servant = servant;
    }

    public int invocationCount() {
        return invocations.get();
    }

    public void begin() {
        invocations.incrementAndGet();
    }

    public void end() {
        invocations.decrementAndGet();
    }
}
