/*
 * Wraps an Attribute array in a public field as a Streamable. _read replaces the array with a
 * freshly read one, _write sends it through AttributesHelper, and _type reports the Attributes
 * alias TypeCode.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class AttributesHolder
implements org.omg.CORBA.portable.Streamable {

    public com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Attribute[] value;

    /**
     * Leaves value null, so _write fails until an array is assigned.
     */
    public AttributesHolder() {
    }

    public AttributesHolder(com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Attribute[] initialValue) {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream in) {
        value = AttributesHelper.read(in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        AttributesHelper.write(out,value);
   }

    public org.omg.CORBA.TypeCode _type() {
        return AttributesHelper.type();
   }
}
