/*
 * Marshals the UnknownName exception. write puts the repository id and then reason as two strings,
 * and read checks that id before rebuilding the exception. insert and extract move the exception
 * through an Any by way of UnknownNameHolder. type builds the exception TypeCode with one string
 * member once and caches it.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;

public final class UnknownNameHelper
{

    private static ORB _orb () {
        return ORB.init();
    }

    public static UnknownName read(org.omg.CORBA.portable.InputStream input) {
        // The id is read first and must equal id() exactly; otherwise MARSHAL is thrown and reason
        // is never read.
        if (! input.read_string().equals(UnknownNameHelper.id()))
            throw new MARSHAL("Mismatched repository id");
        // The no-argument constructor makes the message just the id; reason is filled from the
        // second string.
        UnknownName result = new UnknownName();
        result.reason = input.read_string();
        return result;
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, UnknownName s) {
        out.write_string(UnknownNameHelper.id());
        out.write_string(s.reason);
    }

    public static void insert(org.omg.CORBA.Any any, UnknownName s) {
        // The value is wrapped in a holder whose _write and _type delegate back to this class.
        any.insert_Streamable(new UnknownNameHolder(s));
    }

    public static UnknownName extract(org.omg.CORBA.Any any) {
        if (any instanceof com.mivotro.vbroker.CORBA.Any) {
            // The specialised Any fills a fresh holder, and the holder's value is returned. Any
            // other Any is decoded from its stream with read, which expects the id string first.
            org.omg.CORBA.portable.Streamable holder = new UnknownNameHolder();
            ((com.mivotro.vbroker.CORBA.Any)any).extract_Streamable(holder);
            return ((UnknownNameHolder)holder).value;
        } else {
            return read(any.create_input_stream());
        }
    }

    private static TypeCode _type;

    public static TypeCode type() {
        if(_type == null) {
            // Locking on the TypeCode Class object and checking again inside keeps concurrent
            // first calls from building two TypeCodes.
            synchronized (typeCodeClass ==null?(typeCodeClass =loadClass("org.omg.CORBA.TypeCode")):typeCodeClass) {
                if (_type ==null) {

                    StructMember[] members = new StructMember[1];
                    // The single member matches what read and write carry after the id: one string
                    // named reason.
                    members[0] = new StructMember("reason",_orb().get_primitive_tc(TCKind.tk_string), null);
                    _type =_orb().create_exception_tc(id(), "UnknownName", members);
                }
            }
        }
        return _type;
    }

    private static boolean _initializing;

    public static String id() {
        return "IDL:mivotro.com/ejbutil/management/Monitor/UnknownName:1.0";
    }
    static Class typeCodeClass;
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
