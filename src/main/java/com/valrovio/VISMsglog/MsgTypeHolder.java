/*
 * Wraps one MsgType as a Streamable for CORBA out and inout use. MsgTypeHelper reads and writes
 * it, so calling _write while value is still null throws BAD_PARAM.
 */
package com.valrovio.VISMsglog;

final public class MsgTypeHolder implements org.omg.CORBA.portable.Streamable{
    public MsgType value = null;

    public MsgTypeHolder ()
    {
    }

    public MsgTypeHolder (MsgType initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        value = MsgTypeHelper.read(i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        MsgTypeHelper.write(o,value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return MsgTypeHelper.type();
    }


}
