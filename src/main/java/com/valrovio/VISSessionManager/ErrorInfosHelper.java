/*
 * Marshals the ErrorInfos sequence as a signed 32-bit count followed by that many ErrorInfo
 * structs, each handled through ErrorInfoHelper. insert and extract use ErrorInfosHolder. type
 * wraps an unbounded sequence TypeCode of ErrorInfo in an alias named by the repository id.
 * ErrorHelper uses this class for its info member.
 */
package com.valrovio.VISSessionManager;

public final class ErrorInfosHelper {

	static Class class$org$omg$CORBA$TypeCode;

	private static org.omg.CORBA.ORB _orb() {
		return org.omg.CORBA.ORB.init();
	}

	public static com.valrovio.VISSessionManager.ErrorInfo[] read(org.omg.CORBA.portable.InputStream _in) {
		com.valrovio.VISSessionManager.ErrorInfo[] result;
		// A count of 0 yields an empty array; a negative count throws MARSHAL before any element
		// is read.
		int _len0 = _in.read_long();
		if (_len0 < 0)
			throw new org.omg.CORBA.MARSHAL("Invalid sequence length");
		// Elements are collected in a list and then copied into a typed array of the final size.
		java.util.ArrayList _list = new java.util.ArrayList();
		for (int i=0; i<_len0; i++)
		{
			_list.add(com.valrovio.VISSessionManager.ErrorInfoHelper.read(_in));
		}
		result = (com.valrovio.VISSessionManager.ErrorInfo[]) _list.toArray(new com.valrovio.VISSessionManager.ErrorInfo[_list.size()]);

		return result;
	}

	public static void write(org.omg.CORBA.portable.OutputStream _out, com.valrovio.VISSessionManager.ErrorInfo[] _o) {
		// The count is written before the elements are checked, so a null element throws BAD_PARAM
		// after part of the sequence is already on the stream.
		_out.write_long(_o.length);
		for (int i=0; i<_o.length; i++) 
		{
			if (_o[i] == null)
				throw new org.omg.CORBA.BAD_PARAM("Invalid array length");

			com.valrovio.VISSessionManager.ErrorInfoHelper.write(_out, _o[i]);
		}
	}

	public static void insert(org.omg.CORBA.Any _a, com.valrovio.VISSessionManager.ErrorInfo[] _o) {

		// Sets the Any's type explicitly before storing the holder.
		_a.type(type());
		_a.insert_Streamable(new com.valrovio.VISSessionManager.ErrorInfosHolder(_o));
	}

	public static com.valrovio.VISSessionManager.ErrorInfo[] extract(org.omg.CORBA.Any _a) {

		if (_a instanceof com.mivotro.vbroker.CORBA.Any) 
		{
			com.valrovio.VISSessionManager.ErrorInfosHolder _h = new com.valrovio.VISSessionManager.ErrorInfosHolder ();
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
			synchronized(
			class$org$omg$CORBA$TypeCode == null
			? (class$org$omg$CORBA$TypeCode = class$("org.omg.CORBA.TypeCode"))
			: class$org$omg$CORBA$TypeCode) 
			{
				if (_type == null)
				{
					// A bound of 0 makes the sequence unbounded.
					org.omg.CORBA.TypeCode _tct = _orb().create_sequence_tc(0, com.valrovio.VISSessionManager.ErrorInfoHelper.type());
					_type = _orb().create_alias_tc(id(), "ErrorInfos", _tct);
				}
			}
		}
		return _type;
	}

	public static java.lang.String id() {
		return "IDL:valrovio.com/VISSessionManager/ErrorInfos:1.0";
	}

	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
