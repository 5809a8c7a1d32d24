/*
 * Wraps one Profile as a Streamable for Any insertion and out parameters. Every operation
 * delegates to ProfileHelper, and value stays null until it is set or read.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class ProfileHolder implements org.omg.CORBA.portable.Streamable {
	public Profile value = null;

	public ProfileHolder() {
	}

	public ProfileHolder(Profile initial) {
		value = initial;
	}

	public void _read(org.omg.CORBA.portable.InputStream i) {
		value = ProfileHelper.read(i);
	}

	public void _write(org.omg.CORBA.portable.OutputStream o) {
		ProfileHelper.write(o, value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return ProfileHelper.type();
	}

}
