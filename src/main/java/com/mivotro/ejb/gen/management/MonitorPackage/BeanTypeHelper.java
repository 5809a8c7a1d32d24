/*
 * Marshals BeanType as its int value written as a CORBA long, and builds an enum TypeCode whose
 * member order, entity then session, matches those ints. read decodes through BeanType.from_int,
 * so out-of-range values raise BAD_PARAM. insert and extract use the enum calls of the broker's
 * own Any subtype when it is available, and go through a stream otherwise.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

public final class BeanTypeHelper {
    private static org.omg.CORBA.ORB _orb() {
        return org.omg.CORBA.ORB.init();
    }
    public static com.mivotro.ejb.gen.management.MonitorPackage.BeanType read(org.omg.CORBA.portable.InputStream _is) {
        return com.mivotro.ejb.gen.management.MonitorPackage.BeanType.from_int(_is.read_long());
    }
    public static void write(org.omg.CORBA.portable.OutputStream _os, com.mivotro.ejb.gen.management.MonitorPackage.BeanType _value) {
	// A null enum is rejected with BAD_PARAM before anything is written.
	if (_value == null) {
	  throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
	}
        _os.write_long(_value.value());
    }
    public static void insert(final org.omg.CORBA.Any _any, com.mivotro.ejb.gen.management.MonitorPackage.BeanType _value) {
	if (_any instanceof com.mivotro.vbroker.CORBA.Any) {
	    ((com.mivotro.vbroker.CORBA.Any)_any).insert_enum(_value.value(), type());
	} else {
	    // Other Any implementations get their content by writing the value to a scratch stream and
	    // reading it back with the enum TypeCode.
	    org.omg.CORBA.portable.OutputStream _os = _any.create_output_stream();
	    write(_os, _value);
	    _any.read_value(_os.create_input_stream(), type());
	}    
    }
    public static com.mivotro.ejb.gen.management.MonitorPackage.BeanType extract(final org.omg.CORBA.Any _any) {
	 // Both branches end in from_int, so an out-of-range ordinal from either source raises
	 // BAD_PARAM.
	 return ((_any instanceof com.mivotro.vbroker.CORBA.Any))
	     ?com.mivotro.ejb.gen.management.MonitorPackage.BeanType.from_int(((com.mivotro.vbroker.CORBA.Any)_any).extract_enum(type()))
	     :read(_any.create_input_stream());
    }
    private static boolean _initializing = false;
    private static org.omg.CORBA.TypeCode _type;
    public static org.omg.CORBA.TypeCode type() {
        if(_type == null) {
            synchronized(org.omg.CORBA.TypeCode.class) {
                if(_type == null) {
                    // Member order defines the ordinals: entity is 0 and session is 1, matching
                    // BeanType's constants.
                    _type =
                    _orb().create_enum_tc(
                        id(),
                        "BeanType",
                        new String[] {
                            "entity",
                            "session"
                        }
                    );
                }
            }
        }
        return _type;
    }
    public static java.lang.String id() {
        return "IDL:mivotro.com/ejbutil/management/Monitor/BeanType:1.0";
    }
}
