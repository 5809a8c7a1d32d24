/*
 * Marshals the field-less FileNotFoundException. On the wire it is only its repository id string,
 * which write emits and read checks, so any message text stays local. insert and extract go
 * through FileNotFoundExceptionHolder, which calls back into read and write. type() builds the
 * exception TypeCode once under a lock.
 */
package com.valrovio.VISMsglog;

public final class FileNotFoundExceptionHelper 
{
    private static org.omg.CORBA.ORB _orb() 
    {
        return org.omg.CORBA.ORB.init();
    }

    public static FileNotFoundException read(org.omg.CORBA.portable.InputStream istr) 
    {
        // A different id means the stream holds some other exception, so MARSHAL is thrown rather
        // than returning the wrong type.
        if ( !istr.read_string().equals(id()) ) // read and discard the repository id
	        throw new org.omg.CORBA.MARSHAL("Mismatched repository id");

        FileNotFoundException value = new FileNotFoundException();

        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostr, FileNotFoundException value) 
    {
        // value is never used, so a null value still writes the id.
        ostr.write_string(id());

    }

    public static void insert(org.omg.CORBA.Any any, FileNotFoundException value) 
    {
        any.insert_Streamable(new FileNotFoundExceptionHolder(value));
    }

    public static FileNotFoundException extract(org.omg.CORBA.Any any) 
    {
        FileNotFoundException value;
        // A com.mivotro.vbroker Any hands the value over through a holder. Any other Any is read
        // from its stream, id check included.
        if (any instanceof com.mivotro.vbroker.CORBA.Any) {
            FileNotFoundExceptionHolder holder = new FileNotFoundExceptionHolder();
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
           // and the inner check skips rebuilding if another thread finished first.
           synchronized((typeCodeClass==null)?typeCodeClass=classForName("org.omg.CORBA.TypeCode"):typeCodeClass) {
              if ( _type == null) {
                 // The member list is empty because the exception carries no data.
                 org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[0];
                 _type = _orb().create_exception_tc(
                    FileNotFoundExceptionHelper.id(),
                    "FileNotFoundException",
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

    private final static String _id = "IDL:valrovio.com/VISMsglog/FileNotFoundException:1.0";

    static Class classForName(String className) {
	   try {
            return Class.forName(className);
       } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
       }
    }

    static java.lang.Class typeCodeClass;
}
