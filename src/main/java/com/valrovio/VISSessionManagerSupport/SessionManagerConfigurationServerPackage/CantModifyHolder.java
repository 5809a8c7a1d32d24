/*
 * Wraps one CantModify in a public field as a Streamable. _read installs a new exception after
 * CantModifyHelper checks the id, _write sends that id, and _type returns the exception TypeCode.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class CantModifyHolder
implements org.omg.CORBA.portable.Streamable {

    public com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.CantModify value;

    /**
     * value starts null. _write still works then, because CantModifyHelper.write ignores its
     * argument.
     */
    public CantModifyHolder() {
    }

    public CantModifyHolder(com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.CantModify initialValue) {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream in) {
        value = CantModifyHelper.read(in);
    }

    public void _write(org.omg.CORBA.portable.OutputStream out) {
        CantModifyHelper.write(out,value);
   }

    public org.omg.CORBA.TypeCode _type() {
        return CantModifyHelper.type();
   }
}
