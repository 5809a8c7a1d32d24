/*
 * IDL user exception carrying a list of ErrorInfo entries. The repository id from ErrorHelper
 * becomes the exception message, followed by a reason when one is given; toString and equals work
 * over the info array element by element.
 */
package com.valrovio.VISSessionManager;

public final class Error extends org.omg.CORBA.UserException {
	public com.valrovio.VISSessionManager.ErrorInfo[] info;

	public Error() {
		super(ErrorHelper.id());
	}

	public Error(com.valrovio.VISSessionManager.ErrorInfo[] _info) {
		super(ErrorHelper.id());
		info = _info;
	}

	public Error(java.lang.String _reason, com.valrovio.VISSessionManager.ErrorInfo[] _info) {
		// For example, a reason "timeout" gives the message
		// "IDL:valrovio.com/VISSessionManager/Error:1.0 timeout".
		super(ErrorHelper.id() + " " + _reason);
		info = _info;
	}

	public java.lang.String toString() {
		java.lang.StringBuffer sb = new java.lang.StringBuffer("exception com.valrovio.VISSessionManager.Error {");
		sb.append("\n");
		sb.append("com.valrovio.VISSessionManager.ErrorInfo[] info=");
		sb.append("{");
		// A null array prints as {null}, while an empty array prints as {}.
		if (info != null) 
		{
			for(int _cntr=0; _cntr< info.length; _cntr++) 
			{
				sb.append(info[_cntr]);
				if (_cntr < info.length - 1)
					sb.append(",");
			}
		}
		else 
		{
			sb.append(info);
		}
		sb.append("}");
		sb.append("\n");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Arrays are compared element by element, and elements match when both are null or equals()
	 * holds. Two null info arrays count as equal.
	 */
	public boolean equals(java.lang.Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof com.valrovio.VISSessionManager.Error))
			return false;
		com.valrovio.VISSessionManager.Error _tmp = (com.valrovio.VISSessionManager.Error) obj;
		boolean _result = true;
		// The length check guards the element loop. For example, a null info against an empty
		// array fails here: the references differ and info is null, so _result is false and the
		// loop never runs.
		_result = info == _tmp.info || (info != null && _tmp.info != null && info.length == _tmp.info.length);
		for(int _index0=0; _result && info != null && (_index0 < info.length); _index0++)
			_result = ((info[_index0] == _tmp.info[_index0]) || (info[_index0] != null && _tmp.info[_index0] != null && info[_index0].equals(_tmp.info[_index0])));
		return _result;
	}
}
