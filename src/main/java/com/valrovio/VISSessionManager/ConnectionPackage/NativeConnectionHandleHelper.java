/*
 * Marshals the NativeConnectionHandle alias, an unsigned 64-bit integer held in a Java long, to
 * and from CORBA streams and Any values. read and write move the raw value, while insert first
 * tags the Any with the alias TypeCode from type(). type() builds that TypeCode once and caches it
 * in _type.
 */
package com.valrovio.VISSessionManager.ConnectionPackage;

public final class NativeConnectionHandleHelper
{
  private static org.omg.CORBA.ORB _orb()
  {
    return org.omg.CORBA.ORB.init();
  }

  private static org.omg.CORBA.TypeCode _type;
  private static boolean _initializing = false;
  public static long read (org.omg.CORBA.portable.InputStream in)
  {
    long ret = (long) 0;
    // Java has no unsigned long, so a handle above Long.MAX_VALUE comes back as a negative number
    // with the same bit pattern.
    ret = in.read_ulonglong ();
    return ret;
  }

  public static void write (org.omg.CORBA.portable.OutputStream out, long s)
  {
    out.write_ulonglong (s);
  }

  public static void insert (org.omg.CORBA.Any a, long that)
  {
    a.type (type ());
    a.insert_ulonglong (that);
  }

  public static long extract (org.omg.CORBA.Any a)
  {
    return a.extract_ulonglong ();
  }

  static Class typeCodeClass;
  public static org.omg.CORBA.TypeCode type ()
  {
    if (_type == null)
    {
      // The lock is the TypeCode Class object, loaded on first use, and _type is checked again
      // inside it so that concurrent first callers build the alias only once.
      synchronized ((typeCodeClass == null) ? (typeCodeClass = loadClass("org.omg.CORBA.TypeCode")) : typeCodeClass)
      {
          if (_type == null)
        {
            org.omg.CORBA.TypeCode t_inner1 = 
              _orb().get_primitive_tc(org.omg.CORBA.TCKind.tk_ulonglong);
            // The alias wraps the primitive ulonglong TypeCode under id(), so a receiver sees the
            // named type rather than a bare number.
            org.omg.CORBA.TypeCode t_inner0 =
              _orb().create_alias_tc(
            id(),
            "NativeConnectionHandle",
            t_inner1);
            _type = t_inner0;
        }
      }
    }
    return _type;
  }

  public static String id ()
  {
    return "IDL:valrovio.com/VISSessionManager/Connection/NativeConnectionHandle:1.0";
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
