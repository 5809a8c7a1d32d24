/*
 * An EJBException for message-driven beans, made from an exception, a message or both. Its string
 * form wraps the cause, or the message if there is no cause.
 */
package com.mivotro.ejb.mdb;

import javax.ejb.EJBException;

public class MDBException extends EJBException {

  public MDBException (Exception ex) {
    super(ex);
  }
  public MDBException (String arg) {
    super(arg);
  }
  public MDBException (String arg, Exception ex) {
    super(arg, ex);
  }
  /**
   * A Throwable that is not an Exception, such as an Error, keeps only its message.
   */
  public static MDBException createFromThrowable(Throwable t) {
    if (t instanceof Exception)
      return new MDBException((Exception)t);
    else
      return new MDBException(t.getMessage());
  }
  public String toString() {
    Exception cause = getCausedByException();
    return "MDBException stringified [" + (cause != null ? cause.toString() : getMessage()) + "]";
  }
}
