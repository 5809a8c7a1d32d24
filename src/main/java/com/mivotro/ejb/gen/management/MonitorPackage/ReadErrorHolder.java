/*
 * Wraps a ReadError as a Streamable so Any and stream calls can carry it, leaving encoding and the
 * TypeCode to ReadErrorHelper.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class ReadErrorHolder implements org.omg.CORBA.portable.Streamable {
  public ReadError value;
  
  public ReadErrorHolder () {
  }
  public ReadErrorHolder (final ReadError initial) {
    this.value = initial;
  }
  public void _read (final org.omg.CORBA.portable.InputStream _in) {
    // Replaces value with a freshly decoded instance.
    this.value = ReadErrorHelper.read(_in);
  }
  public void _write (final org.omg.CORBA.portable.OutputStream _out) {
    ReadErrorHelper.write(_out, this.value);
  }
  public org.omg.CORBA.TypeCode _type(){ 
    return ReadErrorHelper.type();
  }
 }
