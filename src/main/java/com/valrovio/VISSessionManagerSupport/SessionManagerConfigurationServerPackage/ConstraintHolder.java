/*
 * Wraps one Constraint in a public field as a Streamable. _read replaces it with a newly built
 * Constraint, _write sends its fields through ConstraintHelper, and _type returns the struct
 * TypeCode.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class ConstraintHolder
implements org.omg.CORBA.portable.Streamable {

    public com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Constraint value;

    /**
     * Leaves value null, so _write fails until a Constraint is assigned.
     */
    public ConstraintHolder() {
    }

    public ConstraintHolder(com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Constraint initialValue) {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream in) {
        value = ConstraintHelper.read(in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        ConstraintHelper.write(out,value);
   }

    public org.omg.CORBA.TypeCode _type() {
        return ConstraintHelper.type();
   }
}
