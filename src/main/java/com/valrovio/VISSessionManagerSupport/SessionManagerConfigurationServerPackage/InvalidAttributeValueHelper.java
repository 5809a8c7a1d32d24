/*
 * Handles the wire and Any forms of InvalidAttributeValue and its TypeCode. Writing sends just the
 * repository id. Reading reads one string, rejects a mismatch with MARSHAL and returns a new
 * exception without any reason text. extract reads through an InvalidAttributeValueHolder when the
 * Any is the broker's own class, and from a fresh input stream of the Any otherwise. type builds
 * one TypeCode lazily and caches it in a static field.
 */
package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class InvalidAttributeValueHelper
{
  static Class typeCodeClass = null;

  public InvalidAttributeValueHelper ()
  {
  } // ctor

  private static org.omg.CORBA.ORB
  _orb ()
  {
    return org.omg.CORBA.ORB.init ();
  } // _orb

  public static InvalidAttributeValue
  read (org.omg.CORBA.portable.InputStream istream)
  {
    InvalidAttributeValue result = null;
    String _id = istream.read_string ();

    if (!_id.equals (id ()))
      throw new org.omg.CORBA.MARSHAL ("Mismatched repository id");

    result = new InvalidAttributeValue ();

    return result;
  } // read

  public static void
  write (org.omg.CORBA.portable.OutputStream ostream, InvalidAttributeValue value)
  {
    ostream.write_string (id ());
  } // write

  public static void
  insert (org.omg.CORBA.Any any, InvalidAttributeValue value)
  {
    any.insert_Streamable (new InvalidAttributeValueHolder (value));
  } // insert

  public static InvalidAttributeValue
  extract (org.omg.CORBA.Any any)
  {
    if (!(any instanceof com.mivotro.vbroker.CORBA.Any))
    {
      // For any other Any implementation the value is rebuilt from the Any's marshalled contents,
      // so the repository id check in read still applies.
      return read (any.create_input_stream ());
    } // if
    else
    {
      InvalidAttributeValueHolder _h = new InvalidAttributeValueHolder ();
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
    // The unlocked check keeps later calls cheap; the locked recheck makes a racing second caller
    // reuse the first caller's TypeCode.
    if (_type == null)
    {
      synchronized (((typeCodeClass == null) ? (typeCodeClass = classForName ("org.omg.CORBA.TypeCode"))
        : typeCodeClass))
      {
        if (_type == null)
        {
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[0];

          _type = _orb ().create_exception_tc (id (), "InvalidAttributeValue",
            _members0);

        } // if

      } // synchronized
    } // if

    return _type;

  } // type

  public static String
  id ()
  {
    return "IDL:valrovio.com/VISSessionManagerSupport/SessionManagerConfigurationServer/InvalidAttributeValue:1.0";
  } // id

  // loads a class by name, failing with an error if it is missing
  static Class
  classForName (String className)
  {
    // A missing class becomes NoClassDefFoundError, an Error, so callers of type need no
    // checked-exception handling.
    try
    {
      return Class.forName (className);
    } // try
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError (e.getMessage ());
    } // catch
  } // classForName

} // class InvalidAttributeValueHelper
