/*
 * Wraps a JavaProperty array in a mutable Streamable for out or inout parameters and for Any
 * insertion; _read, _write and _type delegate to JavaPropertiesHelper, so the array is replaced on
 * each read.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class JavaPropertiesHolder implements org.omg.CORBA.portable.Streamable
{
    public com.mivotro.ejb.gen.management.MonitorPackage.JavaProperty[] value;
    public  JavaPropertiesHolder() {}
    public  JavaPropertiesHolder(com.mivotro.ejb.gen.management.MonitorPackage.JavaProperty[] value)
    {
        this.value = value;
    }
    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        this.value = com.mivotro.ejb.gen.management.MonitorPackage.JavaPropertiesHelper.read(i);
    }
    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        com.mivotro.ejb.gen.management.MonitorPackage.JavaPropertiesHelper.write(o,this.value);
    }
    public org.omg.CORBA.TypeCode _type()
    {
        return com.mivotro.ejb.gen.management.MonitorPackage.JavaPropertiesHelper.type();
    }
}
