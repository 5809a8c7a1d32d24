/*
 * Maps the Priority struct to CORBA streams, Any values and a TypeCode. read and write move the
 * two fields as 32-bit CORBA longs, contention first and reliability second, and that order must
 * match the order of the TypeCode's members. type() builds a struct TypeCode once under a shared
 * lock and guards against re-entry while it is being built.
 */
package com.valrovio.VISTransactionsSupport;

public final class PriorityHelper {
    private static boolean _inited = false;

    private static boolean _initing = false;

    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    /**
     * Fields are read in the same order write emits them; swapping either side would quietly swap
     * the two values on the receiving end.
     */
    public static com.valrovio.VISTransactionsSupport.Priority read(org.omg.CORBA.portable.InputStream _is) {
        com.valrovio.VISTransactionsSupport.Priority _v = new com.valrovio.VISTransactionsSupport.Priority();
        _v.contention = _is.read_long();
        _v.reliability = _is.read_long();
        return _v;
    }

    /**
     * _v must be non-null, because both fields are read from it directly.
     */
    public static void write(org.omg.CORBA.portable.OutputStream _os, com.valrovio.VISTransactionsSupport.Priority _v) {
        _os.write_long(_v.contention);
        _os.write_long(_v.reliability);
    }

    public static void insert(org.omg.CORBA.Any any, com.valrovio.VISTransactionsSupport.Priority _v) {
        any.insert_Streamable(new com.valrovio.VISTransactionsSupport.PriorityHolder(_v));
    }

    public static com.valrovio.VISTransactionsSupport.Priority extract(org.omg.CORBA.Any any) {
        // The broker's Any stores a Holder and can return its value directly; any other Any is
        // decoded from its stream with read.
        if (any instanceof com.mivotro.vbroker.CORBA.Any) {
            com.valrovio.VISTransactionsSupport.PriorityHolder holder = new com.valrovio.VISTransactionsSupport.PriorityHolder();
            ((com.mivotro.vbroker.CORBA.Any
)any).extract_Streamable(holder);
            return holder.value;
        }
        return read(any.create_input_stream());
    }

    private static org.omg.CORBA.TypeCode _type;

    private static boolean _initializing;

    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            synchronized (typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) {
                if (_type == null) {
                    // Java monitors are re-entrant, so a nested type() call on the same thread
                    // during construction gets here. It receives a recursive TypeCode that refers
                    // to this id, rather than starting a second build.
                    if (_initializing) 
                        return _orb().create_recursive_tc(id());
                    _initializing = true; 

                    // Member names and kinds must line up with read and write: index 0 is
                    // contention and index 1 is reliability, both tk_long.
                    org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[2];
                    _members[0] = new org.omg.CORBA.StructMember(
                    "contention",
                    _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long),
                    null);
                    _members[1] = new org.omg.CORBA.StructMember(
                    "reliability",
                    _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long),
                    null);
                    _type = _orb().create_struct_tc(id(), "Priority", _members);
                    _initializing = false; 
                }
            }
        }
        return _type;
    }

    public static String id() {
        return "IDL:valrovio.com/VISTransactionsSupport/Priority:1.0";
    }

    static Class typeCodeClass; 

    static Class classForName(String cname) {
        try {
            return Class.forName(cname);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
