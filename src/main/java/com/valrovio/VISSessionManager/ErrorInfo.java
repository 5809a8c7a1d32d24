/*
 * Data struct for one error entry, a reason, a subsystem and a numeric code, with field-by-field
 * toString and equals.
 */
package com.valrovio.VISSessionManager;

public final class ErrorInfo implements org.omg.CORBA.portable.IDLEntity {
	public java.lang.String reason;
	public java.lang.String subsystem;
	/**
	 * Carried on the wire as an unsigned 32-bit value, so codes above 2147483647 read back as
	 * negative ints; for example 4294967295 reads as -1.
	 */
	public int code;

	/**
	 * Leaves both strings non-null and code at 0.
	 */
	public ErrorInfo() {
		reason = "";
		subsystem = "";
	}

	public ErrorInfo(java.lang.String reason, java.lang.String subsystem, int code) {
		this.reason = reason;
		this.subsystem = subsystem;
		this.code = code;
	}

	public java.lang.String toString() {
		java.lang.StringBuffer sb = new java.lang.StringBuffer("struct com.valrovio.VISSessionManager.ErrorInfo {");
		sb.append("\n");
		sb.append("java.lang.String reason=");
		// Strings are printed in quotes, and a null one as the bare word null.
		sb.append((reason != null)? "\"" + reason + "\"" : null);
		sb.append(",");
		sb.append("\n");
		sb.append("java.lang.String subsystem=");
		sb.append((subsystem != null)? "\"" + subsystem + "\"" : null);
		sb.append(",");
		sb.append("\n");
		sb.append("int code=");
		sb.append(code);
		sb.append("\n");
		sb.append("}");
		return sb.toString();
	}

	public boolean equals(java.lang.Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof com.valrovio.VISSessionManager.ErrorInfo))
			return false;
		com.valrovio.VISSessionManager.ErrorInfo _tmp = (com.valrovio.VISSessionManager.ErrorInfo) obj;
		boolean _result = true;
		// Fields are compared in declaration order and the chain stops at the first mismatch; a
		// null string equals only null.
		_result = ((reason == _tmp.reason) || (reason != null && _tmp.reason != null && reason.equals(_tmp.reason)));
		if (_result)
		{
			_result = ((subsystem == _tmp.subsystem) || (subsystem != null && _tmp.subsystem != null && subsystem.equals(_tmp.subsystem)));
			if (_result)
			{
				_result = (code == _tmp.code);
			}
		}
		return _result;
	}
}
