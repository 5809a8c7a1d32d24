/*
 * Marshals JmsSessionState values as IDL longs and converts them to and from a CORBA Any, building
 * the enum TypeCode on first use. insert and extract both pick a path by the Any's class. The
 * com.mivotro.vbroker.CORBA.Any subclass takes the code directly together with the TypeCode, while
 * other Any classes round-trip through streams using read and write.
 */
package com.mivotro.ejb.enums;

public final class JmsSessionStateHelper {
    private static org.omg.CORBA.TypeCode _type;
    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }
    public static JmsSessionState read(org.omg.CORBA.portable.InputStream in) {
        // A code outside 0 to 11 read from the stream throws BAD_PARAM from from_int.
        return JmsSessionState.from_int(in.read_long());
    }
    public static void write(org.omg.CORBA.portable.OutputStream out, JmsSessionState that) {
        if (that == null) throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
        out.write_long(that.value());
    }
    public static void insert(org.omg.CORBA.Any any, JmsSessionState that) {
        if (any instanceof com.mivotro.vbroker.CORBA.Any) {
            ((com.mivotro.vbroker.CORBA.Any) any).insert_enum(that.value(), type());
        } else {
            org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
            write(out, that);
            any.read_value(out.create_input_stream(), type());
        }
    }
    public static JmsSessionState extract(org.omg.CORBA.Any any) {
        if (any instanceof com.mivotro.vbroker.CORBA.Any) {
            return JmsSessionState.from_int(((com.mivotro.vbroker.CORBA.Any) any).extract_enum(type()));
        } else {
            return read(any.create_input_stream());
        }
    }
    public static org.omg.CORBA.TypeCode type() {
        // Only the first caller pays for ORB.init() and creating the TypeCode; later calls return
        // the cached object.
        if (_type == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (_type == null) {
                    // A name's position in this list is its code, so TxBusyXaStart must stay at
                    // index 6 to match _TxBusyXaStart.
                    String[] members = {
                        "Free", "TxBusy", "NoTxBusy", "Busy", "Committed", "RolledBack", "TxBusyXaStart", "TxBusyXaEnd", "IdleTimedOut", "Closed", "Discarded", "JmsFinalized"
                    };
                    _type = _orb().create_enum_tc(id(), "JmsSessionState", members);
                }
            }
        }
        return _type;
    }
    public static String id() {
        return "IDL:mivotro.com/enums/JmsSessionState:1.0";
    }
    private static boolean _initializing;
}
