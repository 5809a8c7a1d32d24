/*
 * Streamable wrapper that lets an AlreadyExists travel inside an Any or as an out parameter;
 * _read, _write and _type all delegate to AlreadyExistsHelper, and value stays null until the
 * constructor or _read sets it.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class AlreadyExistsHolder
    implements org.omg.CORBA.portable.Streamable
{
    public AlreadyExists value;

    public AlreadyExistsHolder() {}

    public AlreadyExistsHolder(AlreadyExists initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream _in)
    {
        value = AlreadyExistsHelper.read(_in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream _out)
    {
        AlreadyExistsHelper.write(_out, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return AlreadyExistsHelper.type();
    }

}
