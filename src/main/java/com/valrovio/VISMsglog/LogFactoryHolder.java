/*
 * Wraps a LogFactory reference in a mutable value slot so it can be passed as an out or inout
 * argument, reading, writing and typing it through LogFactoryHelper.
 */
package com.valrovio.VISMsglog;

public final class LogFactoryHolder implements org.omg.CORBA.portable.Streamable{
    public LogFactory value = null;
    public LogFactoryHolder () {
    }
    public LogFactoryHolder (LogFactory initialValue) {
        value = initialValue;
    }
    public void _read (org.omg.CORBA.portable.InputStream i) {
        value = LogFactoryHelper.read (i);
    }
    public void _write (org.omg.CORBA.portable.OutputStream o) {
        LogFactoryHelper.write (o, value);
    }
    public org.omg.CORBA.TypeCode _type () {
        return LogFactoryHelper.type ();
    }
}
