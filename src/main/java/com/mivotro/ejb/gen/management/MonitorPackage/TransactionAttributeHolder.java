/*
 * Carries a transaction attribute value for out and in-out parameters, delegating _read, _write
 * and _type to TransactionAttributeHelper.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

public final class TransactionAttributeHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until a constructor or _read sets it; calling _write with null makes the helper throw
   * BAD_PARAM.
   */
  public com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttribute value = null;
  
  public TransactionAttributeHolder()
  {
  }
  
  public TransactionAttributeHolder(com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttribute initial)
  {
    value = initial;
  }
  
  public void _read(org.omg.CORBA.portable.InputStream i)
  {
    value = com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttributeHelper.read(i);
  }
  
  public void _write(org.omg.CORBA.portable.OutputStream o)
  {
    com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttributeHelper.write(o,value);
  }
  
  public org.omg.CORBA.TypeCode _type()
  {
    return com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttributeHelper.type();
  }
  
}
