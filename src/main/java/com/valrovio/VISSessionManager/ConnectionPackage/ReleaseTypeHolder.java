/*
 * Mutable container for a ReleaseType, used where a CORBA out or inout parameter must be filled
 * in. Its stream and TypeCode methods all delegate to ReleaseTypeHelper.
 */
package com.valrovio.VISSessionManager.ConnectionPackage;

public final class ReleaseTypeHolder implements org.omg.CORBA.portable.Streamable
{
  public com.valrovio.VISSessionManager.ConnectionPackage.ReleaseType value = null;

  public ReleaseTypeHolder ()
  {
  }

  public ReleaseTypeHolder (com.valrovio.VISSessionManager.ConnectionPackage.ReleaseType initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = com.valrovio.VISSessionManager.ConnectionPackage.ReleaseTypeHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    // Writing while value is still null throws BAD_PARAM from the helper.
    com.valrovio.VISSessionManager.ConnectionPackage.ReleaseTypeHelper.write (o,value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.valrovio.VISSessionManager.ConnectionPackage.ReleaseTypeHelper.type ();
  }

}
