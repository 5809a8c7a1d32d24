/*
 * Lets an InvalidAttribute travel as a Streamable by storing it in value and passing reading,
 * writing and TypeCode lookup to InvalidAttributeHelper.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class InvalidAttributeHolder
  implements org.omg.CORBA.portable.Streamable
{

  public InvalidAttribute value;

  public InvalidAttributeHolder ()
  {
  } // ctor

  public InvalidAttributeHolder (InvalidAttribute initial)
  {
    value = initial;
  } // ctor

  public void
  _read (org.omg.CORBA.portable.InputStream istream)
  {
    value = InvalidAttributeHelper.read (istream);

  } // read

  public void
  _write (org.omg.CORBA.portable.OutputStream ostream)
  {
    // The helper writes only the id and never reads value, so even a null value marshals.
    InvalidAttributeHelper.write (ostream, value);

  } // write

  public org.omg.CORBA.TypeCode
  _type ()
  {
    return InvalidAttributeHelper.type ();

  } // type

} // class InvalidAttributeHolder
