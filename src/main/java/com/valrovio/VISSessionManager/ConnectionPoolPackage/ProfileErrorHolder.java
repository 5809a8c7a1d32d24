/*
 * Mutable container for a ProfileError, used for CORBA out or inout parameters and for Any
 * insertion. _read, _write and _type all delegate to ProfileErrorHelper, so the stream form
 * includes the repository id.
 */
package com.valrovio.VISSessionManager.ConnectionPoolPackage;

public final class ProfileErrorHolder implements org.omg.CORBA.portable.Streamable
{
  public com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileError value = null;

  public ProfileErrorHolder ()
  {
  }

  public ProfileErrorHolder (com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileError initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // Each _read replaces value with a new exception, and fails with MARSHAL if the id on the
    // stream differs.
    value = com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileErrorHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileErrorHelper.write (o,value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileErrorHelper.type ();
  }

}
