/*
 * Models a CORBA enum of message kinds as a class with one shared instance per code, created in
 * static fields. The codes 1, 2 and 4 match the single kinds in the names, and the others are
 * their sums; for example, MSG_INFO_ERROR is 1 + 4 = 5, and MSG_ALL is 0. from_int maps a wire
 * code back to its shared instance, value returns the code, and toString returns the constant's
 * name.
 */
package com.valrovio.VISMsglog;

/**
 *    The message types
 */
final public class MsgType implements org.omg.CORBA.portable.IDLEntity
{

    private        int           _value;
    public static final int    _MSG_ALL = 0;
    public static final int    _MSG_INFO = 1;
    public static final int    _MSG_WARNING = 2;
    public static final int    _MSG_INFO_WARNING = 3;
    public static final int    _MSG_ERROR = 4;
    public static final int    _MSG_INFO_ERROR = 5;
    public static final int    _MSG_WARNING_ERROR = 6;
    public static final int    _MSG_INFO_WARNING_ERROR = 7;
    public static final MsgType MSG_ALL = new MsgType(_MSG_ALL);
    public static final MsgType MSG_INFO = new MsgType(_MSG_INFO);
    public static final MsgType MSG_WARNING = new MsgType(_MSG_WARNING);
    public static final MsgType MSG_INFO_WARNING = new MsgType(_MSG_INFO_WARNING);
    public static final MsgType MSG_ERROR = new MsgType(_MSG_ERROR);
    public static final MsgType MSG_INFO_ERROR = new MsgType(_MSG_INFO_ERROR);
    public static final MsgType MSG_WARNING_ERROR = new MsgType(_MSG_WARNING_ERROR);
    public static final MsgType MSG_INFO_WARNING_ERROR = new MsgType(_MSG_INFO_WARNING_ERROR);

    public int value ()
{
    return _value;
}
    /**
     * Any code outside 0 to 7 throws BAD_PARAM, so an unknown value read from the wire fails here
     * instead of producing a new instance.
     */
    public static com.valrovio.VISMsglog.MsgType from_int (int value)
{
    switch(value)
    {
        case _MSG_ALL: return MSG_ALL;
        case _MSG_INFO: return MSG_INFO;
        case _MSG_WARNING: return MSG_WARNING;
        case _MSG_INFO_WARNING: return MSG_INFO_WARNING;
        case _MSG_ERROR: return MSG_ERROR;
        case _MSG_INFO_ERROR: return MSG_INFO_ERROR;
        case _MSG_WARNING_ERROR: return MSG_WARNING_ERROR;
        case _MSG_INFO_WARNING_ERROR: return MSG_INFO_WARNING_ERROR;
        default: throw new org.omg.CORBA.BAD_PARAM();
    }
}
        /**
         * The class is final, so apart from this class only package code can reach this
         * constructor.
         */
        protected MsgType (int v)
{
    _value = v;
}

    public java.lang.String toString()
{
    switch (_value)
    {
        case _MSG_ALL:
            return "MSG_ALL";
        case _MSG_INFO:
            return "MSG_INFO";
        case _MSG_WARNING:
            return "MSG_WARNING";
        case _MSG_INFO_WARNING:
            return "MSG_INFO_WARNING";
        case _MSG_ERROR:
            return "MSG_ERROR";
        case _MSG_INFO_ERROR:
            return "MSG_INFO_ERROR";
        case _MSG_WARNING_ERROR:
            return "MSG_WARNING_ERROR";
        case _MSG_INFO_WARNING_ERROR:
            return "MSG_INFO_WARNING_ERROR";
        default:
            throw new org.omg.CORBA.BAD_PARAM();
    }
}

    /**
     * Compares codes rather than identity, so an instance made elsewhere in the package with the
     * same code equals the shared constant.
     */
    public boolean equals(java.lang.Object obj)
{
    if (this == obj)
    {
        return true;
    }

    if (obj == null)
    {
        return false;
    }

    return (obj instanceof MsgType) && (_value == ((MsgType)obj)._value);
}
}
