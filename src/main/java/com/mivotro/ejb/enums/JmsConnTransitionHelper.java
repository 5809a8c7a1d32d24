/*
 * Reads and writes JmsConnTransition values as IDL longs on CORBA streams, and puts them into or
 * takes them out of an Any. Values for the com.mivotro.vbroker.CORBA.Any class go through its enum
 * calls. Other Any implementations are filled through a scratch stream and read back through the
 * Any's input stream.
 */
package com.mivotro.ejb.enums;

public final class JmsConnTransitionHelper {
    private static org.omg.CORBA.TypeCode _type;
    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }
    public static JmsConnTransition read(org.omg.CORBA.portable.InputStream in) {
        return JmsConnTransition.from_int(in.read_long());
    }
    public static void write(org.omg.CORBA.portable.OutputStream out, JmsConnTransition that) {
        // A null value throws BAD_PARAM before anything reaches the stream.
        if (that == null) throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
        out.write_long(that.value());
    }
    public static void insert(org.omg.CORBA.Any any, JmsConnTransition that) {
        if (any instanceof com.mivotro.vbroker.CORBA.Any) {
            ((com.mivotro.vbroker.CORBA.Any) any).insert_enum(that.value(), type());
        } else {
            // A scratch stream obtained from the Any itself holds the encoded code, which
            // read_value then loads under this TypeCode.
            org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
            write(out, that);
            any.read_value(out.create_input_stream(), type());
        }
    }
    public static JmsConnTransition extract(org.omg.CORBA.Any any) {
        if (any instanceof com.mivotro.vbroker.CORBA.Any) {
            return JmsConnTransition.from_int(((com.mivotro.vbroker.CORBA.Any) any).extract_enum(type()));
        } else {
            return read(any.create_input_stream());
        }
    }
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            synchronized (org.omg.CORBA.TypeCode.class) {
                if (_type == null) {
                    // The names must stay in code order: position 6 is start, to match _start = 6.
                    String[] members = {
                        "createPoolElement", "getElementFromPool", "expireFreeElements", "putPooledElement", "discardPooledElement", "closePooledElement", "start", "stop", "close", "JmsFinalize"
                    };
                    _type = _orb().create_enum_tc(id(), "JmsConnTransition", members);
                }
            }
        }
        return _type;
    }
    public static String id() {
        return "IDL:mivotro.com/enums/JmsConnTransition:1.0";
    }
    private static boolean _initializing;
}
