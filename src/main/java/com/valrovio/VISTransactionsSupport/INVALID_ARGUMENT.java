/*
 * CORBA user exception with no fields; its message is the repository id, optionally followed by a
 * space and extra text.
 */
package com.valrovio.VISTransactionsSupport;

public final class INVALID_ARGUMENT extends org.omg.CORBA.UserException {
    public INVALID_ARGUMENT() {
        super(com.valrovio.VISTransactionsSupport.INVALID_ARGUMENTHelper.id());
    }

    public INVALID_ARGUMENT(java.lang.String str) {
        super(new java.lang.StringBuffer().append(com.valrovio.VISTransactionsSupport.INVALID_ARGUMENTHelper.id()).append(' ').append(str).toString());
    }

    public java.lang.String toString() {
        // Prints only the header and an empty pair of braces, because the exception has no fields
        // to show.
        java.lang.StringBuffer buffer = new java.lang.StringBuffer("exception com.valrovio.VISTransactionsSupport.INVALID_ARGUMENT {");
        buffer.append("}");
        return buffer.toString();
    }

}
