/*
 * Converts EJBProperty structs to and from CORBA streams and Any values, and builds their
 * TypeCode. read and write handle the three fields in one fixed order (name, description, value),
 * so the two methods must change together. insert and extract wrap the struct in an
 * EJBPropertyHolder, whose _read and _write call back into read and write. type() builds the
 * struct TypeCode on first use and caches it in a static field that all threads share.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class EJBPropertyHelper
{
    private static boolean _inited = false;
    private static boolean _initing = false;
    /**
     * Reads two strings and then an Any, in exactly the order write emits them; if either side is
     * reordered, every later field is decoded from the wrong bytes.
     */
    public static com.mivotro.ejb.gen.management.MonitorPackage.EJBProperty read(org.omg.CORBA.portable.InputStream in)
    {
        com.mivotro.ejb.gen.management.MonitorPackage.EJBProperty result = new com.mivotro.ejb.gen.management.MonitorPackage.EJBProperty();
        result.name = in.read_string();
        result.description = in.read_string();
        result.value = in.read_any();
        return result;
    }
    /**
     * The struct s is dereferenced directly, so a null struct fails here; each field goes out
     * through the stream's own string and Any writers.
     */
    public static void write(org.omg.CORBA.portable.OutputStream out, com.mivotro.ejb.gen.management.MonitorPackage.EJBProperty s)
    {
        out.write_string(s.name);
        out.write_string(s.description);
        out.write_any(s.value);
    }
    /**
     * Hands the Any a holder rather than encoded bytes, so encoding is left to the holder's
     * _write, and the Any's TypeCode comes from the holder's _type.
     */
    public static void insert(org.omg.CORBA.Any any, com.mivotro.ejb.gen.management.MonitorPackage.EJBProperty s)
    {
        com.mivotro.ejb.gen.management.MonitorPackage.EJBPropertyHolder tmp = new com.mivotro.ejb.gen.management.MonitorPackage.EJBPropertyHolder(s);
        any.insert_Streamable((org.omg.CORBA.portable.Streamable) tmp);
    }

    /**
     * With the ORB-specific Any subclass the value is pulled back out through a holder; with any
     * other Any the contents are decoded again from its input stream through read.
     */
    public static com.mivotro.ejb.gen.management.MonitorPackage.EJBProperty extract(org.omg.CORBA.Any any)
    {
        com.mivotro.ejb.gen.management.MonitorPackage.EJBProperty s = null;
        if(any instanceof com.mivotro.vbroker.CORBA.Any) {
            com.mivotro.ejb.gen.management.MonitorPackage.EJBPropertyHolder tmp = new com.mivotro.ejb.gen.management.MonitorPackage.EJBPropertyHolder();
            ((com.mivotro.vbroker.CORBA.Any)any).extract_Streamable((org.omg.CORBA.portable.Streamable) tmp);
            s = tmp.value;
        } else {
            s = read(any.create_input_stream());
        }
        return s;
    }
    /**
     * Double-checked lazy initialisation under the TypeCode class lock. Because Java locks are
     * reentrant, a nested call on the same thread can get back here while members are being built;
     * _initializing then makes it return a recursive TypeCode for id() rather than loop. Member
     * order and kinds mirror read and write.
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
                    org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[3];
                    _members[0] = new org.omg.CORBA.StructMember("name", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
                    _members[1] = new org.omg.CORBA.StructMember("description", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string), null);
                    _members[2] = new org.omg.CORBA.StructMember("value", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_any), null);
                    _type = _orb().create_struct_tc(id(), "EJBProperty", _members);
                    _initializing = false;
                }
            }
        }
        return _type;
    }
    public static String id()
    {
        return "IDL:mivotro.com/ejbutil/management/Monitor/EJBProperty:1.0";
    }

    /**
     * Uses the singleton ORB from argument-less ORB.init() only as a factory for TypeCodes.
     */
    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }
    private static org.omg.CORBA.TypeCode _type;
    private static boolean _initializing = false;
}
