/*
 * Wraps an EJBStats in a mutable Streamable for out or inout parameters and for Any insertion;
 * reading, writing and the TypeCode are all delegated to EJBStatsHelper.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class EJBStatsHolder implements org.omg.CORBA.portable.Streamable
{
    public com.mivotro.ejb.gen.management.MonitorPackage.EJBStats value;
    public  EJBStatsHolder() {}
    public  EJBStatsHolder(com.mivotro.ejb.gen.management.MonitorPackage.EJBStats value)
    {
        this.value = value;
    }
    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        this.value = com.mivotro.ejb.gen.management.MonitorPackage.EJBStatsHelper.read(i);
    }
    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        com.mivotro.ejb.gen.management.MonitorPackage.EJBStatsHelper.write(o,this.value);
    }
    public org.omg.CORBA.TypeCode _type()
    {
        return com.mivotro.ejb.gen.management.MonitorPackage.EJBStatsHelper.type();
    }
}
