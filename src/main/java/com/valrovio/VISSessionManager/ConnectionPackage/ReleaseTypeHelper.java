/*
 * Marshals ReleaseType as a CORBA enum. On a stream it is the 32-bit integer code. For an Any, the
 * broker's own Any class is given the code and TypeCode directly, and any other Any gets the value
 * by a round trip through a stream. type() builds the enum TypeCode once and caches it, and its
 * member order must match the integer codes.
 */
package com.valrovio.VISSessionManager.ConnectionPackage;

public final class ReleaseTypeHelper
{
  private static org.omg.CORBA.ORB _orb()
  {
    return org.omg.CORBA.ORB.init();
  }

  private static org.omg.CORBA.TypeCode _type;
  private static boolean _initializing = false;
  public static com.valrovio.VISSessionManager.ConnectionPackage.ReleaseType read (org.omg.CORBA.portable.InputStream in)
  {
    // An unknown code in the stream surfaces as BAD_PARAM from from_int.
    return ReleaseType.from_int (in.read_long());
  }

  public static void write (org.omg.CORBA.portable.OutputStream out, com.valrovio.VISSessionManager.ConnectionPackage.ReleaseType s)
  {
    // Null is rejected before s.value() is called, so the caller gets a CORBA BAD_PARAM instead of
    // a NullPointerException.
    if (s == null)
      throw new org.omg.CORBA.BAD_PARAM("Invalid array length");

    out.write_long (s.value ());
  }

  public static void insert (org.omg.CORBA.Any a, com.valrovio.VISSessionManager.ConnectionPackage.ReleaseType that)
  {
    if (a instanceof com.mivotro.vbroker.CORBA.Any) {
        ((com.mivotro.vbroker.CORBA.Any)a).insert_enum (that.value(), type());
    } else {
        // The value is written to a scratch stream taken from the Any itself, and that stream is
        // then read back into the Any under the enum TypeCode.
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
        write (out, that);
        a.read_value (out.create_input_stream (), type ());
    }
  }

  public static com.valrovio.VISSessionManager.ConnectionPackage.ReleaseType extract (org.omg.CORBA.Any a)
  {
    if (a instanceof com.mivotro.vbroker.CORBA.Any) {
        int tmp = ((com.mivotro.vbroker.CORBA.Any)a).extract_enum (type());
        return com.valrovio.VISSessionManager.ConnectionPackage.ReleaseType.from_int(tmp);
    } else {
        org.omg.CORBA.portable.InputStream in = a.create_input_stream ();
        return read (in);
    }
  }

  static Class typeCodeClass;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      synchronized ((typeCodeClass == null) ? (typeCodeClass = loadClass("org.omg.CORBA.TypeCode")) : typeCodeClass)
      {
          if (_type == null)
        {
                  // The position in this array is the wire code: index 0 is MarkSuccess and index
                  // 1 is MarkForRollback, matching ReleaseType's constants, so reordering the
                  // array would swap their meanings.
                  String _members[] = new String [2];

            _members[0] = "MarkSuccess";
            _members[1] = "MarkForRollback";
              
            _type = _orb().create_enum_tc (id (), "ReleaseType", _members);
        }
      }
    }
    return _type;
  }

  public static String id ()
  {
    return "IDL:valrovio.com/VISSessionManager/Connection/ReleaseType:1.0";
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
}
