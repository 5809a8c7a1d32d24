/*
 * Converts DateTime values to and from CORBA streams and Any containers, and builds its struct
 * TypeCode once. read and write handle the two fields in the same order, time then millitm.
 * DateTimeHolder sends Any insertion and stream-based reads and writes back through them. type()
 * caches its result in _type under a lock, and _initializing catches a re-entrant call made while
 * that TypeCode is still being built.
 */
package com.valrovio.VISMsglog;

public final class DateTimeHelper 
{
    private static boolean _inited = false;

    private static org.omg.CORBA.ORB _orb() 
    {
        return org.omg.CORBA.ORB.init();
    }

    private static boolean _initing = false;

    public static DateTime read(org.omg.CORBA.portable.InputStream istr) 
    {
        DateTime value = new DateTime();
        // The field order here must match write, or each side would decode the other's fields
        // wrongly.
        value.time = (int)istr.read_ulong();
        value.millitm = (short)istr.read_ushort();
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostr, DateTime value) 
    {
        ostr.write_ulong((int)value.time);
        ostr.write_ushort((short)value.millitm);
    }

    public static void insert(org.omg.CORBA.Any any, DateTime value) 
    {
        any.insert_Streamable(new DateTimeHolder(value));
    }

    /**
     * A com.mivotro.vbroker Any hands the value over through a holder. Any other Any is decoded
     * from its stream.
     */
    public static DateTime extract(org.omg.CORBA.Any any) 
    {
        DateTime value;
        if (any instanceof com.mivotro.vbroker.CORBA.Any) {
            DateTimeHolder holder = new DateTimeHolder();
            ((com.mivotro.vbroker.CORBA.Any)any).extract_Streamable(holder);
            value = holder.value;
        } else {
            value = read(any.create_input_stream());
        }
        return value;
    }

    private static boolean _initializing = false;
    private static org.omg.CORBA.TypeCode _type;
    public static org.omg.CORBA.TypeCode type() 
    {
        if ( _type == null ) {
           // Locks on the TypeCode Class object, looked up once by name and kept in typeCodeClass.
           // The second null check covers a thread that waited while another one built _type.
           synchronized((typeCodeClass==null)?typeCodeClass=classForName("org.omg.CORBA.TypeCode"):typeCodeClass) {
              if ( _type == null) {
                 // A re-entrant call on the same thread during building returns a recursive
                 // placeholder keyed by id() instead of looping.
                 if (_initializing) {
                     // avoid recursion
                     return _orb().create_recursive_tc( id() );
                 }
                 _initializing = true;
                 org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[2];
                 org.omg.CORBA.TypeCode _tcOf_members0;
                 _tcOf_members0 = _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
                 _members0[0] = new org.omg.CORBA.StructMember(
                  "time",
                  _tcOf_members0,
                  null);
                 _tcOf_members0 = _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_ushort);
                 _members0[1] = new org.omg.CORBA.StructMember(
                  "millitm",
                  _tcOf_members0,
                  null);
                 _type = _orb().create_struct_tc(
                    DateTimeHelper.id(),
                    "DateTime",
                    _members0);
                 _initializing = false;
              }
           }
            
        }
        return _type;
    }

    public static String id() 
    {
        return _id;
    }

    private final static String _id = "IDL:valrovio.com/VISMsglog/DateTime:1.0";

    static Class classForName(String className) {
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	        // A missing class becomes NoClassDefFoundError, an unchecked error, so callers need no
	        // checked handling.
	        throw new NoClassDefFoundError(e.getMessage());
	    }
    }

    static java.lang.Class typeCodeClass;
}
