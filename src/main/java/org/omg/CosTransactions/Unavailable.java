/*
 * CORBA user exception with no fields whose message begins with the repository id from
 * UnavailableHelper. _ControlStub throws it when get_terminator or get_coordinator report it.
 */
package org.omg.CosTransactions;

public final class Unavailable extends org.omg.CORBA.UserException {
    public Unavailable() {
        super(UnavailableHelper.id());
    }

    public Unavailable(String reason) {
        super(UnavailableHelper.id() + ' ' + reason);
    }

    /**
     * Prints an empty member list because the exception has no fields, and leaves out the message
     * text.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("exception org.omg.CosTransactions.Unavailable {");
        sb.append("}");
        return sb.toString();
    }
}
