// Stand-in for the vendor ORB's orb.StreamConfigImpl. glassfish-corba always finds the stub of a
// reference read from a stream, so autolocation is on by default.
package com.mivotro.vbroker.orb;

public class StreamConfigImpl implements StreamConfig {
    private boolean autolocateStubs = true;

    public static StreamConfig createDefaultStreamConfig() {
        return new StreamConfigImpl();
    }

    public void autolocateStubs(boolean on) {
        autolocateStubs = on;
    }

    public boolean autolocateStubs() {
        return autolocateStubs;
    }
}
