/*
 * Converts ProfileError to and from CORBA streams and Any values. On the wire the exception is its
 * repository id string followed by reason and code, and read checks that id before filling in a
 * fresh exception. type() builds an exception TypeCode with members reason (string) and code
 * (unsigned 32-bit) once and caches it in _type. insert wraps the exception in ProfileErrorHolder,
 * so the Any streams it through that holder.
 */
package com.valrovio.VISSessionManager.ConnectionPoolPackage;

public final class ProfileErrorHelper
{
  private static org.omg.CORBA.ORB _orb()
  {
    return org.omg.CORBA.ORB.init();
  }

  private static org.omg.CORBA.TypeCode _type;
  private static boolean _initializing = false;
  public static void insert (org.omg.CORBA.Any any, com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileError s)
  {
    any.insert_Streamable(new com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileErrorHolder(s));
  }

  public static com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileError extract (org.omg.CORBA.Any any)
  {
    // The broker's own Any class can fill a holder directly; any other Any is decoded from its
    // input stream by read.
    if( any instanceof com.mivotro.vbroker.CORBA.Any ) {
        com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileErrorHolder out = new com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileErrorHolder();
        ((com.mivotro.vbroker.CORBA.Any) any).extract_Streamable(out); 
        return out.value;
    }
    else {
        return read(any.create_input_stream());
    }
  }

  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      synchronized ((typeCodeClass == null) ? (typeCodeClass = loadClass("org.omg.CORBA.TypeCode")) : typeCodeClass)
      {
          if (_type == null)
        {
              org.omg.CORBA.StructMember[] _members = new org.omg.CORBA.StructMember [2];

            org.omg.CORBA.TypeCode _tcOf_members0 = null;
            // The member order here, reason then code, must match the order that read and write
            // use.
            _members[0] = new org.omg.CORBA.StructMember (
                "reason",
                _tcOf_members0,
                null);
            _tcOf_members0 = _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_string); 
            _members[0].type = _tcOf_members0;
            _tcOf_members0 = null;
            _members[1] = new org.omg.CORBA.StructMember (
                "code",
                _tcOf_members0,
                null);
            _tcOf_members0 = _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulong); 
            _members[1].type = _tcOf_members0;
            _tcOf_members0 = null;
            // The TypeCode is keyed by id(), the same string that read expects at the head of the
            // stream.
            _type = _orb().create_exception_tc(id(), "ProfileError", _members);
        }
      }
    }
    return _type;
  }

  public static String id()
    {
      return "IDL:valrovio.com/VISSessionManager/ConnectionPool/ProfileError:1.0";
    }
  public static com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileError read (org.omg.CORBA.portable.InputStream istream)
  {
    // check the repository ID
    if (!istream.read_string ().equals (id ()))
      throw new org.omg.CORBA.MARSHAL ("Mismatched repository id");
    // The id has already been consumed, so the next two reads are reason and then code, in the
    // order write emits them.
    com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileError value = new com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileError ();
    value.reason = istream.read_string ();
    // read_ulong yields a Java int, so a code above 2147483647 arrives as a negative number.
    value.code = istream.read_ulong ();
    return value;
  }
  public static void write (org.omg.CORBA.portable.OutputStream ostream, com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileError value)
  {
    // write the repository ID
    ostream.write_string (id());
    ostream.write_string (value.reason);
    ostream.write_ulong (value.code);
  }

  // Resolves a class by name, turning a missing class into NoClassDefFoundError.
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  static Class typeCodeClass;
}
