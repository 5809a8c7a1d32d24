/*
 * Converts generic CORBA object references into Control references and moves them through streams
 * and Any values. narrow returns a reference that already implements Control as it is; any other
 * reference is wrapped in a new _ControlStub that shares its delegate. read, extract and every
 * bind path end in narrow. The ORB-specific bind overloads need a com.mivotro.vbroker ORB. type()
 * builds the interface TypeCode once, lazily, from the repository id returned by id().
 */
package com.valrovio.VISTransactionsSupport.completion;

import com.mivotro.vbroker.CORBA.BindOptions;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.ObjectImpl;

public final class ControlHelper {
    private static TypeCode _type;
    private static boolean  _initializing;


    /**
     * Checked narrow. For a reference that is not already a Control, _is_a(id()) is asked first,
     * and a false answer raises BAD_PARAM.
     */
    public static Control narrow(org.omg.CORBA.Object obj) {
        return narrow(obj, false); 
    }
  
    /**
     * Passes true, which skips the _is_a check, so any non-null reference is wrapped in a stub
     * whatever type it reports.
     */
    public static Control unchecked_narrow(org.omg.CORBA.Object obj) {
        return narrow(obj, true); 
    }

    private static Control narrow(org.omg.CORBA.Object obj, boolean is_a) {
        if (obj == null)
            return null;
        else if (obj instanceof Control)
            return (Control) obj;
        if (!is_a && !obj._is_a(id()))
            throw new BAD_PARAM();
        // The new stub takes over obj's delegate, so calls on the stub go through the same
        // delegate as obj.
        ObjectImpl delegate = (ObjectImpl) obj;
        _ControlStub stub = new _ControlStub();
        stub._set_delegate(delegate._get_delegate());
        return stub;
    }

    public static Control bind(ORB orb) {
        return bind(orb, null, null, null);
    }
  
    public static Control bind(ORB orb, String name) {
        return bind(orb, name, null, null);
    }
  
    /**
     * Only a com.mivotro.vbroker ORB can bind; any other ORB raises BAD_PARAM.
     */
    public static Control bind(
        ORB orb, String name, String key, BindOptions opts
    ) {
        if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
            throw new BAD_PARAM();
        com.mivotro.vbroker.CORBA.ORB params_orb;
        params_orb = (com.mivotro.vbroker.CORBA.ORB) orb;
        org.omg.CORBA.Object obj;
        // Unlike the byte[] key overload, this one passes id() to the ORB's bind. The shorter
        // overloads supply null name, key and opts. The bound reference is then narrowed without
        // the _is_a check.
        obj = params_orb.bind(id(), name, key, opts);
        return narrow(obj, true);
    }
 
    public static Control bind(
        ORB orb, String name, byte[] key
    ) {
        return bind(orb, name, key, null, null);
    }
  
    public static Control bind(
        ORB orb, String name, byte[] key, String kin, BindOptions opts
    ) {
        if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
            throw new BAD_PARAM();
        com.mivotro.vbroker.CORBA.ORB params_orb;
        params_orb = (com.mivotro.vbroker.CORBA.ORB) orb;
        org.omg.CORBA.Object obj;
        // Binds by name, raw key bytes, kin and opts without passing id(), and the result is
        // narrowed unchecked.
        obj = params_orb.bind(name, key, kin, opts);
        return narrow(obj, true);
    }

    public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream in) {
        return read(in);
    }
  
    public void write_Object(
        org.omg.CORBA.portable.OutputStream out, java.lang.Object obj
    ) {
        if (!(obj instanceof Control))
            throw new BAD_PARAM();
        write(out, (Control) obj);
    }

    public java.lang.String get_id() {
        return id();
    }

    public TypeCode get_type() {
        return type();
    }

    private static ORB _orb() {
        return ORB.init();
    }

    public static Control read(org.omg.CORBA.portable.InputStream in) {
        // The stub class is looked up once, cached in _ControlStub__clzz and handed to
        // read_Object. narrow then runs without the _is_a check.
        return narrow(
            in.read_Object(
                (_ControlStub__clzz == null) ?
                (_ControlStub__clzz = classForName(
                    "com.valrovio.VISTransactionsSupport.completion._ControlStub"
                )) :
                _ControlStub__clzz
            ), true
        );
    }
  
    public static void write(org.omg.CORBA.portable.OutputStream out, Control v) {
        // Null is allowed through to write_Object. Any other value must be an ObjectImpl, or
        // BAD_PARAM is raised.
        if (v != null && !(v instanceof ObjectImpl))
            throw new BAD_PARAM();
        out.write_Object(v);
    }

    public static void insert(Any any, Control val) {
        any.insert_Object(val, type());
    }
  
    public static Control extract(Any any) {
        // Uses the checked narrow, so a reference that does not report the Control id raises
        // BAD_PARAM.
        return narrow(any.extract_Object());
    }

    public static TypeCode type() {
        // Double-checked locking. The outer test skips the lock once _type is set, and the inner
        // test stops a thread that waited on the lock from building a second TypeCode.
        if (_type == null) {
            // lazily created once, guarded by the TypeCode class object
            synchronized ((_type__clzz == null) ?
                (_type__clzz = classForName("org.omg.CORBA.TypeCode")) :
                _type__clzz)
            {
                if (_type == null)
                    _type = _orb().create_interface_tc(id(), "Control");
            }
        }
        return _type;
    }

    public static String id() {
        return "IDL:valrovio.com/VISTransactionsSupport/completion/Control:1.0";
    }

    static Class _ControlStub__clzz;
    static Class _type__clzz;

    static Class classForName(String clzz) {
        try {
            return Class.forName(clzz);
        } catch (ClassNotFoundException e) {
            // A missing class surfaces as an error carrying the original exception's message.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
