/*
 * Marshals ErrorInfo as three consecutive values, reason, subsystem and code, with read and write
 * using the same order. insert and extract pass the struct through an Any by way of
 * ErrorInfoHolder. type lazily builds the struct TypeCode once, guarded by a lock and a re-entry
 * flag.
 */
package com.valrovio.VISSessionManager;

public final class ErrorInfoHelper {
	private static boolean _inited = false;
	private static boolean _initing = false;

	static Class class$org$omg$CORBA$TypeCode;

	private static org.omg.CORBA.ORB _orb() {
		return org.omg.CORBA.ORB.init();
	}

	public static com.valrovio.VISSessionManager.ErrorInfo read(org.omg.CORBA.portable.InputStream _in) {
		com.valrovio.VISSessionManager.ErrorInfo result = new com.valrovio.VISSessionManager.ErrorInfo();
		result.reason = _in.read_string();
		result.subsystem = _in.read_string();
		// The unsigned wire value lands in a signed int, so values above 2147483647 become
		// negative.
		result.code = _in.read_ulong();
		return result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream _out, com.valrovio.VISSessionManager.ErrorInfo _obj) {
		// The order must match read exactly; swapping these calls would swap reason and subsystem
		// on the receiving side.
		_out.write_string(_obj.reason);
		_out.write_string(_obj.subsystem);
		_out.write_ulong(_obj.code);
	}

	public static void insert(org.omg.CORBA.Any _a, com.valrovio.VISSessionManager.ErrorInfo _obj) {

		_a.insert_Streamable(new com.valrovio.VISSessionManager.ErrorInfoHolder(_obj));
	}

	public static com.valrovio.VISSessionManager.ErrorInfo extract(org.omg.CORBA.Any _a) {

		// Same two extraction paths as ErrorHelper.extract: the holder path for the ORB-specific
		// Any, and the input stream otherwise.
		if (_a instanceof com.mivotro.vbroker.CORBA.Any) 
		{
			com.valrovio.VISSessionManager.ErrorInfoHolder _h = new com.valrovio.VISSessionManager.ErrorInfoHolder ();
			((com.mivotro.vbroker.CORBA.Any) _a).extract_Streamable(_h);
			return _h.value;
		}

		org.omg.CORBA.portable.InputStream _in = (org.omg.CORBA.portable.InputStream) _a.create_input_stream();
		return read(_in);
	}

	private static org.omg.CORBA.TypeCode _type;

	public static org.omg.CORBA.TypeCode type() {
		if (_type == null)
		{
			synchronized(
			class$org$omg$CORBA$TypeCode == null
			? (class$org$omg$CORBA$TypeCode = class$("org.omg.CORBA.TypeCode"))
			: class$org$omg$CORBA$TypeCode) 
			{
				if (_type == null)
				{
					// The monitor is reentrant, so if building the TypeCode calls type again on
					// the same thread, this flag stops the recursion by returning a recursive
					// TypeCode for the id.
					if (_initializing)
					{
						return _orb().create_recursive_tc(id());
					}
					// Set before the members are built and cleared after _type is assigned.
					_initializing = true;
					org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[3];
					_members[0] = new org.omg.CORBA.StructMember("reason", _orb().get_primitive_tc( org.omg.CORBA.TCKind.tk_string), null);
					_members[1] = new org.omg.CORBA.StructMember("subsystem", _orb().get_primitive_tc( org.omg.CORBA.TCKind.tk_string), null);
					_members[2] = new org.omg.CORBA.StructMember("code", _orb().get_primitive_tc( org.omg.CORBA.TCKind.tk_ulong), null);
					_type = _orb().create_struct_tc(id(), "ErrorInfo", _members);
					_initializing = false;
				}
			}
		}
		return _type;
	}

	private static boolean _initializing;

	public static java.lang.String id() {
		return "IDL:valrovio.com/VISSessionManager/ErrorInfo:1.0";
	}

	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
