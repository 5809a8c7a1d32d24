/*
 * Wraps one ReadError as a Streamable so ReadErrorHelper.insert can put it in an Any. _read,
 * _write and _type all delegate to ReadErrorHelper, and value starts null.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class ReadErrorHolder implements org.omg.CORBA.portable.Streamable {
	public ReadError value = null;

	public ReadErrorHolder() {
	}

	public ReadErrorHolder(ReadError initial) {
		value = initial;
	}

	public void _read(org.omg.CORBA.portable.InputStream i) {
		value = ReadErrorHelper.read(i);
	}

	public void _write(org.omg.CORBA.portable.OutputStream o) {
		ReadErrorHelper.write(o, value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return ReadErrorHelper.type();
	}

}
