/*
 * Moves JmsConnState values in and out of CORBA streams and Any containers, encoding each one as
 * its int code written as an IDL long. read and write are the base, and insert and extract fall
 * back on them for Any classes other than com.mivotro.vbroker.CORBA.Any. type() builds the enum
 * TypeCode on first use and returns the cached object after that.
 */
package com.mivotro.ejb.enums;

public final class JmsConnStateHelper {
    private static org.omg.CORBA.TypeCode _type;
    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }
    public static JmsConnState read(org.omg.CORBA.portable.InputStream in) {
        // Out-of-range codes on the stream, for example 9, come out as BAD_PARAM from from_int.
        return JmsConnState.from_int(in.read_long());
    }
    public static void write(org.omg.CORBA.portable.OutputStream out, JmsConnState that) {
        // A null value is rejected here before anything is written, so the stream is left
        // untouched.
        if (that == null) throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
        out.write_long(that.value());
    }
    public static void insert(org.omg.CORBA.Any any, JmsConnState that) {
        if (any instanceof com.mivotro.vbroker.CORBA.Any) {
            ((com.mivotro.vbroker.CORBA.Any) any).insert_enum(that.value(), type());
        } else {
            // Any implementations other than com.mivotro.vbroker.CORBA.Any are loaded by writing
            // to a scratch stream and reading that stream back under this TypeCode.
            org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
            write(out, that);
            any.read_value(out.create_input_stream(), type());
        }
    }
    public static JmsConnState extract(org.omg.CORBA.Any any) {
        if (any instanceof com.mivotro.vbroker.CORBA.Any) {
            return JmsConnState.from_int(((com.mivotro.vbroker.CORBA.Any) any).extract_enum(type()));
        } else {
            return read(any.create_input_stream());
        }
    }
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            // The lock is TypeCode.class, which the other helpers in this package also use, and
            // the second null check stops two threads that both saw null from each creating a
            // TypeCode.
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (_type == null) {
                    // The order must follow the int codes, because an enum TypeCode identifies a
                    // member by its position: index 0 is Free and index 8 is JmsFinalized.
                    String[] members = {
                        "Free", "Busy", "BusyStart", "BusyStop", "BusyTimedOut", "IdleTimedOut", "Closed", "Discarded", "JmsFinalized"
                    };
                    _type = _orb().create_enum_tc(id(), "JmsConnState", members);
                }
            }
        }
        return _type;
    }
    public static String id() {
        return "IDL:mivotro.com/enums/JmsConnState:1.0";
    }
    private static boolean _initializing;
}
