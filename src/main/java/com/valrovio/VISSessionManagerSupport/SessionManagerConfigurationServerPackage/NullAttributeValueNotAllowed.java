/*
 * A CORBA user exception with no data members. Its message is the repository id from
 * NullAttributeValueNotAllowedHelper, followed by a space and the reason when one is given.
 * toString shows only the type name and empty braces, never the reason.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class NullAttributeValueNotAllowed extends org.omg.CORBA.UserException {
	public NullAttributeValueNotAllowed() {
		super(com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.NullAttributeValueNotAllowedHelper.id());
	}

	public NullAttributeValueNotAllowed(String reason) {
		super(com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.NullAttributeValueNotAllowedHelper.id() + " " + reason);
	}

	public String toString() {
		StringBuffer _buf = new StringBuffer("exception com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.NullAttributeValueNotAllowed {");
		_buf.append("}");

		return _buf.toString();
	}

}
