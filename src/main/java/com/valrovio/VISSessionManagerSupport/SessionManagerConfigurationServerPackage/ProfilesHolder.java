/*
 * Wraps a Profile array as a Streamable so ProfilesHelper.insert can store it in an Any. _read,
 * _write and _type delegate to ProfilesHelper, and value starts null.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class ProfilesHolder implements org.omg.CORBA.portable.Streamable {
	public Profile[] value = null;

	public ProfilesHolder() {
	}

	public ProfilesHolder(Profile[] initial) {
		value = initial;
	}

	public void _read(org.omg.CORBA.portable.InputStream i) {
		value = ProfilesHelper.read(i);
	}

	public void _write(org.omg.CORBA.portable.OutputStream o) {
		ProfilesHelper.write(o, value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return ProfilesHelper.type();
	}

}
