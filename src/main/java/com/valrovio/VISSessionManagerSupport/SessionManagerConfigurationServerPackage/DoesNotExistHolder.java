/*
 * Wraps a DoesNotExist so it can be streamed as a Streamable, passing reading, writing and its
 * TypeCode to DoesNotExistHelper.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class DoesNotExistHolder
  implements org.omg.CORBA.portable.Streamable
{

  public DoesNotExist value;

  public DoesNotExistHolder ()
  {
  } // ctor

  public DoesNotExistHolder (DoesNotExist initial)
  {
    value = initial;
  } // ctor

  public void
  _read (org.omg.CORBA.portable.InputStream istream)
  {
    // Each read replaces value with a new exception instance rather than the one held before.
    value = DoesNotExistHelper.read (istream);

  } // read

  public void
  _write (org.omg.CORBA.portable.OutputStream ostream)
  {
    DoesNotExistHelper.write (ostream, value);

  } // write

  public org.omg.CORBA.TypeCode
  _type ()
  {
    return DoesNotExistHelper.type ();

  } // type

} // class DoesNotExistHolder
