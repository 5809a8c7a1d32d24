// Stand-in for the vendor ORB's IOP.IORValue: an object reference as repository id and profiles
// (see ORB.iorToObject / objectToIor).
package com.mivotro.vbroker.IOP;

public abstract class IORValue {
    public String type_id;
    public ProfileValue[] profiles;
}
