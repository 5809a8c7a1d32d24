/*
 * Converts generic CORBA references into OTSControl references, binds to an OTSControl through the
 * vbroker ORB, and carries OTSControl references through streams and Any values. Each path
 * finishes in the private narrow. That narrow returns an object that already is an OTSControl or
 * gives the reference's delegate to a new _OTSControlStub. The TypeCode and the stub class are
 * looked up once and kept in static fields.
 */
package com.valrovio.VISAdmin;

import com.mivotro.vbroker.CORBA.BindOptions;

public final class OTSControlHelper {
    private static org.omg.CORBA.TypeCode _type;
    private static boolean _initializing = false;


    /**
     * Checked form: a reference that is not already an OTSControl is asked _is_a with the
     * OTSControl ID, and a false answer throws BAD_PARAM.
     */
    public static com.valrovio.VISAdmin.OTSControl narrow(org.omg.CORBA.Object obj) {
        return narrow(obj, false);
    }

    public static com.valrovio.VISAdmin.OTSControl unchecked_narrow(org.omg.CORBA.Object obj) {
        return narrow(obj, true);
    }

    private static com.valrovio.VISAdmin.OTSControl narrow(org.omg.CORBA.Object obj, boolean unchecked) {
        if (obj == null)
            return null;
        // An object that already is an OTSControl is returned directly, with no remote call and no
        // stub.
        if (obj instanceof com.valrovio.VISAdmin.OTSControl)
            return (com.valrovio.VISAdmin.OTSControl)obj;
        if (!unchecked && !obj._is_a(id()))
            throw new org.omg.CORBA.BAD_PARAM();

        // obj must be an ObjectImpl. The stub reuses its delegate, so calls go to the same target.
        org.omg.CORBA.portable.ObjectImpl _o = (org.omg.CORBA.portable.ObjectImpl)obj;
        _OTSControlStub stub = new _OTSControlStub();
        ((org.omg.CORBA.portable.ObjectImpl)stub)._set_delegate(_o._get_delegate());
        return stub;
    }

    public static com.valrovio.VISAdmin.OTSControl bind(org.omg.CORBA.ORB orb) {
        return bind(orb, null, null, null);
    }

    public static com.valrovio.VISAdmin.OTSControl bind(org.omg.CORBA.ORB orb, String host_name) {
        return bind(orb, host_name, null, null);
    }

    /**
     * host_name, key and options may be null and are handed to the ORB's bind unchanged. The
     * result is narrowed unchecked, so _is_a is not called.
     */
    public static com.valrovio.VISAdmin.OTSControl bind(org.omg.CORBA.ORB orb, String host_name,
                                                      String key, BindOptions options)
        {
            // Narrow orb
            if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB)) {
                throw new org.omg.CORBA.BAD_PARAM();
            }
            com.mivotro.vbroker.CORBA.ORB _orb =
                (com.mivotro.vbroker.CORBA.ORB)orb;

            org.omg.CORBA.Object obj =
                _orb.bind(id(), host_name, key, options);
            return narrow(obj, true);
        }

    public static com.valrovio.VISAdmin.OTSControl bind(org.omg.CORBA.ORB orb, String svcname,
                                                      byte[] impl_is_ready)
        {
            return bind(orb, svcname, impl_is_ready, null, null);
        }

    /**
     * Same ORB rule, but the lookup uses the service name and impl_is_ready instead of the
     * repository ID.
     */
    public static com.valrovio.VISAdmin.OTSControl bind(org.omg.CORBA.ORB orb, String svcname,
                                                      byte[] impl_is_ready, String host_name,
                                                      BindOptions options)
        {
            // Narrow orb
            if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB)) {
                throw new org.omg.CORBA.BAD_PARAM();
            }
            com.mivotro.vbroker.CORBA.ORB _orb =
                (com.mivotro.vbroker.CORBA.ORB)orb;

            org.omg.CORBA.Object obj =
                _orb.bind(svcname, impl_is_ready, host_name, options);
            return narrow(obj, true);
        }



    public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream istream) {
        return read(istream);
    }

    /**
     * null is not an instance of OTSControl, so it throws BAD_PARAM here even though write accepts
     * null.
     */
    public void write_Object(org.omg.CORBA.portable.OutputStream ostream, java.lang.Object value) {
        if (!(value instanceof com.valrovio.VISAdmin.OTSControl)) {
            throw new org.omg.CORBA.BAD_PARAM();
        }
        write(ostream, (com.valrovio.VISAdmin.OTSControl)value);
    }

    public String get_id() {
        return id();
    }

    public org.omg.CORBA.TypeCode get_type() {
        return type();
    }

    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    /**
     * Passes the cached _OTSControlStub class so the stream can build the stub, which the
     * unchecked narrow returns unchanged.
     */
    public static com.valrovio.VISAdmin.OTSControl read(org.omg.CORBA.portable.InputStream istream) {
        org.omg.CORBA.Object obj =
            istream.read_Object(
                                otsControlStubClass == null
                                ? (otsControlStubClass = loadClass("com.valrovio.VISAdmin._OTSControlStub"))
                                : otsControlStubClass
                                );
        return narrow(obj, true);
    }

    /**
     * null is written as a null reference. A non-null value that is not an ObjectImpl throws
     * BAD_PARAM.
     */
    public static void write(org.omg.CORBA.portable.OutputStream ostream, com.valrovio.VISAdmin.OTSControl value) {
        if (value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl)) {
            throw new org.omg.CORBA.BAD_PARAM();
        }
        ostream.write_Object(value);
    }

    public static void insert(org.omg.CORBA.Any any, com.valrovio.VISAdmin.OTSControl _this) {
        any.insert_Object(_this, type());
    }

    /**
     * Checked narrow, so a reference that does not report OTSControl support throws BAD_PARAM.
     */
    public static com.valrovio.VISAdmin.OTSControl extract(org.omg.CORBA.Any any) {
        return narrow(any.extract_Object());
    }

    /**
     * The null test repeated under the lock keeps a thread that waited from creating a second
     * TypeCode. The lock is the TypeCode Class object.
     */
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            synchronized (
                          typeCodeClass == null
                          ? (typeCodeClass = loadClass("org.omg.CORBA.TypeCode"))
                          : typeCodeClass
                          ) {
                if (_type == null) {
                    _type = _orb().create_interface_tc(id(), "OTSControl");
                }
            }
        }
        return _type;
    }

    /**
     * This is only the OTSControl ID. OTSControlPOA also lists the Control ID in its __ids.
     */
    public static String id() {
        return "IDL:valrovio.com/VISAdmin/OTSControl:1.0";
    }

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so no throws
     * clause is needed.
     */
    static Class loadClass(String name) {
        try {
            Class cls = Class.forName(name);
            return cls;
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    static Class typeCodeClass;
    static Class otsControlStubClass;

}
