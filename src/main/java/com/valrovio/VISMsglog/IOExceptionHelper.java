/*
 * Marshals IOException as nothing but its repository id string. read checks that id and write
 * sends it, so any message set locally is not transmitted. insert and extract use
 * IOExceptionHolder, which routes back through read and write, and type() creates the exception
 * TypeCode once and caches it in _type.
 */
package com.valrovio.VISMsglog;

public final class IOExceptionHelper 
{
    private static org.omg.CORBA.ORB _orb() 
    {
        return org.omg.CORBA.ORB.init();
    }

    public static IOException read(org.omg.CORBA.portable.InputStream istr) 
    {
        // Any other id means a different exception is on the stream, so MARSHAL is raised instead
        // of returning a wrong type.
        if ( !istr.read_string().equals(id()) ) // read and discard the repository id
	        throw new org.omg.CORBA.MARSHAL("Mismatched repository id");

        IOException value = new IOException();

        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostr, IOException value) 
    {
        // Only the id is written and value is never consulted, so null writes the same bytes.
        ostr.write_string(id());

    }

    public static void insert(org.omg.CORBA.Any any, IOException value) 
    {
        any.insert_Streamable(new IOExceptionHolder(value));
    }

    public static IOException extract(org.omg.CORBA.Any any) 
    {
        IOException value;
        // A com.mivotro.vbroker Any uses the holder path. Other Anys are read from their stream.
        if (any instanceof com.mivotro.vbroker.CORBA.Any) {
            IOExceptionHolder holder = new IOExceptionHolder();
            ((com.mivotro.vbroker.CORBA.Any)any).extract_Streamable(holder);
             value = holder.value;
        } else {
            value = read(any.create_input_stream());
        }
        return value;
    }

    private static boolean _initializing;
    private static org.omg.CORBA.TypeCode _type;
    public static org.omg.CORBA.TypeCode type() 
    {
        if ( _type == null ) {
           // The lock is the TypeCode Class object kept in typeCodeClass. The inner null check
           // stops a waiting thread from rebuilding a TypeCode that another thread has just set.
           synchronized((typeCodeClass==null)?typeCodeClass=classForName("org.omg.CORBA.TypeCode"):typeCodeClass) {
              if ( _type == null) {
                 // No members, matching the field-less exception.
                 org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[0];
                 _type = _orb().create_exception_tc(
                    IOExceptionHelper.id(),
                    "IOException",
                    _members0);
              }
           }
            
        }
        return _type;
    }

    public static String id() 
    {
        return _id;
    }

    private final static String _id = "IDL:valrovio.com/VISMsglog/IOException:1.0";

    static Class classForName(String className) {
	   try {
            return Class.forName(className);
       } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
       }
    }

    static java.lang.Class typeCodeClass;
}
