/*
 * Wraps a ReferencedEJB array as a Streamable, delegating encoding and the alias TypeCode to
 * ReferencedEJBsHelper.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class ReferencedEJBsHolder implements org.omg.CORBA.portable.Streamable {
  public ReferencedEJB[] value;
  
  public ReferencedEJBsHolder () {
  }
  public ReferencedEJBsHolder (final ReferencedEJB[] initial) {
    this.value = initial;
  }
  public void _read (final org.omg.CORBA.portable.InputStream _in) {
    // The decoded array is newly allocated with the length read from the stream, and it replaces
    // any earlier value.
    this.value = com.mivotro.ejb.gen.management.MonitorPackage.ReferencedEJBsHelper.read(_in);
  }
  public void _write (final org.omg.CORBA.portable.OutputStream _out) {
    // value and each element must be non-null, because writing reads the array length and every
    // element's name.
    com.mivotro.ejb.gen.management.MonitorPackage.ReferencedEJBsHelper.write(_out, this.value);
  }
  public org.omg.CORBA.TypeCode _type(){ 
    return com.mivotro.ejb.gen.management.MonitorPackage.ReferencedEJBsHelper.type();
  }
 }
