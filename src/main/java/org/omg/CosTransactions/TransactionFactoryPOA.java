/*
 * Server-side dispatch for TransactionFactory. _invoke maps the operation name through _methods to
 * a case number of the static _invoke. For both create and recreate, the static _invoke unmarshals
 * the argument, calls the servant, creates the reply and writes the returned Control into it
 * through ControlHelper. Unknown names and case numbers end in BAD_OPERATION.
 */
package org.omg.CosTransactions;

/**
 * Skeleton base: servants implement the TransactionFactory operations, and _invoke dispatches incoming
 * requests to them by operation name.
 */
public abstract class TransactionFactoryPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, org.omg.CosTransactions.TransactionFactoryOperations
{
  public org.omg.CosTransactions.TransactionFactory _this()
  {
    return org.omg.CosTransactions.TransactionFactoryHelper.narrow(super._this_object());
  }

  public org.omg.CosTransactions.TransactionFactory _this(org.omg.CORBA.ORB orb)
  {
    return org.omg.CosTransactions.TransactionFactoryHelper.narrow(super._this_object(orb));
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
    int[] m = (int[])_methods.get(method);
    if (m == null)
      throw new org.omg.CORBA.BAD_OPERATION();
    // m[0] selects the interface (0 is TransactionFactory itself); m[1] is the case number of its static _invoke.
    switch (m[0])
    {
      case 0:
        return _invoke(this, m[1], _is, handler);
    }
    throw new org.omg.CORBA.BAD_OPERATION();
  }

  public static org.omg.CORBA.portable.OutputStream _invoke(org.omg.CosTransactions.TransactionFactoryOperations target, int method, org.omg.CORBA.portable.InputStream _is, org.omg.CORBA.portable.ResponseHandler handler)
  {
    org.omg.CORBA.portable.OutputStream os;
    switch (method)
    {
    case 0: // create
    {
      // time_out is an IDL unsigned long read into a signed int, so a wire value above 2147483647
      // arrives negative: 4294967295 becomes -1. create receives that raw int.
      int time_out = _is.read_ulong();
      org.omg.CosTransactions.Control _rr = target.create(time_out);
      // The reply is created before the returned Control is written, so the Control is marshalled
      // into the reply stream.
      os = handler.createReply();
      org.omg.CosTransactions.ControlHelper.write(os, _rr);
      break;
    }
    case 1: // recreate
    {
      // recreate takes a whole propagation context, unmarshalled by its helper before the servant
      // runs.
      org.omg.CosTransactions.PropagationContext ctx = org.omg.CosTransactions.PropagationContextHelper.read(_is);
      org.omg.CosTransactions.Control _rr = target.recreate(ctx);
      os = handler.createReply();
      org.omg.CosTransactions.ControlHelper.write(os, _rr);
      break;
    }
    default:
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    return os;
  }

  private static String[] __ids = {
    "IDL:omg.org/CosTransactions/TransactionFactory:1.0"
  };

  private static java.util.Dictionary _methods = new java.util.Hashtable();
  static
  {
    _methods.put("create", new int[] { 0, 0 });
    _methods.put("recreate", new int[] { 0, 1 });
  }

}
