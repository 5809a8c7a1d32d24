/*
 * Wraps one AttributeType in a public field as a Streamable. _read replaces value with what
 * AttributeTypeHelper reads, _write sends value through that helper, and _type returns the
 * helper's cached TypeCode.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class AttributeTypeHolder
implements org.omg.CORBA.portable.Streamable {

    public com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributeType value;

    /**
     * Leaves value null, so _write throws BAD_PARAM until value is set.
     */
    public AttributeTypeHolder() {
    }

    public AttributeTypeHolder(com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributeType initialValue) {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream in) {
        value = AttributeTypeHelper.read(in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        AttributeTypeHelper.write(out,value);
   }

    public org.omg.CORBA.TypeCode _type() {
        return AttributeTypeHelper.type();
   }
}
