/*
 * Wraps one LogRecord as a CORBA Streamable, for example for out or inout arguments. Reading,
 * writing and the TypeCode all go through LogRecordHelper.
 */
package com.valrovio.VISMsglog;

final public class LogRecordHolder implements org.omg.CORBA.portable.Streamable{
    /**
     * Stays null until it is set by a constructor, by direct assignment or by _read.
     */
    public LogRecord value = null;

    public LogRecordHolder ()
    {
    }

    public LogRecordHolder (LogRecord initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        value = LogRecordHelper.read(i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        LogRecordHelper.write(o,value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return LogRecordHelper.type();
    }


}
