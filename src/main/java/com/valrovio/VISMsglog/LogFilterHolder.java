/*
 * Wraps a LogFilter in a mutable value slot for out and inout arguments and for Any insertion,
 * delegating reading, writing and typing to LogFilterHelper.
 */
package com.valrovio.VISMsglog;

public final class LogFilterHolder implements org.omg.CORBA.portable.Streamable{
    public LogFilter value = null;
    public LogFilterHolder () {
    }
    public LogFilterHolder (LogFilter initialValue) {
        value = initialValue;
    }
    public void _read (org.omg.CORBA.portable.InputStream i) {
        value = LogFilterHelper.read (i);
    }
    public void _write (org.omg.CORBA.portable.OutputStream o) {
        LogFilterHelper.write (o, value);
    }
    public org.omg.CORBA.TypeCode _type () {
        return LogFilterHelper.type ();
    }
}
