/*
 * Wraps one AttributeScope in a public field as a Streamable. _read replaces value with what
 * AttributeScopeHelper reads, _write sends value through that helper, and _type returns the
 * helper's cached TypeCode.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class AttributeScopeHolder
implements org.omg.CORBA.portable.Streamable {

    public com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributeScope value;

    /**
     * Leaves value null, so _write fails with BAD_PARAM until value is set.
     */
    public AttributeScopeHolder() {
    }

    public AttributeScopeHolder(com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributeScope initialValue) {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream in) {
        value = AttributeScopeHelper.read(in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        AttributeScopeHelper.write(out,value);
   }

    public org.omg.CORBA.TypeCode _type() {
        return AttributeScopeHelper.type();
   }
}
