// Stand-in for the vendor ORB's IOP.ServiceContext: one service context of a request, as the
// vendor interceptors see it.
package com.mivotro.vbroker.IOP;

public final class ServiceContext {
    public int context_id;
    public byte[] context_data;

    public ServiceContext() {
    }

    public ServiceContext(int context_id, byte[] context_data) {
        this.context_id = context_id;
        this.context_data = context_data;
    }
}
