/*
 * Marshals InvalidDBtype, wraps it in Any values and builds its TypeCode. The exception is sent as
 * its repository id only, so read can check that id and return a new instance, and any reason text
 * stays local. extract picks the holder route for the broker's own Any class and the stream route
 * for others. type creates one exception TypeCode with no members on the first call and returns
 * the cached one afterwards.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class InvalidDBtypeHelper
{
  static Class typeCodeClass = null;

  public InvalidDBtypeHelper ()
  {
  } // ctor

  private static org.omg.CORBA.ORB
  _orb ()
  {
    return org.omg.CORBA.ORB.init ();
  } // _orb

  public static InvalidDBtype
  read (org.omg.CORBA.portable.InputStream istream)
  {
    InvalidDBtype result = null;
    String _id = istream.read_string ();

    // read_string yields the id the writer sent; any other id throws MARSHAL, so a stream holding
    // a different exception is not taken for this one.
    if (!_id.equals (id ()))
      throw new org.omg.CORBA.MARSHAL ("Mismatched repository id");

    result = new InvalidDBtype ();

    return result;
  } // read

  public static void
  write (org.omg.CORBA.portable.OutputStream ostream, InvalidDBtype value)
  {
    ostream.write_string (id ());
  } // write

  public static void
  insert (org.omg.CORBA.Any any, InvalidDBtype value)
  {
    any.insert_Streamable (new InvalidDBtypeHolder (value));
  } // insert

  public static InvalidDBtype
  extract (org.omg.CORBA.Any any)
  {
    if (!(any instanceof com.mivotro.vbroker.CORBA.Any))
    {
      return read (any.create_input_stream ());
    } // if
    else
    {
      InvalidDBtypeHolder _h = new InvalidDBtypeHolder ();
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
    if (_type == null)
    {
      // Synchronizing on the TypeCode Class object, loaded through classForName on first use,
      // together with the second null check, means concurrent first calls create only one
      // TypeCode.
      synchronized (((typeCodeClass == null) ? (typeCodeClass = classForName ("org.omg.CORBA.TypeCode"))
        : typeCodeClass))
      {
        if (_type == null)
        {
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[0];

          _type = _orb ().create_exception_tc (id (), "InvalidDBtype",
            _members0);

        } // if

      } // synchronized
    } // if

    return _type;

  } // type

  public static String
  id ()
  {
    return "IDL:valrovio.com/VISSessionManagerSupport/SessionManagerConfigurationServer/InvalidDBtype:1.0";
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

} // class InvalidDBtypeHelper
