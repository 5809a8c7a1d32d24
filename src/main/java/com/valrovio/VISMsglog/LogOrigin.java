/*
 * Models a two-valued origin enumeration as a class with one shared instance per value, mapped to
 * integer codes 0 and 1. Codes convert both ways, and any other code raises BAD_PARAM.
 */
package com.valrovio.VISMsglog;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

public final class LogOrigin implements IDLEntity
{

  public int value()
  {
    return _value;
  }

  /**
   * Returns the shared constants rather than new objects, so a value read through here compares
   * equal by identity to ORIGIN_START or ORIGIN_END; for example 1 gives ORIGIN_END and 2 throws.
   */
  public static LogOrigin from_int(int value)
  {
    switch (value) {
    case _ORIGIN_START:
      return ORIGIN_START;
    case _ORIGIN_END:
      return ORIGIN_END;
    default:
      throw new BAD_PARAM();
    }
  }

  public String toString()
  {
    switch( _value ) {
    case _ORIGIN_START:
      return "ORIGIN_START";
    case _ORIGIN_END:
      return "ORIGIN_END";
    default:
      throw new BAD_PARAM();
    }
  }

  /**
   * Compares codes rather than identity, so an instance made through the protected constructor
   * still equals the shared constant with the same code.
   */
  public boolean equals(Object obj)
  {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (!(obj instanceof LogOrigin))
      return false;
    LogOrigin casted = (LogOrigin)obj;
    return _value == casted._value;
  }

  protected LogOrigin(int value)
  {
    _value = value;
  }

  public static final int _ORIGIN_START = 0;
  public static final int _ORIGIN_END = 0x1;
  public static final LogOrigin ORIGIN_START = new LogOrigin(_ORIGIN_START);
  public static final LogOrigin ORIGIN_END = new LogOrigin(_ORIGIN_END);

  private int _value;
}
