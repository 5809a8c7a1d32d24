/*
 * Holds a changeable LogReader reference for out and inout parameters, and passes stream work and
 * the TypeCode to LogReaderHelper.
 */
package com.valrovio.VISMsglog;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class LogReaderHolder
  implements Streamable
{

  public LogReaderHolder()
  {
  }

  public LogReaderHolder(LogReader initialValue)
  {
    value = initialValue;
  }

  public void _read(InputStream i)
  {
    value = LogReaderHelper.read(i);
  }

  public void _write(OutputStream o)
  {
    LogReaderHelper.write(o, value);
  }

  public TypeCode _type()
  {
    return LogReaderHelper.type();
  }

  /**
   * Null until set or read.
   */
  public LogReader value;

}
