// Stand-in for the vendor ORB's GIOP.VersionHelper.
package com.mivotro.vbroker.GIOP;

public final class VersionHelper {
    public static Version read(org.omg.CORBA.portable.InputStream in) {
        return new Version(in.read_octet(), in.read_octet());
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, Version v) {
        out.write_octet(v.major);
        out.write_octet(v.minor);
    }
}
