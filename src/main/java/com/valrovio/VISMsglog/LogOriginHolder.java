/*
 * Holds a changeable LogOrigin for out and inout parameters, and hands reading, writing and the
 * TypeCode to LogOriginHelper.
 */
package com.valrovio.VISMsglog;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

//----------------------------------------------------------------------
// class LogOriginHolder
//----------------------------------------------------------------------
public final class LogOriginHolder
  implements Streamable
{

  public LogOriginHolder()
  {
  }

  public LogOriginHolder(LogOrigin initialValue)
  {
    value = initialValue;
  }

  public void _read(InputStream i)
  {
    value = LogOriginHelper.read(i);
  }

  /**
   * Writing while value is null throws BAD_PARAM from the helper.
   */
  public void _write(OutputStream o)
  {
    LogOriginHelper.write(o, value);
  }

  public TypeCode _type()
  {
    return LogOriginHelper.type();
  }

  /**
   * Stays null until it is set or filled by _read.
   */
  public LogOrigin value;

}
