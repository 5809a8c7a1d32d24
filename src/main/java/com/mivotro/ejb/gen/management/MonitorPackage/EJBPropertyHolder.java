/*
 * Wraps an EJBProperty in a mutable Streamable so it can travel as an out or inout parameter or be
 * put into an Any; _read, _write and _type all delegate to EJBPropertyHelper, which keeps the wire
 * format in one place.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class EJBPropertyHolder implements org.omg.CORBA.portable.Streamable
{
    public com.mivotro.ejb.gen.management.MonitorPackage.EJBProperty value;
    public  EJBPropertyHolder() {}
    public  EJBPropertyHolder(com.mivotro.ejb.gen.management.MonitorPackage.EJBProperty value)
    {
        this.value = value;
    }
    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        this.value = com.mivotro.ejb.gen.management.MonitorPackage.EJBPropertyHelper.read(i);
    }
    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        com.mivotro.ejb.gen.management.MonitorPackage.EJBPropertyHelper.write(o,this.value);
    }
    public org.omg.CORBA.TypeCode _type()
    {
        return com.mivotro.ejb.gen.management.MonitorPackage.EJBPropertyHelper.type();
    }
}
