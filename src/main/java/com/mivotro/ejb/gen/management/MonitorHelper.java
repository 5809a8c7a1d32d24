/*
 * Static helpers for the Monitor interface. They narrow plain CORBA references to Monitor, bind to
 * server objects through the broker's own ORB subclass, and marshal references to and from streams
 * and Any values. They also supply the repository id and TypeCode. Narrowing returns an object
 * that already implements Monitor as is, and otherwise wraps the reference's delegate in a new
 * _MonitorStub. The stub and TypeCode Class objects are loaded lazily and cached in static fields.
 */
package com.mivotro.ejb.gen.management;

public final class MonitorHelper {
            private static org.omg.CORBA.TypeCode _type;

    private static boolean _initializing;
    /**
     * Cached on first use by read and type; loadClass turns a missing class into
     * NoClassDefFoundError.
     */
    static Class monitorStubClass;
    static Class typeCodeClass;

    public static Monitor narrow(org.omg.CORBA.Object _o) {
                return narrow(_o,false);
            }

    public static Monitor unchecked_narrow(org.omg.CORBA.Object _o) {
                return narrow(_o,true);
            }


    /**
     * Null passes through as null. Checked narrowing asks the object through _is_a and throws
     * BAD_PARAM on a mismatch, while unchecked narrowing skips that remote call.
     */
    private static Monitor narrow(org.omg.CORBA.Object _o, boolean unchecked) {
        if(_o == null){
            return(Monitor)null;
        }else if(_o instanceof Monitor ){
            return(Monitor)_o;
        } else if(!unchecked && !_o._is_a(id())){
            throw new org.omg.CORBA.BAD_PARAM();
        }
        org.omg.CORBA.portable.ObjectImpl _impl = (org.omg.CORBA.portable.ObjectImpl)_o;
        _MonitorStub stub;
        stub = new _MonitorStub();
        // Reusing the delegate makes the new stub refer to the same object through the same ORB
        // delegate as the original reference.
        stub._set_delegate(_impl._get_delegate());
        return stub;
    }

    public static Monitor bind(org.omg.CORBA.ORB orb) {
          return bind(orb,null,null,null);
    }

    public static Monitor bind(org.omg.CORBA.ORB orb, java.lang.String name){
          return bind(orb,name,null,null);
    }

    public static Monitor bind(org.omg.CORBA.ORB orb, java.lang.String name,
                    java.lang.String host, com.mivotro.vbroker.CORBA.BindOptions options) {
        // Binding requires the broker's own ORB subclass; a standard ORB is rejected with
        // BAD_PARAM. The result is narrowed unchecked because the bind already used Monitor's
        // repository id.
        if(!(orb instanceof com.mivotro.vbroker.CORBA.ORB)) {
            throw new org.omg.CORBA.BAD_PARAM();
        }
        return(Monitor)narrow(((com.mivotro.vbroker.CORBA.ORB)orb).bind(
                                       id(),name,host,options),true);
    }
    public static Monitor bind(org.omg.CORBA.ORB orb, java.lang.String name, byte [] object_key){
          return bind(orb,name,object_key,null,null);
    }

    public static Monitor bind(org.omg.CORBA.ORB orb, java.lang.String name,
                    byte [] object_key, java.lang.String host, com.mivotro.vbroker.CORBA.BindOptions options) {
        if(!(orb instanceof com.mivotro.vbroker.CORBA.ORB)) {
            throw new org.omg.CORBA.BAD_PARAM();
        }
        // This variant binds by name and object key instead of repository id, and the result is
        // still narrowed without an _is_a check.
        return narrow(((com.mivotro.vbroker.CORBA.ORB)orb).bind(
                                       name, object_key, host, options), true);
    }

    /**
     * These instance methods adapt the static read, write, id and type methods to an object-based
     * helper API; write_Object rejects any value that is not a Monitor.
     */
    public java.lang.Object read_Object(
        org.omg.CORBA.portable.InputStream is) {
        return read(is);
    }

    public void write_Object(org.omg.CORBA.portable.OutputStream os,
        java.lang.Object val) {
        if (!(val instanceof Monitor))
            throw new org.omg.CORBA.BAD_PARAM();
        write(os, (Monitor)val);
    }

    public java.lang.String get_id() {
        return id();
    }

    public org.omg.CORBA.TypeCode get_type() {
        return type();
    }

    /**
     * ORB.init() with no arguments returns the singleton ORB, which is used here only as a
     * TypeCode factory.
     */
    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    /**
     * Passing the stub class lets the stream build a _MonitorStub directly. The unchecked narrow
     * then returns that object as is, because it already implements Monitor.
     */
    public static Monitor read(org.omg.CORBA.portable.InputStream is) {
        return narrow(
            (org.omg.CORBA.Object)is.read_Object((monitorStubClass != null) 
                                                 ? monitorStubClass 
                                                 : 
                                                 (monitorStubClass = 
                                                     loadClass("com.mivotro.ejb.gen.management._MonitorStub"))), true);
    }

    /**
     * Null is allowed and is written as a nil reference; any other value must be an ObjectImpl.
     */
    public static void write(org.omg.CORBA.portable.OutputStream os, Monitor s) {
        if (s != null && !(s instanceof org.omg.CORBA.portable.ObjectImpl))
            throw new org.omg.CORBA.BAD_PARAM();
        os.write_Object((org.omg.CORBA.Object)s);
    }

    public static void insert(org.omg.CORBA.Any any, Monitor val) {
        any.insert_Object((org.omg.CORBA.Object)val, type());
    }

    /**
     * Unlike read, extraction uses the checked narrow, which may contact the object to confirm its
     * type.
     */
    public static Monitor extract(org.omg.CORBA.Any any) {
        return narrow(
            any.extract_Object());
    }

    /**
     * Double-checked lazy creation: the TypeCode is built once while locking on the TypeCode Class
     * object, so concurrent first callers share one instance.
     */
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null)
            synchronized ((typeCodeClass != null) ? typeCodeClass : 
                  (typeCodeClass = loadClass("org.omg.CORBA.TypeCode"))) {
                if (_type == null)
                    _type = _orb().create_interface_tc(id(), "Monitor");
            }

        return _type;
    }

    public static java.lang.String id() {
        return "IDL:mivotro.com/ejbutil/management/Monitor:1.0";
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
