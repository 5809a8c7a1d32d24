/*
 * Static helper for the CORBA Coordinator interface, built the same way as the Control helper.
 * narrow, unchecked_narrow, extract and read all end in the private narrow. write and insert put
 * references into streams and Anys, and bind obtains references from the vendor ORB. The TypeCode
 * and the _CoordinatorStub class are resolved lazily and cached in static fields.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.TypeCode;

public final class CoordinatorHelper
{

  public static org.omg.CosTransactions.Coordinator narrow(org.omg.CORBA.Object obj)
  {
    return narrow(obj, false);
  }

  public static org.omg.CosTransactions.Coordinator unchecked_narrow(org.omg.CORBA.Object obj)
  {
    return narrow(obj, true);
  }

  /**
   * A checked narrow makes a remote _is_a call with the Coordinator repository id and throws
   * BAD_PARAM on a mismatch; an unchecked narrow skips it. Local Coordinator objects are returned
   * unchanged. Anything else is rewrapped as a new _CoordinatorStub over the original delegate.
   */
  private static org.omg.CosTransactions.Coordinator narrow(org.omg.CORBA.Object obj, boolean is_a)
  {
    if (obj == null)
      return null;
    else if (obj instanceof org.omg.CosTransactions.Coordinator)
      return (org.omg.CosTransactions.Coordinator)obj;

    if (!is_a && !obj._is_a(id()))
      throw new org.omg.CORBA.BAD_PARAM();

    // Try to narrow a remote object 
    org.omg.CORBA.portable.ObjectImpl target = (org.omg.CORBA.portable.ObjectImpl)obj;
    _CoordinatorStub stub = new _CoordinatorStub();
    ((org.omg.CORBA.portable.ObjectImpl)stub)._set_delegate(target._get_delegate());
    return stub;
  }

  public static org.omg.CosTransactions.Coordinator bind(org.omg.CORBA.ORB orb)
  {
    return bind(orb, null, null, null);
  }

  public static org.omg.CosTransactions.Coordinator bind(org.omg.CORBA.ORB orb, String n)
  {
    return bind(orb, n, null, null);
  }

  public static org.omg.CosTransactions.Coordinator bind(org.omg.CORBA.ORB orb, String n, String t, com.mivotro.vbroker.CORBA.BindOptions opts)
  {
    if (orb instanceof com.mivotro.vbroker.CORBA.ORB)
      return narrow(((com.mivotro.vbroker.CORBA.ORB)orb).bind(id(), n, t, opts), true);
    throw new org.omg.CORBA.BAD_PARAM();
  }

  public static org.omg.CosTransactions.Coordinator bind(org.omg.CORBA.ORB orb, String n, byte[] k)
  {
    return bind(orb, n, k, null, null);
  }

  /**
   * This form binds by object name and key bytes instead of by repository id. A non-vendor ORB
   * gets BAD_PARAM.
   */
  public static org.omg.CosTransactions.Coordinator bind(org.omg.CORBA.ORB orb, String n, byte[] k, String t, com.mivotro.vbroker.CORBA.BindOptions opts)
  {
    if (orb instanceof com.mivotro.vbroker.CORBA.ORB)
      return narrow(((com.mivotro.vbroker.CORBA.ORB)orb).bind(n, k, t, opts), true);
    throw new org.omg.CORBA.BAD_PARAM();
  }

  public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream in)
  {
    return (org.omg.CosTransactions.Coordinator)read(in);
  }

  public void write_Object(org.omg.CORBA.portable.OutputStream os, java.lang.Object obj)
  {
    if (obj instanceof org.omg.CosTransactions.Coordinator)
      write(os, (org.omg.CosTransactions.Coordinator)obj);
    else
      throw new org.omg.CORBA.BAD_PARAM();
  }

  public String get_id()
  {
    return id();
  }

  public TypeCode get_type()
  {
    return type();
  }

  private static org.omg.CORBA.ORB _orb()
  {
    return org.omg.CORBA.ORB.init();
  }

  public static org.omg.CosTransactions.Coordinator read(org.omg.CORBA.portable.InputStream in)
  {
    // Reading uses the cached _CoordinatorStub class so the stream can build the stub itself. It
    // then narrows without the _is_a round trip.
    return narrow(in.read_Object((coordinatorStubClass == null) ? (coordinatorStubClass = classForName("org.omg.CosTransactions._CoordinatorStub")) : coordinatorStubClass), true);
  }

  public static void write(org.omg.CORBA.portable.OutputStream os, org.omg.CosTransactions.Coordinator obj)
  {
    if (obj == null || obj instanceof org.omg.CORBA.portable.ObjectImpl)
    os.write_Object((org.omg.CORBA.Object)obj);
    else
      throw new org.omg.CORBA.BAD_PARAM();
  }

  public static void insert(org.omg.CORBA.Any any, org.omg.CosTransactions.Coordinator obj)
  {
    any.insert_Object(obj, type());
  }

  public static org.omg.CosTransactions.Coordinator extract(org.omg.CORBA.Any any)
  {
    // Extraction uses the checked narrow, so a non-Coordinator reference in the Any causes a
    // remote _is_a call and then BAD_PARAM.
    return narrow(any.extract_Object());
  }

  public static TypeCode type()
  {
    // The first caller builds the interface TypeCode from ORB.init(), the default singleton ORB,
    // while holding the TypeCode class lock. Once _type is set, later callers skip the lock.
    if (_type == null)
      synchronized ((typeCodeClass == null) ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass)
      {
        if (_type == null)
          _type = _orb().create_interface_tc(id(), "Coordinator");
      }
    return _type;
  }

  public static String id()
  {
    return _id;
  }

  private static TypeCode _type;

  private static boolean _initializing;

  static Class coordinatorStubClass;

  static Class typeCodeClass;

  private static final String _id = "IDL:omg.org/CosTransactions/Coordinator:1.0";

  /**
   * Converts ClassNotFoundException to NoClassDefFoundError, so a missing stub class surfaces from
   * read as an Error.
   */
  static Class classForName(String name)
  {
    try
    {
      return Class.forName(name);
    } catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
