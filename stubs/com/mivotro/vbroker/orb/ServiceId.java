// Stand-in for the vendor ORB's orb.ServiceId: an object key naming a service and an id within
// it; here the service name in UTF-8, a zero byte, then the id.
package com.mivotro.vbroker.orb;

public class ServiceId extends ObjectId {
    public ServiceId(ORB orb, String service, byte[] id) {
        super(concat(service.getBytes(java.nio.charset.StandardCharsets.UTF_8), id));
    }

    private static byte[] concat(byte[] name, byte[] id) {
        byte[] key = new byte[name.length + 1 + id.length];
        System.arraycopy(name, 0, key, 0, name.length);
        System.arraycopy(id, 0, key, name.length + 1, id.length);
        return key;
    }
}
