/*
 * Mutable container for an array of ErrorInfo, used as a CORBA out or inout parameter. Reading,
 * writing and the TypeCode all come from ErrorInfosHelper.
 */
package com.valrovio.VISSessionManager;

public final class ErrorInfosHolder implements org.omg.CORBA.portable.Streamable
{
  public com.valrovio.VISSessionManager.ErrorInfo value[] = null;

  public ErrorInfosHolder ()
  {
  }

  public ErrorInfosHolder (com.valrovio.VISSessionManager.ErrorInfo[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    // _read replaces the array reference rather than filling in the existing array.
    value = com.valrovio.VISSessionManager.ErrorInfosHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    com.valrovio.VISSessionManager.ErrorInfosHelper.write (o,value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return com.valrovio.VISSessionManager.ErrorInfosHelper.type ();
  }

}
