/*
 * Converts JmsConsumerType values to and from CORBA form: read and write move the value as a
 * 32-bit IDL long holding value(), and insert and extract put it into or take it out of an Any.
 * The Any paths pass along the enum TypeCode from type(). That TypeCode is built on the first
 * type() call and cached in a static field shared by every later caller.
 */
package com.mivotro.ejb.enums;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * <code>JmsConsumerTypeHelper</code> provides helper methods to basic types,
 * streams, and defined types.
 *
 */
public final class JmsConsumerTypeHelper {
    /**
     * Cached enum TypeCode; it stays null until the first type() call fills it.
     */
    private static TypeCode _type;
    private static boolean _initializing = false;
    /**
     * Class object that type() locks on; classForName sets it the first time it is needed.
     */
    static Class typeCodeClass;

    private static ORB _orb() {
        // ORB.init() with no arguments returns the process-wide singleton ORB, which can build
        // TypeCodes without any network setup.
        ORB o = ORB.init();
        return o;
    }

    public static JmsConsumerType read(InputStream i) {
        // Reads one 32-bit long and maps it through JmsConsumerType.from_int, so the stream must
        // be positioned at this value.
        return JmsConsumerType.from_int(i.read_long());
    }

    public static void write(OutputStream o, JmsConsumerType s) {
        // A null value is rejected with BAD_PARAM before anything is written to the stream.
        if (s == null) {
            BAD_PARAM bp = new BAD_PARAM("Invalid array length");
            throw bp;
        } else
            o.write_long(s.value());
    }

    public static void insert(Any a, JmsConsumerType s) {
        // insert directly if possible
        if (a instanceof com.mivotro.vbroker.CORBA.Any) {
            // The broker's own Any subclass takes the ordinal and TypeCode directly, which avoids
            // copying through a stream.
            com.mivotro.vbroker.CORBA.Any b = (com.mivotro.vbroker.CORBA.Any) a;
            b.insert_enum(s.value(), type());
        } else // must insert through streams
        {
            // Otherwise the value is written to a scratch stream from the Any, and read_value then
            // loads those bytes into the Any together with this type's TypeCode.
            OutputStream os = a.create_output_stream();

            write(os, s);

            InputStream is = os.create_input_stream();

            a.read_value(is, type());
        }
    }

    public static JmsConsumerType extract(Any a) {
        if (a instanceof com.mivotro.vbroker.CORBA.Any) {
            com.mivotro.vbroker.CORBA.Any b = (com.mivotro.vbroker.CORBA.Any) a;
            return JmsConsumerType.from_int(b.extract_enum(type()));
        } else // must extract through streams
        {
            // Decodes the Any's stored contents with read, starting from the beginning of its
            // value.
            InputStream is = a.create_input_stream();
            return read(is);
        }
    }

    // type method
    public static TypeCode type() {
        if (_type == null) {
            // The outer null test skips locking once the TypeCode exists, and the inner test stops
            // two threads that both saw null from each building one.
            synchronized (
                    (typeCodeClass == null ?
                            (typeCodeClass =
                                    classForName("org.omg.CORBA.TypeCode"))
                            : typeCodeClass)) {
                if (_type == null) {
                    // Names go in ordinal order, so an Any holding ordinal 2 refers to
                    // DURABLE_TOPIC_CONSUMER.
                    String[] members = new String[3];
                    members[0] = "QUEUE_CONSUMER";
                    members[1] = "TOPIC_CONSUMER";
                    members[2] = "DURABLE_TOPIC_CONSUMER";
                    _type = _orb().create_enum_tc(id(), "JmsConsumerType", members);
                }
            }
        }
        return _type;
    }

    // id method
    public static String id() {
        // Repository id placed in the TypeCode, which lets peers recognise the type by this
        // string.
        return "IDL:mivotro.com/enums/JmsConsumerType:1.0";
    }

    static Class classForName(String cl) {
        try {
            // A missing class becomes NoClassDefFoundError, an unchecked error, so type() needs no
            // throws clause.
            return Class.forName(cl);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
