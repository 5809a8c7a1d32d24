/*
 * Narrows CORBA references to typed Configure references and moves them across streams and Any
 * values. Every route ends in the private narrow. It returns an existing Configure untouched or
 * builds a _ConfigureStub that reuses the reference's delegate. The bind overloads and read skip
 * the type check, while the public narrow and extract confirm id() with the remote object first.
 * The interface TypeCode is built lazily by type() and kept in a static field that insert and
 * get_type share.
 */
package com.valrovio.VISAdmin;

public final class ConfigureHelper {

    private static org.omg.CORBA.TypeCode _type;

    private static boolean _initializing = false;

    /**
     * Checked form: it may ask the remote object through _is_a whether it supports the Configure
     * id, and throws BAD_PARAM if not.
     */
    public static Configure narrow(org.omg.CORBA.Object o)
    {
        return narrow(o, false);
    }

    /**
     * No remote _is_a query, so the reference's type is not verified here.
     */
    public static Configure unchecked_narrow(org.omg.CORBA.Object o)
    {
        return narrow(o, true);
    }

    private static Configure narrow(org.omg.CORBA.Object o,
                                   boolean isUnchecked)
    {
        // Null maps to null, and an object that already is a Configure is returned as is before
        // any remote type query.
        if (o == null)
            return null;
        else if (o instanceof Configure)
            return (Configure) o;
        else if (!isUnchecked && !o._is_a(id()))
            throw new org.omg.CORBA.BAD_PARAM();
        else {
            // An ObjectImpl is needed because it carries the delegate; the fresh stub receives
            // that delegate, so its calls take the same route as o's.
            org.omg.CORBA.portable.ObjectImpl impl =
                    (org.omg.CORBA.portable.ObjectImpl) o;
            _ConfigureStub s = new _ConfigureStub();
            s._set_delegate(impl._get_delegate());
            return s;
        }
    }

    public static Configure bind(org.omg.CORBA.ORB orb)
    {
        // Host, object name and bind options that are left out reach the ORB's bind as null.
        return bind(orb, null, null, null);
    }

    public static Configure bind(org.omg.CORBA.ORB orb,
                                String host)
    {
        return bind(orb, host, null, null);
    }

    public static Configure bind(org.omg.CORBA.ORB orb,
                                String host,
                                String obj,
                                com.mivotro.vbroker.CORBA.BindOptions bindProps)
    {
        // bind is offered only by the ORB subclass named in the cast, and other ORBs get
        // BAD_PARAM. The lookup already named this repository id, so the result is narrowed
        // unchecked.
        if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();
        else
            return narrow(((com.mivotro.vbroker.CORBA.ORB) orb).bind(id(), host, obj, bindProps), true);
    }

    public static Configure bind(org.omg.CORBA.ORB orb
                                , String host
                                , byte[] objectKey)
    {
        return bind(orb, host, objectKey, null, null);
    }

    public static Configure bind(org.omg.CORBA.ORB orb
                                , String host
                                , byte[] objectKey
                                , String objectAdapterName
                                , com.mivotro.vbroker.CORBA.BindOptions bindProps)
    {
        // Finds the object by key and adapter name rather than id(), and narrows without a type
        // check as well.
        if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();
        else
            return narrow(((com.mivotro.vbroker.CORBA.ORB) orb).bind(host, objectKey, objectAdapterName, bindProps), true);
    }

    /**
     * Instance wrappers around the static read, write, id and type.
     */
    public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream is)
    {
        return read(is);
    }

    public void write_Object(org.omg.CORBA.portable.OutputStream os, java.lang.Object value)
    {
        // Rejects anything that is not a Configure with BAD_PARAM before the cast.
        if (!(value instanceof Configure))
            throw new org.omg.CORBA.BAD_PARAM();

        write(os, (Configure) value);
    }

    public java.lang.String get_id()
    {
        return id();
    }

    public org.omg.CORBA.TypeCode get_type()
    {
        return type();
    }

    private static org.omg.CORBA.ORB _orb() {
        // ORB.init() without arguments returns the process-wide singleton ORB, needed here only to
        // create the TypeCode.
        return org.omg.CORBA.ORB.init();
    }

    public static Configure read(org.omg.CORBA.portable.InputStream in) {
        // The stub class is resolved on first use and cached so the stream can build a
        // _ConfigureStub, which the unchecked narrow returns as is.
        return narrow(in.read_Object(configureStubClass == null ?
                (configureStubClass = classForName("com.valrovio.VISAdmin._ConfigureStub")) :
                configureStubClass), true);
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, Configure s) {
        // Null is handed on to write_Object, while any non-null reference must be an ObjectImpl.
        if (s != null && !(s instanceof org.omg.CORBA.portable.ObjectImpl))
            throw new org.omg.CORBA.BAD_PARAM();
        out.write_Object(s);
    }

    public static void insert(org.omg.CORBA.Any a, Configure t) {
        // Tags the value with the cached Configure TypeCode, building it first if type() has not
        // yet run.
        a.insert_Object(t, type());
    }

    public static Configure extract(org.omg.CORBA.Any a) {
        // Checked narrow, so extraction can cost a remote _is_a call and throws BAD_PARAM on a
        // mismatch.
        return narrow(a.extract_Object());
    }

    public static org.omg.CORBA.TypeCode type() {
        // Double-checked creation: the first test avoids the lock once the TypeCode exists, and
        // the second stops a waiting thread from building another one. The lock is the TypeCode
        // Class object, which the other helpers in this package lock as well.
        if (_type == null) {
            synchronized (typeCodeClass == null ?
                    (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) :
                    typeCodeClass) {
                if (_type == null)
                    _type = _orb().create_interface_tc(id(), "Configure");
            }
        }
        return _type;
    }

    public static String id() {
        // Repository id shared by _is_a checks, bind lookup and the TypeCode.
        return "IDL:valrovio.com/VISAdmin/Configure:1.0";
    }

    static Class classForName(String name) {
        try {
            // Wraps ClassNotFoundException in an unchecked NoClassDefFoundError so callers need no
            // try block.
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    // lazily resolved classes: the stub for read(), the lock object for type()
    static Class configureStubClass, typeCodeClass;

}
