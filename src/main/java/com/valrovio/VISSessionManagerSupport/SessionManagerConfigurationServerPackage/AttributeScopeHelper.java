/*
 * Converts AttributeScope values to and from CORBA streams and Any containers, and supplies their
 * TypeCode. A value travels as its int ordinal: write sends value() as a 32-bit long, and read
 * maps that long back through AttributeScope.from_int. insert and extract use the specialized Any
 * subclass's enum calls when that subclass is present, and otherwise go through a stream. Both
 * paths need type(), which builds the enum TypeCode on first use and caches it in a static field.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class AttributeScopeHelper {

    /**
     * ORB.init() with no arguments returns the process-wide singleton ORB, which is enough for
     * building TypeCodes.
     */
    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    public static AttributeScope read(org.omg.CORBA.portable.InputStream in) {
        return AttributeScope.from_int(in.read_long());
   }

    public static void write(org.omg.CORBA.portable.OutputStream out, AttributeScope s) {
        // A null scope is rejected with BAD_PARAM before anything reaches the stream.
        if (s == null) throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
        out.write_long(s.value());
    }

    public static void insert(org.omg.CORBA.Any any, AttributeScope s) {
        if (any instanceof com.mivotro.vbroker.CORBA.Any) {
            com.mivotro.vbroker.CORBA.Any _any = (com.mivotro.vbroker.CORBA.Any)any;
            _any.insert_enum(s.value(), type());
        } else {
            // The value is written into a stream that the Any itself creates, then read back into
            // the Any with the enum TypeCode, so the Any ends up holding both the value and its
            // type.
            org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
            write(out, s);
            any.read_value(out.create_input_stream(), type());
        }
    }

    public static AttributeScope extract(org.omg.CORBA.Any any) {
        AttributeScope s =  null;
        if (any instanceof com.mivotro.vbroker.CORBA.Any) {
            com.mivotro.vbroker.CORBA.Any _any = (com.mivotro.vbroker.CORBA.Any)any;
            s = com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributeScope.from_int(_any.extract_enum(type()));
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
            // The lock is the TypeCode Class object, loaded on first use. The inner null check
            // stops a caller that waited on the lock from building a second TypeCode.
            synchronized(typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) {
                if (_type == null) {
                    
                    // The position in this array gives each name its ordinal in the TypeCode, so
                    // Common is 0 and RMSpecific is 1.
                    final String[] _ii = {
                        "Common","RMSpecific"
                    };
                    _type = _orb().create_enum_tc(id(),"AttributeScope",_ii);
                }
            }
        }
        return _type;
    }

    public static String id() {
        return "IDL:valrovio.com/VISSessionManagerSupport/SessionManagerConfigurationServer/AttributeScope:1.0";
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
         }
    }
}
