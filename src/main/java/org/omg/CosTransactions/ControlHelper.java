/*
 * Static helper for the CORBA Control interface. It converts generic references to Control
 * (narrow, unchecked_narrow, extract, read), writes them to streams and Anys, and obtains them
 * from the vendor ORB through bind. All conversions go through the private narrow. The TypeCode
 * and the stub class are created lazily on first use and cached in static fields.
 */
package org.omg.CosTransactions;

import org.omg.CORBA.TypeCode;

public final class ControlHelper
{

  public static org.omg.CosTransactions.Control narrow(org.omg.CORBA.Object obj)
  {
    return narrow(obj, false);
  }

  public static org.omg.CosTransactions.Control unchecked_narrow(org.omg.CORBA.Object obj)
  {
    return narrow(obj, true);
  }

  /**
   * Null stays null, and an object that already implements Control is returned as is. Otherwise,
   * unless is_a is true, the remote object is asked whether it supports the Control repository id,
   * and BAD_PARAM is thrown if not. The reference is then wrapped in a new _ControlStub that
   * shares the original delegate, so a non-ObjectImpl argument fails with ClassCastException.
   */
  private static org.omg.CosTransactions.Control narrow(org.omg.CORBA.Object obj, boolean is_a)
  {
    if (obj == null)
      return null;
    else if (obj instanceof org.omg.CosTransactions.Control)
      return (org.omg.CosTransactions.Control)obj;

    if (!is_a && !obj._is_a(id()))
      throw new org.omg.CORBA.BAD_PARAM();

    // Try to narrow a remote object 
    org.omg.CORBA.portable.ObjectImpl target = (org.omg.CORBA.portable.ObjectImpl)obj;
    _ControlStub stub = new _ControlStub();
    ((org.omg.CORBA.portable.ObjectImpl)stub)._set_delegate(target._get_delegate());
    return stub;
  }

  public static org.omg.CosTransactions.Control bind(org.omg.CORBA.ORB orb)
  {
    return bind(orb, null, null, null);
  }

  public static org.omg.CosTransactions.Control bind(org.omg.CORBA.ORB orb, String n)
  {
    return bind(orb, n, null, null);
  }

  public static org.omg.CosTransactions.Control bind(org.omg.CORBA.ORB orb, String n, String t, com.mivotro.vbroker.CORBA.BindOptions opts)
  {
    // Binding needs the vendor ORB; any other ORB gets BAD_PARAM. The bound reference is narrowed
    // without the remote _is_a check.
    if (orb instanceof com.mivotro.vbroker.CORBA.ORB)
      return narrow(((com.mivotro.vbroker.CORBA.ORB)orb).bind(id(), n, t, opts), true);
    throw new org.omg.CORBA.BAD_PARAM();
  }

  public static org.omg.CosTransactions.Control bind(org.omg.CORBA.ORB orb, String n, byte[] k)
  {
    return bind(orb, n, k, null, null);
  }

  public static org.omg.CosTransactions.Control bind(org.omg.CORBA.ORB orb, String n, byte[] k, String t, com.mivotro.vbroker.CORBA.BindOptions opts)
  {
    if (orb instanceof com.mivotro.vbroker.CORBA.ORB)
      return narrow(((com.mivotro.vbroker.CORBA.ORB)orb).bind(n, k, t, opts), true);
    throw new org.omg.CORBA.BAD_PARAM();
  }

  public java.lang.Object read_Object(org.omg.CORBA.portable.InputStream in)
  {
    return (org.omg.CosTransactions.Control)read(in);
  }

  public void write_Object(org.omg.CORBA.portable.OutputStream os, java.lang.Object obj)
  {
    if (obj instanceof org.omg.CosTransactions.Control)
      write(os, (org.omg.CosTransactions.Control)obj);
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

  public static org.omg.CosTransactions.Control read(org.omg.CORBA.portable.InputStream in)
  {
    // The stub class is loaded by name once and cached, so the stream can build a _ControlStub
    // directly. The result is then narrowed unchecked.
    return narrow(in.read_Object((controlStubClass == null) ? (controlStubClass = classForName("org.omg.CosTransactions._ControlStub")) : controlStubClass), true);
  }

  public static void write(org.omg.CORBA.portable.OutputStream os, org.omg.CosTransactions.Control obj)
  {
    // Null is written as a nil reference. Objects that are not ObjectImpl instances are rejected
    // with BAD_PARAM.
    if (obj == null || obj instanceof org.omg.CORBA.portable.ObjectImpl)
    os.write_Object((org.omg.CORBA.Object)obj);
    else
      throw new org.omg.CORBA.BAD_PARAM();
  }

  public static void insert(org.omg.CORBA.Any any, org.omg.CosTransactions.Control obj)
  {
    any.insert_Object(obj, type());
  }

  public static org.omg.CosTransactions.Control extract(org.omg.CORBA.Any any)
  {
    return narrow(any.extract_Object());
  }

  public static TypeCode type()
  {
    // Uses double-checked creation: the TypeCode is built once from the default ORB under a lock
    // on the TypeCode class object, then reused.
    if (_type == null)
      synchronized ((typeCodeClass == null) ? (typeCodeClass = classForName("org.omg.CORBA.TypeCode")) : typeCodeClass)
      {
        if (_type == null)
          _type = _orb().create_interface_tc(id(), "Control");
      }
    return _type;
  }

  public static String id()
  {
    return _id;
  }

  private static TypeCode _type;

  private static boolean _initializing;

  static Class controlStubClass;

  static Class typeCodeClass;

  private static final String _id = "IDL:omg.org/CosTransactions/Control:1.0";

  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers need no
   * checked-exception handling.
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
