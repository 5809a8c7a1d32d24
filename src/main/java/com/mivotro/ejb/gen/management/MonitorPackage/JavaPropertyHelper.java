/*
 * Converts JavaProperty structs to and from CORBA streams and Any values, and builds their
 * TypeCode. read and write move the two strings in the fixed order name then value, so they must
 * change together. insert and extract wrap the struct in a JavaPropertyHolder, which calls back
 * into read and write, and type() caches one struct TypeCode for all threads.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class JavaPropertyHelper
{
    private static boolean _inited = false;
    private static boolean _initing = false;
    /**
     * Reads name then value as strings into a new struct, matching write's order.
     */
    public static com.mivotro.ejb.gen.management.MonitorPackage.JavaProperty read(org.omg.CORBA.portable.InputStream in)
    {
        com.mivotro.ejb.gen.management.MonitorPackage.JavaProperty result = new com.mivotro.ejb.gen.management.MonitorPackage.JavaProperty();
        result.name = in.read_string();
        result.value = in.read_string();
        return result;
    }
    /**
     * s is dereferenced, so a null struct fails; null fields are passed to write_string as they
     * are.
     */
    public static void write(org.omg.CORBA.portable.OutputStream out, com.mivotro.ejb.gen.management.MonitorPackage.JavaProperty s)
    {
        out.write_string(s.name);
        out.write_string(s.value);
    }
    public static void insert(org.omg.CORBA.Any any, com.mivotro.ejb.gen.management.MonitorPackage.JavaProperty s)
    {
        com.mivotro.ejb.gen.management.MonitorPackage.JavaPropertyHolder tmp = new com.mivotro.ejb.gen.management.MonitorPackage.JavaPropertyHolder(s);
        any.insert_Streamable((org.omg.CORBA.portable.Streamable) tmp);
    }

    /**
     * Holder extraction for the ORB-specific Any; otherwise decodes again from the Any's input
     * stream.
     */
    public static com.mivotro.ejb.gen.management.MonitorPackage.JavaProperty extract(org.omg.CORBA.Any any)
    {
        com.mivotro.ejb.gen.management.MonitorPackage.JavaProperty s = null;
        if(any instanceof com.mivotro.vbroker.CORBA.Any) {
            com.mivotro.ejb.gen.management.MonitorPackage.JavaPropertyHolder tmp = new com.mivotro.ejb.gen.management.MonitorPackage.JavaPropertyHolder();
            ((com.mivotro.vbroker.CORBA.Any)any).extract_Streamable((org.omg.CORBA.portable.Streamable) tmp);
            s = tmp.value;
        } else {
            s = read(any.create_input_stream());
        }
        return s;
    }
    /**
     * Lazy double-checked construction under the TypeCode class lock; a reentrant call while
     * _initializing is set gets a recursive TypeCode for id(). Both members are string kinds, in
     * read/write order.
     */
    public static org.omg.CORBA.TypeCode type()
    {
        if(_type==null) {
            synchronized(org.omg.CORBA.TypeCode.class) {
                if(_type==null) {
                    if(_initializing) {
                        return _orb().create_recursive_tc(id());
                    }
                    _initializing = true;
                    org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[2];
                    _members[0] = new org.omg.CORBA.StructMember("name", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
                    _members[1] = new org.omg.CORBA.StructMember("value", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
                    _type = _orb().create_struct_tc(id(), "JavaProperty", _members);
                    _initializing = false;
                }
            }
        }
        return _type;
    }
    public static String id()
    {
        return "IDL:mivotro.com/ejbutil/management/Monitor/JavaProperty:1.0";
    }

    /**
     * Obtains the singleton ORB from argument-less ORB.init(), used only to create TypeCodes.
     */
    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }
    private static org.omg.CORBA.TypeCode _type;
    private static boolean _initializing = false;
}
