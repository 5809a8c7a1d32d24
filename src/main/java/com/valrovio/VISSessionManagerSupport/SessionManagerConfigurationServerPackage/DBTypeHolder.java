package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

//  This structure maps the UI database type to the
// internal database type
public final class DBTypeHolder implements org.omg.CORBA.portable.Streamable
{

  /**
   * Wraps a DBType so it can be passed as an out or inout argument or put into an Any. It stays
   * null until it is set or read.
   */
  public DBType value;

  public DBTypeHolder ()
  {
  } // ctor

  public DBTypeHolder (DBType initial)
  {
    value = initial;
  } // ctor

  // read DBType from a marshalled stream
  public void
  _read (org.omg.CORBA.portable.InputStream istream)
  {
    // Replaces value with a newly read instance and leaves any previous object untouched.
    value = DBTypeHelper.read (istream);

  } // read

  // write DBType into a marshalled stream
  public void
  _write (org.omg.CORBA.portable.OutputStream ostream)
  {
    DBTypeHelper.write (ostream, value);

  } // write

  // return the org.omg.CORBA.TypeCode object representing DBType
  public org.omg.CORBA.TypeCode
  _type ()
  {
    return DBTypeHelper.type ();

  } // type

} // class DBTypeHolder
