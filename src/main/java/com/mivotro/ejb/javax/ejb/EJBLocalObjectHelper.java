/*
 * Converts generic CORBA references into javax.ejb.EJBLocalObject references and supplies the
 * repository id and the interface TypeCode. Both public narrowing methods go through the private
 * narrow, which reuses the reference's delegate inside a new _EJBLocalObject_Stub. type() lazily
 * creates a single shared TypeCode from id(). All marshalling methods throw MARSHAL rather than
 * touching the stream or Any.
 */
package com.mivotro.ejb.javax.ejb;

import javax.ejb.EJBLocalObject;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.stub.javax.ejb._EJBLocalObject_Stub;

/**
  "RMI:javax.ejb.EJBLocalObject:0000000000000000" 
*/
public final class EJBLocalObjectHelper {
    private static TypeCode _type;
    private static boolean _initializing;

    public static EJBLocalObject narrow(org.omg.CORBA.Object o) {
        return narrow(o, false);
    }

    public static EJBLocalObject unchecked_narrow(org.omg.CORBA.Object o) {
        return narrow(o, true);
    }

    /**
     * Gives null for null and passes through any object that already implements EJBLocalObject.
     * Otherwise it returns a fresh stub bound to the same delegate, so calls on the stub reach the
     * original object. A non-ObjectImpl argument fails the cast with ClassCastException.
     */
    private static EJBLocalObject narrow(org.omg.CORBA.Object o, boolean unchecked) {
        if (o == null) {
            return null;
        }
        if (o instanceof EJBLocalObject) {
            return (EJBLocalObject)o;
        }
        // The checked form makes an _is_a query with id() and throws BAD_PARAM on a negative
        // answer; the unchecked form skips the query.
        if (!unchecked && !o._is_a(id())) {
            throw new BAD_PARAM();
        }
        ObjectImpl o1 = (ObjectImpl)o;
        _EJBLocalObject_Stub stub = new _EJBLocalObject_Stub();
        ((org.omg.CORBA.portable.ObjectImpl)stub)._set_delegate(o1._get_delegate());
        return (EJBLocalObject)stub;
    }

    /**
     * Like every marshalling method here, this throws MARSHAL with COMPLETED_NO and never reads or
     * writes.
     */
    public Object read_Object(InputStream _is) {
        throw new MARSHAL(4, CompletionStatus.COMPLETED_NO);
    }

    public void write_Object(OutputStream _os, Object value) {
        throw new MARSHAL(4, CompletionStatus.COMPLETED_NO);
    }

    public String get_id() {
        return id();
    }

    public TypeCode get_type() {
        return type();
    }

    private static ORB _orb() {
        return ORB.init();
    }

    public static EJBLocalObject read(InputStream _is) {
        throw new MARSHAL(4, CompletionStatus.COMPLETED_NO);
    }

    public static void write(OutputStream _os, EJBLocalObject value) {
        throw new MARSHAL(4, CompletionStatus.COMPLETED_NO);
    }

    public static void insert(Any any, EJBLocalObject val) {
        throw new MARSHAL(4, CompletionStatus.COMPLETED_NO);
    }

    public static EJBLocalObject extract(Any any) {
        throw new MARSHAL(4, CompletionStatus.COMPLETED_NO);
    }

    /**
     * Uses double-checked initialisation, locking on the TypeCode class object, so only the first
     * caller builds the TypeCode through the default ORB.
     */
    public static TypeCode type() {
        if (_type == null) {
            synchronized (typeCodeClass == null ? typeCodeClass = class$("org.omg.CORBA.TypeCode") : typeCodeClass) {
                if (_type == null) {
                    _type = _orb().create_interface_tc(id(), "EJBLocalObject");
                }
            }
        }
        return _type;
    }

    public static String id() {
        return "RMI:javax.ejb.EJBLocalObject:0000000000000000";
    }

    /**
     * Loads a class by name and turns ClassNotFoundException into NoClassDefFoundError.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    static Class typeCodeClass;
}
