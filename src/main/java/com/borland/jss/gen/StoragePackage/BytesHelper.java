/*
 * Marshals the IDL alias Bytes, a sequence of octets, to and from CORBA streams and Any values.
 * read and write share one layout, a long count followed by that many octets, so each undoes the
 * other. insert tags an Any with the alias TypeCode and stores a BytesHolder. extract uses the
 * holder when the Any is the ORB's own Any subclass, and otherwise re-reads the octets from the
 * Any's input stream.
 */
package com.borland.jss.gen.StoragePackage;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class BytesHelper {

    private static TypeCode _type;
    private static boolean _initializing;

    private static ORB _orb() {
        return ORB.init();
    }

    public static byte[] read(InputStream istream) {
        // The count comes first on the wire and sizes the array exactly, so a count of 0 yields an
        // empty array.
        int len = istream.read_long();
        byte[] value = new byte[len];
        istream.read_octet_array(value, 0, len);
        return value;
    }

    public static void write(OutputStream ostream, byte[] value) {
        ostream.write_long(value.length);
        ostream.write_octet_array(value, 0, value.length);
    }

    public static void insert(Any a, byte[] that) {
        a.type(type());
        a.insert_Streamable(new BytesHolder(that));
    }

    public static byte[] extract(Any a) {
        byte[] value;
        if (a instanceof com.mivotro.vbroker.CORBA.Any) {
            BytesHolder holder = new BytesHolder();
            ((com.mivotro.vbroker.CORBA.Any) a).extract_Streamable(holder);
            value = holder.value;
        } else {
            value = read(a.create_input_stream());
        }
        return value;
    }

    public static TypeCode type() {
        if (_type == null) {
            // The lock is the TypeCode Class object, cached in typeCodeClass. The null test is
            // repeated inside the lock so concurrent first callers build the TypeCode only once.
            synchronized ((typeCodeClass == null) ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) {
                if (_type == null) {
                    // Bound 0 makes the sequence unbounded. The alias around it carries the Bytes
                    // repository id from id().
                    TypeCode _tcOf_1 = _orb().create_sequence_tc(0, _orb().get_primitive_tc(TCKind.tk_octet));
                    _type = _orb().create_alias_tc(id(), "Bytes", _tcOf_1);
                }
            }
        }
        return _type;
    }

    public static String id() {
        return "IDL:session_storage/Storage/Bytes:1.0";
    }

    static Class typeCodeClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
