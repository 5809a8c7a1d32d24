/*
 * Marshals Time structs to and from CORBA streams and Any values and builds their struct TypeCode.
 * write sends uLongTime as an unsigned long and then stringTime as a string, and read takes them
 * back in that order into a new Time. insert wraps the value in a TimeHolder. extract reads it
 * back through a holder or decodes the Any's stream. type() builds the TypeCode once under a lock
 * and caches it.
 */
package com.valrovio.VISAdmin;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

final public class TimeHelper
{
	public TimeHelper()
	{
	}
	static Class         typeCodeClass;
	static private boolean   _inited   = false;
	static private boolean   _initing  = false;
	private static TypeCode _type;
	private static boolean _initializing = false;
	private static ORB _orb()
	{
		return ORB.init();
	}
	public static void insert(Any a, Time that)
	{
		a.insert_Streamable(new com.valrovio.VISAdmin.TimeHolder(that));
	}
	public static Time extract(Any a)
	{
		Time result;

		// A com.mivotro.vbroker.CORBA.Any holds the streamable directly. Any other Any is decoded
		// from its input stream.
		if (a instanceof com.mivotro.vbroker.CORBA.Any)
		{
			com.valrovio.VISAdmin.TimeHolder _h = new com.valrovio.VISAdmin.TimeHolder();
			((com.mivotro.vbroker.CORBA.Any)a).extract_Streamable(_h);
			result = _h.value;
		}
		else
		{
			result = read(a.create_input_stream());
		}
		return result;
	}
	public static TypeCode type()
	{
		if (_type == null)
		{
			synchronized (typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass)
			{
				if (_type == null)
				try
				{
					// If type() is re-entered while the struct TypeCode is being built, a
					// recursive TypeCode naming this id is returned instead of recursing again.
					if (_initializing)
					{
						// recursive
						return _orb().create_recursive_tc(TimeHelper.id());
					}
					else
					{
						_initializing = true;
						{
							TypeCode _mbt[] = new TypeCode[2];
							StructMember _sm[] = new StructMember[2];
							// Members are listed in the same order that read and write use: ulong
							// first, then string.
							_mbt[0] = _orb().get_primitive_tc(TCKind.tk_ulong);
							_sm[0] = new StructMember("uLongTime", _mbt[0], null);
							_mbt[1] = _orb().get_primitive_tc(TCKind.tk_string);
							_sm[1] = new StructMember("stringTime", _mbt[1], null);
							_type = _orb().create_struct_tc(TimeHelper.id(), "Time", _sm);
						}
						_initializing = false;
					}
				}
				finally
				{
				}
			}
		}
		return _type;
	}
	public static String id()
	{
		return "IDL:valrovio.com/VISAdmin/Time:1.0";
	}
	public static Time read(InputStream _in)
	{
		Time result = new Time();
		// read_ulong returns a Java int, so wire values of 2147483648 and above come back
		// negative; for example, 4294967295 reads as -1.
		result.uLongTime = _in.read_ulong();
		result.stringTime = _in.read_string();
		return result;

	}
	public static void write(OutputStream _out, Time _s)
	{
		// The field order must match read, or the receiver will misread both fields.
		_out.write_ulong(_s.uLongTime);
		_out.write_string(_s.stringTime);

	}
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (java.lang.ClassNotFoundException ex)
		{
			throw new java.lang.NoClassDefFoundError(ex.getMessage());
		}
	}
}
