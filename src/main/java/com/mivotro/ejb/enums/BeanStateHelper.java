/*
 * Marshals BeanState values as their int code, both to CORBA streams and into Any containers, and
 * supplies the enum TypeCode and repository id. write sends s.value() as a CORBA long, and read
 * turns it back through from_int. type() builds the TypeCode once and caches it for insert,
 * extract and the holder.
 */
package com.mivotro.ejb.enums;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class BeanStateHelper {

    public static BeanState read (InputStream in) {
        return BeanState.from_int(in.read_long());
    }

    public static void write (OutputStream out, BeanState s) {
        // A null state is rejected with BAD_PARAM before anything reaches the stream.
        if (s == null)
            throw new BAD_PARAM("Invalid array length");
        out.write_long(s.value());
    }

    public static void insert(final Any a, BeanState s) {
        // The broker's own Any subclass stores the enum code directly; any other Any is filled by
        // writing the code to a scratch stream and reading it back in under this TypeCode.
        if (a instanceof com.mivotro.vbroker.CORBA.Any) {
            ((com.mivotro.vbroker.CORBA.Any) a).insert_enum(s.value(), type());
        } else {
            OutputStream out = a.create_output_stream();
            write(out, s);
            a.read_value(out.create_input_stream(), type());
        }
    }

    public static BeanState extract(final Any a) {
        BeanState s;
        // Mirrors insert: the subclass returns the raw code for from_int, and otherwise the code
        // is read from the Any's stream.
        if (a instanceof com.mivotro.vbroker.CORBA.Any) {
            s = BeanState.from_int(((com.mivotro.vbroker.CORBA.Any) a).extract_enum(type()));
        } else {
            s = read(a.create_input_stream());
        }
        return s;
    }

    private static TypeCode _type = null;
    private static boolean _initializing = false;

    /**
     * Checks for null again after taking the lock on TypeCode.class, so a thread that waited
     * reuses the TypeCode another thread just built; member names are listed in code order, from
     * index 0 to 10.
     */
    public static TypeCode type() {
        if (_type == null) {
            synchronized (TypeCode.class) {
                if (_type == null) {
                    String[] _members = null;
                    _members = new String[] {
                    "NOT_EXIST",
                    "SET_CONTEXT",
                    "HALF_CREATED",
                    "READY",
                    "TX_READY",
                    "HALF_COMPLETED",
                    "PASSIVE",
                    "POOLED",
                    "KILLED",
                    "UNREFERENCED",
                    "FINALIZED"
                    };
                    _type = _orb().create_enum_tc(id(), "BeanState", _members);
                }
            }
        }
        return _type;
    }

    private static ORB _orb() {
        return ORB.init();
    }

    public static String id() {
        return "IDL:mivotro.com/enums/BeanState:1.0";
    }

}
