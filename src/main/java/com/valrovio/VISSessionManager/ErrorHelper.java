/*
 * Marshals the Error exception: write puts the repository id on the stream and then the info
 * sequence, and read expects the same order and rejects any other id. insert and extract move an
 * Error in and out of an Any through ErrorHolder. type lazily builds the exception TypeCode with a
 * single info member.
 */
package com.valrovio.VISSessionManager;

public final class ErrorHelper {

	static Class class$org$omg$CORBA$TypeCode;

	private static org.omg.CORBA.ORB _orb() {
		return org.omg.CORBA.ORB.init();
	}

	public static com.valrovio.VISSessionManager.Error read(org.omg.CORBA.portable.InputStream _in) {
		// The exception is created first and filled in only after the id check passes.
		com.valrovio.VISSessionManager.Error result = new com.valrovio.VISSessionManager.Error();
		// The id is read before the members because write emits it first; a mismatch throws
		// MARSHAL with the stream left just past the id.
		if (!_in.read_string().equals(id())) throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
		result.info = com.valrovio.VISSessionManager.ErrorInfosHelper.read(_in);
		return result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream _out, com.valrovio.VISSessionManager.Error _obj) {
		_out.write_string(id());
		com.valrovio.VISSessionManager.ErrorInfosHelper.write(_out, _obj.info);
	}

	public static void insert(org.omg.CORBA.Any _a, com.valrovio.VISSessionManager.Error _obj) {

		_a.insert_Streamable(new com.valrovio.VISSessionManager.ErrorHolder(_obj));
	}

	public static com.valrovio.VISSessionManager.Error extract(org.omg.CORBA.Any _a) {

		// The ORB-specific Any can hand the stored value back through a holder; any other Any is
		// decoded from its input stream with read.
		if (_a instanceof com.mivotro.vbroker.CORBA.Any) 
		{
			com.valrovio.VISSessionManager.ErrorHolder _h = new com.valrovio.VISSessionManager.ErrorHolder ();
			((com.mivotro.vbroker.CORBA.Any) _a).extract_Streamable(_h);
			return _h.value;
		}

		org.omg.CORBA.portable.InputStream _in = (org.omg.CORBA.portable.InputStream) _a.create_input_stream();
		return read(_in);
	}

	private static org.omg.CORBA.TypeCode _type;

	private static boolean _initializing;

	public static org.omg.CORBA.TypeCode type() {
		if (_type == null)
		{
			// Same double-checked locking on the TypeCode Class object as the other helpers.
			synchronized(
			class$org$omg$CORBA$TypeCode == null
			? (class$org$omg$CORBA$TypeCode = class$("org.omg.CORBA.TypeCode"))
			: class$org$omg$CORBA$TypeCode) 
			{
				if (_type == null)
				{
					org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[1];
					// The member type comes from ErrorInfosHelper, so the first call here also
					// builds the ErrorInfo and sequence TypeCodes.
					_members[0] = new org.omg.CORBA.StructMember("info", com.valrovio.VISSessionManager.ErrorInfosHelper.type(), null);
					_type = _orb().create_exception_tc(id(), "Error", _members);
				}
			}
		}

		return _type;
	}

	public static java.lang.String id() {
		return "IDL:valrovio.com/VISSessionManager/Error:1.0";
	}

	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
