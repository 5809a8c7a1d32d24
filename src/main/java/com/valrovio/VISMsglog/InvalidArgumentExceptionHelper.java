/*
 * Sends and receives InvalidArgumentException as just its repository id string. write emits that
 * id, and read verifies it before creating a new, message-less instance. insert and extract pass
 * through InvalidArgumentExceptionHolder, which calls back into read and write. type() makes the
 * exception TypeCode once, under a lock, and keeps it in _type.
 */
package com.valrovio.VISMsglog;

public final class InvalidArgumentExceptionHelper 
{
    private static org.omg.CORBA.ORB _orb() 
    {
        return org.omg.CORBA.ORB.init();
    }

    public static InvalidArgumentException read(org.omg.CORBA.portable.InputStream istr) 
    {
        // A mismatched id means the stream carries another exception, so MARSHAL is thrown rather
        // than returning the wrong type.
        if ( !istr.read_string().equals(id()) ) // read and discard the repository id
	        throw new org.omg.CORBA.MARSHAL("Mismatched repository id");

        InvalidArgumentException value = new InvalidArgumentException();

        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostr, InvalidArgumentException value) 
    {
        // Nothing from value is written, so a null value produces the same output as any other.
        ostr.write_string(id());

    }

    public static void insert(org.omg.CORBA.Any any, InvalidArgumentException value) 
    {
        any.insert_Streamable(new InvalidArgumentExceptionHolder(value));
    }

    public static InvalidArgumentException extract(org.omg.CORBA.Any any) 
    {
        InvalidArgumentException value;
        // A com.mivotro.vbroker Any gives the value through a holder. Any other Any is decoded
        // from its stream.
        if (any instanceof com.mivotro.vbroker.CORBA.Any) {
            InvalidArgumentExceptionHolder holder = new InvalidArgumentExceptionHolder();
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
           // Double-checked build: the lock is the TypeCode Class object cached in typeCodeClass,
           // and the inner check skips the work if another thread already set _type.
           synchronized((typeCodeClass==null)?typeCodeClass=classForName("org.omg.CORBA.TypeCode"):typeCodeClass) {
              if ( _type == null) {
                 // Zero members, since the exception holds no data.
                 org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[0];
                 _type = _orb().create_exception_tc(
                    InvalidArgumentExceptionHelper.id(),
                    "InvalidArgumentException",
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

    private final static String _id = "IDL:valrovio.com/VISMsglog/InvalidArgumentException:1.0";

    static Class classForName(String className) {
	   try {
            return Class.forName(className);
       } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
       }
    }

    static java.lang.Class typeCodeClass;
}
