/*
 * Holds a Timer struct for out and in-out parameters and streams it through TimerHelper.
 * TimerHelper.insert and extract use it to move a Timer into and out of an Any.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

public final class TimerHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until set; writing a null value fails inside TimerHelper.write.
   */
  public com.mivotro.ejb.gen.management.MonitorPackage.Timer value = null;

  public TimerHolder ()
  {
  }

  public TimerHolder (com.mivotro.ejb.gen.management.MonitorPackage.Timer initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.mivotro.ejb.gen.management.MonitorPackage.TimerHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.mivotro.ejb.gen.management.MonitorPackage.TimerHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.mivotro.ejb.gen.management.MonitorPackage.TimerHelper.type ();
  }

}
