/*
 * Holds one string field as a CORBA IDL struct value, with a value-based equals and a toString
 * that shows the field in quotes; VisiOTSGutsHelper reads and writes that field on ORB streams.
 */
package com.valrovio.VISTransactionsGuts;

public final class VisiOTSGuts implements org.omg.CORBA.portable.IDLEntity {
    public java.lang.String environment;

    public VisiOTSGuts() {
        // The no-argument form starts with an empty string rather than null, so a default instance
        // prints as environment="" and equals any other default instance.
        environment = "";
    }

    public VisiOTSGuts(java.lang.String environment) {
        this.environment = environment;
    }

    public java.lang.String toString() {
        java.lang.StringBuffer buffer = new java.lang.StringBuffer("struct com.valrovio.VISTransactionsGuts.VisiOTSGuts {");
        buffer.append("\n");
        buffer.append("java.lang.String environment=");
        // A null field prints as the bare word null without quotes, while "dev" prints as "dev" in
        // quotes.
        buffer.append(environment != null ? new java.lang.StringBuffer().append('"').append(environment).append('"').toString() : null);
        buffer.append("\n");
        buffer.append("}");
        return buffer.toString();
    }

    public boolean equals(java.lang.Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (o instanceof com.valrovio.VISTransactionsGuts.VisiOTSGuts) {
            com.valrovio.VISTransactionsGuts.VisiOTSGuts other = (com.valrovio.VISTransactionsGuts.VisiOTSGuts)o;
            boolean result;
            // True when both fields are null or both strings are equal, so null and "" count as
            // different.
            result = environment == other.environment || environment != null && other.environment != null && environment.equals(other.environment);
            return result;
        }
        return false;
    }

}
