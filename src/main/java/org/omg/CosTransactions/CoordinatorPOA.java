/*
 * Requests enter through the instance _invoke, which looks the operation name up in _methods and
 * passes the case number to the static _invoke. That method unmarshals any argument, calls the
 * matching CoordinatorOperations method on the target, then asks the ResponseHandler for a normal
 * reply and writes the result, or, when a declared user exception is caught, for an exception
 * reply written with that exception's Helper. A concrete servant such as CoordinatorPOATie
 * supplies the operations; _ids and _all_interfaces report the one repository ID in __ids.
 */
package org.omg.CosTransactions;

/**
 * Skeleton base: servants implement the Coordinator operations, and _invoke dispatches incoming
 * requests to them by operation name.
 */
public abstract class CoordinatorPOA extends org.omg.PortableServer.Servant implements org.omg.CORBA.portable.InvokeHandler, org.omg.CosTransactions.CoordinatorOperations
{
  /**
   * Gets the object reference for this servant from the Servant base and narrows it to Coordinator
   * with CoordinatorHelper.
   */
  public org.omg.CosTransactions.Coordinator _this()
  {
    return org.omg.CosTransactions.CoordinatorHelper.narrow(super._this_object());
  }

  public org.omg.CosTransactions.Coordinator _this(org.omg.CORBA.ORB orb)
  {
    return org.omg.CosTransactions.CoordinatorHelper.narrow(super._this_object(orb));
  }

  public String[] _ids()
  {
    return __ids;
  }

