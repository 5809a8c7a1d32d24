/*
 * Declares a CORBA user exception with no fields, whose message is the repository id from
 * InvalidPasswordHelper, optionally followed by a space and a reason.
 */
package com.valrovio.VISAdmin.SecurityPackage;

public final class InvalidPassword extends org.omg.CORBA.UserException {

    public InvalidPassword() {
      super(InvalidPasswordHelper.id());
    }

    public InvalidPassword(String _reason) {
      super(InvalidPasswordHelper.id() + " " + _reason);
    }

    public String toString()
    {
      StringBuffer buffer = new StringBuffer("exception com.valrovio.VISAdmin.SecurityPackage.InvalidPassword {");
      buffer.append("}");
      return buffer.toString();
    }
}
