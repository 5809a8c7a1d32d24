// Stand-in for the vendor ORB's CORBA.portable.ObjectImpl: base of the vendor-style stubs, a
// glassfish-corba object reference that also gives its IOR.
package com.mivotro.vbroker.CORBA.portable;

public abstract class ObjectImpl extends org.omg.CORBA.portable.ObjectImpl
    implements com.mivotro.vbroker.CORBA.Object {
    public com.mivotro.vbroker.IOP.IOR _ior() {
        return com.mivotro.vbroker.orb.ORB.toIOR(this);
    }
}
