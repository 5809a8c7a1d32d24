package com.mivotro.ejb.javax.ejb;

import com.mivotro.vbroker.CORBA.BindOptions;

import javax.ejb.EJBObject;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.stub.javax.ejb._EJBObject_Stub;

/**
  "RMI:javax.ejb.EJBObject:0000000000000000" 
*/
public final class EJBObjectHelper {
    private static TypeCode _type;
    private static boolean _initializing;

    public static EJBObject narrow(org.omg.CORBA.Object o) {
        return narrow(o, false);
    }

    public static EJBObject unchecked_narrow(org.omg.CORBA.Object o) {
        return narrow(o, true);
    }

    /**
     * Null gives null, and an existing EJBObject is returned unchanged. Otherwise a new stub
     * shares o's delegate, after an _is_a check unless unchecked.
     */
    private static EJBObject narrow(org.omg.CORBA.Object o, boolean unchecked) {
        if (o == null) {
            return null;
        }
        if (o instanceof EJBObject) {
            return (EJBObject)o;
        }
        if (!unchecked && !o._is_a(id())) {
            throw new BAD_PARAM();
        }
        ObjectImpl o1 = (ObjectImpl)o;
        _EJBObject_Stub stub = new _EJBObject_Stub();
        ((org.omg.CORBA.portable.ObjectImpl)stub)._set_delegate(o1._get_delegate());
        return (EJBObject)stub;
    }

    /**
      Same as bind(orb, null, null, null);
    */
    public static EJBObject bind(ORB orb) {
        return bind(orb, null, null, null);
    }

    /**
      Same as bind(orb, str, null, null);
    */
    public static EJBObject bind(ORB orb, String str) {
        return bind(orb, str, null, null);
    }

    /**
      Binds through the VisiBroker ORB using this interface's repository id.
    @param orb org.omg.CORBA.ORB. Must be a VisiBroker ORB.
    @param str String. The object name, may be null.
    @param host String. The host, may be null.
    @param bo BindOptions. The bind options, may be null.
    @exception BAD_PARAM The ORB is not a VisiBroker ORB.
    */
    public static EJBObject bind(ORB orb, String str, String host, BindOptions bo) {
        // Binding works only through the VisiBroker ORB. Any other ORB gets BAD_PARAM before
        // anything is bound.
        if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB)) {
            throw new BAD_PARAM();
        }
        com.mivotro.vbroker.CORBA.ORB _orb = (com.mivotro.vbroker.CORBA.ORB)orb;
        // The ORB is asked for this repository id, so the result is narrowed unchecked with no
        // _is_a call. A null result stays null.
        return narrow(_orb.bind(id(), str, host, bo), true);
    }

    /**
      Same as bind(orb, str, key, null, null);
    */
    public static EJBObject bind(ORB orb, String str, byte[] key) {
        return bind(orb, str, key, null, null);
    }

    /**
      Binds through the VisiBroker ORB to the object with this name and key.
    @param orb org.omg.CORBA.ORB. Must be a VisiBroker ORB.
    @param str String. The name passed to the ORB's bind.
    @param key byte[]. The object key passed to the ORB's bind.
    @exception BAD_PARAM The ORB is not a VisiBroker ORB.
    */
    public static EJBObject bind(ORB orb, String str, byte[] key, String host, BindOptions bo) {
        if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB)) {
            throw new BAD_PARAM();
        }
        com.mivotro.vbroker.CORBA.ORB _orb = (com.mivotro.vbroker.CORBA.ORB)orb;
        // This overload binds by name and object key rather than by repository id, yet still
        // narrows unchecked.
        return narrow(_orb.bind(str, key, host, bo), true);
    }

    public Object read_Object(InputStream _is) {
        return read(_is);
    }

    public void write_Object(OutputStream _os, Object value) {
        // Anything that is not an EJBObject, null included, is rejected with BAD_PARAM.
        if (!(value instanceof EJBObject)) {
            throw new BAD_PARAM();
        }
        EJBObject obj = (EJBObject)value;
        write(_os, obj);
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

    public static EJBObject read(InputStream _is) {
        // Reads with EJBObject as the expected class, then narrows unchecked. Compare extract,
        // which checks.
        return narrow(_is.read_Object(ejbObjectClass == null ? ejbObjectClass = class$("javax.ejb.EJBObject") : ejbObjectClass), true);
    }

    public static void write(OutputStream _os, EJBObject value) {
        // A value that is not a CORBA object throws ClassCastException.
        _os.write_Object((org.omg.CORBA.Object)value);
    }

    public static void insert(Any any, EJBObject val) {
        // The Any is tagged with this interface's shared TypeCode.
        any.insert_Object((org.omg.CORBA.Object)val, type());
    }

    public static EJBObject extract(Any any) {
        // Checked narrow, so a reference of another type throws BAD_PARAM.
        return narrow(any.extract_Object());
    }

    /**
     * Built on first use under the TypeCode class lock and shared afterwards.
     */
    public static TypeCode type() {
        if (_type == null) {
            synchronized (typeCodeClass == null ? typeCodeClass = class$("org.omg.CORBA.TypeCode") : typeCodeClass) {
                if (_type == null) {
                    _type = _orb().create_interface_tc(id(), "EJBObject");
                }
            }
        }
        return _type;
    }

    public static String id() {
        return "RMI:javax.ejb.EJBObject:0000000000000000";
    }

    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    static Class ejbObjectClass;
    static Class typeCodeClass;
}
