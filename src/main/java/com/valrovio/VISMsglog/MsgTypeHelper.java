/*
 * Marshals MsgType as a CORBA enum, sent as its 32-bit code. read and write work on streams, and
 * type caches the enum TypeCode in _type. insert and extract move a value through an Any, using
 * the broker's enum calls when the Any is the broker's own subclass and a stream round trip
 * otherwise.
 */
package com.valrovio.VISMsglog;

public final class MsgTypeHelper
{
    private static org.omg.CORBA.ORB      _orb ()
{
    return org.omg.CORBA.ORB.init();
}

    private static org.omg.CORBA.TypeCode _type = null;
    private static boolean                _initializing = false;

    public static com.valrovio.VISMsglog.MsgType read (org.omg.CORBA.portable.InputStream i)
{
    // An unknown code from the stream makes from_int throw BAD_PARAM.
    return com.valrovio.VISMsglog.MsgType.from_int(i.read_long());
}

    public static void write (org.omg.CORBA.portable.OutputStream o, com.valrovio.VISMsglog.MsgType val)
{
    if (val == null)
    {
        throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
    }

    o.write_long(val.value());
}

    public static void insert (org.omg.CORBA.Any any, com.valrovio.VISMsglog.MsgType s)
{
    if (any instanceof com.mivotro.vbroker.CORBA.Any)
    {
        ((com.mivotro.vbroker.CORBA.Any)any).insert_enum(s.value(), type());
    }
    else
    {
        // Encodes the value into a scratch stream, then reads those bytes back into the Any
        // together with the enum TypeCode.
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        write(out,s);
        org.omg.CORBA.portable.InputStream _in = out.create_input_stream();
        any.read_value(_in,type());
    }
}

    public static com.valrovio.VISMsglog.MsgType extract (org.omg.CORBA.Any any)
{
    if (any instanceof com.mivotro.vbroker.CORBA.Any)
    {
        return com.valrovio.VISMsglog.MsgType.from_int(((com.mivotro.vbroker.CORBA.Any)any).extract_enum(type()));
    }
    else
    {
        return read(any.create_input_stream());
    }
}

    static java.lang.Class typeCodeClass = null;

    public static org.omg.CORBA.TypeCode type ()
{
    if (_type == null)
    {
        synchronized (typeCodeClass == null ? (typeCodeClass = loadClass("org.omg.CORBA.TypeCode")) : typeCodeClass)
        {
            if (_type == null)
            {
                // The names are listed in code order, 0 to 7, because a CORBA enum travels as the
                // member's position, and from_int and value must agree with that position.
                _type = _orb().create_enum_tc(id(), "MsgType", new String[] {"MSG_ALL", "MSG_INFO", "MSG_WARNING", "MSG_INFO_WARNING", "MSG_ERROR", "MSG_INFO_ERROR", "MSG_WARNING_ERROR", "MSG_INFO_WARNING_ERROR"});
            }
        }
    }
    return _type;
}

    public static String id ()
{
    return "IDL:valrovio.com/VISMsglog/MsgType:1.0";
}
    static java.lang.Class loadClass(String s)
    {
        java.lang.Class cls;
        try
            {
                cls = Class.forName(s);
            }
        catch(ClassNotFoundException ex)
            {
                NoClassDefFoundError err = new NoClassDefFoundError(ex.getMessage());
                throw err;
            }
        return cls;
    }
}
