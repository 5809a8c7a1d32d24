/*
 * Marshals the DoesNotExist exception, moves it into and out of a CORBA Any, and builds its
 * TypeCode. On the wire the exception is only its repository id string: write emits the id and
 * read checks it, so a reason text is never sent. extract takes the holder path for the broker's
 * own Any class and otherwise re-reads the Any's stream. type lazily creates one shared TypeCode
 * and caches it.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class DoesNotExistHelper
{
  static Class typeCodeClass = null;

  public DoesNotExistHelper ()
  {
  } // ctor

  private static org.omg.CORBA.ORB
  _orb ()
  {
    return org.omg.CORBA.ORB.init ();
  } // _orb

  public static DoesNotExist
  read (org.omg.CORBA.portable.InputStream istream)
  {
    DoesNotExist result = null;
    String _id = istream.read_string ();

    // A different id means the stream holds some other exception, so reading stops with MARSHAL
    // instead of building the wrong type.
    if (!_id.equals (id ()))
      throw new org.omg.CORBA.MARSHAL ("Mismatched repository id");

    result = new DoesNotExist ();

    return result;
  } // read

  public static void
  write (org.omg.CORBA.portable.OutputStream ostream, DoesNotExist value)
  {
    ostream.write_string (id ());
  } // write

  public static void
  insert (org.omg.CORBA.Any any, DoesNotExist value)
  {
    any.insert_Streamable (new DoesNotExistHolder (value));
  } // insert

  public static DoesNotExist
  extract (org.omg.CORBA.Any any)
  {
    if (!(any instanceof com.mivotro.vbroker.CORBA.Any))
    {
      return read (any.create_input_stream ());
    } // if
    else
    {
      DoesNotExistHolder _h = new DoesNotExistHolder ();
      com.mivotro.vbroker.CORBA.Any _a = (com.mivotro.vbroker.CORBA.Any) any;
      _a.extract_Streamable (_h);

      return _h.value;
    } // else
  } // extract

  private static org.omg.CORBA.TypeCode _type;
  private static boolean _initializing = false;

  public static org.omg.CORBA.TypeCode
  type ()
  {
    // The check runs once without the lock and again inside it, so concurrent first callers build
    // the TypeCode only once; the lock is the TypeCode Class object, which is loaded on first use.
    if (_type == null)
    {
      synchronized (((typeCodeClass == null) ? (typeCodeClass = classForName ("org.omg.CORBA.TypeCode"))
        : typeCodeClass))
      {
        if (_type == null)
        {
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[0];

          _type = _orb ().create_exception_tc (id (), "DoesNotExist", _members0);

        } // if

      } // synchronized
    } // if

    return _type;

  } // type

  public static String
  id ()
  {
    return "IDL:valrovio.com/VISSessionManagerSupport/SessionManagerConfigurationServer/DoesNotExist:1.0";
  } // id

  // loads a class by name, failing with an error if it is missing
  static Class
  classForName (String className)
  {
    try
    {
      return Class.forName (className);
    } // try
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError (e.getMessage ());
    } // catch
  } // classForName

} // class DoesNotExistHelper
