/*
 * Streamable holder for one ErrorInfo: _read replaces value through ErrorInfoHelper.read, _write
 * encodes the current value, and _type reports the struct TypeCode.
 */
package com.valrovio.VISSessionManager;

public final class ErrorInfoHolder implements org.omg.CORBA.portable.Streamable {
	public com.valrovio.VISSessionManager.ErrorInfo value;

	public ErrorInfoHolder() {
	}

	public ErrorInfoHolder(com.valrovio.VISSessionManager.ErrorInfo _value) {
		value = _value;
	}

	public void _read(org.omg.CORBA.portable.InputStream _in) {
		value = com.valrovio.VISSessionManager.ErrorInfoHelper.read(_in);
	}

	public void _write(org.omg.CORBA.portable.OutputStream _out) {
		com.valrovio.VISSessionManager.ErrorInfoHelper.write(_out, value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return com.valrovio.VISSessionManager.ErrorInfoHelper.type();
	}
}
