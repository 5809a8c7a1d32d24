/*
 * Converts between generic CORBA object references and the TransactionalObject interface, and
 * supplies the repository id and interface TypeCode used to marshal it. Typed references come from
 * narrow, unchecked_narrow, bind, read or extract, and each of these ends in the private narrow.
 * That method either returns the object as it is or wraps the object's delegate in a new
 * _TransactionalObjectStub. The TypeCode is built lazily on first use and cached in a static field
 * shared by all callers.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.TypeCode;

public final class TransactionalObjectHelper {
    private static TypeCode _type;

    private static boolean _initializing;

    public static TransactionalObject narrow(org.omg.CORBA.Object obj) {
        return narrow(obj, false);
    }

    public static TransactionalObject unchecked_narrow(org.omg.CORBA.Object obj) {
        return narrow(obj, true);
    }

    /**
     * Null gives null, and an object that already implements the interface is returned directly.
     * Otherwise the checked form asks the remote side through _is_a and throws BAD_PARAM on a
     * mismatch, while the unchecked form skips that round trip.
     */
    private static TransactionalObject narrow(org.omg.CORBA.Object obj, boolean isUnchecked) {
        if (obj == null)
            return null;
        else if (obj instanceof TransactionalObject)
            return (TransactionalObject) obj;
        else if (!isUnchecked && !obj._is_a(id()))
            throw new org.omg.CORBA.BAD_PARAM();
        else {
            // The cast assumes any reference reaching this branch extends ObjectImpl. The new stub
            // shares the same delegate, so it talks to the same remote object.
            org.omg.CORBA.portable.ObjectImpl o = (org.omg.CORBA.portable.ObjectImpl) obj;
            _TransactionalObjectStub stub = new _TransactionalObjectStub();
            stub._set_delegate(o._get_delegate());
            return stub;
        }
    }

    public static TransactionalObject bind(org.omg.CORBA.ORB orb) {
        return bind(orb, null, null, null);
    }

    public static TransactionalObject bind(org.omg.CORBA.ORB orb, String poa_name) {
        return bind(orb, poa_name, null, null);
    }

    /**
     * Only the extended ORB subclass offers bind by repository id, so any other ORB is rejected
     * with BAD_PARAM. The result is narrowed unchecked because the ORB located it by this
     * interface's own id.
     */
    public static TransactionalObject bind(org.omg.CORBA.ORB orb, String poa_name, String host, com.mivotro.vbroker.CORBA.BindOptions options) {
        if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();
        else {
            org.omg.CORBA.Object obj = ((com.mivotro.vbroker.CORBA.ORB) orb).bind(id(), poa_name, host, options);
            return narrow(obj, true);
        }
    }

    public static TransactionalObject bind(org.omg.CORBA.ORB orb, String poa_name, byte[] poa_oid) {
        return bind(orb, poa_name, poa_oid, null, null);
    }

    /**
     * Binds by POA name and object id rather than by repository id, and still narrows unchecked,
     * so no type check is made here.
     */
    public static TransactionalObject bind(org.omg.CORBA.ORB orb, String poa_name, byte[] poa_oid, String host, com.mivotro.vbroker.CORBA.BindOptions options) {
        if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();
        else {
            org.omg.CORBA.Object obj = ((com.mivotro.vbroker.CORBA.ORB) orb).bind(poa_name, poa_oid, host, options);
            return narrow(obj, true);
        }
    }

    public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream input) {
        return read(input);
    }

    public void write_Object(org.omg.CORBA.portable.OutputStream output, java.lang.Object value) {
        // Null and any object that is not a TransactionalObject fail the instanceof test and throw
        // BAD_PARAM.
        if (!(value instanceof TransactionalObject))
            throw new org.omg.CORBA.BAD_PARAM();
        else
            write(output, (TransactionalObject) value);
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
     * The stub class is looked up by name on first use and cached in transactionalObjectStubClass,
     * so the stream can build the right stub type. The narrow is therefore unchecked.
     */
    public static TransactionalObject read(org.omg.CORBA.portable.InputStream input) {
        return narrow(input.read_Object(transactionalObjectStubClass == null ? (transactionalObjectStubClass = classForName("org.omg.CosTransactions._TransactionalObjectStub")) : transactionalObjectStubClass), true);
    }

    public static void write(org.omg.CORBA.portable.OutputStream output, TransactionalObject value) {
        // Null passes through to write_Object; only a non-null value that is not an ObjectImpl is
        // refused.
        if (value != null && !(value instanceof org.omg.CORBA.portable.ObjectImpl))
            throw new org.omg.CORBA.BAD_PARAM();
        else
            output.write_Object(value);
    }

    public static void insert(org.omg.CORBA.Any any, TransactionalObject value) {
        any.insert_Object(value, type());
    }

    public static TransactionalObject extract(org.omg.CORBA.Any any) {
        return narrow(any.extract_Object());
    }

    public static org.omg.CORBA.TypeCode type() {
        // Double-checked lazy initialisation uses the TypeCode class object as the lock, so only
        // one thread creates the interface TypeCode. Later calls return the cached value without
        // locking.
        if (_type == null)
            synchronized (typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) {
                if (_type == null)
                    _type = _orb().create_interface_tc(id(), "TransactionalObject");
            }
        return _type;
    }

    public static String id() {
        return "IDL:omg.org/CosTransactions/TransactionalObject:1.0";
    }

    /**
     * Turns the checked lookup failure into NoClassDefFoundError, so the field initialisers and
     * expressions that call this need no try block.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class transactionalObjectStubClass;

    static Class typeCodeClass;

    public TransactionalObjectHelper() {
    }
}
