/*
 * Marshals the CantModify exception, which carries no fields, so its wire form is only its
 * repository id string. read checks that id and builds a new exception, and write sends the id.
 * insert and extract move the exception in and out of an Any through a CantModifyHolder or a
 * stream. type builds an exception TypeCode with zero members and caches it.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class CantModifyHelper {

    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    public static CantModify read(org.omg.CORBA.portable.InputStream in) {
        // Any string other than this exact id throws MARSHAL. The reason text of a thrown
        // CantModify never reaches the wire, so the rebuilt exception uses the no-argument
        // constructor.
        if (!in.read_string().equals(CantModifyHelper.id())) throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
        return new com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.CantModify();
   }

    public static void write(org.omg.CORBA.portable.OutputStream out, CantModify s) {
        // Only the id is written and s is never read, so a null exception still marshals.
        out.write_string(id());
    }

    public static void insert(org.omg.CORBA.Any any, CantModify s) {
        any.insert_Streamable(new com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.CantModifyHolder(s));
    }

    public static CantModify extract(org.omg.CORBA.Any any) {
        CantModify s =  null;
        if (any instanceof com.mivotro.vbroker.CORBA.Any) {
            com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.CantModifyHolder holder = new com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.CantModifyHolder();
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
            synchronized(typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) {
                if (_type == null) {
                    
                    // An empty member array matches the exception having no fields.
                    org.omg.CORBA.StructMember[] _ii_members = new org.omg.CORBA.StructMember[0];
                    _type = _orb().create_exception_tc(id(), "CantModify", _ii_members);
                }
            }
        }
        return _type;
    }

    public static String id() {
        return "IDL:valrovio.com/VISSessionManagerSupport/SessionManagerConfigurationServer/CantModify:1.0";
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
         }
    }
}
