/*
 * Wraps a ReferencedEJB as a Streamable so Any and stream calls can carry it, leaving encoding and
 * the TypeCode to ReferencedEJBHelper.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class ReferencedEJBHolder implements org.omg.CORBA.portable.Streamable {
  public ReferencedEJB value;
  
  public ReferencedEJBHolder () {
  }
  public ReferencedEJBHolder (final ReferencedEJB initial) {
    this.value = initial;
  }
  public void _read (final org.omg.CORBA.portable.InputStream _in) {
    this.value = ReferencedEJBHelper.read(_in);
  }
  public void _write (final org.omg.CORBA.portable.OutputStream _out) {
    // value must be set before writing, because the helper dereferences it to get the name.
    ReferencedEJBHelper.write(_out, this.value);
  }
  public org.omg.CORBA.TypeCode _type(){ 
    return ReferencedEJBHelper.type();
  }
 }
