/*
 * Wraps one DeleteError as a Streamable so DeleteErrorHelper.insert can place it in an Any. _read,
 * _write and _type all delegate to the helper, and _read replaces value with a newly read
 * instance.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Streamable;

public final class DeleteErrorHolder
    implements Streamable
{
    public com.mivotro.ejb.gen.management.MonitorPackage.DeleteError value;
    
    public DeleteErrorHolder()
    {
    }
    public DeleteErrorHolder(DeleteError initial)
    {
        value = initial;
    }
    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        value = DeleteErrorHelper.read(i);
    }
    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        DeleteErrorHelper.write(o, value);
    }
    public TypeCode _type()
    {
        return DeleteErrorHelper.type();
    }
}
