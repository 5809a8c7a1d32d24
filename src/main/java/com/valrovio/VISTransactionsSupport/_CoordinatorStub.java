/*
 * Client-side proxy for the extended Coordinator interface. It inherits the standard
 * CosTransactions Coordinator operations and adds register_single_resource, which picks a local or
 * a remote path on each attempt. Locally it calls the servant directly when the servant implements
 * CoordinatorOperations, and otherwise marshals the call through the servant's InvokeHandler.
 * Remotely it sends a request and maps user exceptions back to Inactive. Control operations go
 * through a second stub that _set_delegate builds on the same delegate, so _set_delegate must run
 * before get_coordinator or get_terminator.
 */
package com.valrovio.VISTransactionsSupport;

//
// stub class for Coordinator
//

//
// IDL:valrovio.com/VISTransactionsSupport/Coordinator:1.0
//
public class _CoordinatorStub
	extends
	org.omg.CosTransactions._CoordinatorStub
	implements
	Coordinator
{
	/**
	 * Tells _servant_preinvoke which operations interface a collocated servant must offer. The
	 * class is loaded once at class initialization, and a missing class surfaces as
	 * NoClassDefFoundError.
	 */
	public static final java.lang.Class _opsClass = _CoordinatorStub.coordinatorOperationsClass == null ? (_CoordinatorStub.coordinatorOperationsClass = classForName("com.valrovio.VISTransactionsSupport.CoordinatorOperations")) : _CoordinatorStub.coordinatorOperationsClass;

	public java.lang.String[] _ids ()
	{
		return __ids;
	}

	private static java.lang.String[] __ids =
	{
		"IDL:valrovio.com/VISTransactionsSupport/Coordinator:1.0",
		"IDL:omg.org/CosTransactions/Coordinator:1.0",
		"IDL:omg.org/CosTransactions/Control:1.0"
	};

	//
	// IDL:valrovio.com/VISTransactionsSupport/Coordinator/register_single_resource:1.0
	//
	public org.omg.CosTransactions.RecoveryCoordinator register_single_resource (org.omg.CosTransactions.Resource r) throws org.omg.CosTransactions.Inactive
	{
		// The loop repeats only when no local servant is handed out or the ORB asks for
		// remarshalling; every other path returns or throws.
		while (true)
		{
			if (((org.omg.CORBA.portable.ObjectImpl)this) ._is_local ())
			{
				org.omg.CORBA.portable.ServantObject so = ((org.omg.CORBA.portable.ObjectImpl)this) ._servant_preinvoke ("register_single_resource", _opsClass);
				// no local servant available: start over
				if (so == null)
				{
					continue;
				}
				CoordinatorOperations _localServant;
				try
				{
					_localServant = (CoordinatorOperations)so.servant;
				}
				// servant only reachable through InvokeHandler: marshal the call
				catch (ClassCastException ex)
				{
					org.omg.CORBA.portable.InputStream _in_stream = null;
					try
					{
						// Arguments are written into an in-memory stream, and the other two
						// streams are handed to the response handler to receive the servant's
						// reply.
						org.omg.CORBA.portable.OutputStream inpStream = ((org.omg.CORBA.portable.ObjectImpl)this) ._orb ().create_output_stream ();
						org.omg.CORBA.portable.OutputStream _out_stream = ((org.omg.CORBA.portable.ObjectImpl)this) ._orb ().create_output_stream ();
						org.omg.CORBA.portable.OutputStream baos = ((org.omg.CORBA.portable.ObjectImpl)this) ._orb ().create_output_stream ();
						org.omg.CosTransactions.ResourceHelper.write (inpStream, r);
						// The servant's _invoke writes the reply, which is turned back into an
						// input stream and read as the RecoveryCoordinator result.
						_in_stream = ((org.omg.CORBA.portable.InvokeHandler)so.servant) ._invoke ("register_single_resource", inpStream .create_input_stream (), com.mivotro.vbroker.orb.VBResponseHandler.getResponseHandler ( _out_stream ,baos)).create_input_stream ();
						org.omg.CosTransactions.RecoveryCoordinator retVal = org.omg.CosTransactions.RecoveryCoordinatorHelper.read (_in_stream);
						// When the ServantObject supports completion callbacks, it is told whether
						// the call ended normally or with the given exception, before
						// _servant_postinvoke in the finally block releases it.
						if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
						{
							((org.omg.CORBA.portable.ServantObjectExt)so) .normalCompletion ();
						}
						return retVal;
					}
					catch (java.lang.RuntimeException rex)
					{
						if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
						{
							((org.omg.CORBA.portable.ServantObjectExt)so) .exceptionalCompletion (rex);
						}
						throw rex;
					}
					catch (java.lang.Error err)
					{
						if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
						{
							((org.omg.CORBA.portable.ServantObjectExt)so) .exceptionalCompletion (err);
						}
						throw err;
					}
					finally
					{
						((org.omg.CORBA.portable.ObjectImpl)this) ._servant_postinvoke ( so );
						((org.omg.CORBA.portable.ObjectImpl)this) ._releaseReply (_in_stream);
					}
				}
				org.omg.CosTransactions.RecoveryCoordinator result;
				try
				{
					// Direct call on the collocated servant: r is passed without marshalling, and
					// Inactive is rethrown as is after the completion callback.
					result = _localServant .register_single_resource (r);
					if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
					{
						((org.omg.CORBA.portable.ServantObjectExt)so) .normalCompletion ();
					}
				}
				catch (org.omg.CosTransactions.Inactive ex)
				{
					if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
					{
						((org.omg.CORBA.portable.ServantObjectExt)so) .exceptionalCompletion (ex);
					}
					throw ex;
				}
				catch (java.lang.RuntimeException rex)
				{
					if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
					{
						((org.omg.CORBA.portable.ServantObjectExt)so) .exceptionalCompletion (rex);
					}
					throw rex;
				}
				catch (java.lang.Error err)
				{
					if (so instanceof org.omg.CORBA.portable.ServantObjectExt)
					{
						((org.omg.CORBA.portable.ServantObjectExt)so) .exceptionalCompletion (err);
					}
					throw err;
				}
				finally
				{
					((org.omg.CORBA.portable.ObjectImpl)this) ._servant_postinvoke ( so );
				}
				return result;
			}
			else
			{
				org.omg.CORBA.portable.InputStream input = null;
				try
				{
					// true asks for a reply. _invoke then either returns the reply stream or
					// throws ApplicationException for a user exception, or RemarshalException to
					// request a retry.
					org.omg.CORBA.portable.OutputStream output = ((org.omg.CORBA.portable.ObjectImpl)this) ._request ("register_single_resource", true);
					org.omg.CosTransactions.ResourceHelper.write (output, r);
					input = ((org.omg.CORBA.portable.ObjectImpl)this) ._invoke (output);
					org.omg.CosTransactions.RecoveryCoordinator __result__ = null;
					__result__ = org.omg.CosTransactions.RecoveryCoordinatorHelper.read (input);
					return __result__;
				}
				catch (org.omg.CORBA.portable.ApplicationException ex)
				{
					ex.getInputStream ();
					java.lang.String _id = ex.getId ();
					// Inactive is the only user exception this operation declares, so any other
					// repository id is reported as UNKNOWN with that id in the message.
					if (_id.equals (org.omg.CosTransactions.InactiveHelper.id ()))
					{
						throw org.omg.CosTransactions.InactiveHelper.read (ex.getInputStream ());
					}
					else
					{
						throw new org.omg.CORBA.UNKNOWN ("Unexpected User Exception: " + _id);
					}
				}
				catch (org.omg.CORBA.portable.RemarshalException ex)
				{
					continue;
				}
				finally
				{
					((org.omg.CORBA.portable.ObjectImpl)this) ._releaseReply (input);
				}
			}
		}
	}

	/**
	 * Each time a delegate is set, a fresh Control stub is created on the same delegate, so
	 * Control calls reach the same object as this stub.
	 */
	public void _set_delegate (org.omg.CORBA.portable.Delegate delegate)
	{
		super._set_delegate (delegate);
		__org_omg_CosTransactions_Control = new org.omg.CosTransactions._ControlStub ();
		((org.omg.CORBA.portable.ObjectImpl)__org_omg_CosTransactions_Control) ._set_delegate (delegate);
	}

	public org.omg.CosTransactions.Control __org_omg_CosTransactions_Control;

	//
	// IDL:omg.org/CosTransactions/Control/get_coordinator:1.0
	//
	public org.omg.CosTransactions.Coordinator get_coordinator ()
	throws org.omg.CosTransactions.Unavailable
	{
		return ((org.omg.CosTransactions.ControlOperations)__org_omg_CosTransactions_Control) .get_coordinator ();
	}

	//
	// IDL:omg.org/CosTransactions/Control/get_terminator:1.0
	//
	public org.omg.CosTransactions.Terminator get_terminator ()
	throws org.omg.CosTransactions.Unavailable
	{
		return ((org.omg.CosTransactions.ControlOperations)__org_omg_CosTransactions_Control) .get_terminator ();
	}

	/**
	 * Filled on first use by the _opsClass initializer.
	 */
	static Class coordinatorOperationsClass;


    // Class.forName that reports a missing class as NoClassDefFoundError.
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch(ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }

}
