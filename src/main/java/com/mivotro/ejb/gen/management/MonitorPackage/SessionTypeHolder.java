/*
 * Carries a session enumeration value as an in-out or out parameter, passing reading, writing and
 * its TypeCode to SessionTypeHelper.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

public final class SessionTypeHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until a constructor or _read sets it; calling _write with null makes the helper throw
   * BAD_PARAM.
   */
  public com.mivotro.ejb.gen.management.MonitorPackage.SessionType value = null;
  
  public SessionTypeHolder()
  {
  }
  
  public SessionTypeHolder(com.mivotro.ejb.gen.management.MonitorPackage.SessionType initial)
  {
    value = initial;
  }
  
  public void _read(org.omg.CORBA.portable.InputStream i)
  {
    value = com.mivotro.ejb.gen.management.MonitorPackage.SessionTypeHelper.read(i);
  }
  
  public void _write(org.omg.CORBA.portable.OutputStream o)
  {
    com.mivotro.ejb.gen.management.MonitorPackage.SessionTypeHelper.write(o,value);
  }
  
  public org.omg.CORBA.TypeCode _type()
  {
    return com.mivotro.ejb.gen.management.MonitorPackage.SessionTypeHelper.type();
  }
  
}
