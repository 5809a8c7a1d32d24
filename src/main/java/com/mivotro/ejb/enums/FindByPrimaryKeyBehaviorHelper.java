/*
 * Converts FindByPrimaryKeyBehavior values to and from their CORBA wire form, a 32-bit long that
 * read maps back through from_int and write takes from value(). insert and extract carry the same
 * value inside an Any. They call the enum methods directly when the Any is the vbroker subclass
 * and go through a stream round trip otherwise. Both paths need the TypeCode that type() builds
 * from id() and the member names.
 */
package com.mivotro.ejb.enums;

public final class FindByPrimaryKeyBehaviorHelper
{
	private static org.omg.CORBA.ORB _orb()
	{
		return org.omg.CORBA.ORB.init();
	}

	public static com.mivotro.ejb.enums.FindByPrimaryKeyBehavior read(org.omg.CORBA.portable.InputStream istream)
	{
		return com.mivotro.ejb.enums.FindByPrimaryKeyBehavior.from_int(istream.read_long());
	}


	public static void write(org.omg.CORBA.portable.OutputStream ostream,com.mivotro.ejb.enums.FindByPrimaryKeyBehavior value)
	{
		// A null value is rejected with BAD_PARAM before anything reaches the stream.
		if(value == null)
			throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
		ostream.write_long(value.value());
	}


	public static void insert(org.omg.CORBA.Any any,com.mivotro.ejb.enums.FindByPrimaryKeyBehavior s)
	{
		if(any instanceof com.mivotro.vbroker.CORBA.Any)
		{
			((com.mivotro.vbroker.CORBA.Any)any).insert_enum(s.value(), type());
		}
		else
		{
			org.omg.CORBA.portable.OutputStream _ostream = any.create_output_stream();
			write(_ostream, s);
			any.read_value(_ostream.create_input_stream(), type());
		}
	}


	public static com.mivotro.ejb.enums.FindByPrimaryKeyBehavior extract(org.omg.CORBA.Any any)
	{
		com.mivotro.ejb.enums.FindByPrimaryKeyBehavior value;
		if(any instanceof com.mivotro.vbroker.CORBA.Any)
		{
			value = FindByPrimaryKeyBehavior.from_int(((com.mivotro.vbroker.CORBA.Any)any).extract_enum(type()));
		}
		else
		{
			value = read(any.create_input_stream());
		}
		return value;
	}


	private static boolean _initializing = false;
	private static org.omg.CORBA.TypeCode _type;

	// Builds the enum TypeCode once, on first use.
	public static org.omg.CORBA.TypeCode type()
	{
		if (_type == null) {
			synchronized(org.omg.CORBA.TypeCode.class) {
				if (_type == null) {
					// Each name's position is the ordinal the enum TypeCode assigns, so this order
					// must match the ints that value() returns.
					String[] _members0 = {	"FindByPrimaryKeyBehavior_Verify", 	"FindByPrimaryKeyBehavior_Load", 	"FindByPrimaryKeyBehavior_None"	};
					_type = _orb().create_enum_tc(id(), "FindByPrimaryKeyBehavior", _members0);
				} 
			} 
		}
		return _type;
	}


	public static String id()
	{
		return "IDL:mivotro.com/enums/FindByPrimaryKeyBehavior:1.0";
	}


}
