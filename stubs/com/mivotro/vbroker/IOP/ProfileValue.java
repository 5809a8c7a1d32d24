// Stand-in for the vendor ORB's IOP.ProfileValue: one profile of an IORValue, encoded as a
// tagged profile.
package com.mivotro.vbroker.IOP;

public abstract class ProfileValue {
    public abstract org.omg.IOP.TaggedProfile toTaggedProfile();
}
