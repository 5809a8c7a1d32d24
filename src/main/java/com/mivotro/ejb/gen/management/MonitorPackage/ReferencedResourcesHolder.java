/*
 * Wraps a ReferencedResource array as a Streamable, delegating encoding and the alias TypeCode to
 * ReferencedResourcesHelper.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class ReferencedResourcesHolder implements org.omg.CORBA.portable.Streamable {
  public ReferencedResource[] value;
  
  public ReferencedResourcesHolder () {
  }
  public ReferencedResourcesHolder (final ReferencedResource[] initial) {
    this.value = initial;
  }
  public void _read (final org.omg.CORBA.portable.InputStream _in) {
    // The array is newly allocated with the decoded length and replaces any earlier value.
    this.value = com.mivotro.ejb.gen.management.MonitorPackage.ReferencedResourcesHelper.read(_in);
  }
  public void _write (final org.omg.CORBA.portable.OutputStream _out) {
    // value and every element must be non-null, since writing reads the array's length and each
    // element's name.
    com.mivotro.ejb.gen.management.MonitorPackage.ReferencedResourcesHelper.write(_out, this.value);
  }
  public org.omg.CORBA.TypeCode _type(){ 
    return com.mivotro.ejb.gen.management.MonitorPackage.ReferencedResourcesHelper.type();
  }
 }
