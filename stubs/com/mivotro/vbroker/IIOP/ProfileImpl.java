// Stand-in for the vendor ORB's IIOP.ProfileImpl: an IIOP profile (version, host, port, object
// key), encoded as the standard TAG_INTERNET_IOP profile body.
package com.mivotro.vbroker.IIOP;

import com.mivotro.vbroker.GIOP.Version;
import com.mivotro.vbroker.GIOP.VersionHelper;
import com.mivotro.vbroker.orb.ObjectId;

public class ProfileImpl extends com.mivotro.vbroker.IOP.ProfileValue {
    public Version version = new Version((byte) 1, (byte) 0);
    public String host;
    public int port;
    public ObjectId object_key;
    private final com.mivotro.vbroker.orb.ORB orb;

    public ProfileImpl(com.mivotro.vbroker.orb.ORB orb) {
        this.orb = orb;
    }

    public ProfileImpl(com.mivotro.vbroker.orb.ORB orb, String host, int port, ObjectId object_key) {
        this(orb);
        this.host = host;
        this.port = port;
        this.object_key = object_key;
    }

    /** Decodes the body of a TAG_INTERNET_IOP profile. */
    public static ProfileImpl read(com.mivotro.vbroker.orb.ORB orb, byte[] profile_data) {
        com.mivotro.vbroker.CORBA.portable.InputStream in = orb.create_input_stream(profile_data);
        in.byteOrder(in.read_boolean());
        ProfileImpl p = new ProfileImpl(orb);
        p.version = VersionHelper.read(in);
        p.host = in.read_string();
        p.port = in.read_ushort() & 0xffff;
        byte[] key = new byte[in.read_ulong()];
        in.read_octet_array(key, 0, key.length);
        p.object_key = ObjectId.create(orb, key);
        // Tagged components after the object key of a 1.1 or later body are left unread, though
        // the IIOP profile body carries them; encoding the profile again writes none.
        return p;
    }

    public org.omg.IOP.TaggedProfile toTaggedProfile() {
        com.mivotro.vbroker.CORBA.portable.OutputStream out = orb.create_output_stream();
        out.write_boolean(out.byteOrder());
        VersionHelper.write(out, version);
        out.write_string(host);
        out.write_ushort((short) port);
        byte[] key = object_key.toOctetSequence();
        out.write_ulong(key.length);
        out.write_octet_array(key, 0, key.length);
        if (version.minor > 0)
            out.write_ulong(0); // no tagged components
        return new org.omg.IOP.TaggedProfile(org.omg.IOP.TAG_INTERNET_IOP.value, out.toByteArray());
    }
}
