/*
 * Marshals arrays of Transaction as the Transactions sequence: a long element count, then each
 * struct in turn through TransactionHelper, whose field order and null checks apply to every
 * element. The TypeCode aliases an unbounded sequence of the Transaction struct TypeCode and is
 * cached after the first call.
 */
package com.valrovio.VISTransactionsSupport.completion;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

//      IDL:valrovio.com/VISTransactionsSupport/completion/Transactions:1.0
public final class TransactionsHelper
{
    private static ORB _orb()
    {
        return ORB.init();
    }

    private static TypeCode _type;
    private static boolean _initializing = false;
    static Class class$org$omg$CORBA$TypeCode; /* synthetic field */


    public TransactionsHelper()
    {
    }

    public static Transaction[] read(InputStream istream)
    {
        Transaction value[] = null;
        // The count read first sets the array size; with a count of 3, three Transaction structs
        // are read back to back, and a count of 0 gives an empty array.
        int len0 = istream.read_long();
        value = new Transaction[len0];
        for(int i0 = 0; i0 < len0; i0++)
            value[i0] = TransactionHelper.read(istream);

        return value;
    }

    public static void write(OutputStream ostream, Transaction value[])
    {
        // Elements are checked one at a time after the count is written, so a null at index 1
        // throws BAD_PARAM with the count and element 0 already streamed.
        ostream.write_long(value.length);
        for(int i0 = 0; i0 < value.length; i0++)
        {
            if(value[i0] == null)
                throw new BAD_PARAM("Invalid array length");
            TransactionHelper.write(ostream, value[i0]);
        }

    }

    public static void insert(Any any, Transaction valueHolder[])
    {
        any.type(type());
        any.insert_Streamable(new TransactionsHolder(valueHolder));
    }

    public static Transaction[] extract(Any anyValue)
    {
	Transaction valueHolder[] = null;
	if(anyValue instanceof com.mivotro.vbroker.CORBA.Any)
	{
	    TransactionsHolder anyValueHolder = new TransactionsHolder();
	    ((com.mivotro.vbroker.CORBA.Any)anyValue).extract_Streamable(anyValueHolder);
	    valueHolder = anyValueHolder.value;
	}
	else
	    valueHolder = read(anyValue.create_input_stream());
	return valueHolder;
    }

    public static TypeCode type()
    {
        if(_type == null)
            synchronized(class$org$omg$CORBA$TypeCode == null ? (class$org$omg$CORBA$TypeCode = classForName("org.omg.CORBA.TypeCode")) : class$org$omg$CORBA$TypeCode)
            {
                if(_type == null)
                {
                    // Calls TransactionHelper.type() while holding the shared TypeCode class lock,
                    // which TransactionHelper also takes; Java locks are reentrant, so the same
                    // thread proceeds.
                    TypeCode tmpType = TransactionHelper.type();
                    tmpType = _orb().create_sequence_tc(0, tmpType);
                    _type = _orb().create_alias_tc(id(), "Transactions", tmpType);
                }
            }
        return _type;
    }

    public static String id()
    {
        return "IDL:valrovio.com/VISTransactionsSupport/completion/Transactions:1.0";
    }

    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
