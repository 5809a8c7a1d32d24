/*
 * Marshals arrays of DetailedTransaction as a sequence: a long element count followed by each
 * element, written or read through DetailedTransactionHelper. type() describes the array as an
 * alias named DetailedTransactions over an unbounded sequence of the struct TypeCode. insert and
 * extract move arrays through an Any.
 */
package com.valrovio.VISTransactionsSupport.completion;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

public final class DetailedTransactionsHelper
{

    private static ORB _orb()
    {
        return ORB.init();
    }

    private static TypeCode  _type;
    private static boolean   _initializing;

    public static DetailedTransaction[] read(org.omg.CORBA.portable.InputStream in)
    {
        // The count read first sizes the array. For example, a count of 3 leads to three calls to
        // DetailedTransactionHelper.read.
        DetailedTransaction result[] = new DetailedTransaction[in.read_long()];
        for (int i = 0; i < result.length; i++)
        {
            result[i] = DetailedTransactionHelper.read(in);
        }
        return result;
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, DetailedTransaction[] value)
    {
        // The count goes out before the elements are checked. If a later element is null, the
        // count and the earlier elements are already on the stream when BAD_PARAM is thrown.
        out.write_long(value.length);
        for (int i = 0; i < value.length; i++)
        {
            if (value[i] == null)
                throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
            DetailedTransactionHelper.write(out, value[i]);
        }
    }

    public static void insert(Any any, DetailedTransaction[] val)
    {
        // The Any's type is set to the alias TypeCode before the holder is inserted.
        any.type(type());
        any.insert_Streamable(new DetailedTransactionsHolder(val));
    }

    public static DetailedTransaction[] extract(Any any)
    {
        DetailedTransaction[] result;
        // With the com.mivotro.vbroker Any the value comes through a holder; any other Any is
        // decoded from its stream.
        if ((Object) any instanceof com.mivotro.vbroker.CORBA.Any)
        {
            DetailedTransactionsHolder holder = new DetailedTransactionsHolder();
            ((com.mivotro.vbroker.CORBA.Any) (Object) any).extract_Streamable(holder);
            result = holder.value;
        }
        else
        {
            result = read(any.create_input_stream());
        }
        return result;
    }

    public static TypeCode type()
    {
        if (_type == null)
        {
            synchronized ((typeCodeClass == null) ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) 
            {
                if (_type == null)
                {
                    // A bound of 0 makes the sequence unbounded.
                    TypeCode _seq0 = _orb().create_sequence_tc(0, DetailedTransactionHelper.type());
                    _type = _orb().create_alias_tc(id(), "DetailedTransactions", _seq0);
                }
            }
        }
        return _type;
    }

    public static String id()
    {
        return "IDL:valrovio.com/VISTransactionsSupport/completion/DetailedTransactions:1.0";
    }

    static Class typeCodeClass;

    static Class classForName(String clzz)
    {
        try
        {
            return Class.forName(clzz);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
