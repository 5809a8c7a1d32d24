// Stand-in for the vendor ORB's IOP.IOR: the wire form of an object reference (repository id and
// tagged profiles), as vendor objects give it from _ior().
package com.mivotro.vbroker.IOP;

public final class IOR {
    public String type_id;
    public org.omg.IOP.TaggedProfile[] profiles;

    public IOR(String type_id, org.omg.IOP.TaggedProfile[] profiles) {
        this.type_id = type_id;
        this.profiles = profiles;
    }
}
