package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

//  This structure maps the UI database type to the
// internal database type
public final class DBTypeHelper
{
  /**
   * Lazily loaded Class object for TypeCode. Its only use is as the lock that guards building the
   * type code.
   */
  static Class typeCodeClass = null;

  public DBTypeHelper ()
  {
  } // ctor

  private static org.omg.CORBA.ORB
  _orb ()
  {
    // ORB.init() with no arguments returns the shared singleton ORB, so every call here reuses the
    // same ORB.
    return org.omg.CORBA.ORB.init ();
  } // _orb

  // read DBType from a marshalled stream
  public static DBType
  read (org.omg.CORBA.portable.InputStream istream)
  {
    // Fields are read in declaration order, uiDBType and then internalType. This order must stay
    // in step with write.
    DBType value = new DBType ();
    value.uiDBType = istream.read_string ();
    value.internalType = istream.read_string ();

    return value;

  } // read

  // write DBType into a marshalled stream
  public static void
  write (org.omg.CORBA.portable.OutputStream ostream, DBType value)
  {
    // The write order must match read: uiDBType first, then internalType.
    ostream.write_string (value.uiDBType);

    ostream.write_string (value.internalType);
  } // write

  // insert DBType into an any
  public static void
  insert (org.omg.CORBA.Any any, DBType value)
  {
    any.insert_Streamable (new DBTypeHolder (value));
  } // insert

  // extract DBType from an any
  public static DBType
  extract (org.omg.CORBA.Any any)
  {
    // A generic Any is decoded from its own input stream. The broker's own Any subclass instead
    // hands the value over through a holder.
    if (!(any instanceof com.mivotro.vbroker.CORBA.Any))
    {
      return read (any.create_input_stream ());
    } // if
    else
    {
      DBTypeHolder _h = new DBTypeHolder ();
      com.mivotro.vbroker.CORBA.Any _a = (com.mivotro.vbroker.CORBA.Any) any;
      _a.extract_Streamable (_h);

      return _h.value;
    } // else
  } // extract

  private static boolean _initing = false;
  private static boolean _inited = false;
  private static boolean _initializing = false;
  private static org.omg.CORBA.TypeCode _type;

  // return the org.omg.CORBA.TypeCode object representing this type
  public static org.omg.CORBA.TypeCode
  type ()
  {
    // Double-checked lazy initialisation. The lock is the TypeCode Class object, which every
    // helper here also locks, so all of their type codes are built under one shared lock.
    if (_type == null)
    {
      synchronized (((typeCodeClass == null) ? (typeCodeClass = classForName ("org.omg.CORBA.TypeCode"))
        : typeCodeClass))
      {
        if (_type == null)
        {
          // Java monitors are reentrant, so type() can be re-entered on the same thread while the
          // struct is being built. In that case a recursive type code is returned by repository id
          // instead of recursing forever.
          if (_initializing)
          {
            return _orb ().create_recursive_tc (id ());
          } // if

          _initializing = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[2];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = _orb ().get_primitive_tc (org.omg.CORBA.TCKind.tk_string);
          _members0[0] = new org.omg.CORBA.StructMember ("uiDBType",
            _tcOf_members0, null);
          _tcOf_members0 = _orb ().get_primitive_tc (org.omg.CORBA.TCKind.tk_string);
          _members0[1] = new org.omg.CORBA.StructMember ("internalType",
            _tcOf_members0, null);
          // The struct type code carries the repository id, the name "DBType" and both members as
          // strings, in field order.
          _type = _orb ().create_struct_tc (
            com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DBTypeHelper
              .id (), "DBType", _members0);
          _initializing = false;
        } // if

      } // synchronized
    } // if

    return _type;

  } // type

  // return the CORBA repository id representing this type
  public static String
  id ()
  {
    return "IDL:valrovio.com/VISSessionManagerSupport/SessionManagerConfigurationServer/DBType:1.0";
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

} // class DBTypeHelper
