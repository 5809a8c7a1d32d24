/*
 * Converts generic references, stream values and Any contents into typed Synchronization
 * references, which also count as TransactionalObject. Every conversion ends in the private
 * narrow, which returns an existing Synchronization as is or wraps the target's delegate in a new
 * _SynchronizationStub. Only narrow and extract ask _is_a, and only for references not already of
 * this type.
 */
package org.omg.CosTransactions;

public final class SynchronizationHelper
{
  public static org.omg.CosTransactions.Synchronization narrow(org.omg.CORBA.Object obj)
  {
    // A reference that fails _is_a(id()) raises BAD_PARAM; null comes back as null with no remote
    // call.
    return narrow(obj, false);
  }

  public static org.omg.CosTransactions.Synchronization unchecked_narrow(org.omg.CORBA.Object obj)
  {
    return narrow(obj, true);
  }

  /**
   * With is_a true the remote _is_a check is skipped. A local Synchronization is returned as is; otherwise
   * a new stub shares the target's delegate.
   */
  private static org.omg.CosTransactions.Synchronization narrow(org.omg.CORBA.Object obj, boolean is_a)
  {
    if (obj == null)
      return null;
    else if (obj instanceof org.omg.CosTransactions.Synchronization)
      return (org.omg.CosTransactions.Synchronization)obj;
    if (!is_a && !obj._is_a(id()))
      throw new org.omg.CORBA.BAD_PARAM();
    // Reached only by references that do not implement Synchronization; a non-ObjectImpl here
    // fails the cast with ClassCastException.
    org.omg.CORBA.portable.ObjectImpl target = (org.omg.CORBA.portable.ObjectImpl)obj;
    _SynchronizationStub stub = new _SynchronizationStub();
    ((org.omg.CORBA.portable.ObjectImpl)stub)._set_delegate(target._get_delegate());
    return stub;
  }

  public static org.omg.CosTransactions.Synchronization bind(org.omg.CORBA.ORB orb)
  {
    return bind(orb, null, null, null);
  }

  public static org.omg.CosTransactions.Synchronization bind(org.omg.CORBA.ORB orb, String n)
  {
    return bind(orb, n, null, null);
  }

  public static org.omg.CosTransactions.Synchronization bind(org.omg.CORBA.ORB orb, String n, String t, com.mivotro.vbroker.CORBA.BindOptions opts)
  {
    // Binding works only on a VisiBroker ORB; other ORBs get BAD_PARAM.
    if (orb instanceof com.mivotro.vbroker.CORBA.ORB)
      return narrow(((com.mivotro.vbroker.CORBA.ORB)orb).bind(id(), n, t, opts), true);
    throw new org.omg.CORBA.BAD_PARAM();
  }

  public static void write(org.omg.CORBA.portable.OutputStream os, org.omg.CosTransactions.Synchronization obj)
  {
    os.write_Object((org.omg.CORBA.Object)obj);
  }

  public static org.omg.CosTransactions.Synchronization read(org.omg.CORBA.portable.InputStream in)
  {
    // Passing _SynchronizationStub.class has the stream build a reference of that stub type; the
    // unchecked narrow then skips the remote _is_a call.
    return narrow(in.read_Object(_SynchronizationStub.class), true);
  }

  public static void insert(org.omg.CORBA.Any any, org.omg.CosTransactions.Synchronization obj)
  {
    any.insert_Object(obj, type());
  }

  public static org.omg.CosTransactions.Synchronization extract(org.omg.CORBA.Any any)
  {
    return narrow(any.extract_Object());
  }

  private static org.omg.CORBA.TypeCode _type;

  public static synchronized org.omg.CORBA.TypeCode type()
  {
    // Created on the first call under the class lock from the ORB.init() ORB, then cached.
    if (_type == null)
      _type = org.omg.CORBA.ORB.init().create_interface_tc(id(), "Synchronization");
    return _type;
  }

  public static String id()
  {
    return "IDL:omg.org/CosTransactions/Synchronization:1.0";
  }
}
