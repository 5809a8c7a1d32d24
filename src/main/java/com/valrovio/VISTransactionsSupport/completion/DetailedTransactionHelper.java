/*
 * Marshals DetailedTransaction structs. read and write handle basic first and participants second
 * through TransactionHelper and ParticipantsHelper. type() describes the same two members in the
 * same order, so all three must change together. insert and extract move a value into or out of an
 * Any, and extract picks its path by the Any's implementation class.
 */
package com.valrovio.VISTransactionsSupport.completion;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;

public final class DetailedTransactionHelper
{
    private static boolean  _inited = false;
    private static boolean  _initing = false;

    private static ORB _orb()
    {
        return ORB.init();
    }

    private static TypeCode  _type;
    private static boolean   _initializing;

    public static DetailedTransaction read(org.omg.CORBA.portable.InputStream in)
    {
        DetailedTransaction result = new DetailedTransaction();
        result.basic = TransactionHelper.read(in);
        result.participants = ParticipantsHelper.read(in);
        return result;
    }

    public static void write(org.omg.CORBA.portable.OutputStream out, DetailedTransaction value)
    {
        // A null basic is rejected with BAD_PARAM before anything is written. A null participants
        // array is passed on to ParticipantsHelper unchanged.
        if (value.basic == null)
            throw new org.omg.CORBA.BAD_PARAM("Invalid array length");
        TransactionHelper.write(out, value.basic);
        ParticipantsHelper.write(out, value.participants);
    }

    public static void insert(Any any, DetailedTransaction val)
    {
        any.insert_Streamable(new DetailedTransactionHolder(val));
    }

    public static DetailedTransaction extract(Any any)
    {
        DetailedTransaction result;
        // With the com.mivotro.vbroker Any the value is taken through a holder; any other Any is
        // decoded from its input stream.
        if ((Object) any instanceof com.mivotro.vbroker.CORBA.Any)
        {
            DetailedTransactionHolder holder = new DetailedTransactionHolder();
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
            // The lock is the TypeCode Class object, and Java monitors are reentrant. If building
            // a member TypeCode calls back here on the same thread, it gets past the lock while
            // other threads wait.
            synchronized ((typeCodeClass == null) ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass) 
            {
                if (_type == null)
                {
                    // a recursive reference while building yields a recursive TypeCode
                    if (_initializing){ 
                        return _orb().create_recursive_tc(id());
                    } else {
                        // _initializing stays set only while the member TypeCodes are built, and
                        // _type stays null until create_struct_tc returns.
                        _initializing = true;
                        StructMember m[] = new StructMember[2];
                        m[0] = new StructMember("basic", TransactionHelper.type(), null);
                        m[1] = new StructMember("participants", ParticipantsHelper.type(), null);
                        // The struct TypeCode is named DetailedTransaction under id(), with
                        // members basic and participants in wire order.
                        _type = _orb().create_struct_tc(id(), "DetailedTransaction", m);
                        _initializing = false;
                    }
                }
            }
        }
        return _type;
    }

    public static String id()
    {
        return "IDL:valrovio.com/VISTransactionsSupport/completion/DetailedTransaction:1.0";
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
