// Stand-in for org.omg.PortableServer.CurrentHelper, the standard helper that
// glassfish-corba-omgapi leaves out: the POA Current is a local object, so narrow is a checked cast.
package org.omg.PortableServer;

public abstract class CurrentHelper {

    public static String id() {
        return "IDL:omg.org/PortableServer/Current:2.3";
    }

    public static Current narrow(org.omg.CORBA.Object obj) {
        if (obj == null || obj instanceof Current)
            return (Current) obj;
        throw new org.omg.CORBA.BAD_PARAM();
    }
}
