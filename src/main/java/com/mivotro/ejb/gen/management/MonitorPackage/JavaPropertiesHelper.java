/*
 * Encodes the JavaProperties sequence, held in Java as a JavaProperty array. On the wire it is a
 * 32-bit count followed by each element through JavaPropertyHelper. insert sets the Any's TypeCode
 * and then stores a JavaPropertiesHolder, and type() caches an alias TypeCode wrapped around an
 * unbounded sequence of the element TypeCode.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

import org.omg.CORBA.BAD_PARAM;

final public class JavaPropertiesHelper
{
    /**
     * Sizes the array from the count before reading any elements; a count of 2 gives a two-slot
     * array and two JavaPropertyHelper.read calls. A negative count makes the array allocation
     * throw NegativeArraySizeException.
     */
    public static com.mivotro.ejb.gen.management.MonitorPackage.JavaProperty[] read(org.omg.CORBA.portable.InputStream in)
    {
        com.mivotro.ejb.gen.management.MonitorPackage.JavaProperty[] result;
        int _len0 = in.read_long();
        result = new com.mivotro.ejb.gen.management.MonitorPackage.JavaProperty[_len0];
        for(int _o1=0;_o1<result.length;++_o1)
            result[_o1] = com.mivotro.ejb.gen.management.MonitorPackage.JavaPropertyHelper.read(in);
        return result;
    }
    /**
     * A null array fails at s.length. A null element throws BAD_PARAM, but only after the count
     * and all earlier elements have already been written to out.
     */
    public static void write(org.omg.CORBA.portable.OutputStream out, com.mivotro.ejb.gen.management.MonitorPackage.JavaProperty[] s)
    {
        out.write_long(s.length);
        for(int _i0=0; _i0<s.length; _i0++) {
            if(s[_i0]==null) {
                throw new BAD_PARAM("Invalid array length");
            }
            com.mivotro.ejb.gen.management.MonitorPackage.JavaPropertyHelper.write(out,s[_i0]);
        }
    }
    /**
     * Sets the Any's TypeCode to the alias before storing the holder.
     */
    public static void insert(org.omg.CORBA.Any any, com.mivotro.ejb.gen.management.MonitorPackage.JavaProperty[] s)
    {
        any.type(type());
        com.mivotro.ejb.gen.management.MonitorPackage.JavaPropertiesHolder tmp = new com.mivotro.ejb.gen.management.MonitorPackage.JavaPropertiesHolder(s);
        any.insert_Streamable((org.omg.CORBA.portable.Streamable) tmp);
    }

    /**
     * Takes the holder path for the ORB-specific Any; otherwise it decodes the count and elements
     * from the Any's input stream.
     */
    public static com.mivotro.ejb.gen.management.MonitorPackage.JavaProperty[] extract(org.omg.CORBA.Any any)
    {
        com.mivotro.ejb.gen.management.MonitorPackage.JavaProperty[] s = null;
        if(any instanceof com.mivotro.vbroker.CORBA.Any) {
            com.mivotro.ejb.gen.management.MonitorPackage.JavaPropertiesHolder tmp = new com.mivotro.ejb.gen.management.MonitorPackage.JavaPropertiesHolder();
            ((com.mivotro.vbroker.CORBA.Any)any).extract_Streamable((org.omg.CORBA.portable.Streamable) tmp);
            s = tmp.value;
        } else {
            s = read(any.create_input_stream());
        }
        return s;
    }
    /**
     * Bound 0 in create_sequence_tc means unbounded. The sequence is wrapped in an alias carrying
     * id() and the name JavaProperties, built once under the TypeCode class lock.
     */
    public static org.omg.CORBA.TypeCode type()
    {
        if(_type==null) {
            synchronized(org.omg.CORBA.TypeCode.class) {
                if(_type==null) {
                    org.omg.CORBA.TypeCode _elementtype = com.mivotro.ejb.gen.management.MonitorPackage.JavaPropertyHelper.type();
                    org.omg.CORBA.TypeCode _anonsqtype = _orb().create_sequence_tc(0, _elementtype);
                    _type = _orb().create_alias_tc(id(), "JavaProperties", _anonsqtype);
                }
            }
        }
        return _type;
    }
    public static String id()
    {
        return "IDL:mivotro.com/ejbutil/management/Monitor/JavaProperties:1.0";
    }

    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }
    private static org.omg.CORBA.TypeCode _type;
    private static boolean _initializing;
}
