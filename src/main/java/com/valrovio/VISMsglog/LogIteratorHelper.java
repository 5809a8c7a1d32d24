/*
 * Converts generic CORBA object references into LogIterator references and marshals them. Every
 * path that yields a LogIterator ends in the private narrow. That method either returns an object
 * that already implements LogIterator or wraps the reference's delegate in a new _LogIteratorStub.
 * The bind methods obtain references from the ORB by name or object key, and read, write, insert
 * and extract move references over streams and Anys.
 */
package com.valrovio.VISMsglog;

import org.omg.CORBA.TypeCode;

public final class LogIteratorHelper {

    public static LogIterator narrow(org.omg.CORBA.Object obj) {
        return narrow(obj, false);
    }

    public static LogIterator unchecked_narrow(org.omg.CORBA.Object obj) {
        return narrow(obj, true);
    }

    /**
     * A null reference maps to null. When is_a is false, the reference is first asked whether it
     * supports this repository ID, and BAD_PARAM is thrown if it does not. When is_a is true, that
     * check is skipped and the stub is built unconditionally.
     */
    private static LogIterator narrow(org.omg.CORBA.Object obj, boolean is_a) {
        if(obj == null)
            return null;

        if (obj instanceof LogIterator) {
            return (LogIterator)obj;
        }
        if (!is_a && !obj._is_a(id()))
            throw new org.omg.CORBA.BAD_PARAM();

        // The new stub shares the original reference's delegate, so both talk to the same remote
        // object.
        org.omg.CORBA.portable.ObjectImpl _o = (org.omg.CORBA.portable.ObjectImpl)obj;
        _LogIteratorStub stub = new _LogIteratorStub();
        stub._set_delegate(_o._get_delegate());

        return stub;
    }

    public static LogIterator bind(org.omg.CORBA.ORB orb) {
        return bind( orb, null, null, null);
    }

    public static LogIterator bind(org.omg.CORBA.ORB orb,
                                   java.lang.String name) {
        return bind(orb, name, null, null);
    }

    public static LogIterator bind(org.omg.CORBA.ORB orb,
                                   java.lang.String name,
                                   java.lang.String host,
                                   com.mivotro.vbroker.CORBA.BindOptions options) {
        // Binding needs a method that only the ORB's own subclass offers, so any other ORB is
        // refused with BAD_PARAM. The bound result is narrowed without the is_a check.
        if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();
        org.omg.CORBA.Object obj =  ((com.mivotro.vbroker.CORBA.ORB)orb).bind(id(), name, host, options);
        return narrow(obj, true);
    }

    public static LogIterator bind(org.omg.CORBA.ORB orb,
                                   java.lang.String name,
                                   byte[] objectKey) {
        return bind(orb, name, objectKey, null, null); 
        }

    public static LogIterator bind(org.omg.CORBA.ORB orb,
                                   java.lang.String name, 
                                   byte[] objectKey,
                                   java.lang.String address,
                                   com.mivotro.vbroker.CORBA.BindOptions options) {
        if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
            throw new org.omg.CORBA.BAD_PARAM();
        // This overload binds by object key and address rather than by repository ID.
        org.omg.CORBA.Object obj =  ((com.mivotro.vbroker.CORBA.ORB)orb).bind(name, objectKey, address, options);
        return narrow(obj, true);
    }
    public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream _in) {
        return read(_in);
    }

    public void write_Object(org.omg.CORBA.portable.OutputStream _out, java.lang.Object obj) {
        if(!(obj instanceof LogIterator)) {
            throw new org.omg.CORBA.BAD_PARAM();
        }
        write(_out, (LogIterator) obj);
    }

    public String get_id() {
        return id();
    }

    public TypeCode get_type() {
        return type();
    }

    private static org.omg.CORBA.ORB _orb () {
        return org.omg.CORBA.ORB.init ();
    }

    public static LogIterator read (org.omg.CORBA.portable.InputStream _in) {
        // Passing the stub class asks the stream for a reference of that type, so the unchecked
        // narrow is enough here.
        return narrow(_in.read_Object (_LogIteratorStub.class),true);
    }

    public static void write (org.omg.CORBA.portable.OutputStream _out, LogIterator _ob) {
        // A null value passes this check, but a non-null value must be an ObjectImpl.
        if(_ob != null && !(_ob instanceof org.omg.CORBA.portable.ObjectImpl)) { 
            throw new org.omg.CORBA.BAD_PARAM();
        }
        _out.write_Object(_ob);
    }

    public static void insert (org.omg.CORBA.Any _a, LogIterator _ob) {
        _a.insert_Object (_ob, type ());
    }

    public static LogIterator extract (org.omg.CORBA.Any _a) {
        return narrow (_a.extract_Object ());
    }

    private static org.omg.CORBA.TypeCode _type;
    public static org.omg.CORBA.TypeCode type () {
        // The interface TypeCode is built once, under double-checked locking on TypeCode.class.
        if (_type == null) {
            synchronized (TypeCode.class) {
                if (_type == null)
                    _type = _orb().create_interface_tc ( id(), "LogIterator");
            }
        }
        return _type;
    }

    public static String id () {
        return "IDL:valrovio.com/VISMsglog/LogIterator:1.0";
    }
}
