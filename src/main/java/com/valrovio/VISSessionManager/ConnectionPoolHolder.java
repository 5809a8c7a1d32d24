/*
 * Streamable wrapper around one ConnectionPool reference: _read replaces value with a reference
 * read through ConnectionPoolHelper, _write sends the current value the same way, and _type
 * reports the helper's interface TypeCode.
 */
package com.valrovio.VISSessionManager;

public final class ConnectionPoolHolder implements org.omg.CORBA.portable.Streamable {
	public com.valrovio.VISSessionManager.ConnectionPool value;

	public ConnectionPoolHolder() {
	}

	public ConnectionPoolHolder(com.valrovio.VISSessionManager.ConnectionPool _value) {
		value = _value;
	}

	public void _read(org.omg.CORBA.portable.InputStream _in) {
		value = com.valrovio.VISSessionManager.ConnectionPoolHelper.read(_in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream _out) {
		com.valrovio.VISSessionManager.ConnectionPoolHelper.write(_out, value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return com.valrovio.VISSessionManager.ConnectionPoolHelper.type();
	}
}
