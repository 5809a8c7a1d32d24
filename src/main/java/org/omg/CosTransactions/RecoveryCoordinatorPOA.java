/*
 * Dispatches incoming RecoveryCoordinator requests to a servant. The instance _invoke maps the
 * operation name through _methods to an interface index and a case number. The static _invoke
 * accepts any RecoveryCoordinatorOperations target. It decodes the Resource argument, calls
 * replay_completion and writes the returned Status into a normal reply. A NotPrepared thrown by
 * the target is written into an exception reply instead.
 */
package org.omg.CosTransactions;

/**
 * Skeleton base: servants implement the RecoveryCoordinator operations, and _invoke dispatches incoming
 * requests to them by operation name.
 */
public abstract class RecoveryCoordinatorPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, org.omg.CosTransactions.RecoveryCoordinatorOperations
{
  public org.omg.CosTransactions.RecoveryCoordinator _this()
  {
    return org.omg.CosTransactions.RecoveryCoordinatorHelper.narrow(super._this_object());
  }

  public org.omg.CosTransactions.RecoveryCoordinator _this(org.omg.CORBA.ORB orb)
  {
    return org.omg.CosTransactions.RecoveryCoordinatorHelper.narrow(super._this_object(orb));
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
    // "replay_completion" is the only entry and maps to {0, 0}; any other operation name gets
    // BAD_OPERATION.
    int[] m = (int[])_methods.get(method);
    if (m == null)
      throw new org.omg.CORBA.BAD_OPERATION();
    // m[0] selects the interface (0 is RecoveryCoordinator itself); m[1] is the case number of its static _invoke.
    switch (m[0])
    {
      case 0:
        return _invoke(this, m[1], _is, handler);
    }
    throw new org.omg.CORBA.BAD_OPERATION();
  }

  public static org.omg.CORBA.portable.OutputStream _invoke(org.omg.CosTransactions.RecoveryCoordinatorOperations target, int method, org.omg.CORBA.portable.InputStream _is, org.omg.CORBA.portable.ResponseHandler handler)
  {
    org.omg.CORBA.portable.OutputStream os;
    switch (method)
    {
    case 0: // replay_completion
    {
      try
      {
        org.omg.CosTransactions.Resource r = org.omg.CosTransactions.ResourceHelper.read(_is);
        org.omg.CosTransactions.Status _rr = target.replay_completion(r);
        // The normal reply is opened only after replay_completion returns, so a NotPrepared never
        // leaves a partly written normal reply behind.
        os = handler.createReply();
        org.omg.CosTransactions.StatusHelper.write(os, _rr);
      }
      catch (org.omg.CosTransactions.NotPrepared ex)
      {
        os = handler.createExceptionReply();
        org.omg.CosTransactions.NotPreparedHelper.write(os, ex);
      }
      break;
    }
    default:
      // Reachable only when the static _invoke is called directly with a case number other than 0.
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    return os;
  }

  private static String[] __ids = {
    "IDL:omg.org/CosTransactions/RecoveryCoordinator:1.0"
  };

  private static java.util.Dictionary _methods = new java.util.Hashtable();
  static
  {
    // Filled once during class initialization and only read by _invoke afterwards.
    _methods.put("replay_completion", new int[] { 0, 0 });
  }

}
