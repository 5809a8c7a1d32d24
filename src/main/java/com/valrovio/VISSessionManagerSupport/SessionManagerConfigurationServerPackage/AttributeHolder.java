/*
 * Streamable wrapper holding one Attribute, used by AttributeHelper.insert and extract to carry
 * the struct in an Any. _read, _write and _type delegate to AttributeHelper, so _write rejects a
 * null constraint just as AttributeHelper.write does.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class AttributeHolder
    implements org.omg.CORBA.portable.Streamable
{
    public Attribute value;

    public AttributeHolder() {}

    public AttributeHolder(Attribute initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream _in)
    {
        value = com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributeHelper.read(_in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream _out)
    {
        com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributeHelper.write(_out, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributeHelper.type();
    }

}
