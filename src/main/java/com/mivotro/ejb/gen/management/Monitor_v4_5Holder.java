/*
 * Carries a Monitor_v4_5 reference for out and inout parameters, reading and writing it through
 * Monitor_v4_5Helper.
 */
package com.mivotro.ejb.gen.management;

public final class Monitor_v4_5Holder
	implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null until set; the helper writes a null value as a nil reference.
     */
    public com.mivotro.ejb.gen.management.Monitor_v4_5 value;

    public Monitor_v4_5Holder()
    {
    }

    public Monitor_v4_5Holder(final com.mivotro.ejb.gen.management.Monitor_v4_5 initial)
    {
	value = initial;
    }

    public void _read(final org.omg.CORBA.portable.InputStream in)
    {
	value = com.mivotro.ejb.gen.management.Monitor_v4_5Helper.read(in);
    }

    public void _write(final org.omg.CORBA.portable.OutputStream out)
    {
	com.mivotro.ejb.gen.management.Monitor_v4_5Helper.write(out, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
	return com.mivotro.ejb.gen.management.Monitor_v4_5Helper.type();
    }

} // class Monitor_v4_5Holder
