// Stand-in for the vendor ORB's GIOP.Version (IIOP/GIOP major and minor version).
package com.mivotro.vbroker.GIOP;

public final class Version implements org.omg.CORBA.portable.IDLEntity {
    public byte major;
    public byte minor;

    public Version() {
    }

    public Version(byte major, byte minor) {
        this.major = major;
        this.minor = minor;
    }

    public String toString() {
        return major + "." + minor;
    }
}
