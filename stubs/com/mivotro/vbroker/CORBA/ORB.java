// Stand-in for the vendor ORB's CORBA.ORB: the ORB, handed on to glassfish-corba's ORBImpl, with
// the vendor's bind by name. bind finds objects that this or another process on this machine
// activated on a POA with the bind support policy (see com.mivotro.vbroker.orb.BindDirectory).
package com.mivotro.vbroker.CORBA;

public class ORB extends com.sun.corba.ee.impl.orb.ORBImpl {
    static {
        // Needed on Java 17 before the first ORB.init of glassfish-corba (its gmbal check fails).
        System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
    }

    /** Binds to an object of the repository id activated under the name (any name if null). */
    public org.omg.CORBA.Object bind(String repository_id, String object_name, String host,
                                     BindOptions options) {
        return com.mivotro.vbroker.orb.BindDirectory.lookup(this, repository_id, object_name);
    }

    /** Binds to the object activated under the id on the named POA. */
    public org.omg.CORBA.Object bind(String poa_name, byte[] object_id, String host,
                                     BindOptions options) {
        return com.mivotro.vbroker.orb.BindDirectory.lookup(this, poa_name, object_id);
    }
}
