/*
 * Holds an InvalidAttributeValue in its public value field and implements Streamable by delegating
 * to InvalidAttributeValueHelper.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class InvalidAttributeValueHolder
  implements org.omg.CORBA.portable.Streamable
{

  public InvalidAttributeValue value;

  public InvalidAttributeValueHolder ()
  {
  } // ctor

  public InvalidAttributeValueHolder (InvalidAttributeValue initial)
  {
    value = initial;
  } // ctor

  public void
  _read (org.omg.CORBA.portable.InputStream istream)
  {
    // Reading checks the repository id and throws MARSHAL on a mismatch, which leaves value
    // unchanged; on success value becomes a new instance.
    value = InvalidAttributeValueHelper.read (istream);

  } // read

  public void
  _write (org.omg.CORBA.portable.OutputStream ostream)
  {
    InvalidAttributeValueHelper.write (ostream, value);

  } // write

  public org.omg.CORBA.TypeCode
  _type ()
  {
    return InvalidAttributeValueHelper.type ();

  } // type

} // class InvalidAttributeValueHolder
