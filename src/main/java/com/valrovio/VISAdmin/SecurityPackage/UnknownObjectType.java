/*
 * Declares a CORBA user exception with no fields, whose message is the repository id from
 * UnknownObjectTypeHelper, optionally followed by a space and a reason.
 */
package com.valrovio.VISAdmin.SecurityPackage;

public final class UnknownObjectType extends org.omg.CORBA.UserException {

    public  UnknownObjectType() {
      super(UnknownObjectTypeHelper.id());
    }

    public UnknownObjectType(String _reason) {
      super(UnknownObjectTypeHelper.id() + " " + _reason);
    }

    public String toString()
    {
      StringBuffer buffer = new StringBuffer("exception com.valrovio.VISAdmin.SecurityPackage.UnknownObjectType {");
      buffer.append("}");
      return buffer.toString();
    }
}
