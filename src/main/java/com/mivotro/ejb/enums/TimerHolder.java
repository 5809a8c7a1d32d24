/*
 * Holds one Timer for CORBA out and inout parameters and delegates _read, _write and _type to
 * TimerHelper. A holder left with a null value fails on _write with BAD_PARAM.
 */
package com.mivotro.ejb.enums;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class TimerHolder implements Streamable {
  public Timer value;
  public TimerHolder() {
  }
  public TimerHolder(Timer  value) {
    this.value = value;
  }
  public void _read(InputStream is) {
    value = TimerHelper.read(is);
  }
  public void _write(OutputStream os) {
    TimerHelper.write(os, value);
  }
  public TypeCode _type() {
    return TimerHelper.type();
  }
}
