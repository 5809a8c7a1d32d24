// Stand-in for the vendor ORB's orb.CDRInputStream: the stream that ORB.create_input_stream
// returns. setClassLoader makes values read by the calling thread load their classes through the
// given loader, until it is set back to null.
package com.mivotro.vbroker.orb;

public class CDRInputStream extends com.mivotro.vbroker.CORBA.portable.InputStream {
    private StreamConfig config = StreamConfigImpl.createDefaultStreamConfig();
    private ClassLoader previous;
    private boolean loaderSet;

    public CDRInputStream(org.omg.CORBA.ORB orb, byte[] buf) {
        super(orb, buf);
    }

    public void setStreamConfig(StreamConfig config) {
        this.config = config;
    }

    public StreamConfig getStreamConfig() {
        return config;
    }

    public void setClassLoader(ClassLoader loader) {
        Thread t = Thread.currentThread();
        if (loader != null) {
            if (!loaderSet)
                previous = t.getContextClassLoader();
            loaderSet = true;
            t.setContextClassLoader(loader);
        } else if (loaderSet) {
            loaderSet = false;
            t.setContextClassLoader(previous);
        }
    }
}
