/*
 * Wraps a String array as a Streamable, so a whole string sequence can be passed as a CORBA out or
 * inout argument or placed in an Any. StringSeqHelper marshals it and supplies the TypeCode.
 */
package com.valrovio.VISMsglog;

final public class StringSeqHolder implements org.omg.CORBA.portable.Streamable{
    public java.lang.String value[] = null;

    public StringSeqHolder ()
    {
    }

    public StringSeqHolder (java.lang.String[] initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        value = StringSeqHelper.read(i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        StringSeqHelper.write(o,value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return StringSeqHelper.type();
    }


}
