/*
 * User exception with no fields whose message is its repository id, optionally followed by a space
 * and caller text; for example, passing "x" gives
 * "IDL:valrovio.com/VISTransactionsSupport/INVALID_REQUEST:1.0 x".
 */
package com.valrovio.VISTransactionsSupport;

public final class INVALID_REQUEST extends org.omg.CORBA.UserException{

    public INVALID_REQUEST() {
        super(INVALID_REQUESTHelper.id());
    }

    public INVALID_REQUEST(String _s) {
        super(INVALID_REQUESTHelper.id() + " " + _s);
    }

    /**
     * Prints a fixed text with empty braces, so any detail passed to the constructor never appears
     * here.
     */
    public String toString() {
        StringBuffer _sb = new StringBuffer("exception com.valrovio.VISTransactionsSupport.INVALID_REQUEST {");
        _sb.append("}");
        return _sb.toString();
    }

}
