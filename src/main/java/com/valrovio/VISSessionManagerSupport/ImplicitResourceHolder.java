/*
 * Wraps one ImplicitResource reference in a public field so it can be passed as an out or inout
 * parameter. _read, _write and _type all delegate to ImplicitResourceHelper, so the holder adds no
 * marshalling rules of its own.
 */
package com.valrovio.VISSessionManagerSupport;

public final class ImplicitResourceHolder
    implements org.omg.CORBA.portable.Streamable
{
    public ImplicitResource value;

    public ImplicitResourceHolder()
    {
    }

    public ImplicitResourceHolder(ImplicitResource initial)
    {
        value = initial;
    }

    public void _read(org.omg.CORBA.portable.InputStream in)
    {
	value = ImplicitResourceHelper.read(in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream out)
    {
	ImplicitResourceHelper.write(out, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
	return ImplicitResourceHelper.type();
    }
}
