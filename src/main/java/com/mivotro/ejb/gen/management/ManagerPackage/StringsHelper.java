/*
 * Marshals the Strings alias, an unbounded sequence of strings held as String[], to and from CORBA
 * streams and Any values. The wire form is a long count followed by that many strings. insert sets
 * the Any's TypeCode from type() before storing a StringsHolder. extract either pulls the holder
 * back out or decodes a stream through read.
 */
package com.mivotro.ejb.gen.management.ManagerPackage;

public final class StringsHelper {
    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }
    public static String[] read(org.omg.CORBA.portable.InputStream _is) {
        String[] _value;
        // The count comes straight from the stream, and exactly that many strings are read after
        // it; a count of zero yields an empty array.
        int _len = _is.read_long();
        _value = new String[_len];
        for(int _i = 0; _i < _len; _i++) {
            _value[_i] = _is.read_string();
        }
        return _value;
    }
    public static void write(org.omg.CORBA.portable.OutputStream _os, String[] _value) {
        // The length goes first so that read knows how many strings follow; for example {"a","b"}
        // writes 2, then "a", then "b".
        _os.write_long(_value.length);
        for(int _i = 0; _i < _value.length; _i++) {
            _os.write_string(_value[_i]);
        }
    }
    public static void insert(final org.omg.CORBA.Any _any, String[] _value) {
        _any.type(type());
        _any.insert_Streamable(new com.mivotro.ejb.gen.management.ManagerPackage.StringsHolder(_value));
    }
    public static String[] extract(final org.omg.CORBA.Any _any) {
        if (_any instanceof com.mivotro.vbroker.CORBA.Any) {
            com.mivotro.ejb.gen.management.ManagerPackage.StringsHolder _holder = new com.mivotro.ejb.gen.management.ManagerPackage.StringsHolder();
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
                    // A bound of 0 in create_sequence_tc means the sequence is unbounded; it is
                    // then wrapped in an alias TypeCode named Strings under id().
                    final org.omg.CORBA.TypeCode _seq = _orb().create_sequence_tc(0,
                        _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string)
                    );
                    _type = _orb().create_alias_tc(id(), "Strings", _seq);
                }
            }
        }
        return _type;
    }
    public static java.lang.String id() {
        return "IDL:mivotro.com/ejbutil/management/Manager/Strings:1.0";
    }
}
