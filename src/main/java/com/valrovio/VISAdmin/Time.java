/*
 * Holds the Time IDL struct: a numeric time and its text form. TimeHelper marshals it field by
 * field, and equals compares both fields, treating strings null-safely.
 */
package com.valrovio.VISAdmin;

final public class Time implements org.omg.CORBA.portable.IDLEntity
{
	public int uLongTime ;
	public String stringTime ;
	public Time()
	{
		// The no-argument form starts stringTime as an empty string rather than null.
		stringTime = "";
	}
	public Time(int uLongTime, String stringTime)
	{
		this.uLongTime = uLongTime;
		this.stringTime = stringTime;
	}
	public String toString()
	{
	    StringBuffer str = new StringBuffer("struct com.valrovio.VISAdmin.Time {");
		str.append("\n");
		str.append("int uLongTime=");
		str.append(uLongTime);
		str.append(",\n");
		str.append("java.lang.String stringTime=");
		// A non-null string is shown in quotes; a null one appends the text null without quotes.
		str.append(stringTime != null ? "\"" + stringTime + "\"" : null);
		str.append("\n");
	    str.append("}");
		return str.toString();
	}
	public boolean equals(Object o)
	{
		if (this==o)
		{ return true; } 
		if (o==null)
		{ return false; } 

		if (o instanceof com.valrovio.VISAdmin.Time)
		{
			com.valrovio.VISAdmin.Time that = (com.valrovio.VISAdmin.Time) o;
			boolean _result = true;
			_result = _result && (uLongTime == that.uLongTime);
			// Two null strings count as equal; one null and one non-null do not.
			_result = _result && (stringTime == that.stringTime || stringTime != null && that.stringTime != null && stringTime.equals(that.stringTime));
			if (!_result) return false;
			return true; 
		}
		else
		{
			return false;
		} 
	}

}
