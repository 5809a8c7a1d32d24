/*
 * Wraps a ReferencedResource as a Streamable so Any and stream calls can carry it, leaving
 * encoding and the TypeCode to ReferencedResourceHelper.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class ReferencedResourceHolder implements org.omg.CORBA.portable.Streamable {
  public ReferencedResource value;
  
  public ReferencedResourceHolder () {
  }
  public ReferencedResourceHolder (final ReferencedResource initial) {
    this.value = initial;
  }
  public void _read (final org.omg.CORBA.portable.InputStream _in) {
    this.value = ReferencedResourceHelper.read(_in);
  }
  public void _write (final org.omg.CORBA.portable.OutputStream _out) {
    // value must be set before writing, since the helper reads its name.
    ReferencedResourceHelper.write(_out, this.value);
  }
  public org.omg.CORBA.TypeCode _type(){ 
    return ReferencedResourceHelper.type();
  }
 }
