/*
 * Serializes objects to byte arrays and back with Java object streams. It also reads and writes an
 * EJB context slot on the per-thread record that ServerThreadInfo keeps for the ORB from POAUtils,
 * so the getter returns whatever the setter last stored on the current thread's record.
 */
package com.mivotro.j2ee.utils;

import com.mivotro.vbroker.orb.ServerThreadInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class Utils {

    public static byte[] serializeObject(Object o) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ObjectOutputStream oo = new ObjectOutputStream(bo);
        oo.writeObject(o);
        return bo.toByteArray();
    }

    public static Object deserializeObject(byte[] buf) throws IOException {
        ByteArrayInputStream bi = new ByteArrayInputStream(buf);
        ObjectInputStream oi = new ObjectInputStream(bi);
        try {
            return oi.readObject();
        } catch (ClassNotFoundException e) {
            // A class that cannot be found while reading surfaces as an unchecked Error carrying
            // only the exception text, so callers need not declare it.
            throw new Error(e.toString());
        }
    }

    public static Object getEjbThreadLocal() {
        return getThreadLocal().ejbContext;
    }

    public static void setEjbThreadLocal(Object ejbContext) {
        getThreadLocal().ejbContext = ejbContext;
    }

    private static com.mivotro.vbroker.orb.ThreadLocal getThreadLocal() {
    		return ServerThreadInfo.instance(POAUtils.orb());
    }

}
