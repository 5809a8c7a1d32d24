/*
 * Wraps a ServiceException as a Streamable for Any and stream calls, handing encoding and the
 * TypeCode to ServiceExceptionHelper.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class ServiceExceptionHolder implements org.omg.CORBA.portable.Streamable {
  public ServiceException value;
  
  public ServiceExceptionHolder () {
  }
  public ServiceExceptionHolder (final ServiceException initial) {
    this.value = initial;
  }
  public void _read (final org.omg.CORBA.portable.InputStream _in) {
    // Decoding fails with MARSHAL if the stream's leading id is not this exception's id.
    this.value = ServiceExceptionHelper.read(_in);
  }
  public void _write (final org.omg.CORBA.portable.OutputStream _out) {
    ServiceExceptionHelper.write(_out, this.value);
  }
  public org.omg.CORBA.TypeCode _type(){ 
    return ServiceExceptionHelper.type();
  }
 }