  /**
   * Ignores both arguments, so every object this servant incarnates reports the same interface ID.
   */
  public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return __ids;
  }

  public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _is, org.omg.CORBA.portable.ResponseHandler handler)
  {
    // An operation name not in the table gets BAD_OPERATION before anything is read from the
    // stream.
    int[] m = (int[])_methods.get(method);
    if (m == null)
      throw new org.omg.CORBA.BAD_OPERATION();
    // m[0] selects the interface (0 is Coordinator itself); m[1] is the case number of its static _invoke.
    switch (m[0])
    {
      case 0:
        return _invoke(this, m[1], _is, handler);
    }
    // Reached only for an interface index other than 0, which no entry in _methods holds.
    throw new org.omg.CORBA.BAD_OPERATION();
  }

  /**
   * Static and given its target as a parameter, so dispatch depends only on the
   * CoordinatorOperations passed in; the returned stream is the reply the ResponseHandler created.
   */
  public static org.omg.CORBA.portable.OutputStream _invoke(org.omg.CosTransactions.CoordinatorOperations target, int method, org.omg.CORBA.portable.InputStream _is, org.omg.CORBA.portable.ResponseHandler handler)
  {
    org.omg.CORBA.portable.OutputStream os;
    switch (method)
    {
    case 0: // get_status
    {
      org.omg.CosTransactions.Status _rr = target.get_status();
      // The reply is created only after the target returns, so an exception the case does not
      // catch leaves with no reply stream made here.
      os = handler.createReply();
      org.omg.CosTransactions.StatusHelper.write(os, _rr);
      break;
    }
    case 1: // get_parent_status
    {
      org.omg.CosTransactions.Status _rr = target.get_parent_status();
      os = handler.createReply();
      org.omg.CosTransactions.StatusHelper.write(os, _rr);
      break;
    }
    case 2: // get_top_level_status
    {
      org.omg.CosTransactions.Status _rr = target.get_top_level_status();
      os = handler.createReply();
      org.omg.CosTransactions.StatusHelper.write(os, _rr);
      break;
    }
    case 3: // is_same_transaction
    {
      // The argument is read from the request before the call; reads must follow the parameter
      // order, here a single Coordinator reference.
      org.omg.CosTransactions.Coordinator tc = org.omg.CosTransactions.CoordinatorHelper.read(_is);
      boolean _rr = target.is_same_transaction(tc);
      os = handler.createReply();
      os.write_boolean(_rr);
      break;
    }
    case 4: // is_related_transaction
    {
      org.omg.CosTransactions.Coordinator tc = org.omg.CosTransactions.CoordinatorHelper.read(_is);
      boolean _rr = target.is_related_transaction(tc);
      os = handler.createReply();
      os.write_boolean(_rr);
      break;
    }
    case 5: // is_ancestor_transaction
    {
      org.omg.CosTransactions.Coordinator tc = org.omg.CosTransactions.CoordinatorHelper.read(_is);
      boolean _rr = target.is_ancestor_transaction(tc);
      os = handler.createReply();
      os.write_boolean(_rr);
      break;
    }
    case 6: // is_descendant_transaction
    {
      org.omg.CosTransactions.Coordinator tc = org.omg.CosTransactions.CoordinatorHelper.read(_is);
      boolean _rr = target.is_descendant_transaction(tc);
      os = handler.createReply();
      os.write_boolean(_rr);
      break;
    }
    case 7: // is_top_level_transaction
    {
      boolean _rr = target.is_top_level_transaction();
      os = handler.createReply();
      os.write_boolean(_rr);
      break;
    }
    case 8: // hash_transaction
    {
      int _rr = target.hash_transaction();
      os = handler.createReply();
      // Sent as an IDL unsigned long, so the int's bits are kept: a hash of -1 arrives as
      // 4294967295.
      os.write_ulong(_rr);
      break;
    }
    case 9: // hash_top_level_tran
    {
      int _rr = target.hash_top_level_tran();
      os = handler.createReply();
      os.write_ulong(_rr);
      break;
    }
    case 10: // register_resource
    {
      try
      {
        // Unmarshalling sits inside the try, but only Inactive is caught, so a system exception
        // raised while reading propagates out of _invoke.
        org.omg.CosTransactions.Resource r = org.omg.CosTransactions.ResourceHelper.read(_is);
        org.omg.CosTransactions.RecoveryCoordinator _rr = target.register_resource(r);
        os = handler.createReply();
        org.omg.CosTransactions.RecoveryCoordinatorHelper.write(os, _rr);
      }
      catch (org.omg.CosTransactions.Inactive ex)
      {
        // Switches to an exception reply and writes Inactive through its Helper instead of a
        // result.
        os = handler.createExceptionReply();
        org.omg.CosTransactions.InactiveHelper.write(os, ex);
      }
      break;
    }
    case 11: // register_synchronization
    {
      try
      {
        org.omg.CosTransactions.Synchronization sync = org.omg.CosTransactions.SynchronizationHelper.read(_is);
        target.register_synchronization(sync);
        os = handler.createReply();
      }
      catch (org.omg.CosTransactions.Inactive ex)
      {
        os = handler.createExceptionReply();
        org.omg.CosTransactions.InactiveHelper.write(os, ex);
      }
      catch (org.omg.CosTransactions.SynchronizationUnavailable ex)
      {
        os = handler.createExceptionReply();
        // Each declared user exception has its own catch with its own Helper;
        // SynchronizationUnavailable and Inactive both end the case with an exception reply.
        org.omg.CosTransactions.SynchronizationUnavailableHelper.write(os, ex);
      }
      break;
    }
    case 12: // register_subtran_aware
    {
      try
      {
        org.omg.CosTransactions.SubtransactionAwareResource r = org.omg.CosTransactions.SubtransactionAwareResourceHelper.read(_is);
        target.register_subtran_aware(r);
        os = handler.createReply();
      }
      catch (org.omg.CosTransactions.Inactive ex)
      {
        os = handler.createExceptionReply();
        org.omg.CosTransactions.InactiveHelper.write(os, ex);
      }
      catch (org.omg.CosTransactions.NotSubtransaction ex)
      {
        os = handler.createExceptionReply();
        org.omg.CosTransactions.NotSubtransactionHelper.write(os, ex);
      }
      break;
    }
    case 13: // rollback_only
    {
      try
      {
        target.rollback_only();
        os = handler.createReply();
      }
      catch (org.omg.CosTransactions.Inactive ex)
      {
        os = handler.createExceptionReply();
        org.omg.CosTransactions.InactiveHelper.write(os, ex);
      }
      break;
    }
    case 14: // get_transaction_name
    {
      String _rr = target.get_transaction_name();
      os = handler.createReply();
      os.write_string(_rr);
      break;
    }
    case 15: // create_subtransaction
    {
      try
      {
        // Either declared exception from create_subtransaction becomes an exception reply; the new
        // Control is marshalled only on success.
        org.omg.CosTransactions.Control _rr = target.create_subtransaction();
        os = handler.createReply();
        org.omg.CosTransactions.ControlHelper.write(os, _rr);
      }
      catch (org.omg.CosTransactions.SubtransactionsUnavailable ex)
      {
        os = handler.createExceptionReply();
        org.omg.CosTransactions.SubtransactionsUnavailableHelper.write(os, ex);
      }
      catch (org.omg.CosTransactions.Inactive ex)
      {
        os = handler.createExceptionReply();
        org.omg.CosTransactions.InactiveHelper.write(os, ex);
      }
      break;
    }
    case 16: // get_txcontext
    {
      try
      {
        org.omg.CosTransactions.PropagationContext _rr = target.get_txcontext();
        os = handler.createReply();
        org.omg.CosTransactions.PropagationContextHelper.write(os, _rr);
      }
      catch (org.omg.CosTransactions.Unavailable ex)
      {
        os = handler.createExceptionReply();
        org.omg.CosTransactions.UnavailableHelper.write(os, ex);
      }
      break;
    }
    default:
      // Unreachable through the instance _invoke, whose table only holds case numbers 0 to 16; a
      // direct call with another number gets BAD_OPERATION.
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    return os;
  }

  /**
   * The only repository ID, returned by both _ids and _all_interfaces.
   */
  private static String[] __ids = {
    "IDL:omg.org/CosTransactions/Coordinator:1.0"
  };

  /**
   * Filled once by the static initializer below and only read afterwards by _invoke; Hashtable
   * lookups are synchronized.
   */
  private static java.util.Dictionary _methods = new java.util.Hashtable();
  static
  {
    // Each second number must equal the case label in the static _invoke: register_resource maps
    // to {0, 10} and lands in case 10. A new operation needs both a table entry and a case.
    _methods.put("get_status", new int[] { 0, 0 });
    _methods.put("get_parent_status", new int[] { 0, 1 });
    _methods.put("get_top_level_status", new int[] { 0, 2 });
    _methods.put("is_same_transaction", new int[] { 0, 3 });
    _methods.put("is_related_transaction", new int[] { 0, 4 });
    _methods.put("is_ancestor_transaction", new int[] { 0, 5 });
    _methods.put("is_descendant_transaction", new int[] { 0, 6 });
    _methods.put("is_top_level_transaction", new int[] { 0, 7 });
    _methods.put("hash_transaction", new int[] { 0, 8 });
    _methods.put("hash_top_level_tran", new int[] { 0, 9 });
    _methods.put("register_resource", new int[] { 0, 10 });
    _methods.put("register_synchronization", new int[] { 0, 11 });
    _methods.put("register_subtran_aware", new int[] { 0, 12 });
    _methods.put("rollback_only", new int[] { 0, 13 });
    _methods.put("get_transaction_name", new int[] { 0, 14 });
    _methods.put("create_subtransaction", new int[] { 0, 15 });
    _methods.put("get_txcontext", new int[] { 0, 16 });
  }

}
