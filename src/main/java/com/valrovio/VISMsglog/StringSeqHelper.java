/*
 * Marshals a String array as a CORBA sequence of strings. read and write put a 32-bit count first,
 * then each string. insert and extract move the array through an Any using StringSeqHolder, and
 * type builds the alias TypeCode once and caches it in _type.
 */
package com.valrovio.VISMsglog;

public final class StringSeqHelper
{
    private static org.omg.CORBA.ORB      _orb ()
{
    return org.omg.CORBA.ORB.init();
}

    private static org.omg.CORBA.TypeCode _type = null;
    private static boolean                _initializing = false;

    public static java.lang.String[] read (org.omg.CORBA.portable.InputStream i)
{
    java.lang.String r[] = null;
    int len;

    // A negative count from the stream makes the allocation throw NegativeArraySizeException, and
    // a count of 0 gives an empty array.
    len = i.read_long();

    r = new java.lang.String[len];

    for (int j=0; j < len; j++)
    {
        r[j] = i.read_string(); 
    }
    return r;
}

    public static void write (org.omg.CORBA.portable.OutputStream o, java.lang.String[] seq)
{
    // A null array throws NullPointerException here, before anything is written.
    o.write_long(seq.length);

    for (int i=0; i<seq.length; i++)
    {
        o.write_string(seq[i]);
    }
}

    public static void insert (org.omg.CORBA.Any any, java.lang.String[] s)
{
    any.type(type());
    any.insert_Streamable(new com.valrovio.VISMsglog.StringSeqHolder(s));
}

    public static java.lang.String[] extract (org.omg.CORBA.Any any)
{
    if (any instanceof com.mivotro.vbroker.CORBA.Any)
    {
        com.valrovio.VISMsglog.StringSeqHolder holder = new com.valrovio.VISMsglog.StringSeqHolder();
        ((com.mivotro.vbroker.CORBA.Any)any).extract_Streamable(holder);
        return holder.value;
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
        // The lock is the TypeCode Class object, loaded on first use, and the second null check
        // inside it stops two racing callers from both building the TypeCode.
        synchronized (typeCodeClass == null ? (typeCodeClass = loadClass("org.omg.CORBA.TypeCode")) : typeCodeClass)
        {
            if (_type == null)
            {
                org.omg.CORBA.TypeCode _tc;
                _tc = _orb().create_sequence_tc(0, _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string));

                _type = _orb().create_alias_tc(id(), "StringSeq", _tc);
            }
        }
    }
    return _type;
}

    public static String id ()
{
    return "IDL:valrovio.com/VISMsglog/StringSeq:1.0";
}
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so type can
     * call this without declaring an exception.
     */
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
