// Stand-in for the vendor ORB's orb.StreamConfig: marshalling options of a CDR stream.
package com.mivotro.vbroker.orb;

public interface StreamConfig {
    void autolocateStubs(boolean on);
    boolean autolocateStubs();
}
