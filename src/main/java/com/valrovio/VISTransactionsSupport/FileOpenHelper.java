/*
 * Marshals FileOpen exceptions: write emits the repository id, then filename, sourceFileName and
 * sourceLineNumber, and read expects that exact sequence, so write, read and the member order in
 * type must change together. insert and extract move a FileOpen through an Any; extract uses the
 * broker-specific holder when it can and otherwise decodes the Any's stream with read. type lazily
 * builds an exception type code with the three members.
 */
package com.valrovio.VISTransactionsSupport;

public final class FileOpenHelper {
    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    public static com.valrovio.VISTransactionsSupport.FileOpen read(org.omg.CORBA.portable.InputStream stream) {
        // The leading string must equal id(); anything else, including another exception's id,
        // becomes MARSHAL with the message "Mismatched repository id" before any field is read.
        if (!stream.read_string().equals(id())) throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
        com.valrovio.VISTransactionsSupport.FileOpen open = new com.valrovio.VISTransactionsSupport.FileOpen();
        open.filename = stream.read_string();
        open.sourceFileName = stream.read_string();
        // read_ulong returns a Java int, so an unsigned value above 2147483647 arrives as a
        // negative number.
        open.sourceLineNumber = stream.read_ulong();
        return open;
    }

    public static void write(org.omg.CORBA.portable.OutputStream stream, com.valrovio.VISTransactionsSupport.FileOpen open) {
        // Writing the id first is what read checks for before it decodes the fields.
        stream.write_string(id());
        stream.write_string(open.filename);
        stream.write_string(open.sourceFileName);
        stream.write_ulong(open.sourceLineNumber);
    }

    public static void insert(org.omg.CORBA.Any any, com.valrovio.VISTransactionsSupport.FileOpen open) {
        any.insert_Streamable(new com.valrovio.VISTransactionsSupport.FileOpenHolder(open));
    }

    public static com.valrovio.VISTransactionsSupport.FileOpen extract(org.omg.CORBA.Any any) {
        if (any instanceof com.mivotro.vbroker.CORBA.Any) {
            com.valrovio.VISTransactionsSupport.FileOpenHolder holder = new com.valrovio.VISTransactionsSupport.FileOpenHolder();
            ((com.mivotro.vbroker.CORBA.Any)any).extract_Streamable(holder);
            return holder.value;
        }
        return read(any.create_input_stream());
    }

    private static org.omg.CORBA.TypeCode _type;
    private static boolean _initializing = false;
    static java.lang.Class typeCodeClass;
    
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            // Double-checked locking on the TypeCode class object, so the exception type code is
            // built once even when several threads call type() together.
            synchronized ((typeCodeClass == null) ? typeCodeClass = classForName("org.omg.CORBA.TypeCode") : typeCodeClass) {
                if (_type == null) {
                    org.omg.CORBA.StructMember _members0[] = new org.omg.CORBA.StructMember[3];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
                    _members0[0] = new org.omg.CORBA.StructMember("filename",_tcOf_members0,null);
                    _tcOf_members0 = _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
                    _members0[1] = new org.omg.CORBA.StructMember("sourceFileName",_tcOf_members0,null);
                    // The line number is declared as an unsigned long, matching the write_ulong
                    // and read_ulong calls.
                    _tcOf_members0 = _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong);
                    _members0[2] = new org.omg.CORBA.StructMember("sourceLineNumber",_tcOf_members0,null);
                    _type = _orb().create_exception_tc(id(), "FileOpen", _members0);
                }
            }
        }
        return _type;
    }

    public static java.lang.String id() {
        return "IDL:valrovio.com/VISTransactionsSupport/FileOpen:1.0";
    }

    static java.lang.Class classForName(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
}
