/*
 * Carries OptimisticConcurrencyBehavior values over CORBA. write puts value() on a stream as a
 * 32-bit long, and read rebuilds the shared instance through from_int. insert and extract move a
 * value into or out of an Any, tagging it with type(). The enum TypeCode is created on the first
 * type() call and kept in a static field for all later calls.
 */
package com.mivotro.ejb.enums;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * <code>OptimisticConcurrencyBehaviorHelper</code> provides helper methods to basic types,
 * streams, and defined types.
 *
 */
public final class OptimisticConcurrencyBehaviorHelper {
    /**
     * Cached enum TypeCode; it stays null until type() first runs.
     */
    private static TypeCode _type;
    private static boolean _initializing = false;
    static Class typeCodeClass = null;

    private static ORB _orb() {
        // The argument-less ORB.init() returns the singleton ORB, which is enough to create
        // TypeCodes.
        ORB o = ORB.init();
        return o;
    }

    public static OptimisticConcurrencyBehavior read(InputStream i) {
        // A long of 5 becomes OptimisticConcurrencyBehavior_SelectForUpdateNoWait; an unknown
        // number surfaces as BAD_PARAM from from_int.
        return OptimisticConcurrencyBehavior.from_int(i.read_long());
    }

    public static void write(OutputStream o, OptimisticConcurrencyBehavior s) {
        // A null value throws BAD_PARAM, so nothing is written.
        if (s == null) {
            BAD_PARAM bp = new BAD_PARAM("Invalid array length");
            throw bp;
        } else
            o.write_long(s.value());
    }

    public static void insert(Any a, OptimisticConcurrencyBehavior s) {
        // insert directly if possible
        if (a instanceof com.mivotro.vbroker.CORBA.Any) {
            // The broker's own Any accepts the ordinal and TypeCode directly, with no stream round
            // trip.
            com.mivotro.vbroker.CORBA.Any b = (com.mivotro.vbroker.CORBA.Any) a;
            b.insert_enum(s.value(), type());
        } else // must insert through streams
        {
            // Any other Any is filled by writing the value to a scratch stream and letting
            // read_value copy those bytes in under this TypeCode.
            OutputStream os = a.create_output_stream();

            write(os, s);

            InputStream is = os.create_input_stream();

            a.read_value(is, type());
        }
    }

    public static OptimisticConcurrencyBehavior extract(Any a) {
        if (a instanceof com.mivotro.vbroker.CORBA.Any) {
            com.mivotro.vbroker.CORBA.Any b = (com.mivotro.vbroker.CORBA.Any) a;
            return OptimisticConcurrencyBehavior.from_int(b.extract_enum(type()));
        } else // must extract through streams
        {
            InputStream is = a.create_input_stream();
            return read(is);
        }
    }

    // type method
    public static TypeCode type() {
        if (_type == null) {
            // The value is checked once without the lock and again inside it, so the TypeCode is
            // built only once even when threads race on the first call.
            synchronized (
                    (typeCodeClass == null ?
                            (typeCodeClass =
                                    classForName("org.omg.CORBA.TypeCode"))
                            : typeCodeClass)) {
                if (_type == null) {
                    // Six names in code order, so members[k] names the constant whose value() is
                    // k; reordering them would make Any contents name the wrong behaviour.
                    String[] members = new String[6];
                    members[0] = "OptimisticConcurrencyBehavior_UpdateModifiedFields";
                    members[1] = "OptimisticConcurrencyBehavior_UpdateAllFields";
                    members[2] = "OptimisticConcurrencyBehavior_VerifyModifiedFields";
                    members[3] = "OptimisticConcurrencyBehavior_VerifyAllFields";
                    members[4] = "OptimisticConcurrencyBehavior_SelectForUpdate";
                    members[5] = "OptimisticConcurrencyBehavior_SelectForUpdateNoWait";
                    _type = _orb().create_enum_tc(id(), "OptimisticConcurrencyBehavior", members);
                }
            }
        }
        return _type;
    }

    // id method
    public static String id() {
        // Repository id embedded in the TypeCode, by which remote peers identify the type.
        return "IDL:mivotro.com/enums/OptimisticConcurrencyBehavior:1.0";
    }

    static Class classForName(String cl) {
        try {
            // The checked ClassNotFoundException is rethrown as an unchecked NoClassDefFoundError.
            return Class.forName(cl);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
