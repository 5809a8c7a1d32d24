/*
 * Defines the field-less InvalidAttributeValue user exception, identified by the repository id
 * from InvalidAttributeValueHelper.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class InvalidAttributeValue extends org.omg.CORBA.UserException
{

  public InvalidAttributeValue ()
  {
    super (InvalidAttributeValueHelper.id ());
  } // ctor

  public InvalidAttributeValue (String _reason)
  {
    // A reason follows one space, so "x" yields the id followed by " x"; toString leaves it out
    // and shows only the empty struct form.
    super (InvalidAttributeValueHelper.id () + ' ' + _reason);
  } // ctor

  public String
  toString ()
  {
    StringBuffer __tmp_buf0 = new StringBuffer (
      "exception com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidAttributeValue {");
    __tmp_buf0.append ("}");
    return __tmp_buf0.toString ();

  } // toString

} // class InvalidAttributeValue
