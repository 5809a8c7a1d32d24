/*
 * Holds a string array for out and in-out parameters and streams it through StringsHelper in the
 * sequence format.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

public final class StringsHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Stays null until the constructor supplies it or _read fills it.
   */
  public String value[] = null;

  public StringsHolder ()
  {
  }

  public StringsHolder (String[] initial)
  {
    value = initial;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.mivotro.ejb.gen.management.MonitorPackage.StringsHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.mivotro.ejb.gen.management.MonitorPackage.StringsHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.mivotro.ejb.gen.management.MonitorPackage.StringsHelper.type ();
  }

}
