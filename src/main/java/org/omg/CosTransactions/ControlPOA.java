/*
 * Server-side skeleton for Control: a subclass implements get_coordinator and get_terminator.
 * Incoming requests reach them through _invoke, which maps the operation name through the _methods
 * table to an index. It then marshals either the result or an Unavailable exception into the
 * reply. _this returns a Control reference for the servant through ControlHelper's checked narrow.
 */
package org.omg.CosTransactions;

public abstract class ControlPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, org.omg.CosTransactions.ControlOperations
{

  public org.omg.CosTransactions.Control _this()
  {
    return org.omg.CosTransactions.ControlHelper.narrow(super._this_object());
  }

  public org.omg.CosTransactions.Control _this(org.omg.CORBA.ORB orb)
  {
    return org.omg.CosTransactions.ControlHelper.narrow(super._this_object(orb));
  }

  public abstract org.omg.CosTransactions.Coordinator get_coordinator() 
    throws org.omg.CosTransactions.Unavailable;
  public abstract org.omg.CosTransactions.Terminator get_terminator()
    throws org.omg.CosTransactions.Unavailable;

  public String[] _ids()
  {
    return __ids;
  }

  public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return __ids;
  }

  /**
   * Each table entry holds {interface index, operation index}. Unknown operation names, and any
   * interface index other than 0, give BAD_OPERATION.
   */
  public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _is, org.omg.CORBA.portable.ResponseHandler handler)
  {
    // Check whether the method is in this interface
    int[] m = (int[])_methods.get(method);
    if (m == null)
      throw new org.omg.CORBA.BAD_OPERATION();
    switch (m[0])
    {
      case 0: // org.omg.CosTransactions.ControlOperations
          return _invoke(this, m[1], _is, handler);
    }
    throw new org.omg.CORBA.BAD_OPERATION();
  }

  /**
   * The method is static so the same dispatch can serve any ControlOperations target. For example,
   * index 1 calls get_coordinator and writes the returned Coordinator with CoordinatorHelper.
   */
  public static org.omg.CORBA.portable.OutputStream _invoke(org.omg.CosTransactions.ControlOperations target, int method, org.omg.CORBA.portable.InputStream _is, org.omg.CORBA.portable.ResponseHandler handler)
  {
    org.omg.CORBA.portable.OutputStream os;
    switch (method)
    {
    case 0: // get_terminator
    {
      try
      {
        org.omg.CosTransactions.Terminator _rr = target.get_terminator();
        os = handler.createReply();
        org.omg.CosTransactions.TerminatorHelper.write(os, _rr);
      }
      catch (org.omg.CosTransactions.Unavailable ex)
      {
        // Unavailable becomes a user-exception reply instead of propagating, so the client
        // receives it as a declared exception.
        os = handler.createExceptionReply();
        org.omg.CosTransactions.UnavailableHelper.write(os, ex);
      }
      break;
    }
    case 1: // get_coordinator
    {
      try
      {
        org.omg.CosTransactions.Coordinator _rr = target.get_coordinator();
        os = handler.createReply();
        org.omg.CosTransactions.CoordinatorHelper.write(os, _rr);
      }
      catch (org.omg.CosTransactions.Unavailable ex)
      {
        os = handler.createExceptionReply();
        org.omg.CosTransactions.UnavailableHelper.write(os, ex);
      }
      break;
    }
    default:
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    return os;
  }

  private static String[] __ids = {
    "IDL:omg.org/CosTransactions/Control:1.0"
  };

  /**
   * Keys must match the IDL operation names sent on the wire. The second number in each pair must
   * match the case labels in the static _invoke.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();
  static
  {
    _methods.put("get_terminator", new int[] { 0, 0 });
    _methods.put("get_coordinator", new int[] { 0, 1 });
  }

}
