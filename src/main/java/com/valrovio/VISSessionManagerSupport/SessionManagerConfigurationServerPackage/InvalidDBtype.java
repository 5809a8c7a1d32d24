/*
 * Defines the field-less InvalidDBtype user exception, whose message starts with the repository id
 * from InvalidDBtypeHelper.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class InvalidDBtype extends org.omg.CORBA.UserException
{

  public InvalidDBtype ()
  {
    super (InvalidDBtypeHelper.id ());
  } // ctor

  public InvalidDBtype (String _reason)
  {
    // A reason follows one space, so "x" gives the id followed by " x"; toString ignores it.
    super (InvalidDBtypeHelper.id () + ' ' + _reason);
  } // ctor

  public String
  toString ()
  {
    StringBuffer __tmp_buf0 = new StringBuffer (
      "exception com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidDBtype {");
    __tmp_buf0.append ("}");
    return __tmp_buf0.toString ();

  } // toString

} // class InvalidDBtype
