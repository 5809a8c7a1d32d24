/*
 * Moves Jdbc2ConnState values across CORBA: read decodes a 32-bit long through from_int and write
 * encodes value(). insert and extract wrap the same encoding in an Any, using direct enum calls on
 * the vbroker Any subclass and a stream round trip on any other Any. type() supplies the enum
 * TypeCode those Any calls need.
 */
package com.mivotro.ejb.enums;

public final class Jdbc2ConnStateHelper
{
	private static org.omg.CORBA.ORB _orb()
	{
		return org.omg.CORBA.ORB.init();
	}
	public static com.mivotro.ejb.enums.Jdbc2ConnState read(org.omg.CORBA.portable.InputStream istream)
	{
		// A long outside 0 to 15 makes from_int throw BAD_PARAM, so a stream carrying an unknown
		// state fails here.
		return com.mivotro.ejb.enums.Jdbc2ConnState.from_int(istream.read_long());
	}


	public static void write(org.omg.CORBA.portable.OutputStream ostream,com.mivotro.ejb.enums.Jdbc2ConnState value)
	{
		if(value == null)
			throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
		ostream.write_long(value.value());
	}


	public static void insert(org.omg.CORBA.Any any,com.mivotro.ejb.enums.Jdbc2ConnState s)
	{
		if(any instanceof com.mivotro.vbroker.CORBA.Any)
		{
			((com.mivotro.vbroker.CORBA.Any)any).insert_enum(s.value(), type());
		}
		else
		{
			org.omg.CORBA.portable.OutputStream _ostream = any.create_output_stream();
			write(_ostream, s);
			// The Any re-reads the bytes just written, typed by type(), so write must finish
			// before the input stream is created.
			any.read_value(_ostream.create_input_stream(), type());
		}
	}


	public static com.mivotro.ejb.enums.Jdbc2ConnState extract(org.omg.CORBA.Any any)
	{
		com.mivotro.ejb.enums.Jdbc2ConnState value;
		if(any instanceof com.mivotro.vbroker.CORBA.Any)
		{
			value = Jdbc2ConnState.from_int(((com.mivotro.vbroker.CORBA.Any)any).extract_enum(type()));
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
					String[] _members0 = {	"Free", 	"TxBusy", 	"NoTxBusy", 	"Committed", 	"RolledBack", 	"Prepared", 	"Forgot", 	"SyncAfterCompleted", 	"TxBusyXaStart", 	"TxBusyXaEnd", 	"BusyTimedOut", 	"IdleTimedOut", 	"JdbcHalfCompleted", 	"Closed", 	"Discarded", 	"JdbcFinalized"	};
					_type = _orb().create_enum_tc(id(), "Jdbc2ConnState", _members0);
				} 
			} 
		}
		return _type;
	}


	public static String id()
	{
		return "IDL:mivotro.com/enums/Jdbc2ConnState:1.0";
	}


}
