/*
 * Converts the FileNotFound exception to and from CORBA streams and Any values and creates its
 * TypeCode once, on demand. Since the exception holds no members, only its repository id goes on
 * the wire: write sends it, and read verifies it and builds a new instance. extract takes the
 * broker's own Any path when it can and otherwise falls back to read.
 */
package com.valrovio.VISTransactionsSupport.completion.MonitorPackage;

public final class FileNotFoundHelper
{
    private static org.omg.CORBA.ORB _orb() {
        // ORB.init() without arguments returns the singleton ORB, used here only to create the
        // TypeCode.
        return org.omg.CORBA.ORB.init();
    }

    private static org.omg.CORBA.TypeCode _type;

    private static boolean _initializing = false;

    static Class typeCodeClass;

    public static com.valrovio.VISTransactionsSupport.completion.MonitorPackage.FileNotFound read(org.omg.CORBA.portable.InputStream _stream) {
        // A different repository id means the stream holds another type, so MARSHAL is thrown
        // rather than misreading it.
        if ( !_stream.read_string().equals(id()) )
        {
            throw new org.omg.CORBA.MARSHAL("Mismatched repository id");
        }
        com.valrovio.VISTransactionsSupport.completion.MonitorPackage.FileNotFound _result = new com.valrovio.VISTransactionsSupport.completion.MonitorPackage.FileNotFound();
        return _result;
    }

    public static void write(org.omg.CORBA.portable.OutputStream _stream, com.valrovio.VISTransactionsSupport.completion.MonitorPackage.FileNotFound _value) {
        // Nothing from _value is written, because the exception has no fields.
        _stream.write_string(id());
    }
    public static void insert(org.omg.CORBA.Any _a, FileNotFound _s) {
        _a.insert_Streamable(new FileNotFoundHolder(_s));
    }

    public static com.valrovio.VISTransactionsSupport.completion.MonitorPackage.FileNotFound extract(org.omg.CORBA.Any _a) {
        if (_a instanceof com.mivotro.vbroker.CORBA.Any) {
           com.valrovio.VISTransactionsSupport.completion.MonitorPackage.FileNotFoundHolder  _v =
	new com.valrovio.VISTransactionsSupport.completion.MonitorPackage.FileNotFoundHolder ();
          ((com.mivotro.vbroker.CORBA.Any)_a).extract_Streamable(_v);
          return _v.value;
        }
        org.omg.CORBA.portable.InputStream _in = _a.create_input_stream();

        return read(_in);
    } 

    public static org.omg.CORBA.TypeCode type() {
		if (_type == null)
                {
                  // The first check avoids locking once _type is set. The second check, under a
                  // lock on the TypeCode Class object, stops a racing thread from creating a
                  // second TypeCode.
                  synchronized(typeCodeClass == null ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass)
                  {
                    if (_type == null)	
                    {
			// An empty member array matches the exception's lack of fields.
			org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember[0];

			_type = _orb().create_exception_tc(
                                id(), 
                                "FileNotFound", 
				_members);
                    }
                  }
		}
		return _type;
    }
    public static String id() {
        return "IDL:valrovio.com/VISTransactionsSupport/completion/Monitor/FileNotFound:1.0";
    }

    static Class classForName(String className)
    {
      try
      {
        return Class.forName(className);
      }
      catch (ClassNotFoundException ex)
      {
        // ClassNotFoundException is rethrown as an Error, so type() declares no checked exception.
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }

}
