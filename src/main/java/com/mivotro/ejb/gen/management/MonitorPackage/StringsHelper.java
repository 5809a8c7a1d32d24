/*
 * Marshals a string array as an unbounded IDL sequence of strings, aliased under the Strings
 * repository id: a long count, then each string in order. insert wraps the array in a
 * StringsHolder, and extract reads it back either through that holder or from the Any's stream.
 * type() builds the alias TypeCode once and caches it.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

import org.omg.CORBA.ORB;

public final class StringsHelper
{
	
	private static org.omg.CORBA.ORB _orb()
	{
		return ORB.init();
	}
	
	public static String[] read(org.omg.CORBA.portable.InputStream in)
	{
		String[] value = null;
		// The count comes from the stream, so 3 allocates three slots and then reads three
		// strings. A negative count makes the array allocation throw.
		int _len0 = in.read_long();
		value = new String[_len0];
		for (int _o1 = 0;_o1 < value.length; ++_o1)
			value[_o1] = in.read_string();
		return value;
	}
	
	public static void write(org.omg.CORBA.portable.OutputStream out, String[] value)
	{
		// The length goes first so read knows how many strings follow; a null array throws
		// NullPointerException here.
		out.write_long(value.length);
		for (int _i0 = 0;_i0 < value.length; ++_i0)
			out.write_string(value[_i0]);
	}
	
	public static void insert(org.omg.CORBA.Any any, String[] value)
	{
		// The alias TypeCode is set before the streamable is inserted so the Any carries the named
		// type.
		any.type(type());
		any.insert_Streamable(new com.mivotro.ejb.gen.management.MonitorPackage.StringsHolder(value));
	}
	
	public static String[] extract(org.omg.CORBA.Any any)
	{
		String[] result = null;
		
		if(any instanceof com.mivotro.vbroker.CORBA.Any)
		{
			com.mivotro.ejb.gen.management.MonitorPackage.StringsHolder holder = new com.mivotro.ejb.gen.management.MonitorPackage.StringsHolder();
			((com.mivotro.vbroker.CORBA.Any)any).extract_Streamable(holder);
			result = holder.value;
		}
		else
			result = read(any.create_input_stream());
		
		return result;
	}
	
	private static org.omg.CORBA.TypeCode _type = null;
	private static boolean _initializing = false;
	
	public static org.omg.CORBA.TypeCode type()
	{
		if (_type == null)
		{
			synchronized(typeCodeClass != null? typeCodeClass : (typeCodeClass = loadClass("org.omg.CORBA.TypeCode")))
			{
				if (_type == null)
				{
					// A bound of 0 means an unbounded sequence.
					org.omg.CORBA.TypeCode _ncTC0 = _orb().create_sequence_tc(0,_orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));
					_type = _orb().create_alias_tc(id(), "Strings", _ncTC0);
				}
			}
		}
		return _type;
	}
	
	public static String id()
	{
		return "IDL:mivotro.com/ejbutil/management/Monitor/Strings:1.0";
	}
	
	static Class typeCodeClass;
	static Class loadClass(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch(ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
	
	
}
