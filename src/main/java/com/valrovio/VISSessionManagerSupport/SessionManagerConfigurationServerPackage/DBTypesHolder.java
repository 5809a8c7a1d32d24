package com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage;

public final class DBTypesHolder implements org.omg.CORBA.portable.Streamable
{

  /**
   * Holds a DBTypes array for out or inout use. Writing it while value is null fails on the length
   * prefix.
   */
  public DBType value[];

  public DBTypesHolder ()
  {
  } // ctor

  public DBTypesHolder (DBType[] initial)
  {
    value = initial;
  } // ctor

  // read DBTypes from a marshalled stream
  public void
  _read (org.omg.CORBA.portable.InputStream istream)
  {
    // Replaces the array reference with a newly read array.
    value = DBTypesHelper.read (istream);

  } // read

  // write DBTypes into a marshalled stream
  public void
  _write (org.omg.CORBA.portable.OutputStream ostream)
  {
    DBTypesHelper.write (ostream, value);

  } // write

  // return the org.omg.CORBA.TypeCode object representing DBTypes
  public org.omg.CORBA.TypeCode
  _type ()
  {
    return DBTypesHelper.type ();

  } // type

} // class DBTypesHolder
