/*
 * Converts generic CORBA references into javax.ejb.EJBLocalHome references and supplies the
 * repository id and the interface TypeCode for that type. narrow and unchecked_narrow both use the
 * private narrow, which wraps the reference's delegate in an _EJBLocalHome_Stub. type() builds one
 * TypeCode from id() and caches it. Every stream and Any entry point throws MARSHAL, so this
 * helper never marshals the type.
 */
package com.mivotro.ejb.javax.ejb;

import javax.ejb.EJBLocalHome;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.stub.javax.ejb._EJBLocalHome_Stub;

/**
  "RMI:javax.ejb.EJBLocalHome:0000000000000000" 
*/
public final class EJBLocalHomeHelper {
    private static TypeCode _type;
    private static boolean _initializing;

    public static EJBLocalHome narrow(org.omg.CORBA.Object o) {
        return narrow(o, false);
    }

    public static EJBLocalHome unchecked_narrow(org.omg.CORBA.Object o) {
        return narrow(o, true);
    }

    /**
     * Returns null for null and returns the argument unchanged when it already implements
     * EJBLocalHome. Otherwise it builds a new stub that shares the argument's delegate, so both
     * references reach the same object. The argument must then be an ObjectImpl, or the cast
     * throws ClassCastException.
     */
    private static EJBLocalHome narrow(org.omg.CORBA.Object o, boolean unchecked) {
        if (o == null) {
            return null;
        }
        if (o instanceof EJBLocalHome) {
            return (EJBLocalHome)o;
        }
        // Only the checked path asks the object, through _is_a, whether it supports id(), and
        // throws BAD_PARAM if it does not; unchecked_narrow skips this query.
        if (!unchecked && !o._is_a(id())) {
            throw new BAD_PARAM();
        }
        ObjectImpl o1 = (ObjectImpl)o;
        _EJBLocalHome_Stub stub = new _EJBLocalHome_Stub();
        ((org.omg.CORBA.portable.ObjectImpl)stub)._set_delegate(o1._get_delegate());
        return (EJBLocalHome)stub;
    }

    /**
     * The read, write, insert and extract methods all throw MARSHAL with COMPLETED_NO, reporting
     * that nothing was done to the stream or Any.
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

    public static EJBLocalHome read(InputStream _is) {
        throw new MARSHAL(4, CompletionStatus.COMPLETED_NO);
    }

    public static void write(OutputStream _os, EJBLocalHome value) {
        throw new MARSHAL(4, CompletionStatus.COMPLETED_NO);
    }

    public static void insert(Any any, EJBLocalHome val) {
        throw new MARSHAL(4, CompletionStatus.COMPLETED_NO);
    }

    public static EJBLocalHome extract(Any any) {
        throw new MARSHAL(4, CompletionStatus.COMPLETED_NO);
    }

    /**
     * Checks _type twice, once before and once after locking on the TypeCode class object, so
     * concurrent first callers create and share a single TypeCode.
     */
    public static TypeCode type() {
        if (_type == null) {
            synchronized (typeCodeClass == null ? typeCodeClass = class$("org.omg.CORBA.TypeCode") : typeCodeClass) {
                if (_type == null) {
                    _type = _orb().create_interface_tc(id(), "EJBLocalHome");
                }
            }
        }
        return _type;
    }

    public static String id() {
        return "RMI:javax.ejb.EJBLocalHome:0000000000000000";
    }

    /**
     * Resolves a class by name; a missing class is rethrown as NoClassDefFoundError with the same
     * message.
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
