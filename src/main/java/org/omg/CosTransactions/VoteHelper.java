/*
 * Marshals Vote as a single CORBA long that holds its code, and builds the enum TypeCode listing
 * the three labels in code order. insert and extract use the broker Any's enum accessors when
 * available and otherwise go through a stream, where read and write do the conversion. Every path
 * passes through Vote.from_int or value(), so unknown codes fail with BAD_PARAM.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

public final class VoteHelper {
    private static TypeCode _type;

    private static boolean _initializing;

    private static org.omg.CORBA.ORB _orb() {
        return ORB.init();
    }

    public static Vote read(org.omg.CORBA.portable.InputStream input) {
        // A code outside 0 to 2 read from the stream throws BAD_PARAM inside from_int.
        return Vote.from_int(input.read_long());
    }

    public static void write(org.omg.CORBA.portable.OutputStream output, Vote value) {
        // Null cannot be encoded, so it is refused before value() would dereference it.
        if (value == null)
            throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
        output.write_long(value.value());
    }

    public static void insert(org.omg.CORBA.Any any, Vote value) {
        if (any instanceof com.mivotro.vbroker.CORBA.Any)
            ((com.mivotro.vbroker.CORBA.Any) any).insert_enum(value.value(), type());
        else {
            // Generic path: the value is written to a scratch stream, then read back into the Any
            // together with the TypeCode, so the Any holds both the contents and the type.
            org.omg.CORBA.portable.OutputStream oStream = any.create_output_stream();
            write(oStream, value);
            any.read_value(oStream.create_input_stream(), type());
        }
    }

    public static Vote extract(org.omg.CORBA.Any any) {
        Vote retVal;
        if (any instanceof com.mivotro.vbroker.CORBA.Any)
            retVal = Vote.from_int(((com.mivotro.vbroker.CORBA.Any) any).extract_enum(type()));
        else
            retVal = read((org.omg.CORBA.portable.InputStream)any.create_input_stream());
        return retVal;
    }

    public static TypeCode type() {
        if (_type == null) {
            synchronized (typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) {
                if (_type == null) {
                    // Label order must match the codes, because each name's index is the int
                    // written on the wire. VoteReadOnly must stay at index 2.
                    String[] _members = new String[3];
                    _members[0] = "VoteCommit";
                    _members[1] = "VoteRollback";
                    _members[2] = "VoteReadOnly";
                    _type = _orb().create_enum_tc(id(), "Vote",  _members);
                }
            }
        }
        return _type;
    }

    public static String id() {
        return "IDL:omg.org/CosTransactions/Vote:1.0";
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class typeCodeClass;

    public VoteHelper() {
    }

}
