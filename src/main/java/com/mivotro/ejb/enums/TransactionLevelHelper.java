/*
 * Moves TransactionLevel values into and out of CORBA streams and Any containers, writing each
 * level as its int code with write_long and rebuilding it through from_int on read. insert and
 * extract use a direct enum path when the Any is the broker's own subclass. Otherwise they go
 * through a stream. type() lazily builds one shared enum TypeCode, and its member order must match
 * the codes 0, 1, 2.
 */
package com.mivotro.ejb.enums;

public final class TransactionLevelHelper {
    private static org.omg.CORBA.TypeCode _type = null;
    private static boolean _initializing = false;

    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    /**
     * Reads a 32-bit code; a value outside 0..2 makes from_int throw BAD_PARAM.
     */
    public static com.mivotro.ejb.enums.TransactionLevel read(org.omg.CORBA.portable.InputStream _is) {
        return com.mivotro.ejb.enums.TransactionLevel.from_int(_is.read_long());
    }

    /**
     * A null level is rejected with BAD_PARAM before anything is written to the stream.
     */
    public static void write(org.omg.CORBA.portable.OutputStream _os, com.mivotro.ejb.enums.TransactionLevel _v) {
        if (_v == null)
            throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
        _os.write_long(_v.value());
    }

    public static void insert(org.omg.CORBA.Any _a, com.mivotro.ejb.enums.TransactionLevel _v) {
        if (_a instanceof com.mivotro.vbroker.CORBA.Any)
            ((com.mivotro.vbroker.CORBA.Any) _a).insert_enum(_v.value(), type());
        else {
            // With any other Any, the value is written to a scratch stream, then read back into
            // the Any under this TypeCode.
            org.omg.CORBA.portable.OutputStream _os = _a.create_output_stream();
            write(_os, _v);
            _a.read_value(_os.create_input_stream(), type());
        }
    }

    public static com.mivotro.ejb.enums.TransactionLevel extract(org.omg.CORBA.Any _a) {
        if (_a instanceof com.mivotro.vbroker.CORBA.Any)
            return TransactionLevel.from_int(((com.mivotro.vbroker.CORBA.Any) _a).extract_enum(type()));
        else
            return read(_a.create_input_stream());
    }

    static Class _Class_org_omg_CORBA_TypeCode_ = null;

    /**
     * Turns a checked ClassNotFoundException into an unchecked error, so it can be called inside
     * the synchronized expression below.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            // Double-checked lazy init: the lock is the TypeCode Class object, cached in a static
            // on first use, and the inner null check stops two racing threads from both building a
            // TypeCode.
            synchronized ((_Class_org_omg_CORBA_TypeCode_ == null) ? (_Class_org_omg_CORBA_TypeCode_ = classForName("org.omg.CORBA.TypeCode")) : _Class_org_omg_CORBA_TypeCode_) {
                if (_type == null) {
                    // The array index must equal the int code, e.g. members[1] is
                    // LOCAL_TRANSACTION for code 1.
                    String[] members = new String[3];
                    members[0] = "NO_TRANSACTION"; 
                    members[1] = "LOCAL_TRANSACTION"; 
                    members[2] = "XA_TRANSACTION"; 

                    _type = _orb().create_enum_tc(id(), "TransactionLevel", members);
                }
            }
        }
        return _type;
    }

    public static String id() {
        return "IDL:mivotro.com/enums/TransactionLevel:1.0";
    }

} // class TransactionLevelHelper
