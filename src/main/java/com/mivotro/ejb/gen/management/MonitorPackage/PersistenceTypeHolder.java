/*
 * Wraps a PersistenceType in a mutable Streamable for out or inout parameters and for Any
 * insertion; _read, _write and _type delegate to PersistenceTypeHelper, so decoding goes through
 * from_int.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

final public class PersistenceTypeHolder implements org.omg.CORBA.portable.Streamable
{
    public com.mivotro.ejb.gen.management.MonitorPackage.PersistenceType value;
    public  PersistenceTypeHolder() {}
    public  PersistenceTypeHolder(com.mivotro.ejb.gen.management.MonitorPackage.PersistenceType value)
    {
        this.value = value;
    }
    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        this.value = com.mivotro.ejb.gen.management.MonitorPackage.PersistenceTypeHelper.read(i);
    }
    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        com.mivotro.ejb.gen.management.MonitorPackage.PersistenceTypeHelper.write(o,this.value);
    }
    public org.omg.CORBA.TypeCode _type()
    {
        return com.mivotro.ejb.gen.management.MonitorPackage.PersistenceTypeHelper.type();
    }
}
