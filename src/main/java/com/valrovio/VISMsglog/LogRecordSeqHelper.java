/*
 * Marshals a LogRecord array as a CORBA sequence. read and write put a 32-bit count first, then
 * each record through LogRecordHelper. insert wraps the array in LogRecordSeqHolder, and extract
 * unwraps it when the Any is the broker's own subclass or otherwise decodes it from the Any's
 * input stream. type builds the alias TypeCode once and caches it in _type.
 */
package com.valrovio.VISMsglog;

public final class LogRecordSeqHelper
{
    private static org.omg.CORBA.ORB      _orb ()
{
    return org.omg.CORBA.ORB.init();
}

    private static org.omg.CORBA.TypeCode _type = null;
    private static boolean                _initializing = false;

    public static com.valrovio.VISMsglog.LogRecord[] read (org.omg.CORBA.portable.InputStream i)
{
    com.valrovio.VISMsglog.LogRecord r[] = null;
    int len;

    // The count comes from the stream, and a negative value makes the array allocation throw
    // NegativeArraySizeException.
    len = i.read_long();

    r = new com.valrovio.VISMsglog.LogRecord[len];

    for (int j=0; j < len; j++)
    {
        r[j] = com.valrovio.VISMsglog.LogRecordHelper.read (i); 
    }
    return r;
}

    public static void write (org.omg.CORBA.portable.OutputStream o, com.valrovio.VISMsglog.LogRecord[] seq)
{
    o.write_long(seq.length);

    for (int i=0; i<seq.length; i++)
    {
        // A null element throws BAD_PARAM after the count and any earlier elements are already on
        // the stream, so the output is left partly written.
        if (seq[i] == null)
        {
            throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
        }
        com.valrovio.VISMsglog.LogRecordHelper.write(o,seq[i]);
    }
}

    public static void insert (org.omg.CORBA.Any any, com.valrovio.VISMsglog.LogRecord[] s)
{
    any.type(type());
    any.insert_Streamable(new com.valrovio.VISMsglog.LogRecordSeqHolder(s));
}

    public static com.valrovio.VISMsglog.LogRecord[] extract (org.omg.CORBA.Any any)
{
    if (any instanceof com.mivotro.vbroker.CORBA.Any)
    {
        com.valrovio.VISMsglog.LogRecordSeqHolder holder = new com.valrovio.VISMsglog.LogRecordSeqHolder();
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
    // The null check runs both outside and inside the lock, so only the first callers synchronize
    // and the TypeCode is built once. The lock is the TypeCode Class object, which loadClass loads
    // on first use.
    if (_type == null)
    {
        synchronized (typeCodeClass == null ? (typeCodeClass = loadClass("org.omg.CORBA.TypeCode")) : typeCodeClass)
        {
            if (_type == null)
            {
                org.omg.CORBA.TypeCode _tc;
                // A bound of 0 makes the sequence unbounded, and the no-argument ORB.init()
                // returns the singleton ORB, used here only as a TypeCode factory.
                _tc = _orb().create_sequence_tc(0, com.valrovio.VISMsglog.LogRecordHelper.type());

                _type = _orb().create_alias_tc(id(), "LogRecordSeq", _tc);
            }
        }
    }
    return _type;
}

    public static String id ()
{
    return "IDL:valrovio.com/VISMsglog/LogRecordSeq:1.0";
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
