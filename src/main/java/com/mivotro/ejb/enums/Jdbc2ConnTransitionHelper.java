/*
 * Encodes and decodes Jdbc2ConnTransition values for CORBA: read turns a 32-bit long into a
 * constant through from_int, write sends value(), and insert and extract store the same encoding
 * in an Any. The vbroker Any subclass is handled with direct enum calls, and any other Any gets a
 * stream round trip. type() builds the enum TypeCode both paths depend on.
 */
package com.mivotro.ejb.enums;

public final class Jdbc2ConnTransitionHelper
{
	private static org.omg.CORBA.ORB _orb()
	{
		return org.omg.CORBA.ORB.init();
	}
	public static com.mivotro.ejb.enums.Jdbc2ConnTransition read(org.omg.CORBA.portable.InputStream istream)
	{
		return com.mivotro.ejb.enums.Jdbc2ConnTransition.from_int(istream.read_long());
	}


	/**
	 * Null is rejected with BAD_PARAM; otherwise the code, e.g. 16 for close, is written as one
	 * long.
	 */
	public static void write(org.omg.CORBA.portable.OutputStream ostream,com.mivotro.ejb.enums.Jdbc2ConnTransition value)
	{
		if(value == null)
			throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
		ostream.write_long(value.value());
	}


	public static void insert(org.omg.CORBA.Any any,com.mivotro.ejb.enums.Jdbc2ConnTransition s)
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


	public static com.mivotro.ejb.enums.Jdbc2ConnTransition extract(org.omg.CORBA.Any any)
	{
		com.mivotro.ejb.enums.Jdbc2ConnTransition value;
		if(any instanceof com.mivotro.vbroker.CORBA.Any)
		{
			// The vbroker Any returns the raw ordinal, which from_int maps back, throwing
			// BAD_PARAM for anything outside 0 to 25.
			value = Jdbc2ConnTransition.from_int(((com.mivotro.vbroker.CORBA.Any)any).extract_enum(type()));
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
					// The array's order gives each name its ordinal, matching the class's codes 0
					// to 25.
					String[] _members0 = {	"doWorkforNewElement", 	"doWorkForBusyListElement", 	"doCommonWorkBeforeReturning", 	"doWorkForFreedElement", 	"doExpireElement", 	"doRefreshElement", 	"doExpireCheck", 	"doRefreshCheck", 	"getApplicationLevelObject", 	"busyTimeout", 	"idleTimeout", 	"discard", 	"noTxAssociate", 	"noTxDisassociate", 	"xastart", 	"xaend", 	"close", 	"addToFree", 	"removeFromBusy", 	"addToBusy", 	"prepare", 	"rollback", 	"commit", 	"forget", 	"syncAfterCompletion", 	"JdbcFinalize"	};
					_type = _orb().create_enum_tc(id(), "Jdbc2ConnTransition", _members0);
				} 
			} 
		}
		return _type;
	}


	public static String id()
	{
		return "IDL:mivotro.com/enums/Jdbc2ConnTransition:1.0";
	}


}
