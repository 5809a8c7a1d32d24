/*
 * Holds a Timer array for out and in-out parameters and streams it through TimersHelper, which
 * also uses it inside insert and extract.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

public final class TimersHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until assigned; calling _write with null throws NullPointerException when the length is
   * read.
   */
  public com.mivotro.ejb.gen.management.MonitorPackage.Timer value[] = null;

  public TimersHolder ()
  {
  }

  public TimersHolder (com.mivotro.ejb.gen.management.MonitorPackage.Timer[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.mivotro.ejb.gen.management.MonitorPackage.TimersHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.mivotro.ejb.gen.management.MonitorPackage.TimersHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.mivotro.ejb.gen.management.MonitorPackage.TimersHelper.type ();
  }

}
