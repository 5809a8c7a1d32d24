/*
 * Server-side dispatch for SubtransactionAwareResource, which inherits the Resource operations.
 * The instance _invoke looks an operation name up in _methods: interface index 0 runs this class's
 * static _invoke for the two subtransaction operations, and index 1 hands the case number to
 * ResourcePOA's static _invoke for the five Resource operations.
 */
package org.omg.CosTransactions;

/**
 * Skeleton base: servants implement the SubtransactionAwareResource operations, and _invoke dispatches incoming
 * requests to them by operation name.
 */
public abstract class SubtransactionAwareResourcePOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, org.omg.CosTransactions.SubtransactionAwareResourceOperations
{
  public org.omg.CosTransactions.SubtransactionAwareResource _this()
  {
    return org.omg.CosTransactions.SubtransactionAwareResourceHelper.narrow(super._this_object());
  }

  public org.omg.CosTransactions.SubtransactionAwareResource _this(org.omg.CORBA.ORB orb)
  {
    return org.omg.CosTransactions.SubtransactionAwareResourceHelper.narrow(super._this_object(orb));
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
    // An unknown name raises BAD_OPERATION before any argument is read.
    int[] m = (int[])_methods.get(method);
    if (m == null)
      throw new org.omg.CORBA.BAD_OPERATION();
    // m[0] selects the interface (0 is SubtransactionAwareResource itself); m[1] is the case number of its static _invoke.
    switch (m[0])
    {
      case 0:
        return _invoke(this, m[1], _is, handler);
      case 1:
        return org.omg.CosTransactions.ResourcePOA._invoke(this, m[1], _is, handler);
    }
    throw new org.omg.CORBA.BAD_OPERATION();
  }

  public static org.omg.CORBA.portable.OutputStream _invoke(org.omg.CosTransactions.SubtransactionAwareResourceOperations target, int method, org.omg.CORBA.portable.InputStream _is, org.omg.CORBA.portable.ResponseHandler handler)
  {
    org.omg.CORBA.portable.OutputStream os;
    switch (method)
    {
    case 0: // commit_subtransaction
    {
      // The parent Coordinator is unmarshalled from the request before the call; it is the only
      // argument either operation reads.
      org.omg.CosTransactions.Coordinator parent = org.omg.CosTransactions.CoordinatorHelper.read(_is);
      target.commit_subtransaction(parent);
      os = handler.createReply();
      break;
    }
    case 1: // rollback_subtransaction
    {
      // Neither subtransaction operation declares user exceptions, so both simply create a normal
      // reply.
      target.rollback_subtransaction();
      os = handler.createReply();
      break;
    }
    default:
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    return os;
  }

  /**
   * Lists both IDs, so _ids and _all_interfaces report this servant as a Resource too.
   */
  private static String[] __ids = {
    "IDL:omg.org/CosTransactions/SubtransactionAwareResource:1.0",
    "IDL:omg.org/CosTransactions/Resource:1.0"
  };

  private static java.util.Dictionary _methods = new java.util.Hashtable();
  static
  {
    _methods.put("commit_subtransaction", new int[] { 0, 0 });
    _methods.put("rollback_subtransaction", new int[] { 0, 1 });
    // Case numbers for index 1 must match the cases of ResourcePOA's static _invoke: prepare 0,
    // rollback 1, commit 2, commit_one_phase 3, forget 4.
    _methods.put("prepare", new int[] { 1, 0 });
    _methods.put("rollback", new int[] { 1, 1 });
    _methods.put("commit", new int[] { 1, 2 });
    _methods.put("commit_one_phase", new int[] { 1, 3 });
    _methods.put("forget", new int[] { 1, 4 });
  }

}
