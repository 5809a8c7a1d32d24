// Stand-in for the vendor ORB's orb.CDROutputStream: the stream that ORB.create_output_stream
// returns.
package com.mivotro.vbroker.orb;

public class CDROutputStream extends com.mivotro.vbroker.CORBA.portable.OutputStream {
    private StreamConfig config = StreamConfigImpl.createDefaultStreamConfig();

    public CDROutputStream(com.sun.corba.ee.spi.orb.ORB orb) {
        super(orb);
    }

    public void setStreamConfig(StreamConfig config) {
        this.config = config;
    }

    public StreamConfig getStreamConfig() {
        return config;
    }
}
