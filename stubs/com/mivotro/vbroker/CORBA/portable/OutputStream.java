// Stand-in for the vendor ORB's CORBA.portable.OutputStream: a CDR encapsulation stream of the
// ORB, handed on to glassfish-corba's EncapsOutputStream (big-endian).
package com.mivotro.vbroker.CORBA.portable;

public class OutputStream extends com.sun.corba.ee.impl.encoding.EncapsOutputStream {
    public OutputStream(com.sun.corba.ee.spi.orb.ORB orb) {
        super(orb);
    }

    /** The byte order flag of an encapsulation: true for little-endian. */
    public boolean byteOrder() {
        return false;
    }

    public void destroy() {
        try {
            close();
        } catch (java.io.IOException e) {
            throw new org.omg.CORBA.MARSHAL(e.toString());
        }
    }
}
