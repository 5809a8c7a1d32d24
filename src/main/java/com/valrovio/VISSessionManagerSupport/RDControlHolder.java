/*
 * Carries a single RDControl reference in its public value field for out and inout parameters, and
 * reads, writes and describes it through RDControlHelper.
 */
package com.valrovio.VISSessionManagerSupport;

public final class RDControlHolder
    implements org.omg.CORBA.portable.Streamable
{
    public RDControl value;

    public RDControlHolder()
    {
    }

    public RDControlHolder(RDControl initial)
    {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream in)
    {
	value = RDControlHelper.read(in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
	RDControlHelper.write(out, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
	return RDControlHelper.type();
    }
}
