/*
 * Wraps a LogRecord array as a Streamable, so a whole sequence can travel as one CORBA argument or
 * sit inside an Any. LogRecordSeqHelper does the marshalling and supplies the TypeCode.
 */
package com.valrovio.VISMsglog;

final public class LogRecordSeqHolder implements org.omg.CORBA.portable.Streamable{
    public LogRecord value[] = null;

    public LogRecordSeqHolder ()
    {
    }

    public LogRecordSeqHolder (LogRecord[] initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        value = LogRecordSeqHelper.read(i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        LogRecordSeqHelper.write(o,value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return LogRecordSeqHelper.type();
    }


}
