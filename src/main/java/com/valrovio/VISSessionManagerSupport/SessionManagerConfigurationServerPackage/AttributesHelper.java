/*
 * Marshals the Attributes alias, an unbounded sequence of Attribute, as a 32-bit count followed by
 * each element in order through AttributeHelper. insert tags the Any with the alias TypeCode and
 * stores an AttributesHolder around the array. extract gets the array back through a holder or by
 * rereading the Any's stream. The TypeCode is built once from AttributeHelper's TypeCode and
 * cached.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class AttributesHelper {

    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    public static Attribute[] read(org.omg.CORBA.portable.InputStream in) {
        // The count read from the stream sizes the array directly. A count of 0 gives an empty
        // array, and a negative count throws NegativeArraySizeException.
        Attribute[] sq = new Attribute[in.read_long()];
        for (int i = 0; i < sq.length; i++) {
            sq[i] = com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributeHelper.read(in);
        }
        return sq;
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, Attribute[] sq) {
        // The length goes out before any element. A null element found later therefore throws
        // BAD_PARAM after the count and the earlier elements are already in the stream.
        out.write_long(sq.length);
        for (int i = 0; i < sq.length; i++) {
            if (sq[i] == null) throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
            com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributeHelper.write(out, sq[i]);
        }
    }

    public static void insert(org.omg.CORBA.Any any, Attribute[] sq) {
        any.type(type());
        any.insert_Streamable(new com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributesHolder(sq));
    }

    public static Attribute[] extract(org.omg.CORBA.Any any) {
        Attribute[] sq =  null;
        // The specialized Any subclass fills a holder through its Streamable support. Any other
        // Any is decoded from its stream by read, which expects the count-then-elements layout.
        if (any instanceof com.mivotro.vbroker.CORBA.Any) {
            com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributesHolder holder = new com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributesHolder();
            ((com.mivotro.vbroker.CORBA.Any)any).extract_Streamable(holder);
            sq = holder.value;
         } else {
            sq =  read(any.create_input_stream());
        }
        return sq;
    }

    private static org.omg.CORBA.TypeCode _type = null;
    private static boolean _initializing = false;
    static Class typeCodeClass = null;
    public static org.omg.CORBA.TypeCode type() {
        if (_type == null) {
            synchronized(typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) {
                if (_type == null) {
                    // Bound 0 makes the sequence unbounded; the alias then gives it the repository
                    // id and the name Attributes.
                    org.omg.CORBA.TypeCode _tc_seq = _orb().create_sequence_tc(0, com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributeHelper.type());
                    _type = _orb().create_alias_tc(id(),"Attributes",_tc_seq);
                }
            }
        }
        return _type;
    }

    public static String id() {
        return "IDL:valrovio.com/VISSessionManagerSupport/SessionManagerConfigurationServer/Attributes:1.0";
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
         }
    }
}
