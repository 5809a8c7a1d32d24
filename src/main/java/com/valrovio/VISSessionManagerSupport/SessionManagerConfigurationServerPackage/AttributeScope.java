/*
 * An IDL enum mapped to a class with two shared instances, Common at ordinal 0 and RMSpecific at
 * ordinal 1, built the same way as AttributeRequirements.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class AttributeScope
    implements org.omg.CORBA.portable.IDLEntity
{

    private int _value;

    public final static int _Common = 0;
    public final static AttributeScope Common = new AttributeScope(_Common);
    public final static int _RMSpecific = 1;
    public final static AttributeScope RMSpecific = new AttributeScope(_RMSpecific);
	    
    protected AttributeScope(int value)
    {
        _value = value;
    }

    public int value()
    {
        return _value;
    }

    /**
     * Maps 0 and 1 to the shared instances; any other number, such as 2, throws BAD_PARAM.
     */
    public static AttributeScope from_int(int value)
    {
        switch (value) {
        case _Common:
            return Common;
        case _RMSpecific:
            return RMSpecific;
        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    public java.lang.String toString()
    {
        switch (_value) {
        case _Common:
            return "Common";
        case _RMSpecific:
            return "RMSpecific";
        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    /**
     * Equality is by ordinal, not by reference.
     */
    public boolean equals(java.lang.Object o)
    {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (o instanceof AttributeScope) {
            return _value == ((AttributeScope) o)._value;
        }
        return false;
    }
}
