/*
 * Streamable wrapper that carries one AttributeRequirements in an Any or as an out parameter,
 * delegating _read, _write and _type to AttributeRequirementsHelper; _write on a holder whose
 * value is still null throws BAD_PARAM through that helper.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class AttributeRequirementsHolder
    implements org.omg.CORBA.portable.Streamable
{
    public AttributeRequirements value;

    public AttributeRequirementsHolder() {}

    public AttributeRequirementsHolder(AttributeRequirements initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream _in)
    {
        value = AttributeRequirementsHelper.read(_in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream _out)
    {
        AttributeRequirementsHelper.write(_out, value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return AttributeRequirementsHelper.type();
    }

}
