/*
 * CORBA user exception carrying a file name plus a source file name and line number, with a
 * field-by-field equals and a multi-line toString; FileOpenHelper marshals these three fields.
 */
package com.valrovio.VISTransactionsSupport;

public final class FileOpen extends org.omg.CORBA.UserException {
    public java.lang.String filename;
    public java.lang.String sourceFileName;
    public int sourceLineNumber;

    public FileOpen() {
        // The exception message is just the repository id, and all three fields start null or
        // zero.
        super(com.valrovio.VISTransactionsSupport.FileOpenHelper.id());
    }

    public FileOpen(java.lang.String filename, java.lang.String sourceFileName, int sourceLineNumber) {
        // Calls the no-argument constructor first, so the message is the repository id before the
        // fields are filled in.
        this();
        this.filename = filename;
        this.sourceFileName = sourceFileName;
        this.sourceLineNumber = sourceLineNumber;
    }

    public FileOpen(java.lang.String str, java.lang.String filename, java.lang.String sourceFileName, int sourceLineNumber) {
        // The message is the repository id, one space, then str; for example str "cannot open"
        // gives the id followed by " cannot open".
        super(new java.lang.StringBuffer().append(com.valrovio.VISTransactionsSupport.FileOpenHelper.id()).append(' ').append(str).toString());
        this.filename = filename;
        this.sourceFileName = sourceFileName;
        this.sourceLineNumber = sourceLineNumber;
    }

    public java.lang.String toString() {
        java.lang.StringBuffer buffer = new java.lang.StringBuffer("exception com.valrovio.VISTransactionsSupport.FileOpen {");
        buffer.append("\n");
        buffer.append("java.lang.String filename=");
        // A null name prints as the bare word null; any other value prints in quotes.
        buffer.append(filename != null ? new java.lang.StringBuffer().append('"').append(filename).append('"').toString() : null);
        buffer.append(",\n");
        buffer.append("java.lang.String sourceFileName=");
        buffer.append(sourceFileName != null ? new java.lang.StringBuffer().append('"').append(sourceFileName).append('"').toString() : null);
        buffer.append(",\n");
        buffer.append("int sourceLineNumber=");
        buffer.append(sourceLineNumber);
        buffer.append("\n");
        buffer.append("}");
        return buffer.toString();
    }

    public boolean equals(java.lang.Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (o instanceof com.valrovio.VISTransactionsSupport.FileOpen) {
            com.valrovio.VISTransactionsSupport.FileOpen other = (com.valrovio.VISTransactionsSupport.FileOpen)o;
            boolean result;
            // Both strings are compared null-safely and the line number by value, and all three
            // must match.
            result = filename == other.filename || filename != null && other.filename != null && filename.equals(other.filename);
            result &= sourceFileName == other.sourceFileName || sourceFileName != null && other.sourceFileName != null && sourceFileName.equals(other.sourceFileName);
            result &= sourceLineNumber == other.sourceLineNumber;
            return result;
        }
        return false;
    }

}
