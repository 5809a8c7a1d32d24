/*
 * Wraps one InvalidDBtype as a Streamable so it can be used as a CORBA out or inout parameter or
 * stored in an Any, with every read, write and TypeCode request handed to InvalidDBtypeHelper.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class InvalidDBtypeHolder implements org.omg.CORBA.portable.Streamable {
	public InvalidDBtype value = null;

	public InvalidDBtypeHolder() {
	}

	public InvalidDBtypeHolder(InvalidDBtype initial) {
		value = initial;
	}

	public void _read(org.omg.CORBA.portable.InputStream i) {
		value = InvalidDBtypeHelper.read(i);
	}

	public void _write(org.omg.CORBA.portable.OutputStream o) {
		InvalidDBtypeHelper.write(o, value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return InvalidDBtypeHelper.type();
	}

}
