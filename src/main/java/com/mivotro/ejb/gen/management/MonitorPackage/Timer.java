/*
 * A three-field IDL struct that carries an instrument name, a millisecond figure and a count. It
 * compares field by field and prints as multi-line text. Its fields are public and are filled
 * directly by TimerHelper.read.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

public final class Timer implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Defaults to the empty string rather than null, so a Timer built with the no-argument
   * constructor already has a string to write.
   */
  public String instrumentName = "";
  public int milliSeconds = 0;
  public int counts = 0;

  public Timer ()
  {
  } // ctor

  public Timer (String _instrumentName, int _milliSeconds, int _counts)
  {
    instrumentName = _instrumentName;
    milliSeconds = _milliSeconds;
    counts = _counts;
  } // ctor

  public String toString()
  {
    StringBuffer _sb = new StringBuffer("struct com.mivotro.ejb.gen.management.MonitorPackage.Timer {");
    _sb.append("\n");
    _sb.append("java.lang.String instrumentName=");
    // A non-null name is wrapped in double quotes, so cpu prints as "cpu"; a null name appends the
    // text null.
    _sb.append((instrumentName != null? new StringBuffer().append('"').append(instrumentName).append('"').toString() : null));
    _sb.append(",\n");
    _sb.append("int milliSeconds=");
    _sb.append(milliSeconds);
    _sb.append(",\n");
    _sb.append("int counts=");
    _sb.append(counts);
    _sb.append("\n");
    _sb.append("}");
    return _sb.toString();
  }

  /**
   * Two names match when both are null or both are equal strings; both int fields must also match
   * exactly.
   */
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (obj instanceof com.mivotro.ejb.gen.management.MonitorPackage.Timer) {
      com.mivotro.ejb.gen.management.MonitorPackage.Timer that = (com.mivotro.ejb.gen.management.MonitorPackage.Timer)obj;
      boolean _result = true;
      if (!((this.instrumentName == that.instrumentName) || (this.instrumentName != null && that.instrumentName != null && this.instrumentName.equals(that.instrumentName)))) {
        _result = false;
      }
      else if (this.milliSeconds != that.milliSeconds) {
        _result = false;
      }
      else if (this.counts != that.counts) {
        _result = false;
      }
      return _result;
    } else {
      return false;
    }
  }
}
