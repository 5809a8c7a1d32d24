/*
 * Moves InvalidFormatException over CORBA as only its repository id string. write puts the id out
 * and read checks it, so message text never crosses the wire. insert and extract work through
 * InvalidFormatExceptionHolder, which calls back into read and write. type() builds the exception
 * TypeCode once under a lock and caches it.
 */
package com.valrovio.VISMsglog;

public final class InvalidFormatExceptionHelper 
{
    private static org.omg.CORBA.ORB _orb() 
    {
        return org.omg.CORBA.ORB.init();
    }

    public static InvalidFormatException read(org.omg.CORBA.portable.InputStream istr) 
    {
        // A differing id shows that another exception is on the stream, so MARSHAL is thrown
        // instead of a wrong result.
        if ( !istr.read_string().equals(id()) ) // read and discard the repository id
	        throw new org.omg.CORBA.MARSHAL("Mismatched repository id");

        InvalidFormatException value = new InvalidFormatException();

        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostr, InvalidFormatException value) 
    {
        // value is ignored, so passing null still writes the id.
        ostr.write_string(id());

    }

    public static void insert(org.omg.CORBA.Any any, InvalidFormatException value) 
    {
        any.insert_Streamable(new InvalidFormatExceptionHolder(value));
    }

    public static InvalidFormatException extract(org.omg.CORBA.Any any) 
    {
        InvalidFormatException value;
        // A com.mivotro.vbroker Any hands the value over through a holder. Other Anys are read
        // back from their stream.
        if (any instanceof com.mivotro.vbroker.CORBA.Any) {
            InvalidFormatExceptionHolder holder = new InvalidFormatExceptionHolder();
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
           // Locks on the TypeCode Class object held in typeCodeClass. The inner null check
           // prevents a rebuild when another thread set _type while this one waited.
           synchronized((typeCodeClass==null)?typeCodeClass=classForName("org.omg.CORBA.TypeCode"):typeCodeClass) {
              if ( _type == null) {
                 // An empty member list, as the exception has no fields.
                 org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[0];
                 _type = _orb().create_exception_tc(
                    InvalidFormatExceptionHelper.id(),
                    "InvalidFormatException",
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

    private final static String _id = "IDL:valrovio.com/VISMsglog/InvalidFormatException:1.0";

    static Class classForName(String className) {
	   try {
            return Class.forName(className);
       } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
       }
    }

    static java.lang.Class typeCodeClass;
}
