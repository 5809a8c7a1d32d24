/*
 * Marshals the Bytes alias, an unbounded octet sequence held as byte[], as a long length followed
 * by the raw bytes. read allocates exactly that many bytes and fills them with one octet-array
 * read, and write mirrors it. insert types the Any with the alias TypeCode and stores a
 * BytesHolder, while extract takes the holder back out or decodes through read.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

public final class BytesHelper {
    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }
    public static byte[] read(org.omg.CORBA.portable.InputStream _is) {
        byte[] _value;
        int _len = _is.read_long();
        _value = new byte[_len];
        // A single bulk read fills the array; for example a length of 3 consumes the long plus
        // three octets.
        _is.read_octet_array(_value, 0, _len);
        return _value;
    }
    public static void write(org.omg.CORBA.portable.OutputStream _os, byte[] _value) {
        _os.write_long(_value.length);
        // The bytes go out as octets, which CORBA passes without conversion, so the array arrives
        // unchanged.
        _os.write_octet_array(_value, 0, _value.length);
    }
    public static void insert(final org.omg.CORBA.Any _any, byte[] _value) {
        _any.type(type());
        _any.insert_Streamable(new com.mivotro.ejb.gen.management.MonitorPackage.BytesHolder(_value));
    }
    public static byte[] extract(final org.omg.CORBA.Any _any) {
        if (_any instanceof com.mivotro.vbroker.CORBA.Any) {
            com.mivotro.ejb.gen.management.MonitorPackage.BytesHolder _holder = new com.mivotro.ejb.gen.management.MonitorPackage.BytesHolder();
            ((com.mivotro.vbroker.CORBA.Any)_any).extract_Streamable(_holder);
            return _holder.value;
        }
        return read(_any.create_input_stream());
    }
    private static boolean _initializing = false;
    private static org.omg.CORBA.TypeCode _type;
    public static org.omg.CORBA.TypeCode type() {
        if(_type == null) {
            synchronized(org.omg.CORBA.TypeCode.class) {
                if(_type == null) {
                    // A bound of 0 makes the octet sequence unbounded before it is aliased as
                    // Bytes.
                    final org.omg.CORBA.TypeCode _seq = _orb().create_sequence_tc(0,
                        _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet)
                    );
                    _type = _orb().create_alias_tc(id(), "Bytes", _seq);
                }
            }
        }
        return _type;
    }
    public static java.lang.String id() {
        return "IDL:mivotro.com/ejbutil/management/Monitor/Bytes:1.0";
    }
}
