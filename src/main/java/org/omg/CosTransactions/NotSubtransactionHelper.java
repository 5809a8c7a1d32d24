package org.omg.CosTransactions;

/**
 * Converts NotSubtransaction exceptions to and from CORBA Any values and portable streams, and
 * supplies their TypeCode and repository ID. write places only the ID string on the stream and
 * read requires that exact string back, so the pair must stay in step. extract relies on read when
 * the Any is not the broker's own subclass. The TypeCode is built lazily and cached in the static
 * _type, with locking on the TypeCode Class object that loadClass resolves and typeCodeClass
 * retains.
 */
public final class NotSubtransactionHelper
{
    private static org.omg.CORBA.ORB _orb()
    {
            return org.omg.CORBA.ORB.init();
    }
    
    public NotSubtransactionHelper()
    {
    }
    
    public static void insert(org.omg.CORBA.Any a, org.omg.CosTransactions.NotSubtransaction s)
    {
        a.insert_Streamable( new org.omg.CosTransactions.NotSubtransactionHolder(s));
    }
    
    public static org.omg.CosTransactions.NotSubtransaction extract(org.omg.CORBA.Any a)
    {
        org.omg.CosTransactions.NotSubtransaction result;
        // The broker's own Any can copy its value into a holder; any other Any is decoded by read
        // from its input stream.
        if( a instanceof com.mivotro.vbroker.CORBA.Any )
        {
            com.mivotro.vbroker.CORBA.Any v_a = (com.mivotro.vbroker.CORBA.Any) a;
            org.omg.CosTransactions.NotSubtransactionHolder temp = new org.omg.CosTransactions.NotSubtransactionHolder();
            v_a.extract_Streamable(temp);
            result = temp.value;
        }
        else
        {
            result = read( a.create_input_stream());
        }
        return result;
    }
    
    private static org.omg.CORBA.TypeCode _type = null;
    public static org.omg.CORBA.TypeCode type()
    {
        // The unlocked test avoids the lock after the first build; the locked test keeps a thread
        // that waited from creating the TypeCode twice.
        if(_type == null)
        {
            synchronized( typeCodeClass == null ? (typeCodeClass = loadClass("org.omg.CORBA.TypeCode")) : typeCodeClass )
            {
                if(_type == null)
                {
                    // No members, in step with write sending nothing after the ID.
                    org.omg.CORBA.StructMember members[] = new org.omg.CORBA.StructMember[0];
                    _type = _orb().create_exception_tc(id(), "NotSubtransaction", members);

                }
            }
        }
        return _type;
    }
    
    public static String id()
    {
        return "IDL:omg.org/CosTransactions/NotSubtransaction:1.0";
    }
    
    public static org.omg.CosTransactions.NotSubtransaction read(org.omg.CORBA.portable.InputStream istream)
    {
        org.omg.CosTransactions.NotSubtransaction value = new org.omg.CosTransactions.NotSubtransaction();
        String id_string;
        // read and discard the repository ID string
        id_string = istream.read_string();
        // For example, the HeuristicHazard ID read here does not match, so MARSHAL is thrown.
        if(! id_string.equals( id()))
            throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
        return value;
    }
    
    public static void write(org.omg.CORBA.portable.OutputStream ostream, org.omg.CosTransactions.NotSubtransaction value)
    {
        // write the repository ID string
        ostream.write_string( id() );
    }
    
    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch(ClassNotFoundException e)
        {
            // Rethrown as an unchecked error so type() needs no throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    
    private static boolean _initializing = false;
    static Class typeCodeClass = null;
}
