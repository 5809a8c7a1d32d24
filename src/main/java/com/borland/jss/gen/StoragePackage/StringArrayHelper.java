/*
 * Marshals the IDL alias StringArray, a sequence of strings, between Java String arrays and CORBA
 * streams or Any values. Both directions handle a long element count and then each string in index
 * order, so read restores exactly what write produced. insert and extract go through
 * StringArrayHolder, and extract falls back to reading the Any's input stream when the Any is not
 * the ORB's own subclass. The alias TypeCode is built on the first call to type() and cached in a
 * static field.
 */
package com.borland.jss.gen.StoragePackage;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public final class StringArrayHelper {

    private static TypeCode _type;
    private static boolean _initializing;

    private static ORB _orb() {
        return ORB.init();
    }

    public static String[] read(InputStream istream) {
        int len = istream.read_long();
        String[] value = new String[len];
        // Strings are read one at a time in the order write sent them. A count of 0 returns an
        // empty array and reads nothing further.
        for (int i = 0; i < len; i++) {
            value[i] = istream.read_string();
        }
        return value;
    }

    public static void write(OutputStream ostream, String[] value) {
        ostream.write_long(value.length);
        for (int i = 0; i < value.length; i++) {
            ostream.write_string(value[i]);
        }
    }

    public static void insert(Any a, String[] that) {
        a.type(type());
        a.insert_Streamable(new StringArrayHolder(that));
    }

    public static String[] extract(Any a) {
        String[] value;
        if (a instanceof com.mivotro.vbroker.CORBA.Any) {
            StringArrayHolder holder = new StringArrayHolder();
            ((com.mivotro.vbroker.CORBA.Any) a).extract_Streamable(holder);
            value = holder.value;
        } else {
            value = read(a.create_input_stream());
        }
        return value;
    }

    public static TypeCode type() {
        if (_type == null) {
            synchronized ((typeCodeClass == null) ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) {
                if (_type == null) {
                    // Same pattern as the Bytes alias, with string elements: bound 0 means
                    // unbounded, and the alias carries the StringArray repository id.
                    TypeCode _tcOf_1 = _orb().create_sequence_tc(0, _orb().get_primitive_tc(TCKind.tk_string));
                    _type = _orb().create_alias_tc(id(), "StringArray", _tcOf_1);
                }
            }
        }
        return _type;
    }

    public static String id() {
        return "IDL:session_storage/Storage/StringArray:1.0";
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
