// Stand-in for the vendor ORB's CORBA.portable.Skeleton: base of the BOA-style implementation
// classes (_XxxImplBase). Each one dispatches through its POA tie (_tie); BOA.obj_is_ready
// activates the tie and makes this object a reference to it.
package com.mivotro.vbroker.CORBA.portable;

public abstract class Skeleton extends ObjectImpl {
    protected org.omg.PortableServer.Servant _tie;

    protected Skeleton() {
    }

    /** The name is not kept: BOA.obj_is_ready makes transient objects, which no one binds by name. */
    protected Skeleton(String name) {
    }

    public org.omg.PortableServer.Servant _tie() {
        return _tie;
    }
}
