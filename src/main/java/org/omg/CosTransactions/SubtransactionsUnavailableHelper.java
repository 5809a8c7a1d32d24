/*
 * Moves the exception through streams and Any values. write puts out only the repository ID, and
 * read checks that ID and builds a fresh exception. The Holder routes Any insertion through the
 * same pair.
 */
package org.omg.CosTransactions;

/**
 * Marshals the memberless SubtransactionsUnavailable exception; on the wire it is nothing but its repository ID.
 */
public final class SubtransactionsUnavailableHelper
{
    private static org.omg.CORBA.ORB _orb()
    {
        return org.omg.CORBA.ORB.init();
    }

    public static void insert(org.omg.CORBA.Any a, org.omg.CosTransactions.SubtransactionsUnavailable s)
    {
        // Wrapping the exception in a Holder lets the Any marshal it through the Holder's _write,
        // that is, through write below.
        a.insert_Streamable(new org.omg.CosTransactions.SubtransactionsUnavailableHolder(s));
    }

    public static org.omg.CosTransactions.SubtransactionsUnavailable extract(org.omg.CORBA.Any a)
    {
        // A com.mivotro.vbroker Any fills a Holder directly; any other Any is decoded by read from
        // its input stream, which also checks the ID.
        if (a instanceof com.mivotro.vbroker.CORBA.Any)
        {
            org.omg.CosTransactions.SubtransactionsUnavailableHolder temp = new org.omg.CosTransactions.SubtransactionsUnavailableHolder();
            ((com.mivotro.vbroker.CORBA.Any) a).extract_Streamable(temp);
            return temp.value;
        }
        return read(a.create_input_stream());
    }

    private static org.omg.CORBA.TypeCode _type = null;
    public static synchronized org.omg.CORBA.TypeCode type()
    {
        if (_type == null)
            _type = _orb().create_exception_tc(id(), "SubtransactionsUnavailable", new org.omg.CORBA.StructMember[0]);
        return _type;
    }

    public static String id()
    {
        return "IDL:omg.org/CosTransactions/SubtransactionsUnavailable:1.0";
    }

    public static org.omg.CosTransactions.SubtransactionsUnavailable read(org.omg.CORBA.portable.InputStream istream)
    {
        // A stream carrying another exception's ID fails with MARSHAL.
        if (!istream.read_string().equals(id()))
            throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
        // A reason given when the exception was created is not carried, so the rebuilt exception
        // uses the no-argument constructor.
        return new org.omg.CosTransactions.SubtransactionsUnavailable();
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, org.omg.CosTransactions.SubtransactionsUnavailable value)
    {
        ostream.write_string(id());
    }
}
