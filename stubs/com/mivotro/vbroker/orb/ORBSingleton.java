// Stand-in for the vendor ORB's orb.ORBSingleton: the singleton ORB (ORB.init()) and base of the
// full ORB; its Anys and CDR streams are the vendor classes over glassfish-corba's. The singleton
// is never initialised with parameters: like glassfish-corba's own singleton, it takes the ORB data
// that its streams need from a full ORB made on first use.
package com.mivotro.vbroker.orb;

public class ORBSingleton extends com.mivotro.vbroker.CORBA.ORB {
    private com.sun.corba.ee.spi.orb.ORB full;

    public ORBSingleton() {
        if (getClass() == ORBSingleton.class)
            initializePrimitiveTypeCodeConstants();
    }

    public com.sun.corba.ee.spi.orb.ORBData getORBData() {
        if (getClass() != ORBSingleton.class)
            return super.getORBData();
        synchronized (this) {
            if (full == null) {
                java.util.Properties p = new java.util.Properties();
                p.setProperty("org.omg.CORBA.ORBClass", com.sun.corba.ee.impl.orb.ORBImpl.class.getName());
                full = (com.sun.corba.ee.spi.orb.ORB) org.omg.CORBA.ORB.init(new String[0], p);
            }
        }
        return full.getORBData();
    }

    public synchronized org.omg.CORBA.Any create_any() {
        return new com.mivotro.vbroker.CORBA.Any(this);
    }

    public synchronized CDROutputStream create_output_stream() {
        return new CDROutputStream(this);
    }

    public com.mivotro.vbroker.CORBA.portable.InputStream create_input_stream(byte[] buf) {
        return new CDRInputStream(this, buf);
    }
}
