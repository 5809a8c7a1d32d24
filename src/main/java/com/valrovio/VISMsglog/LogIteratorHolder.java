/*
 * Wraps a LogIterator reference in a mutable value slot for out and inout arguments, delegating
 * reading, writing and typing to LogIteratorHelper.
 */
package com.valrovio.VISMsglog;

public final class LogIteratorHolder implements org.omg.CORBA.portable.Streamable{
    public LogIterator value = null;
    public LogIteratorHolder () {
    }
    public LogIteratorHolder (LogIterator initialValue) {
        value = initialValue;
    }
    public void _read (org.omg.CORBA.portable.InputStream i) {
        value = LogIteratorHelper.read (i);
    }
    public void _write (org.omg.CORBA.portable.OutputStream o) {
        LogIteratorHelper.write (o, value);
    }
    public org.omg.CORBA.TypeCode _type () {
        return LogIteratorHelper.type ();
    }
}
