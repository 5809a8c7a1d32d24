/*
 * Defines a user exception with no data fields, whose message starts with the CantModify
 * repository id from CantModifyHelper.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class CantModify extends org.omg.CORBA.UserException {

    public CantModify() {
        super(CantModifyHelper.id());
    }

    public CantModify(String reason) {
        // The reason is appended after one space, and toString does not include it.
        super(CantModifyHelper.id() + " " + reason);
    }

    public String toString() {
        StringBuffer str = new StringBuffer("exception com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.CantModify {");
        str.append("}");
        return str.toString();
    }
}
