/*
 * Turns incoming Current requests into calls on a servant and writes the results back to the
 * caller. The instance _invoke looks up the operation name in the static _methods table, which
 * yields an interface index and a case number, and then hands off to the static _invoke. That
 * switch reads any arguments from the request stream, calls the target, and fills a reply stream
 * taken from the ResponseHandler. The static _invoke accepts any CurrentOperations target, so it
 * can be called with an object other than this servant.
 */
package org.omg.CosTransactions;

/**
 * Skeleton base: servants implement the Current operations, and _invoke dispatches incoming
 * requests to them by operation name.
 */
public abstract class CurrentPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, org.omg.CosTransactions.CurrentOperations
{
  public org.omg.CosTransactions.Current _this()
  {
    return org.omg.CosTransactions.CurrentHelper.narrow(super._this_object());
  }

  public org.omg.CosTransactions.Current _this(org.omg.CORBA.ORB orb)
  {
    return org.omg.CosTransactions.CurrentHelper.narrow(super._this_object(orb));
  }

  public String[] _ids()
  {
    // Returns the shared static array itself, so a caller that alters it alters it for every
    // instance.
    return __ids;
  }

  public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return __ids;
  }

  public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _is, org.omg.CORBA.portable.ResponseHandler handler)
  {
    // Example: "commit" maps to {0, 1}, so m[0] = 0 picks this interface, and case 1 of the static
    // _invoke reads a boolean and calls commit.
    int[] m = (int[])_methods.get(method);
    if (m == null)
      throw new org.omg.CORBA.BAD_OPERATION();
    // m[0] selects the interface (0 is Current itself); m[1] is the case number of its static _invoke.
    switch (m[0])
    {
      case 0:
        return _invoke(this, m[1], _is, handler);
    }
    // Reached only if a table entry carries an interface index other than 0, which the static
    // initializer never stores.
    throw new org.omg.CORBA.BAD_OPERATION();
  }

  public static org.omg.CORBA.portable.OutputStream _invoke(org.omg.CosTransactions.CurrentOperations target, int method, org.omg.CORBA.portable.InputStream _is, org.omg.CORBA.portable.ResponseHandler handler)
  {
    org.omg.CORBA.portable.OutputStream os;
    switch (method)
    {
    case 0: // begin
    {
      try
      {
        target.begin();
        // The reply stream is created only after the call returns, so when the target throws a
        // user exception, nothing from a normal reply has been written and an exception reply is
        // created instead.
        os = handler.createReply();
      }
      catch (org.omg.CosTransactions.SubtransactionsUnavailable ex)
      {
        os = handler.createExceptionReply();
        org.omg.CosTransactions.SubtransactionsUnavailableHelper.write(os, ex);
      }
      break;
    }
    case 1: // commit
    {
      try
      {
        // Arguments are read before the call; an exception raised while reading, like any
        // exception not named in the catch clauses, propagates out of _invoke.
        boolean report_heuristics = _is.read_boolean();
        target.commit(report_heuristics);
        os = handler.createReply();
      }
      catch (org.omg.CosTransactions.NoTransaction ex)
      {
        os = handler.createExceptionReply();
        org.omg.CosTransactions.NoTransactionHelper.write(os, ex);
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
    case 2: // rollback
    {
      try
      {
        target.rollback();
        os = handler.createReply();
      }
      catch (org.omg.CosTransactions.NoTransaction ex)
      {
        os = handler.createExceptionReply();
        org.omg.CosTransactions.NoTransactionHelper.write(os, ex);
      }
      break;
    }
    case 3: // rollback_only
    {
      try
      {
        target.rollback_only();
        os = handler.createReply();
      }
      catch (org.omg.CosTransactions.NoTransaction ex)
      {
        os = handler.createExceptionReply();
        org.omg.CosTransactions.NoTransactionHelper.write(os, ex);
      }
      break;
    }
    case 4: // get_status
    {
      org.omg.CosTransactions.Status _rr = target.get_status();
      os = handler.createReply();
      org.omg.CosTransactions.StatusHelper.write(os, _rr);
      break;
    }
    case 5: // get_transaction_name
    {
      String _rr = target.get_transaction_name();
      os = handler.createReply();
      os.write_string(_rr);
      break;
    }
    case 6: // set_timeout
    {
      // The IDL unsigned long arrives in a Java int, so values above 2147483647 reach set_timeout
      // as negative numbers.
      int seconds = _is.read_ulong();
      target.set_timeout(seconds);
      os = handler.createReply();
      break;
    }
    case 7: // get_control
    {
      org.omg.CosTransactions.Control _rr = target.get_control();
      os = handler.createReply();
      org.omg.CosTransactions.ControlHelper.write(os, _rr);
      break;
    }
    case 8: // suspend
    {
      org.omg.CosTransactions.Control _rr = target.suspend();
      os = handler.createReply();
      org.omg.CosTransactions.ControlHelper.write(os, _rr);
      break;
    }
    case 9: // resume
    {
      try
      {
        org.omg.CosTransactions.Control which = org.omg.CosTransactions.ControlHelper.read(_is);
        target.resume(which);
        os = handler.createReply();
      }
      catch (org.omg.CosTransactions.InvalidControl ex)
      {
        os = handler.createExceptionReply();
        org.omg.CosTransactions.InvalidControlHelper.write(os, ex);
      }
      break;
    }
    default:
      // A case number outside 0 to 9 can arrive only when the static _invoke is called directly,
      // and it is rejected with BAD_OPERATION.
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    return os;
  }

  private static String[] __ids = {
    "IDL:omg.org/CosTransactions/Current:1.0"
  };

  /**
   * Maps each operation name to {interface index, case number}; it is filled once when the class
   * is initialized and only read afterwards.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();
  static
  {
    _methods.put("begin", new int[] { 0, 0 });
    _methods.put("commit", new int[] { 0, 1 });
    _methods.put("rollback", new int[] { 0, 2 });
    _methods.put("rollback_only", new int[] { 0, 3 });
    _methods.put("get_status", new int[] { 0, 4 });
    _methods.put("get_transaction_name", new int[] { 0, 5 });
    _methods.put("set_timeout", new int[] { 0, 6 });
    _methods.put("get_control", new int[] { 0, 7 });
    _methods.put("suspend", new int[] { 0, 8 });
    _methods.put("resume", new int[] { 0, 9 });
  }

}
