/*
 * Marshals Constraint in field order: minimum and maximum as 32-bit longs, then the count of
 * enumeratedValues followed by each string. read builds a new Constraint in that same order, so
 * read, write and the TypeCode members must change together. insert and extract move a Constraint
 * through an Any via ConstraintHolder or a stream. type builds the struct TypeCode once and caches
 * it.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class ConstraintHelper {

    private static boolean _inited = false;
    private static boolean _initing = false;

    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    public static Constraint read(org.omg.CORBA.portable.InputStream in) {
        Constraint s = new Constraint();
        s.minimum = in.read_long();
        s.maximum = in.read_long();
        // The count sizes the array, so 0 gives an empty array rather than null. A Constraint read
        // here never has a null enumeratedValues, and a negative count throws
        // NegativeArraySizeException.
        int r4_leng = in.read_long();
        s.enumeratedValues = new String[r4_leng];
        for (int i1=0; i1<s.enumeratedValues.length; i1++) {
            s.enumeratedValues[i1] = in.read_string();
        }
        return s;
   }

    public static void write(org.omg.CORBA.portable.OutputStream out, Constraint s) {
        out.write_long(s.minimum);
        out.write_long(s.maximum);
        // enumeratedValues must not be null, since its length is written before any element.
        out.write_long(s.enumeratedValues.length);
        for (int i1 = 0; i1 < s.enumeratedValues.length; i1++) {
            out.write_string(s.enumeratedValues[i1]);
        }
    }

    public static void insert(org.omg.CORBA.Any any, Constraint s) {
        any.insert_Streamable(new com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ConstraintHolder(s));
    }

    public static Constraint extract(org.omg.CORBA.Any any) {
        Constraint s =  null;
        if (any instanceof com.mivotro.vbroker.CORBA.Any) {
            com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ConstraintHolder holder = new com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ConstraintHolder();
            ((com.mivotro.vbroker.CORBA.Any)any).extract_Streamable(holder);
            s = holder.value;
        } else {
            s =  read(any.create_input_stream());
        }
        return s;
    }

    private static org.omg.CORBA.TypeCode _type = null;
    private static boolean _initializing = false;
    static Class typeCodeClass = null;
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            // The outer check skips the lock once the TypeCode exists. The inner check stops a
            // caller that waited on the TypeCode Class lock from building it again.
            synchronized(typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) {
                if (_type == null) {
                    // A call that re-enters type() while the build below is running can only come
                    // from the thread holding the lock. It receives a recursive TypeCode referring
                    // to this id rather than starting a second build.
                    if (_initializing) {
                        return _orb().create_recursive_tc(id());
                    }
                    _initializing = true;
                    
                    // Member order must match read and write: minimum, maximum, enumeratedValues.
                    org.omg.CORBA.StructMember[] _ii_members = new org.omg.CORBA.StructMember[3];
                    _ii_members[0] = new org.omg.CORBA.StructMember("minimum", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long), null);
                    _ii_members[1] = new org.omg.CORBA.StructMember("maximum", _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_long), null);
                    org.omg.CORBA.TypeCode _tc_elem;
                    _tc_elem = _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string);
                    // Bound 0 makes enumeratedValues an unbounded sequence of strings.
                    _tc_elem = _orb().create_sequence_tc(0, _tc_elem);
                    _ii_members[2] = new org.omg.CORBA.StructMember("enumeratedValues", _tc_elem, null);
                    _type = _orb().create_struct_tc(id(), "Constraint", _ii_members);
                    _initializing = false;
                }
            }
        }
        return _type;
    }

    public static String id() {
        return "IDL:valrovio.com/VISSessionManagerSupport/SessionManagerConfigurationServer/Constraint:1.0";
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
         }
    }
}
