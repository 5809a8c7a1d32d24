/*
 * A CORBA user exception with no data members. Its message is WriteErrorHelper's repository id,
 * followed by a space and the reason when one is given, and toString shows only the type name with
 * empty braces.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class WriteError extends org.omg.CORBA.UserException {
	public WriteError() {
		super(com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.WriteErrorHelper.id());
	}

	public WriteError(String reason) {
		super(com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.WriteErrorHelper.id() + " " + reason);
	}

	public String toString() {
		StringBuffer _buf = new StringBuffer("exception com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.WriteError {");
		_buf.append("}");

		return _buf.toString();
	}

}
