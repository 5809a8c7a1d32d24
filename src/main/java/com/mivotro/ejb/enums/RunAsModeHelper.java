/*
 * Moves RunAsMode values across CORBA boundaries. Streams carry value() as a 32-bit long, and read
 * decodes it through from_int. insert and extract handle the Any form, tagging it with the enum
 * TypeCode from type(). That TypeCode is created once, lazily, and shared through a static field.
 */
package com.mivotro.ejb.enums;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * <code>RunAsModeHelper</code> provides helper methods to basic types,
 * streams, and defined types.
 *
 */
public final class RunAsModeHelper {
    /**
     * Cached TypeCode; it stays null until the first type() call.
     */
    private static TypeCode _type;
    private static boolean _initializing = false;
    static Class typeCodeClass = null;

    private static ORB _orb() {
        ORB o = ORB.init();
        return o;
    }

    /**
     * A long of 2 decodes to System, while 3 or more makes from_int throw BAD_PARAM.
     */
    public static RunAsMode read(InputStream i) {
        return RunAsMode.from_int(i.read_long());
    }

    public static void write(OutputStream o, RunAsMode s) {
        // A null value throws BAD_PARAM before the stream is touched.
        if (s == null) {
            BAD_PARAM bp = new BAD_PARAM("Invalid array length");
            throw bp;
        } else
            o.write_long(s.value());
    }

    public static void insert(Any a, RunAsMode s) {
        // insert directly if possible
        if (a instanceof com.mivotro.vbroker.CORBA.Any) {
            // The broker's own Any stores the ordinal and TypeCode directly.
            com.mivotro.vbroker.CORBA.Any b = (com.mivotro.vbroker.CORBA.Any) a;
            b.insert_enum(s.value(), type());
        } else // must insert through streams
        {
            // For other Any types, the value is written to a temporary stream and read_value
            // copies it into the Any along with the TypeCode.
            OutputStream os = a.create_output_stream();

            write(os, s);

            InputStream is = os.create_input_stream();

            a.read_value(is, type());
        }
    }

    public static RunAsMode extract(Any a) {
        if (a instanceof com.mivotro.vbroker.CORBA.Any) {
            com.mivotro.vbroker.CORBA.Any b = (com.mivotro.vbroker.CORBA.Any) a;
            return RunAsMode.from_int(b.extract_enum(type()));
        } else // must extract through streams
        {
            InputStream is = a.create_input_stream();
            return read(is);
        }
    }

    // type method
    public static TypeCode type() {
        if (_type == null) {
            // The TypeCode is checked before and again inside the lock, so concurrent first
            // callers build it only once.
            synchronized (
                    (typeCodeClass == null ?
                            (typeCodeClass =
                                    classForName("org.omg.CORBA.TypeCode"))
                            : typeCodeClass)) {
                if (_type == null) {
                    // Names are in code order, so ordinal 0 is Client, 1 is Specified and 2 is
                    // System, matching RunAsMode's codes.
                    String[] members = new String[3];
                    members[0] = "Client";
                    members[1] = "Specified";
                    members[2] = "System";
                    _type = _orb().create_enum_tc(id(), "RunAsMode", members);
                }
            }
        }
        return _type;
    }

    // id method
    public static String id() {
        // Repository id stored in the TypeCode so peers can identify the type.
        return "IDL:mivotro.com/enums/RunAsMode:1.0";
    }

    static Class classForName(String cl) {
        try {
            // Rethrows a missing class as an unchecked NoClassDefFoundError.
            return Class.forName(cl);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
