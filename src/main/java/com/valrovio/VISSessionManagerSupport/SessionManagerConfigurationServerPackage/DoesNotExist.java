/*
 * Defines the field-less DoesNotExist user exception, whose message always begins with the
 * repository id from DoesNotExistHelper.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class DoesNotExist extends org.omg.CORBA.UserException
{

  public DoesNotExist ()
  {
    super (DoesNotExistHelper.id ());
  } // ctor

  public DoesNotExist (String _reason)
  {
    // A reason is joined after one space, so "x" yields the id followed by " x".
    super (DoesNotExistHelper.id () + ' ' + _reason);
  } // ctor

  public String
  toString ()
  {
    StringBuffer __tmp_buf0 = new StringBuffer (
      "exception com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExist {");
    __tmp_buf0.append ("}");
    return __tmp_buf0.toString ();

  } // toString

} // class DoesNotExist
