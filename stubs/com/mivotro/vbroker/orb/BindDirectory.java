// Part of the stand-in for the vendor ORB (its bind by name, which needs no fixed address here):
// a directory of stringified IORs, one file per bindable object, in the folder named by the system
// property com.mivotro.vbroker.bindDirectory (default: vbroker-bind in the temporary folder), so
// that any ORB of this machine finds the objects that POAs with the bind support policy activated.
package com.mivotro.vbroker.orb;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class BindDirectory {
    public static final String DIRECTORY_PROPERTY = "com.mivotro.vbroker.bindDirectory";

    private BindDirectory() {
    }

    static File directory() {
        String d = System.getProperty(DIRECTORY_PROPERTY);
        File dir = d != null ? new File(d) : new File(System.getProperty("java.io.tmpdir"), "vbroker-bind");
        dir.mkdirs();
        return dir;
    }

    public static String instanceKey(String repository_id, String object_name) {
        return repository_id + "#" + object_name;
    }

    public static String poaKey(String poa_name, byte[] object_id) {
        StringBuilder sb = new StringBuilder("POA:").append(poa_name.startsWith("/") ? poa_name.substring(1) : poa_name).append('#');
        for (byte b : object_id)
            sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static File file(String key) {
        try {
            String name = java.net.URLEncoder.encode(key, "UTF-8");
            // a file name holds 255 bytes: the rest of a longer key (an IOR as object id) becomes its hash
            return new File(directory(), name.length() <= 200 ? name : name.substring(0, 160) + "~" + Integer.toHexString(key.hashCode()));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new org.omg.CORBA.INTERNAL(e.toString());
        }
    }

    public static void register(ORB orb, String key, org.omg.CORBA.Object ref) {
        try {
            Files.write(file(key).toPath(), orb.object_to_string(ref).getBytes(StandardCharsets.US_ASCII));
            orb.bound(key);
        } catch (java.io.IOException e) {
            throw new org.omg.CORBA.INTERNAL("bind directory: " + e);
        }
    }

    public static void unregister(ORB orb, String key) {
        file(key).delete();
        orb.unbound(key);
    }

    /** An object of the repository id activated under the name, or under any name if it is null. */
    public static org.omg.CORBA.Object lookup(org.omg.CORBA.ORB orb, String repository_id, String object_name) {
        if (object_name != null)
            return find(orb, new File[] {file(instanceKey(repository_id, object_name))});
        final String prefix = file(instanceKey(repository_id, "")).getName();
        return find(orb, directory().listFiles((dir, name) -> name.startsWith(prefix)));
    }

    public static org.omg.CORBA.Object lookup(org.omg.CORBA.ORB orb, String poa_name, byte[] object_id) {
        return find(orb, new File[] {file(poaKey(poa_name, object_id))});
    }

    /** The first entry whose object exists; entries of ended processes are passed over. */
    private static org.omg.CORBA.Object find(org.omg.CORBA.ORB orb, File[] files) {
        for (int i = 0; files != null && i < files.length; i++) {
            try {
                org.omg.CORBA.Object obj =
                    orb.string_to_object(new String(Files.readAllBytes(files[i].toPath()), StandardCharsets.US_ASCII));
                if (!obj._non_existent())
                    return obj;
            } catch (java.io.IOException | org.omg.CORBA.SystemException e) {
                // no such entry, or its process has gone
            }
        }
        throw new org.omg.CORBA.OBJECT_NOT_EXIST();
    }
}
