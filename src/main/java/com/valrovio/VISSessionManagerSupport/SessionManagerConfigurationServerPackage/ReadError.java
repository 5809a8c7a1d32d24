/*
 * A CORBA user exception with no data members. Its message is ReadErrorHelper's repository id,
 * plus a space and the reason when one is given, while toString prints only the type name and
 * empty braces.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class ReadError extends org.omg.CORBA.UserException {
	public ReadError() {
		super(com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadErrorHelper.id());
	}

	public ReadError(String reason) {
		super(com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadErrorHelper.id() + " " + reason);
	}

	public String toString() {
		StringBuffer _buf = new StringBuffer("exception com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError {");
		_buf.append("}");

		return _buf.toString();
	}

}
