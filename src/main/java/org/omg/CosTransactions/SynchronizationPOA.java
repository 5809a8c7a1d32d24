/*
 * Server-side dispatch for Synchronization. An incoming request name is looked up in _methods,
 * which maps it to an interface slot and a case number. The static _invoke then unmarshals any
 * argument, calls the servant and builds the reply. _this narrows the servant's activated
 * reference with the checked narrow, which asks the object whether it supports the Synchronization
 * ID. A concrete servant only has to supply before_completion and after_completion.
 */
package org.omg.CosTransactions;

/**
 * Skeleton base: servants implement the Synchronization operations, and _invoke dispatches incoming
 * requests to them by operation name.
 */
public abstract class SynchronizationPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, org.omg.CosTransactions.SynchronizationOperations
{
  public org.omg.CosTransactions.Synchronization _this()
  {
    return org.omg.CosTransactions.SynchronizationHelper.narrow(super._this_object());
  }

  public org.omg.CosTransactions.Synchronization _this(org.omg.CORBA.ORB orb)
  {
    return org.omg.CosTransactions.SynchronizationHelper.narrow(super._this_object(orb));
  }

  public String[] _ids()
  {
    return __ids;
  }

  public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return __ids;
  }

  public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _is, org.omg.CORBA.portable.ResponseHandler handler)
  {
    // Hashtable.get returns null for any name not in the table, including a misspelt or
    // differently cased one, and that null leads to BAD_OPERATION.
    int[] m = (int[])_methods.get(method);
    if (m == null)
      throw new org.omg.CORBA.BAD_OPERATION();
    // m[0] selects the interface (0 is Synchronization itself); m[1] is the case number of its static _invoke.
    switch (m[0])
    {
      case 0:
        return _invoke(this, m[1], _is, handler);
    }
    throw new org.omg.CORBA.BAD_OPERATION();
  }

  public static org.omg.CORBA.portable.OutputStream _invoke(org.omg.CosTransactions.SynchronizationOperations target, int method, org.omg.CORBA.portable.InputStream _is, org.omg.CORBA.portable.ResponseHandler handler)
  {
    org.omg.CORBA.portable.OutputStream os;
    switch (method)
    {
    case 0: // before_completion
    {
      target.before_completion();
      // The reply is created only after the servant returns, so an exception thrown by
      // before_completion leaves this method before any reply stream exists.
      os = handler.createReply();
      break;
    }
    case 1: // after_completion
    {
      // The only argument is a Status, read from the request stream before the servant is called.
      org.omg.CosTransactions.Status status = org.omg.CosTransactions.StatusHelper.read(_is);
      target.after_completion(status);
      os = handler.createReply();
      break;
    }
    default:
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    return os;
  }

  /**
   * The most-derived ID comes first, and the TransactionalObject ID is listed because
   * Synchronization extends it. _ids and _all_interfaces return this static array itself, not a
   * copy.
   */
  private static String[] __ids = {
    "IDL:omg.org/CosTransactions/Synchronization:1.0",
    "IDL:omg.org/CosTransactions/TransactionalObject:1.0"
  };

  private static java.util.Dictionary _methods = new java.util.Hashtable();
  static
  {
    _methods.put("before_completion", new int[] { 0, 0 });
    _methods.put("after_completion", new int[] { 0, 1 });
  }

}
