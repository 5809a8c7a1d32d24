/*
 * Streamable holder for one Error: _read replaces value with an exception decoded by ErrorHelper,
 * _write encodes the current value, and _type reports the exception TypeCode. ErrorHelper.insert
 * and extract use it.
 */
package com.valrovio.VISSessionManager;

public final class ErrorHolder implements org.omg.CORBA.portable.Streamable {
	public com.valrovio.VISSessionManager.Error value;

	public ErrorHolder() {
	}

	public ErrorHolder(com.valrovio.VISSessionManager.Error _value) {
		value = _value;
	}

	public void _read(org.omg.CORBA.portable.InputStream _in) {
		value = com.valrovio.VISSessionManager.ErrorHelper.read(_in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream _out) {
		com.valrovio.VISSessionManager.ErrorHelper.write(_out, value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return com.valrovio.VISSessionManager.ErrorHelper.type();
	}
}
