/*
 * Converts generic CORBA object references to the RemoteProviderExt interface and moves such
 * references through streams and Any values. Every path that yields a typed reference ends in
 * narrow, which either reuses a local instance or wraps the reference's delegate in a new stub.
 * The bind overloads ask the extended ORB class to locate an object. type() builds the interface
 * TypeCode once and caches it for later callers.
 */
package com.mivotro.j2ee.jndi.serial;

public final class RemoteProviderExtHelper {
    /**
     * Cached interface TypeCode; it stays null until type() first runs, and every later call
     * reuses it.
     */
    private static org.omg.CORBA.TypeCode _type;
    

    private static boolean _initializing;

    public static com.mivotro.j2ee.jndi.serial.RemoteProviderExt narrow(org.omg.CORBA.Object obj) {
        return narrow( obj, false );
    }

    public static com.mivotro.j2ee.jndi.serial.RemoteProviderExt unchecked_narrow(org.omg.CORBA.Object obj) {
        return narrow( obj, true );
    }

    /**
     * Returns null for null, the same object if it already implements the interface, and otherwise
     * a fresh stub. Checked mode first asks the remote side via _is_a and throws BAD_PARAM on a
     * mismatch; unchecked mode skips that round trip.
     */
    private static com.mivotro.j2ee.jndi.serial.RemoteProviderExt narrow(org.omg.CORBA.Object obj, boolean isUnchecked) {
        if (obj == null)
            return null;
        else if (obj instanceof com.mivotro.j2ee.jndi.serial.RemoteProviderExt)
            return (com.mivotro.j2ee.jndi.serial.RemoteProviderExt)obj;
        else if( !isUnchecked && !obj._is_a(id()) ) throw new org.omg.CORBA.BAD_PARAM();
        else {
            org.omg.CORBA.portable.ObjectImpl o = (org.omg.CORBA.portable.ObjectImpl)obj;
            com.mivotro.j2ee.jndi.serial._RemoteProviderExt_Stub result = new com.mivotro.j2ee.jndi.serial._RemoteProviderExt_Stub();
            // Handing over the delegate makes the new stub send its calls to the same remote
            // target as obj.
            result._set_delegate(o._get_delegate());
            return result;
        }
    }

    public static com.mivotro.j2ee.jndi.serial.RemoteProviderExt bind(org.omg.CORBA.ORB oorb) {
        return bind(oorb,null,null,null);
    }

    public static com.mivotro.j2ee.jndi.serial.RemoteProviderExt bind(org.omg.CORBA.ORB oorb,java.lang.String p1) {
        return bind(oorb,p1,null,null);
    }

    /**
     * Requires the extended ORB class, else BAD_PARAM. The object is located by this interface's
     * repository id, and the nulls from the shorter overloads pass through as absent arguments.
     */
    public static com.mivotro.j2ee.jndi.serial.RemoteProviderExt bind(org.omg.CORBA.ORB oorb,java.lang.String p1,java.lang.String p2,com.mivotro.vbroker.CORBA.BindOptions p3) {
        if( !(oorb instanceof com.mivotro.vbroker.CORBA.ORB) ) throw new org.omg.CORBA.BAD_PARAM();
        com.mivotro.vbroker.CORBA.ORB vorb = (com.mivotro.vbroker.CORBA.ORB)oorb;
        org.omg.CORBA.Object obj = vorb.bind(id(),p1,p2,p3);
        return narrow(obj,true);
    }

    public static com.mivotro.j2ee.jndi.serial.RemoteProviderExt bind(org.omg.CORBA.ORB oorb,java.lang.String p1,byte[] p2) {
        return bind(oorb,p1,p2,null,null);
    }

