/*
 * Encodes PersistenceType as its 32-bit ordinal. read maps the number back through from_int, so an
 * unknown ordinal throws BAD_PARAM. insert and extract use enum-specific Any calls for the
 * ORB-specific Any subclass and otherwise pass through a stream, and type() caches an enum
 * TypeCode whose member order must match the ordinals.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

import org.omg.CORBA.BAD_PARAM;

final public class PersistenceTypeHelper
{
    public static com.mivotro.ejb.gen.management.MonitorPackage.PersistenceType read(org.omg.CORBA.portable.InputStream in)
    {
        return com.mivotro.ejb.gen.management.MonitorPackage.PersistenceType.from_int(in.read_long());
    }
    public static void write(org.omg.CORBA.portable.OutputStream out, com.mivotro.ejb.gen.management.MonitorPackage.PersistenceType s)
    {
        // A null value is rejected with BAD_PARAM before anything is written.
        if (s==null)
            throw new BAD_PARAM("Invalid array length");
        out.write_long(s.value());
    }
    public static void insert(org.omg.CORBA.Any any, com.mivotro.ejb.gen.management.MonitorPackage.PersistenceType s)
    {
        // The ORB-specific Any stores the ordinal directly with the enum TypeCode; s is
        // dereferenced here without a null check.
        if(any instanceof com.mivotro.vbroker.CORBA.Any) {
            ((com.mivotro.vbroker.CORBA.Any) any).insert_enum(s.value(),type());
        } else {
            // Writes the value into a scratch output stream, then has the Any read it back tagged
            // with the enum TypeCode.
            org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
            write(out,s);
            any.read_value(out.create_input_stream(),type());
        }
    }
    public static com.mivotro.ejb.gen.management.MonitorPackage.PersistenceType extract(org.omg.CORBA.Any any)
    {
        if(any instanceof com.mivotro.vbroker.CORBA.Any) {
            return com.mivotro.ejb.gen.management.MonitorPackage.PersistenceType.from_int(((com.mivotro.vbroker.CORBA.Any) any).extract_enum(type()));
        } else {
            return read(any.create_input_stream());
        }
    }
    public static org.omg.CORBA.TypeCode type()
    {
        if(_type == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if(_type==null) {
                    // Array index equals ordinal: index 0 is Bean (_Bean = 0) and index 1 is
                    // Container.
                    String[] _members = new String[2];
                    _members[0] = "Bean";
                    _members[1] = "Container";
                    _type = _orb().create_enum_tc(id(), "PersistenceType", _members);
                }
            }
        }
        return _type;
    }
    public static java.lang.String id()
    {
        return "IDL:mivotro.com/ejbutil/management/Monitor/PersistenceType:1.0";
    }

    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }
    private static org.omg.CORBA.TypeCode _type;
    private static boolean _initializing;
}
