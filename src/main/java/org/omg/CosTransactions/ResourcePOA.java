/*
 * Server-side dispatch for Resource. The instance _invoke looks the operation name up in _methods,
 * gets an interface index and a case number, and hands the case number to the static _invoke. That
 * method calls the target, then writes a normal reply or, for a declared user exception, an
 * exception reply marshalled through that exception's Helper. The static _invoke is public and
 * takes any ResourceOperations, so a derived skeleton can route inherited operations into it. _ids
 * and _all_interfaces both report the single Resource repository ID.
 */
package org.omg.CosTransactions;

/**
 * Skeleton base: servants implement the Resource operations, and _invoke dispatches incoming
 * requests to them by operation name.
 */
public abstract class ResourcePOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, org.omg.CosTransactions.ResourceOperations
{
  public org.omg.CosTransactions.Resource _this()
  {
    return org.omg.CosTransactions.ResourceHelper.narrow(super._this_object());
  }

  public org.omg.CosTransactions.Resource _this(org.omg.CORBA.ORB orb)
  {
    return org.omg.CosTransactions.ResourceHelper.narrow(super._this_object(orb));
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
    // Example: "commit" maps to {0, 2}, so case 0 below runs static _invoke case 2. A name missing
    // from the table, including one with different spelling or case, gets BAD_OPERATION.
    int[] m = (int[])_methods.get(method);
    if (m == null)
      throw new org.omg.CORBA.BAD_OPERATION();
    // m[0] selects the interface (0 is Resource itself); m[1] is the case number of its static _invoke.
    switch (m[0])
    {
      case 0:
        return _invoke(this, m[1], _is, handler);
    }
    throw new org.omg.CORBA.BAD_OPERATION();
  }

  /**
   * Resource operations take no arguments, so _is is never read here; each case either assigns os
   * or throws, which is why os needs no initial value.
   */
  public static org.omg.CORBA.portable.OutputStream _invoke(org.omg.CosTransactions.ResourceOperations target, int method, org.omg.CORBA.portable.InputStream _is, org.omg.CORBA.portable.ResponseHandler handler)
  {
    org.omg.CORBA.portable.OutputStream os;
    switch (method)
    {
    case 0: // prepare
    {
      try
      {
        // The reply is created only after prepare returns, so a thrown exception never leaves a
        // normal reply already begun.
        org.omg.CosTransactions.Vote _rr = target.prepare();
        os = handler.createReply();
        org.omg.CosTransactions.VoteHelper.write(os, _rr);
      }
      catch (org.omg.CosTransactions.HeuristicMixed ex)
      {
        // Each declared exception gets an exception reply with the exception written by its
        // Helper; exceptions not listed in a catch are not handled here and leave _invoke.
        os = handler.createExceptionReply();
        org.omg.CosTransactions.HeuristicMixedHelper.write(os, ex);
      }
      catch (org.omg.CosTransactions.HeuristicHazard ex)
      {
        os = handler.createExceptionReply();
        org.omg.CosTransactions.HeuristicHazardHelper.write(os, ex);
      }
      break;
    }
    case 1: // rollback
    {
      try
      {
        target.rollback();
        os = handler.createReply();
      }
      catch (org.omg.CosTransactions.HeuristicCommit ex)
      {
        os = handler.createExceptionReply();
        org.omg.CosTransactions.HeuristicCommitHelper.write(os, ex);
      }
      catch (org.omg.CosTransactions.HeuristicMixed ex)
      {
        os = handler.createExceptionReply();
        org.omg.CosTransactions.HeuristicMixedHelper.write(os, ex);
      }
      catch (org.omg.CosTransactions.HeuristicHazard ex)
      {
        os = handler.createExceptionReply();
        org.omg.CosTransactions.HeuristicHazardHelper.write(os, ex);
      }
      break;
    }
    case 2: // commit
    {
      try
      {
        target.commit();
        os = handler.createReply();
      }
      catch (org.omg.CosTransactions.NotPrepared ex)
      {
        os = handler.createExceptionReply();
        org.omg.CosTransactions.NotPreparedHelper.write(os, ex);
      }
      catch (org.omg.CosTransactions.HeuristicRollback ex)
      {
        os = handler.createExceptionReply();
        org.omg.CosTransactions.HeuristicRollbackHelper.write(os, ex);
      }
      catch (org.omg.CosTransactions.HeuristicMixed ex)
      {
        os = handler.createExceptionReply();
        org.omg.CosTransactions.HeuristicMixedHelper.write(os, ex);
      }
      catch (org.omg.CosTransactions.HeuristicHazard ex)
      {
        os = handler.createExceptionReply();
        org.omg.CosTransactions.HeuristicHazardHelper.write(os, ex);
      }
      break;
    }
    case 3: // commit_one_phase
    {
      try
      {
        target.commit_one_phase();
        os = handler.createReply();
      }
      catch (org.omg.CosTransactions.HeuristicHazard ex)
      {
        os = handler.createExceptionReply();
        org.omg.CosTransactions.HeuristicHazardHelper.write(os, ex);
      }
      break;
    }
    case 4: // forget
    {
      // forget declares no user exceptions, so it has no try block.
      target.forget();
      os = handler.createReply();
      break;
    }
    default:
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    return os;
  }

  private static String[] __ids = {
    "IDL:omg.org/CosTransactions/Resource:1.0"
  };

  /**
   * Keys are IDL operation names, values {interface index, case number}; filled once in the static
   * block and only read afterwards.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();
  static
  {
    _methods.put("prepare", new int[] { 0, 0 });
    _methods.put("rollback", new int[] { 0, 1 });
    _methods.put("commit", new int[] { 0, 2 });
    _methods.put("commit_one_phase", new int[] { 0, 3 });
    _methods.put("forget", new int[] { 0, 4 });
  }

}