    /**
     * Locates the object by the string and byte-array arguments rather than by repository id; the
     * result is still narrowed unchecked, so no type check happens here.
     */
    public static com.mivotro.j2ee.jndi.serial.RemoteProviderExt bind(org.omg.CORBA.ORB oorb,java.lang.String p1,byte[] p2,java.lang.String p3,com.mivotro.vbroker.CORBA.BindOptions p4) {
        if( !(oorb instanceof com.mivotro.vbroker.CORBA.ORB) ) throw new org.omg.CORBA.BAD_PARAM();
        com.mivotro.vbroker.CORBA.ORB vorb = (com.mivotro.vbroker.CORBA.ORB)oorb;
        org.omg.CORBA.Object obj = vorb.bind(p1,p2,p3,p4);
        return narrow(obj,true);
    }

    /**
     * Instance forms of read, write and the id and type lookups, each delegating to the static
     * method.
     */
    public Object read_Object(org.omg.CORBA.portable.InputStream istream) {
        return(java.lang.Object)read(istream);
    }

    public void write_Object(org.omg.CORBA.portable.OutputStream ostream,java.lang.Object obj) {
        // Anything that does not implement the interface, null included, is rejected with
        // BAD_PARAM before anything is written.
        if( !(obj instanceof com.mivotro.j2ee.jndi.serial.RemoteProviderExt) ) throw new org.omg.CORBA.BAD_PARAM();
        write(ostream,(com.mivotro.j2ee.jndi.serial.RemoteProviderExt)obj);
    }

    public java.lang.String get_id() {
        return id();
    }

    public org.omg.CORBA.TypeCode get_type() {
        return type();
    }

    /**
     * ORB.init() with no arguments returns the singleton ORB, which is used here only to build the
     * TypeCode.
     */
    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    public static com.mivotro.j2ee.jndi.serial.RemoteProviderExt read(org.omg.CORBA.portable.InputStream _is) {
        // Reads the reference with the interface Class as a hint, then narrows it unchecked; the
        // Class is loaded once and cached in the static field.
        return narrow(_is.read_Object(class$com$mivotro$j2ee$jndi$serial$RemoteProviderExt == null ? (class$com$mivotro$j2ee$jndi$serial$RemoteProviderExt = class$("com.mivotro.j2ee.jndi.serial.RemoteProviderExt")) : class$com$mivotro$j2ee$jndi$serial$RemoteProviderExt),true);
    }

    public static void write(org.omg.CORBA.portable.OutputStream _os,com.mivotro.j2ee.jndi.serial.RemoteProviderExt p) {
        _os.write_Object((org.omg.CORBA.Object)p);
    }

    public static void insert(org.omg.CORBA.Any _a,com.mivotro.j2ee.jndi.serial.RemoteProviderExt p) {
        _a.insert_Object((org.omg.CORBA.Object)p,type());
    }

    /**
     * Unlike read, extraction uses the checked narrow, so a reference of the wrong type raises
     * BAD_PARAM.
     */
    public static com.mivotro.j2ee.jndi.serial.RemoteProviderExt extract(org.omg.CORBA.Any _a) {
        return narrow(_a.extract_Object());
    }

    /**
     * Double-checked creation: the outer test skips locking once the TypeCode exists, and the
     * inner test under the lock stops two threads from both creating it.
     */
    public static org.omg.CORBA.TypeCode type() {
        if(_type == null) {
            synchronized(class$org$omg$CORBA$TypeCode == null ? (class$org$omg$CORBA$TypeCode = class$("org.omg.CORBA.TypeCode")) : class$org$omg$CORBA$TypeCode) {
                if(_type == null) {
                    _type = _orb().create_interface_tc(id(),"RemoteProviderExt");
                }
            }
        }
        return _type;
    }

    /**
     * RMI-style repository id used by narrow, the id-based bind and type().
     */
    public static java.lang.String id() {
        return "RMI:com.mivotro.j2ee.jndi.serial.RemoteProviderExt:0000000000000000";
    }
    /**
     * Loads a class by name for the cached Class fields and turns ClassNotFoundException into
     * NoClassDefFoundError.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    static Class class$org$omg$CORBA$TypeCode;
    static Class class$com$mivotro$j2ee$jndi$serial$RemoteProviderExt;
}
