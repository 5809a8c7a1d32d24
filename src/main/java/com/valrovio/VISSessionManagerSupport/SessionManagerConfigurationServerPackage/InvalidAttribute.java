/*
 * Defines the field-less InvalidAttribute user exception; both constructors set its message to the
 * repository id from InvalidAttributeHelper.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class InvalidAttribute extends org.omg.CORBA.UserException
{

  public InvalidAttribute ()
  {
    super (InvalidAttributeHelper.id ());
  } // ctor

  public InvalidAttribute (String _reason)
  {
    // A reason follows one space, so "bad" gives the id followed by " bad"; toString omits it.
    super (InvalidAttributeHelper.id () + ' ' + _reason);
  } // ctor

  public String
  toString ()
  {
    StringBuffer __tmp_buf0 = new StringBuffer (
      "exception com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidAttribute {");
    __tmp_buf0.append ("}");
    return __tmp_buf0.toString ();

  } // toString

} // class InvalidAttribute
