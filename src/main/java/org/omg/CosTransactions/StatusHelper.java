/*
 * Marshals Status values: read and write carry the ordinal as an IDL long, insert and extract move
 * it into and out of an Any, and type() lazily builds the enum TypeCode that both Any paths need.
 * Member names in the TypeCode are listed in ordinal order, so position i names ordinal i.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

public final class StatusHelper {
    private static TypeCode _type;

    private static boolean _initializing;

    private static org.omg.CORBA.ORB _orb() {
        return ORB.init();
    }

    public static Status read(org.omg.CORBA.portable.InputStream input) {
        // A Status travels as an IDL long holding its ordinal. A value outside 0..9 raises BAD_PARAM
        // in from_int.
        return Status.from_int(input.read_long());
    }

    public static void write(org.omg.CORBA.portable.OutputStream output, Status value) {
        // Null cannot be encoded as an enum value and raises BAD_PARAM.
        if (value == null)
            throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
        // Example: StatusPrepared is written as the long 2, and read turns 2 back into the shared
        // StatusPrepared.
        output.write_long(value.value());
    }

    public static void insert(org.omg.CORBA.Any any, Status value) {
        // A VisiBroker Any stores the ordinal directly. Other Any types get it by writing to a
        // scratch stream and reading that back with this TypeCode.
        if (any instanceof com.mivotro.vbroker.CORBA.Any)
            ((com.mivotro.vbroker.CORBA.Any) any).insert_enum(value.value(), type());
        else {
            org.omg.CORBA.portable.OutputStream oStream = any.create_output_stream();
            write(oStream, value);
            any.read_value(oStream.create_input_stream(), type());
        }
    }

    public static Status extract(org.omg.CORBA.Any any) {
        Status retVal;
        // Mirrors insert: a com.mivotro.vbroker Any yields the ordinal through extract_enum, while
        // any other Any is decoded by read from its input stream.
        if (any instanceof com.mivotro.vbroker.CORBA.Any)
            retVal = Status.from_int(((com.mivotro.vbroker.CORBA.Any) any).extract_enum(type()));
        else
            retVal = read((org.omg.CORBA.portable.InputStream)any.create_input_stream());
        return retVal;
    }

    public static TypeCode type() {
        // Checked once without the lock so later calls skip locking, and again inside it so two
        // first callers build only one TypeCode.
        if (_type == null) {
            // The lock is the org.omg.CORBA.TypeCode Class object, looked up on first use and kept
            // in typeCodeClass.
            synchronized (typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) {
                if (_type == null) {
                    String[] _members = new String[10];
                    _members[0] = "StatusActive";
                    _members[1] = "StatusMarkedRollback";
                    _members[2] = "StatusPrepared";
                    _members[3] = "StatusCommitted";
                    _members[4] = "StatusRolledBack";
                    _members[5] = "StatusUnknown";
                    _members[6] = "StatusNoTransaction";
                    _members[7] = "StatusPreparing";
                    _members[8] = "StatusCommitting";
                    _members[9] = "StatusRollingBack";
                    _type = _orb().create_enum_tc(id(), "Status",  _members);
                }
            }
        }
        return _type;
    }

    public static String id() {
        return "IDL:omg.org/CosTransactions/Status:1.0";
    }

    /**
     * Turns a missing class into NoClassDefFoundError with the same message, an unchecked error,
     * so callers need no throws clause.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class typeCodeClass;

    public StatusHelper() {
    }

}
