package org.omg.CosTransactions;

/**
 * Converts HeuristicRollback exceptions to and from CORBA Any values and portable streams, and
 * supplies their TypeCode and repository ID. write emits only the repository ID string and read
 * requires that exact string, so each must follow the other. extract relies on read whenever the
 * Any is not the broker's own subclass. The TypeCode is made once and cached in the static _type,
 * locked on the TypeCode Class object that loadClass loads and typeCodeClass retains.
 */
public final class HeuristicRollbackHelper
{
    private static org.omg.CORBA.ORB _orb()
    {
            return org.omg.CORBA.ORB.init();
    }
    
    public HeuristicRollbackHelper()
    {
    }
    
    public static void insert(org.omg.CORBA.Any a, org.omg.CosTransactions.HeuristicRollback s)
    {
        a.insert_Streamable( new org.omg.CosTransactions.HeuristicRollbackHolder(s));
    }
    
    public static org.omg.CosTransactions.HeuristicRollback extract(org.omg.CORBA.Any a)
    {
        org.omg.CosTransactions.HeuristicRollback result;
        // The broker's own Any hands its value to a holder; for any other Any the value is rebuilt
        // by read from its input stream.
        if( a instanceof com.mivotro.vbroker.CORBA.Any )
        {
            com.mivotro.vbroker.CORBA.Any v_a = (com.mivotro.vbroker.CORBA.Any) a;
            org.omg.CosTransactions.HeuristicRollbackHolder temp = new org.omg.CosTransactions.HeuristicRollbackHolder();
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
        // The unlocked test lets calls skip the lock after the first build; the locked test keeps
        // a waiting thread from creating a second TypeCode.
        if(_type == null)
        {
            synchronized( typeCodeClass == null ? (typeCodeClass = loadClass("org.omg.CORBA.TypeCode")) : typeCodeClass )
            {
                if(_type == null)
                {
                    // An empty member list, in line with write sending only the ID.
                    org.omg.CORBA.StructMember members[] = new org.omg.CORBA.StructMember[0];
                    _type = _orb().create_exception_tc(id(), "HeuristicRollback", members);

                }
            }
        }
        return _type;
    }
    
    public static String id()
    {
        return "IDL:omg.org/CosTransactions/HeuristicRollback:1.0";
    }
    
    public static org.omg.CosTransactions.HeuristicRollback read(org.omg.CORBA.portable.InputStream istream)
    {
        org.omg.CosTransactions.HeuristicRollback value = new org.omg.CosTransactions.HeuristicRollback();
        String id_string;
        // read and discard the repository ID string
        id_string = istream.read_string();
        // For example, the Inactive ID read here does not match, so MARSHAL is thrown.
        if(! id_string.equals( id()))
            throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
        return value;
    }
    
    public static void write(org.omg.CORBA.portable.OutputStream ostream, org.omg.CosTransactions.HeuristicRollback value)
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
            // Turned into an unchecked error so callers such as type() need no throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    
    private static boolean _initializing = false;
    static Class typeCodeClass = null;
}
