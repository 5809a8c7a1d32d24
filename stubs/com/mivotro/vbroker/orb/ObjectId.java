// Stand-in for the vendor ORB's orb.ObjectId: the object key of a profile.
package com.mivotro.vbroker.orb;

public class ObjectId {
    protected byte[] key;

    protected ObjectId(byte[] key) {
        this.key = key;
    }

    public static ObjectId create(ORB orb, byte[] key) {
        return new ObjectId(key.clone());
    }

    public byte[] toOctetSequence() {
        return key.clone();
    }
}
