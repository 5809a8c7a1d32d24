/*
 * Converts between generic CORBA object references and the ConnectionPool interface, and moves
 * those references through streams and Any values. narrow wraps a remote reference's delegate in a
 * new _ConnectionPoolStub, and can first ask the remote object whether it supports the repository
 * id. bind, read and extract all end in narrow. The TypeCode and the stub Class are built lazily
 * and cached in static fields shared by every caller.
 */
package com.valrovio.VISSessionManager;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.ObjectImpl;

public final class ConnectionPoolHelper {

	/**
	 * Cache for the stub class handed to read_Object; it is filled through class$ on the first
	 * read.
	 */
	static Class class$com$valrovio$VISSessionManager$_ConnectionPoolStub;
	static Class class$org$omg$CORBA$TypeCode;

	public static ConnectionPool narrow(org.omg.CORBA.Object obj) {
		return narrow(obj, false);
	}
	
	public static ConnectionPool unchecked_narrow(org.omg.CORBA.Object obj) {
		return narrow(obj, true);
	}

	/**
	 * When is_a is true the remote _is_a check is skipped; narrow passes false, while
	 * unchecked_narrow, bind and read pass true. A local object that already implements
	 * ConnectionPool is returned as is, without a stub.
	 */
	private static ConnectionPool narrow(org.omg.CORBA.Object obj, boolean is_a){
		if (obj == null)
			return null;
		if (obj instanceof ConnectionPool)
			return (ConnectionPool) obj;

		if (!is_a && !obj._is_a(id())) 
			throw new BAD_PARAM();

		// The new stub shares the original reference's delegate, so both reach the same remote
		// object; a reference that is not an ObjectImpl fails here with ClassCastException.
		ObjectImpl o = (ObjectImpl) obj;
		_ConnectionPoolStub stub = new _ConnectionPoolStub();
		stub._set_delegate(o._get_delegate());
		return (ConnectionPool) stub;
	}

	public static ConnectionPool bind(org.omg.CORBA.ORB orb) {
		return bind(orb, null, null, null);
	}

	public static ConnectionPool bind(org.omg.CORBA.ORB orb, String name) {
		return bind(orb, name, null, null);
	}

	public static ConnectionPool bind(org.omg.CORBA.ORB orb, String name, java.lang.String host, com.mivotro.vbroker.CORBA.BindOptions options) {
		// Binding goes through the ORB-specific subclass, so a plain ORB is rejected with
		// BAD_PARAM.
		if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
			throw new BAD_PARAM();

		return narrow(((com.mivotro.vbroker.CORBA.ORB) orb).bind(id(), name, host, options), true);
	}

	public static ConnectionPool bind(org.omg.CORBA.ORB orb, String name, byte[] key) {
		return bind(orb, name, key, null, null);
	}

	public static ConnectionPool bind(org.omg.CORBA.ORB orb, String name, byte[] key, java.lang.String host, com.mivotro.vbroker.CORBA.BindOptions options) {
		if (!(orb instanceof com.mivotro.vbroker.CORBA.ORB))
			throw new BAD_PARAM();

		// This overload locates the object by name and key instead of by the repository id.
		return narrow(((com.mivotro.vbroker.CORBA.ORB) orb).bind(name, key, host, options), true);
	}

	public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream _in) {
		return read(_in);
	}

	public void write_Object(org.omg.CORBA.portable.OutputStream _out, java.lang.Object _o) {
		// Guards the cast below so that a wrong type surfaces as CORBA BAD_PARAM rather than
		// ClassCastException.
		if (!(_o instanceof com.valrovio.VISSessionManager.ConnectionPool))
			throw new BAD_PARAM();

		write(_out, (com.valrovio.VISSessionManager.ConnectionPool) _o);
	}

	public java.lang.String get_id() {
		return id();
	}

	public org.omg.CORBA.TypeCode get_type() {
		return type();
	}

	private static org.omg.CORBA.ORB _orb() {
		return org.omg.CORBA.ORB.init();
	}

	public static com.valrovio.VISSessionManager.ConnectionPool read(org.omg.CORBA.portable.InputStream _in) {
		org.omg.CORBA.Object obj = _in.read_Object(
		class$com$valrovio$VISSessionManager$_ConnectionPoolStub == null 
		? (class$com$valrovio$VISSessionManager$_ConnectionPoolStub = class$("com.valrovio.VISSessionManager._ConnectionPoolStub"))
		: class$com$valrovio$VISSessionManager$_ConnectionPoolStub);
		return narrow(obj, true);
	}

	public static void write(org.omg.CORBA.portable.OutputStream _out, com.valrovio.VISSessionManager.ConnectionPool _v) {
		// A null reference passes through to the stream; only non-null values that are not
		// ObjectImpl are refused.
		if (_v != null && !(_v instanceof ObjectImpl))
			throw new BAD_PARAM();

		_out.write_Object(_v);
	}

	public static void insert(org.omg.CORBA.Any _a, com.valrovio.VISSessionManager.ConnectionPool _v) {

		_a.insert_Object(_v, type());
	}

	public static com.valrovio.VISSessionManager.ConnectionPool extract(org.omg.CORBA.Any _a) {

		// Uses the checked narrow, so the extracted object must answer true to _is_a.
		return narrow(_a.extract_Object());
	}

	private static org.omg.CORBA.TypeCode _type;

	public static org.omg.CORBA.TypeCode type() {
		if (_type == null)
		{
			// Double-checked creation: the lock is the TypeCode Class object, and the second null
			// test keeps two racing threads from both building the TypeCode.
			synchronized(
			class$org$omg$CORBA$TypeCode == null
			? (class$org$omg$CORBA$TypeCode = class$("org.omg.CORBA.TypeCode"))
			: class$org$omg$CORBA$TypeCode) 
			{
				if (_type == null)
				{
					_type = _orb().create_interface_tc(id(), "ConnectionPool");
				}
			}
		}
		return _type;
	}

	private static boolean _initializing;

	public static java.lang.String id() {
		return "IDL:valrovio.com/VISSessionManager/ConnectionPool:1.0";
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, so callers need no checked exception
	 * handling.
	 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
