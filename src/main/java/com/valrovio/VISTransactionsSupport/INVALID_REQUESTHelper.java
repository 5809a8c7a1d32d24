/*
 * Converts INVALID_REQUEST to and from CORBA streams and Any values. Because the exception carries
 * no data, its encoding is only its repository id: write emits it, and read demands it before
 * building a new instance. extract either takes the value held by the broker's Any or falls back
 * to read on the Any's stream. type() lazily creates one exception TypeCode with an empty member
 * list.
 */
package com.valrovio.VISTransactionsSupport;

public final class INVALID_REQUESTHelper {
    

    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    public static com.valrovio.VISTransactionsSupport.INVALID_REQUEST read(org.omg.CORBA.portable.InputStream _is) {
        // Reading the id first and comparing it keeps this helper from silently accepting a
        // different exception's bytes; a mismatch raises MARSHAL.
        String _id = _is.read_string();
        if (!_id.equals(id()))
            throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
        return new com.valrovio.VISTransactionsSupport.INVALID_REQUEST();
    }

    public static void write(org.omg.CORBA.portable.OutputStream _os, com.valrovio.VISTransactionsSupport.INVALID_REQUEST _exception) {
        _os.write_string(id());
    }

    public static void insert(org.omg.CORBA.Any any, com.valrovio.VISTransactionsSupport.INVALID_REQUEST _exception) {
        any.insert_Streamable(new com.valrovio.VISTransactionsSupport.INVALID_REQUESTHolder(_exception));
    }

    public static com.valrovio.VISTransactionsSupport.INVALID_REQUEST extract(org.omg.CORBA.Any any) {
        if (any instanceof com.mivotro.vbroker.CORBA.Any) {
            com.valrovio.VISTransactionsSupport.INVALID_REQUESTHolder holder = new com.valrovio.VISTransactionsSupport.INVALID_REQUESTHolder();
            ((com.mivotro.vbroker.CORBA.Any) any).extract_Streamable(holder);
            return holder.value;
        }
        // On this path the Any's stream is parsed exactly as read expects, starting with the
        // repository id string.
        return read(any.create_input_stream());
    }

    private static org.omg.CORBA.TypeCode _type;

    private static boolean _initializing;

    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            // Both null checks are needed: the outer one skips locking once the TypeCode exists,
            // and the inner one covers a thread that waited on the shared TypeCode class lock
            // while another built it.
            synchronized (typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) {
                if (_type == null) {
                    org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[0];
                    _type = _orb().create_exception_tc(id(), "INVALID_REQUEST", _members);
                }
            }
        }
        return _type;
    }

    public static String id() {
        return "IDL:valrovio.com/VISTransactionsSupport/INVALID_REQUEST:1.0";
    }

    static Class typeCodeClass; 

    static Class classForName(String cname) {
        // Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
        // lookup can be used inline inside the synchronized expression.
        try {
            return Class.forName(cname);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
