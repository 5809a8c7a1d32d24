/*
 * Carries one NullAttributeValueNotAllowed as a Streamable so
 * NullAttributeValueNotAllowedHelper.insert can put it in an Any. _read, _write and _type each
 * delegate to that helper, and value starts null until it is set.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class NullAttributeValueNotAllowedHolder implements org.omg.CORBA.portable.Streamable {
	public NullAttributeValueNotAllowed value = null;

	public NullAttributeValueNotAllowedHolder() {
	}

	public NullAttributeValueNotAllowedHolder(NullAttributeValueNotAllowed initial) {
		value = initial;
	}

	public void _read(org.omg.CORBA.portable.InputStream i) {
		value = NullAttributeValueNotAllowedHelper.read(i);
	}

	public void _write(org.omg.CORBA.portable.OutputStream o) {
		NullAttributeValueNotAllowedHelper.write(o, value);
	}

	public org.omg.CORBA.TypeCode _type() {
		return NullAttributeValueNotAllowedHelper.type();
	}

}
