/*
 * User exception with no fields whose message is its repository id; the String constructor appends
 * a space and the given text, for example
 * "IDL:valrovio.com/VISTransactionsSupport/SAME_NAME_OTS_DETECTED:1.0 dup".
 */
package com.valrovio.VISTransactionsSupport;

public final class SAME_NAME_OTS_DETECTED extends org.omg.CORBA.UserException{

    public SAME_NAME_OTS_DETECTED() {
        super(SAME_NAME_OTS_DETECTEDHelper.id());
    }

    public SAME_NAME_OTS_DETECTED(String _s) {
        super(SAME_NAME_OTS_DETECTEDHelper.id() + " " + _s);
    }

    /**
     * The output is the same fixed text for every instance, whatever message was given.
     */
    public String toString() {
        StringBuffer _sb = new StringBuffer("exception com.valrovio.VISTransactionsSupport.SAME_NAME_OTS_DETECTED {");
        _sb.append("}");
        return _sb.toString();
    }

}
