/*
 * Converts generic CORBA object references into typed Accessor references and moves them through
 * streams and Any values. Every path ends in the private narrow. That method returns an object
 * that already is an Accessor as is, or wraps the reference's delegate in a new _AccessorStub. The
 * bind overloads and read use the unchecked form, while the public narrow and extract first ask
 * the remote object whether it supports id(). The interface TypeCode is built on the first call to
 * type() and cached in a static field that insert and get_type share.
 */
package com.valrovio.VISAdmin;

public final class AccessorHelper {

    private static org.omg.CORBA.TypeCode _type;

    private static boolean _initializing = false;

    /**
     * Checked form: it may query the remote object through _is_a before wrapping it, and throws
     * BAD_PARAM if the Accessor id is not supported.
     */
    public static Accessor narrow(org.omg.CORBA.Object o)
    {
        return narrow(o, false);
    }

    /**
     * Skips the _is_a round trip, so the reference's type is not checked here.
     */
    public static Accessor unchecked_narrow(org.omg.CORBA.Object o)
    {
        return narrow(o, true);
    }

    private static Accessor narrow(org.omg.CORBA.Object o,
                                   boolean isUnchecked)
    {
        // Order matters: a null reference maps to null, and an object that already is an Accessor
        // is returned unchanged before any remote type query is made.
        if (o == null)
            return null;
        else if (o instanceof Accessor)
            return (Accessor) o;
        else if (!isUnchecked && !o._is_a(id()))
            throw new org.omg.CORBA.BAD_PARAM();
        else {
            // The cast needs an ObjectImpl because the delegate lives there; the new stub gets
            // that delegate, so calls on it go through the same delegate as o.
            org.omg.CORBA.portable.ObjectImpl impl =
                    (org.omg.CORBA.portable.ObjectImpl) o;
            _AccessorStub s = new _AccessorStub();
            s._set_delegate(impl._get_delegate());
            return s;
        }
    }

    public static Accessor bind(org.omg.CORBA.ORB orb)
    {
        // Passes null for the omitted host, object name and bind options, leaving their handling
        // to the ORB's bind.
        return bind(orb, null, null, null);
    }

    public static Accessor bind(org.omg.CORBA.ORB orb,
                                String host)
    {
        return bind(orb, host, null, null);
    }

    public static Accessor bind(org.omg.CORBA.ORB orb,
                                String host,
                                String obj,
                                com.mivotro.vbroker.CORBA.BindOptions bindProps)
    {
        // bind exists only on the ORB subclass named in the cast, and any other ORB gets
        // BAD_PARAM. The result is narrowed unchecked because the ORB was asked for this
        // repository id.
        if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();
        else
            return narrow(((com.mivotro.vbroker.CORBA.ORB) orb).bind(id(), host, obj, bindProps), true);
    }

    public static Accessor bind(org.omg.CORBA.ORB orb
                                , String host
                                , byte[] objectKey)
    {
        return bind(orb, host, objectKey, null, null);
    }

    public static Accessor bind(org.omg.CORBA.ORB orb
                                , String host
                                , byte[] objectKey
                                , String objectAdapterName
                                , com.mivotro.vbroker.CORBA.BindOptions bindProps)
    {
        // This form locates the object by its key and adapter name rather than by id(), and it
        // still narrows without a type check.
        if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();
        else
            return narrow(((com.mivotro.vbroker.CORBA.ORB) orb).bind(host, objectKey, objectAdapterName, bindProps), true);
    }

    /**
     * Instance wrappers over the static read, write, id and type, for callers that hold a helper
     * object.
     */
    public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream is)
    {
        return read(is);
    }

    public void write_Object(org.omg.CORBA.portable.OutputStream os, java.lang.Object value)
    {
        // Values of any other type get BAD_PARAM before the cast can fail.
        if (!(value instanceof Accessor))
            throw new org.omg.CORBA.BAD_PARAM();

        write(os, (Accessor) value);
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
        // ORB.init() with no arguments returns the process-wide singleton ORB, which type() uses
        // only to build the TypeCode.
        return org.omg.CORBA.ORB.init();
    }

    public static Accessor read(org.omg.CORBA.portable.InputStream in) {
        // The stub class is resolved once and cached so the stream can build an _AccessorStub
        // itself. The unchecked narrow then hands that stub back as is.
        return narrow(in.read_Object(accessorStubClass == null ?
                (accessorStubClass = classForName("com.valrovio.VISAdmin._AccessorStub")) :
                accessorStubClass), true);
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, Accessor s) {
        // A null reference passes straight to write_Object, but any non-null value must be an
        // ObjectImpl.
        if (s != null && !(s instanceof org.omg.CORBA.portable.ObjectImpl))
            throw new org.omg.CORBA.BAD_PARAM();
        out.write_Object(s);
    }

    public static void insert(org.omg.CORBA.Any a, Accessor t) {
        // Tags the value with the cached Accessor TypeCode, and builds that TypeCode first if
        // type() has not yet run.
        a.insert_Object(t, type());
    }

    public static Accessor extract(org.omg.CORBA.Any a) {
        // Uses the checked narrow, so extracting can trigger a remote _is_a query and throws
        // BAD_PARAM on a mismatch.
        return narrow(a.extract_Object());
    }

    public static org.omg.CORBA.TypeCode type() {
        // Double-checked: the outer test avoids locking once the TypeCode exists, and the inner
        // test stops a thread that waited on the lock from building a second one. The lock is the
        // TypeCode Class object, which AuditHelper and ConfigureHelper also lock, so the three
        // serialize against each other.
        if (_type == null) {
            synchronized (typeCodeClass == null ?
                    (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) :
                    typeCodeClass) {
                if (_type == null)
                    _type = _orb().create_interface_tc(id(), "Accessor");
            }
        }
        return _type;
    }

    public static String id() {
        // The same repository id serves _is_a checks, bind lookup and the TypeCode.
        return "IDL:valrovio.com/VISAdmin/Accessor:1.0";
    }

    static Class classForName(String name) {
        try {
            // Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so
            // callers can resolve classes inside expressions without a try block.
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    // lazily resolved classes: the stub for read(), the lock object for type()
    static Class accessorStubClass, typeCodeClass;

}
