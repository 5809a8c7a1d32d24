/*
 * An IDL enum mapped to a class with four shared instances, Required, Optional, Constant and
 * SetOnce, holding ordinals 0 to 3. from_int turns an ordinal read from the wire into the shared
 * instance, and value gives the ordinal back. Both must stay in step with these constants and with
 * the member name list in AttributeRequirementsHelper.type.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class AttributeRequirements
    implements org.omg.CORBA.portable.IDLEntity
{

    /**
     * The ordinal sent on the wire as an IDL long.
     */
    private int _value;

    public final static int _Required = 0;
    public final static AttributeRequirements Required = new AttributeRequirements(_Required);
    public final static int _Optional = 1;
    public final static AttributeRequirements Optional = new AttributeRequirements(_Optional);
    public final static int _Constant = 2;
    public final static AttributeRequirements Constant = new AttributeRequirements(_Constant);
    public final static int _SetOnce = 3;
    public final static AttributeRequirements SetOnce = new AttributeRequirements(_SetOnce);
	    
    /**
     * Not public, so code outside the package uses the four constants.
     */
    protected AttributeRequirements(int value)
    {
        _value = value;
    }

    public int value()
    {
        return _value;
    }

    /**
     * Returns the shared instance, so == works on values obtained here; any number outside 0 to 3,
     * for example 4 or -1, throws BAD_PARAM.
     */
    public static AttributeRequirements from_int(int value)
    {
        switch (value) {
        case _Required:
            return Required;
        case _Optional:
            return Optional;
        case _Constant:
            return Constant;
        case _SetOnce:
            return SetOnce;
        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    public java.lang.String toString()
    {
        // Gives the constant's name for a known ordinal; since the constructor is not public, the
        // default branch is reached only by an instance built in this package with another number.
        switch (_value) {
        case _Required:
            return "Required";
        case _Optional:
            return "Optional";
        case _Constant:
            return "Constant";
        case _SetOnce:
            return "SetOnce";
        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }

    /**
     * Compares ordinals, so two distinct instances with the same ordinal are equal.
     */
    public boolean equals(java.lang.Object o)
    {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (o instanceof AttributeRequirements) {
            return _value == ((AttributeRequirements) o)._value;
        }
        return false;
    }
}
