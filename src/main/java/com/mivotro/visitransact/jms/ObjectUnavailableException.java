/*
 * Checked exception with an optional message, which callers must declare or catch.
 */
package com.mivotro.visitransact.jms;

public class ObjectUnavailableException extends Exception {

  public ObjectUnavailableException() {}

  public ObjectUnavailableException(String s) {
    super(s);
  }
}
