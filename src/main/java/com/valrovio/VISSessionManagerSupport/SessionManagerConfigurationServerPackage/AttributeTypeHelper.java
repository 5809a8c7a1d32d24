/*
 * Converts AttributeType values to and from CORBA streams and Any containers, and provides their
 * enum TypeCode. On the wire a value is only its ordinal as a 32-bit long, and read turns it back
 * into one of the four shared instances via AttributeType.from_int. insert and extract choose
 * between the specialized Any subclass's enum calls and a stream round trip. Both paths depend on
 * type(), which is built once and cached in a static field.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class AttributeTypeHelper {

    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }

    public static AttributeType read(org.omg.CORBA.portable.InputStream in) {
        return AttributeType.from_int(in.read_long());
   }

    public static void write(org.omg.CORBA.portable.OutputStream out, AttributeType s) {
        // A null value throws BAD_PARAM before the stream is touched.
        if (s == null) throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
        out.write_long(s.value());
    }

    public static void insert(org.omg.CORBA.Any any, AttributeType s) {
        // The specialized Any subclass takes the ordinal and TypeCode directly. Any other Any gets
        // the value by having it written to that Any's own stream and read back with the TypeCode.
        if (any instanceof com.mivotro.vbroker.CORBA.Any) {
            com.mivotro.vbroker.CORBA.Any _any = (com.mivotro.vbroker.CORBA.Any)any;
            _any.insert_enum(s.value(), type());
        } else {
            org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
            write(out, s);
            any.read_value(out.create_input_stream(), type());
        }
    }

    public static AttributeType extract(org.omg.CORBA.Any any) {
        AttributeType s =  null;
        if (any instanceof com.mivotro.vbroker.CORBA.Any) {
            com.mivotro.vbroker.CORBA.Any _any = (com.mivotro.vbroker.CORBA.Any)any;
            // The ordinal pulled from the Any goes through from_int, so the result is one of the
            // shared constants or a BAD_PARAM for an unknown ordinal.
            s = com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributeType.from_int(_any.extract_enum(type()));
        } else {
            s =  read(any.create_input_stream());
        }
        return s;
    }

    private static org.omg.CORBA.TypeCode _type = null;
    private static boolean _initializing = false;
    static Class typeCodeClass = null;
    public static org.omg.CORBA.TypeCode type() {
        // The outer check skips locking once the TypeCode exists. The inner check under the
        // TypeCode Class lock stops a waiting caller from building it again.
        if (_type == null) {
            synchronized(typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) {
                if (_type == null) {
                    
                    // The array index gives each name's ordinal: Text 0, PositiveInteger 1,
                    // Boolean 2, EnumeratedString 3, the same numbers as the constants in
                    // AttributeType.
                    final String[] _ii = {
                        "Text","PositiveInteger","Boolean","EnumeratedString"
                    };
                    _type = _orb().create_enum_tc(id(),"AttributeType",_ii);
                }
            }
        }
        return _type;
    }

    public static String id() {
        return "IDL:valrovio.com/VISSessionManagerSupport/SessionManagerConfigurationServer/AttributeType:1.0";
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
         }
    }
}
