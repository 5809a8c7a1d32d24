/*
 * Turns generic CORBA object references into Coordinator references and marshals them. narrow,
 * unchecked_narrow, bind, read and extract all end in _narrow, which returns an existing
 * Coordinator unchanged or wraps the reference's delegate in a new _CoordinatorStub. Only the
 * checked path asks the remote object through _is_a before wrapping; bind and read skip that
 * check. bind works only with the broker-specific ORB, and type lazily builds the interface type
 * code that insert attaches to an Any.
 */
package com.valrovio.VISTransactionsSupport;

public final class CoordinatorHelper {
    public static com.valrovio.VISTransactionsSupport.Coordinator narrow(org.omg.CORBA.Object object) {
        return _narrow(object, false);
    }

    public static com.valrovio.VISTransactionsSupport.Coordinator unchecked_narrow(org.omg.CORBA.Object object) {
        return _narrow(object, true);
    }

    /**
     * Null gives null, and a local Coordinator is returned as it is; any other reference is cast
     * to ObjectImpl, so a reference of another kind throws ClassCastException. The new stub shares
     * the original's delegate, so both send requests to the same remote object.
     */
    private static com.valrovio.VISTransactionsSupport.Coordinator _narrow(org.omg.CORBA.Object object, boolean unchecked) {
        if (object == null) return null;
        if (object instanceof com.valrovio.VISTransactionsSupport.Coordinator) return (com.valrovio.VISTransactionsSupport.Coordinator)object;
        // Only the checked path makes the _is_a call, which may be a remote round trip; a false
        // answer becomes BAD_PARAM.
        if (!unchecked && !object._is_a(id())) throw new org.omg.CORBA.BAD_PARAM();
        org.omg.CORBA.portable.ObjectImpl impl = (org.omg.CORBA.portable.ObjectImpl)object;
        com.valrovio.VISTransactionsSupport._CoordinatorStub stub = new com.valrovio.VISTransactionsSupport._CoordinatorStub();
        stub._set_delegate(impl._get_delegate());
        return stub;
    }

    public static com.valrovio.VISTransactionsSupport.Coordinator bind(org.omg.CORBA.ORB orb) {
        return bind(orb, null, null, null);
    }

    public static com.valrovio.VISTransactionsSupport.Coordinator bind(org.omg.CORBA.ORB orb, java.lang.String name) {
        return bind(orb, name, null, null);
    }

    /**
     * Binding by name goes through the broker-specific ORB, and a plain ORB is rejected with
     * BAD_PARAM; null name, host and options are passed on as given, and the result is narrowed
     * without a type check.
     */
    public static com.valrovio.VISTransactionsSupport.Coordinator bind(org.omg.CORBA.ORB orb, java.lang.String name, java.lang.String host, com.mivotro.vbroker.CORBA.BindOptions options) {
        if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB)) throw new org.omg.CORBA.BAD_PARAM();
        org.omg.CORBA.Object object = ((com.mivotro.vbroker.CORBA.ORB)orb).bind(id(), name, host, options);
        return _narrow(object, true);
    }

    public static com.valrovio.VISTransactionsSupport.Coordinator bind(org.omg.CORBA.ORB orb, java.lang.String poaName, byte[] objectId) {
        return bind(orb, poaName, objectId, null, null);
    }

    /**
     * Works like the name-based bind, but locates the object by POA name and object id.
     */
    public static com.valrovio.VISTransactionsSupport.Coordinator bind(org.omg.CORBA.ORB orb, java.lang.String poaName, byte[] objectId, java.lang.String host, com.mivotro.vbroker.CORBA.BindOptions options) {
        if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB)) throw new org.omg.CORBA.BAD_PARAM();
        org.omg.CORBA.Object object = ((com.mivotro.vbroker.CORBA.ORB)orb).bind(poaName, objectId, host, options);
        return _narrow(object, true);
    }

    /**
     * Instance forms of the static read, write, id and type, for callers that need a helper object
     * rather than static calls.
     */
    public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream stream) {
        return read(stream);
    }

    public void write_Object(org.omg.CORBA.portable.OutputStream stream, java.lang.Object o) {
        // Anything that is not a Coordinator is rejected with BAD_PARAM before the stream is
        // touched.
        if (!(o instanceof com.valrovio.VISTransactionsSupport.Coordinator)) throw new org.omg.CORBA.BAD_PARAM();
        write(stream, (com.valrovio.VISTransactionsSupport.Coordinator)o);
    }

    public java.lang.String get_id() {
        return id();
    }

    public org.omg.CORBA.TypeCode get_type() {
        return type();
    }

    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    static java.lang.Class coordinatorStubClass;
    
    public static com.valrovio.VISTransactionsSupport.Coordinator read(org.omg.CORBA.portable.InputStream stream) {
        // The stub class is looked up once and cached in coordinatorStubClass, so the stream can
        // build a reference of that class; the result is then narrowed without a remote check.
        org.omg.CORBA.Object object = stream.read_Object((coordinatorStubClass == null) ? coordinatorStubClass = classForName("com.valrovio.VISTransactionsSupport._CoordinatorStub") : coordinatorStubClass);
        return _narrow(object, true);
    }

    public static void write(org.omg.CORBA.portable.OutputStream stream, com.valrovio.VISTransactionsSupport.Coordinator coordinator) {
        // Only null or an ObjectImpl-backed reference can be written; any other Coordinator
        // implementation gets BAD_PARAM.
        if (coordinator == null|| coordinator instanceof org.omg.CORBA.portable.ObjectImpl) stream.write_Object(coordinator); else throw new org.omg.CORBA.BAD_PARAM();
    }

    public static void insert(org.omg.CORBA.Any any, com.valrovio.VISTransactionsSupport.Coordinator coordinator) {
        any.insert_Object(coordinator, type());
    }

    public static com.valrovio.VISTransactionsSupport.Coordinator extract(org.omg.CORBA.Any any) {
        // Uses the checked narrow, so an extracted reference that is not a Coordinator raises
        // BAD_PARAM.
        return narrow(any.extract_Object());
    }

    static java.lang.Class typeCodeClass;
    
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            // Double-checked locking on the TypeCode class object, so the interface type code is
            // built once even when several threads call type() together.
            synchronized ((typeCodeClass == null) ? typeCodeClass = classForName("org.omg.CORBA.TypeCode") : typeCodeClass) {
                if (_type == null) {
                    _type = _orb().create_interface_tc(id(), "Coordinator");
                }
            }
        }
        return _type;
    }

    private static org.omg.CORBA.TypeCode _type;
    public static java.lang.String id() {
        return "IDL:valrovio.com/VISTransactionsSupport/Coordinator:1.0";
    }

    static java.lang.Class classForName(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            // A missing class becomes an unchecked error carrying the original message, because
            // callers declare no checked exceptions.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
