// Stand-in for the vendor ORB's IOP.IORValueImpl.
package com.mivotro.vbroker.IOP;

public class IORValueImpl extends IORValue {
    public IORValueImpl(String type_id, ProfileValue[] profiles) {
        this.type_id = type_id;
        this.profiles = profiles;
    }
}
