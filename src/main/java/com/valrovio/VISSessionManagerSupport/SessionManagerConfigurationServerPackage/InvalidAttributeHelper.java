/*
 * Converts InvalidAttribute to and from CORBA streams and Any values, and supplies its TypeCode.
 * The exception travels as its repository id alone: write emits the id, and read rejects any other
 * id with MARSHAL and returns a fresh exception. insert wraps the value in an
 * InvalidAttributeHolder. extract uses that holder for the broker's own Any class and reads the
 * Any's input stream otherwise.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class InvalidAttributeHelper
{
  static Class typeCodeClass = null;

  public InvalidAttributeHelper ()
  {
  } // ctor

  /**
   * ORB.init() with no arguments returns the singleton ORB, which is enough for building
   * TypeCodes, so no ORB is stored here.
   */
  private static org.omg.CORBA.ORB
  _orb ()
  {
    return org.omg.CORBA.ORB.init ();
  } // _orb

  public static InvalidAttribute
  read (org.omg.CORBA.portable.InputStream istream)
  {
    InvalidAttribute result = null;
    String _id = istream.read_string ();

    if (!_id.equals (id ()))
      throw new org.omg.CORBA.MARSHAL ("Mismatched repository id");

    result = new InvalidAttribute ();

    return result;
  } // read

  public static void
  write (org.omg.CORBA.portable.OutputStream ostream, InvalidAttribute value)
  {
    ostream.write_string (id ());
  } // write

  public static void
  insert (org.omg.CORBA.Any any, InvalidAttribute value)
  {
    any.insert_Streamable (new InvalidAttributeHolder (value));
  } // insert

  public static InvalidAttribute
  extract (org.omg.CORBA.Any any)
  {
    if (!(any instanceof com.mivotro.vbroker.CORBA.Any))
    {
      return read (any.create_input_stream ());
    } // if
    else
    {
      InvalidAttributeHolder _h = new InvalidAttributeHolder ();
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
      synchronized (((typeCodeClass == null) ? (typeCodeClass = classForName ("org.omg.CORBA.TypeCode"))
        : typeCodeClass))
      {
        // The second null check under the lock stops two first callers from each building a
        // TypeCode. The exception TypeCode has zero members because the exception has no fields.
        if (_type == null)
        {
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[0];

          _type = _orb ().create_exception_tc (id (), "InvalidAttribute",
            _members0);

        } // if

      } // synchronized
    } // if

    return _type;

  } // type

  public static String
  id ()
  {
    return "IDL:valrovio.com/VISSessionManagerSupport/SessionManagerConfigurationServer/InvalidAttribute:1.0";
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

} // class InvalidAttributeHelper
