/*
 * Converts the transaction attribute enumeration to and from CORBA streams and Any values, writing
 * each constant as a long equal to its ordinal. A single enum TypeCode with six members is built
 * on first use and cached. insert and extract use it with the broker Any and do a stream round
 * trip otherwise, and the Holder class delegates its streaming here.
 */
package com.mivotro.ejb.gen.management.MonitorPackage;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;

public final class TransactionAttributeHelper
{
  
  private static org.omg.CORBA.ORB _orb()
  {
    return ORB.init();
  }
  
  public static com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttribute read(org.omg.CORBA.portable.InputStream
   in)
  {
    // An out-of-range long such as 7 fails in from_int with BAD_PARAM.
    return com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttribute.from_int(in.read_long());
  }
  
  public static void write(org.omg.CORBA.portable.OutputStream out, com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttribute value)
  {
    // Null is rejected before writing, so nothing partial reaches the stream.
    if (value == null)
      throw new BAD_PARAM("Invalid array length");
    out.write_long(value.value());
  }
  
  public static void insert(org.omg.CORBA.Any any, com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttribute value)
  {
    // The broker Any accepts the ordinal and TypeCode directly. Any other Any is filled by writing
    // to a scratch output stream and reading that back with the enum TypeCode.
    if(any instanceof com.mivotro.vbroker.CORBA.Any)
      ((com.mivotro.vbroker.CORBA.Any)any).insert_enum(value.value(),type());
    else
    {
      org.omg.CORBA.portable.OutputStream os = any.create_output_stream();
      write(os, value);
      any.read_value(os.create_input_stream(), type());
    }
  }
  
  public static com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttribute extract(org.omg.CORBA.Any any)
  {
    com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttribute result = null;
    
    // Mirrors insert: the broker Any's ordinal is mapped with from_int, and any other Any is read
    // from its stream.
    if(any instanceof com.mivotro.vbroker.CORBA.Any)
      result = com.mivotro.ejb.gen.management.MonitorPackage.TransactionAttribute.from_int(((com.mivotro.vbroker.CORBA.Any)any).extract_enum(type()));
    else
      result = read(any.create_input_stream());
    
    return result;
  }
  
  private static org.omg.CORBA.TypeCode _type = null;
  private static boolean _initializing = false;
  
  public static org.omg.CORBA.TypeCode type()
  {
    if (_type == null)
    {
      // The TypeCode is checked once without the lock and again inside it, locking on the TypeCode
      // Class loaded once into typeCodeClass, so the enum TypeCode is built only once.
      synchronized(typeCodeClass != null? typeCodeClass : (typeCodeClass = loadClass("org.omg.CORBA.TypeCode")))
      {
        if (_type == null)
        {
          // Position in this list is the ordinal: index 2 is Required, matching
          // TransactionAttribute._Required.
          String[] members =
              {
          "NotSupported", "SupportsTxn", "Required", "RequiresNew", "Mandatory", "Never",
          };
          _type = _orb().create_enum_tc(id(), "TransactionAttribute", members);
        }
      }
    }
    return _type;
  }
  
  public static String id()
  {
    return "IDL:mivotro.com/ejbutil/management/Monitor/TransactionAttribute:1.0";
  }
  
  static Class typeCodeClass;
  static Class loadClass(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch(ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  
  
}
