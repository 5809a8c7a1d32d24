/*
 * Marshals the one-string struct: read builds it from an input stream, write emits its field,
 * insert and extract move it in and out of an Any, and type lazily builds a struct type code named
 * by id(). extract uses the broker-specific Any's holder when it can and otherwise decodes the
 * Any's own stream through read, so read and write must keep the same field order.
 */
package com.valrovio.VISTransactionsGuts;

public final class VisiOTSGutsHelper {
    
    private static boolean _inited = false;
    private static boolean _initing = false;
    private static org.omg.CORBA.TypeCode _type;
    private static boolean _initializing = false;

    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    /**
     * Reads exactly one string from the stream, replacing the empty string set by the default
     * constructor.
     */
    public static com.valrovio.VISTransactionsGuts.VisiOTSGuts read(org.omg.CORBA.portable.InputStream stream) {
        com.valrovio.VISTransactionsGuts.VisiOTSGuts guts = new com.valrovio.VISTransactionsGuts.VisiOTSGuts();
        guts.environment = stream.read_string();
        return guts;
    }

    public static void write(org.omg.CORBA.portable.OutputStream stream, com.valrovio.VISTransactionsGuts.VisiOTSGuts guts) {
        stream.write_string(guts.environment);
    }

    public static void insert(org.omg.CORBA.Any any, com.valrovio.VISTransactionsGuts.VisiOTSGuts guts) {
        any.insert_Streamable(new com.valrovio.VISTransactionsGuts.VisiOTSGutsHolder(guts));
    }

    public static com.valrovio.VISTransactionsGuts.VisiOTSGuts extract(org.omg.CORBA.Any any) {
        // A broker-specific Any can hand back the held value through a holder; any other Any is
        // decoded by reading its contents as a stream.
        if (any instanceof com.mivotro.vbroker.CORBA.Any) {
            com.valrovio.VISTransactionsGuts.VisiOTSGutsHolder holder = new com.valrovio.VISTransactionsGuts.VisiOTSGutsHolder();
            ((com.mivotro.vbroker.CORBA.Any)any).extract_Streamable(holder);
            return holder.value;
        }
        return read(any.create_input_stream());
    }

    static java.lang.Class typeCodeClass;
    
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            // Double-checked locking on the TypeCode class object: the outer null test skips the
            // lock once the type code exists, and the inner test stops two threads from both
            // building it.
            synchronized ((typeCodeClass == null) ? typeCodeClass = classForName("org.omg.CORBA.TypeCode") : typeCodeClass) {
                if (_type == null) {
                    // a recursive reference while the type code is being built
                    if (_initializing) {
                        return _orb().create_recursive_tc(id());
                    }
                    // The flag is set before the member type codes are built and cleared after
                    // create_struct_tc, so a re-entry during construction gets a recursive type
                    // code instead of recursing without end.
                    _initializing = true;
                    org.omg.CORBA.StructMember _members0[] = new org.omg.CORBA.StructMember[1];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
                    _members0[0] = new org.omg.CORBA.StructMember("environment",_tcOf_members0,null);
                    _type = _orb().create_struct_tc(id(), "VisiOTSGuts", _members0);
                    _initializing = false;
                }
            }
        }
        return _type;
    }

    public static java.lang.String id() {
        return "IDL:valrovio.com/VISTransactionsGuts/VisiOTSGuts:1.0";
    }

    static java.lang.Class classForName(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            // A missing class becomes an unchecked error carrying the original message, because
            // type() declares no checked exceptions.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
