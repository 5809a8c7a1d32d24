package com.mivotro.ejb.gen.management.MonitorPackage;

/**
 * Wraps a JavaProperty in a mutable Streamable for out or inout parameters and for Any insertion;
 * all three Streamable methods delegate to JavaPropertyHelper.
 */
final public class JavaPropertyHolder implements org.omg.CORBA.portable.Streamable
{
    public com.mivotro.ejb.gen.management.MonitorPackage.JavaProperty value;
    public  JavaPropertyHolder() {}
    public  JavaPropertyHolder(com.mivotro.ejb.gen.management.MonitorPackage.JavaProperty value)
    {
        this.value = value;
    }
    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        this.value = com.mivotro.ejb.gen.management.MonitorPackage.JavaPropertyHelper.read(i);
    }
    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        com.mivotro.ejb.gen.management.MonitorPackage.JavaPropertyHelper.write(o,this.value);
    }
    public org.omg.CORBA.TypeCode _type()
    {
        return com.mivotro.ejb.gen.management.MonitorPackage.JavaPropertyHelper.type();
    }
}
