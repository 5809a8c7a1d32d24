package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

/**
 * Helper for DBTypes, an unbounded sequence of DBType marshalled as a length followed by each
 * element.
 */
public final class DBTypesHelper
{
  static Class typeCodeClass = null;

  public DBTypesHelper ()
  {
  } // ctor

  private static org.omg.CORBA.ORB
  _orb ()
  {
    return org.omg.CORBA.ORB.init ();
  } // _orb

  // read DBTypes from a marshalled stream
  public static DBType[]
  read (org.omg.CORBA.portable.InputStream istream)
  {
    DBType value[] = null;
    // The length prefix is a 32-bit CORBA long. A negative value makes the array allocation throw
    // NegativeArraySizeException, and a large value allocates before any element is read.
    int _len0 = istream.read_long ();
    value = new DBType[_len0];
    for (int _o1 = 0; _o1 < value.length; ++_o1)
      value[_o1] = DBTypeHelper.read (istream);

    return value;

  } // read

  // write DBTypes into a marshalled stream
  public static void
  write (org.omg.CORBA.portable.OutputStream ostream, DBType[] value)
  {
    // The count is written before the elements. A null array fails here with NullPointerException.
    ostream.write_long (value.length);
    for (int _i0 = 0; _i0 < value.length; ++_i0)
    {
      // A null element throws BAD_PARAM after the length and any earlier elements are already on
      // the stream, so the output is left partly written.
      if (value[_i0] == null)
        throw new org.omg.CORBA.BAD_PARAM ("Invalid array length");
      DBTypeHelper.write (
        ostream, value[_i0]);
    } // for

  } // write

  // insert DBTypes into an any
  public static void
  insert (org.omg.CORBA.Any any, DBType[] value)
  {
    // The Any gets the alias type code before the value is inserted.
    any.type (type ());
    any.insert_Streamable (new DBTypesHolder (value));
  } // insert

  // extract DBTypes from an any
  public static DBType[]
  extract (org.omg.CORBA.Any any)
  {
    // A generic Any is decoded from a stream; the broker's own Any hands the array over through a
    // holder.
    if (!(any instanceof com.mivotro.vbroker.CORBA.Any))
    {
      return read (any.create_input_stream ());
    } // if
    else
    {
      DBTypesHolder _h = new DBTypesHolder ();
      com.mivotro.vbroker.CORBA.Any _a = (com.mivotro.vbroker.CORBA.Any) any;
      _a.extract_Streamable (_h);

      return _h.value;
    } // else
  } // extract

  private static org.omg.CORBA.TypeCode _type;
  private static boolean _initializing = false;

  // return the org.omg.CORBA.TypeCode object representing DBTypes
  public static org.omg.CORBA.TypeCode
  type ()
  {
    if (_type == null)
    {
      synchronized (((typeCodeClass == null) ? (typeCodeClass = classForName ("org.omg.CORBA.TypeCode"))
        : typeCodeClass))
      {
        if (_type == null)
        {
          org.omg.CORBA.TypeCode _new_type = null;
          // A bound of 0 makes the sequence unbounded. DBTypeHelper.type() takes the same lock,
          // which is safe because the lock is reentrant.
          _new_type = _orb ().create_sequence_tc (0, DBTypeHelper
            .type ());
          // The alias gives the sequence type code the DBTypes repository id and name.
          _type = _orb ().create_alias_tc (id (), "DBTypes", _new_type);
        } // if

      } // synchronized
    } // if

    return _type;

  } // type

  // return the CORBA repository id representing this type
  public static String
  id ()
  {
    return "IDL:valrovio.com/VISSessionManagerSupport/SessionManagerConfigurationServer/DBTypes:1.0";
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

} // class DBTypesHelper
