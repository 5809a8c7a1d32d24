// Stand-in for the vendor ORB's CORBA.portable.InputStream: reads a CDR encapsulation, handed on
// to glassfish-corba's EncapsInputStream.
package com.mivotro.vbroker.CORBA.portable;

public class InputStream extends com.sun.corba.ee.impl.encoding.EncapsInputStream {
    public InputStream(org.omg.CORBA.ORB orb, byte[] buf) {
        super(orb, buf, buf.length);
    }

    /**
     * Applies the byte order flag read from the encapsulation. The streams of this ORB are
     * big-endian, so a little-endian buffer cannot be read.
     */
    public void byteOrder(boolean littleEndian) {
        if (littleEndian != (getByteOrder() == java.nio.ByteOrder.LITTLE_ENDIAN))
            throw new org.omg.CORBA.MARSHAL("unsupported byte order");
    }

    public void destroy() {
        try {
            close();
        } catch (java.io.IOException e) {
            throw new org.omg.CORBA.MARSHAL(e.toString());
        }
    }
}
