/*
 * Client-side proxy for three void admin calls, none with declared user exceptions. Each method
 * loops until one attempt finishes. When the object is remote, it marshals a request, invokes it
 * through the ORB and retries on RemarshalException. When the object is local, it gets the servant
 * from _servant_preinvoke and either calls it directly as ResourceDirectorAdminOperations or, if
 * the servant is not that type, drives its InvokeHandler with in-memory streams. Every local
 * attempt ends with _servant_postinvoke and, for ServantObjectExt servants, a completion report.
 */
package com.valrovio.VISSessionManagerSupport;

/**
 * Client stub for the ResourceDirectorAdmin runtime operations.
 */
public class _ResourceDirectorAdminStub
	extends _RDControlStub
	implements ResourceDirectorAdmin
{

	/**
	 * Looked up once during static initialization: the cache field below has no initializer, so it
	 * is still null when this runs.
	 */
	public static final java.lang.Class _opsClass =
		_ResourceDirectorAdminStub.resourceDirectorAdminOperationsClass == null
			? (_ResourceDirectorAdminStub.resourceDirectorAdminOperationsClass =
				classForName(
					"com.valrovio.VISSessionManagerSupport.ResourceDirectorAdminOperations"))
			: _ResourceDirectorAdminStub.resourceDirectorAdminOperationsClass;

	/**
	 * Ordered from the most-derived interface up through RDControl to Control, matching the stub's
	 * superclass chain.
	 */
	private static java.lang.String[] __ids =
		{
			"IDL:valrovio.com/VISSessionManagerSupport/ResourceDirectorAdmin:1.0",
			"IDL:valrovio.com/VISSessionManagerSupport/RDControl:1.0",
			"IDL:valrovio.com/VISAdmin/Control:1.0" };

	public java.lang.String[] _ids()
	{
		return __ids;
	}

	/**
	 * initiates a recovery of transactions that
	 *  are not completed yet.
	 */
	public void initiateRecovery()
	{
		// Declared outside the try so the finally block can release whatever reply _invoke
		// returned; it stays null if no reply arrived.
		org.omg.CORBA.portable.InputStream _input = null;
		// The dispatch decision is made again on each pass, so _is_local is re-asked after a
		// RemarshalException or a null ServantObject.
		while (true)
		{
			if (!this._is_local())
			{
				try
				{
					org.omg.CORBA.portable.OutputStream _output = null;
					// The true flag asks for a reply, so _invoke returns the server's answer even
					// though nothing is read from it.
					_output = this._request("initiateRecovery", true);
					_input = this._invoke(_output);
					return;
				} catch (org.omg.CORBA.portable.ApplicationException _exception)
				{
					// No user exceptions are declared for this operation, so any application
					// exception from the server is reported as a CORBA UNKNOWN system exception
					// carrying its repository ID.
					_exception.getInputStream();
					java.lang.String _exception_id = _exception.getId();
					throw new org.omg.CORBA.UNKNOWN(
						"Unexpected User Exception: " + _exception_id);
				} catch (org.omg.CORBA.portable.RemarshalException _exception)
				{
					// The ORB asked for the request to be marshalled again; looping rebuilds it
					// from the start.
					continue;
				} finally
				{
					this._releaseReply(_input);
				}
			} else
			{
				org.omg.CORBA.portable.ServantObject _so =
					_servant_preinvoke("initiateRecovery", _opsClass);
				// A null ServantObject means the servant cannot be used in-process for this
				// attempt, so the loop starts over.
				if (_so == null)
					continue;
				ResourceDirectorAdminOperations _self;
				try
				{
					// Direct call path when the servant implements the operations interface;
					// otherwise the ClassCastException branch handles it.
					_self = (ResourceDirectorAdminOperations) _so.servant;
				} catch (java.lang.ClassCastException _ex)
				{
					// servant is not an operations object: marshal the call through its InvokeHandler
					org.omg.CORBA.portable.InputStream _localInput = null;
					try
					{
						// Three in-memory streams: the empty argument stream handed to the
						// servant, plus separate buffers for a normal reply and an exception
						// reply, which VBResponseHandler wraps.
						org.omg.CORBA.portable.OutputStream _output = this._orb().create_output_stream();
						org.omg.CORBA.portable.OutputStream _reply = this._orb().create_output_stream();
						org.omg.CORBA.portable.OutputStream _exceptionReply = this._orb().create_output_stream();
						_localInput = ((org.omg.CORBA.portable.InvokeHandler) _so.servant)
							._invoke("initiateRecovery", _output.create_input_stream(),
								com.mivotro.vbroker.orb.VBResponseHandler.getResponseHandler(_reply, _exceptionReply))
							.create_input_stream();
						// Only ServantObjectExt carries completion callbacks, so plain
						// ServantObjects skip this notification.
						if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
							((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
						return;
					} catch (java.lang.RuntimeException RuntimeException1)
					{
						if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
							((org.omg.CORBA.portable.ServantObjectExt) _so)
								.exceptionalCompletion(
								RuntimeException1);
						// Rethrown unchanged once the servant object has been told the call
						// failed.
						throw RuntimeException1;
					} catch (java.lang.Error Error2)
					{
						if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
							((org.omg.CORBA.portable.ServantObjectExt) _so)
								.exceptionalCompletion(
								Error2);
						throw Error2;
					} finally
					{
						// Runs on success and failure alike, pairing with _servant_preinvoke;
						// because every branch of this catch returns or throws, _self is always
						// assigned when execution reaches the direct call below.
						this._servant_postinvoke(_so);
						this._releaseReply(_localInput);
					}
				}
				try
				{
					// No arguments or reply to marshal on this path; the servant's own method runs
					// in the caller's thread.
					_self.initiateRecovery();
					if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
						((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
					return;
				} catch (java.lang.RuntimeException RuntimeException1)
				{
					if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
						((org.omg.CORBA.portable.ServantObjectExt) _so)
							.exceptionalCompletion(
							RuntimeException1);
					throw RuntimeException1;
				} catch (java.lang.Error Error2)
				{
					if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
						((org.omg.CORBA.portable.ServantObjectExt) _so)
							.exceptionalCompletion(
							Error2);
					throw Error2;
				} finally
				{
					// Releases the servant after the direct call, whether it returned or threw.
					this._servant_postinvoke(_so);
				}
			}
		}
	}

	/**
	 * tells the RD to use the new profile name provided.
	 */
	public void changeConnectionProfile(java.lang.String profileName)
	{
		org.omg.CORBA.portable.InputStream _input = null;
		while (true)
		{
			if (!this._is_local())
			{
				try
				{
					org.omg.CORBA.portable.OutputStream _output = null;
					_output = this._request("changeConnectionProfile", true);
					// The profile name is the single argument, marshalled as a CORBA string after
					// the operation header.
					_output.write_string(profileName);
					_input = this._invoke(_output);
					return;
				} catch (org.omg.CORBA.portable.ApplicationException _exception)
				{
					_exception.getInputStream();
					java.lang.String _exception_id = _exception.getId();
					throw new org.omg.CORBA.UNKNOWN(
						"Unexpected User Exception: " + _exception_id);
				} catch (org.omg.CORBA.portable.RemarshalException _exception)
				{
					continue;
				} finally
				{
					this._releaseReply(_input);
				}
			} else
			{
				org.omg.CORBA.portable.ServantObject _so =
					_servant_preinvoke(
						"changeConnectionProfile",
						_opsClass);
				// Same retry rule as initiateRecovery: no usable local servant means another pass
				// through the loop.
				if (_so == null)
					continue;
				ResourceDirectorAdminOperations _self;
				try
				{
					_self = (ResourceDirectorAdminOperations) _so.servant;
				} catch (java.lang.ClassCastException _ex)
				{
					// servant is not an operations object: marshal the call through its InvokeHandler
					org.omg.CORBA.portable.InputStream _localInput = null;
					try
					{
						org.omg.CORBA.portable.OutputStream _output = this._orb().create_output_stream();
						org.omg.CORBA.portable.OutputStream _reply = this._orb().create_output_stream();
						org.omg.CORBA.portable.OutputStream _exceptionReply = this._orb().create_output_stream();
						// The argument must be written before create_input_stream so the servant's
						// InvokeHandler can read it back from the in-memory stream.
						_output.write_string(profileName);
						_localInput = ((org.omg.CORBA.portable.InvokeHandler) _so.servant)
							._invoke("changeConnectionProfile", _output.create_input_stream(),
								com.mivotro.vbroker.orb.VBResponseHandler.getResponseHandler(_reply, _exceptionReply))
							.create_input_stream();
						if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
							((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
						return;
					} catch (java.lang.RuntimeException RuntimeException1)
					{
						if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
							((org.omg.CORBA.portable.ServantObjectExt) _so)
								.exceptionalCompletion(
								RuntimeException1);
						throw RuntimeException1;
					} catch (java.lang.Error Error2)
					{
						if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
							((org.omg.CORBA.portable.ServantObjectExt) _so)
								.exceptionalCompletion(
								Error2);
						throw Error2;
					} finally
					{
						this._servant_postinvoke(_so);
						this._releaseReply(_localInput);
					}
				}
				try
				{
					// The String reference is handed over directly, with no marshalling, unlike
					// the remote path.
					_self.changeConnectionProfile(profileName);
					if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
						((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
					return;
				} catch (java.lang.RuntimeException RuntimeException1)
				{
					if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
						((org.omg.CORBA.portable.ServantObjectExt) _so)
							.exceptionalCompletion(
							RuntimeException1);
					throw RuntimeException1;
				} catch (java.lang.Error Error2)
				{
					if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
						((org.omg.CORBA.portable.ServantObjectExt) _so)
							.exceptionalCompletion(
							Error2);
					throw Error2;
				} finally
				{
					this._servant_postinvoke(_so);
				}
			}
		}
	}

	/**
	 * tells the RD to reload its current profile
	 */
	public void reloadConnectionProfile()
	{
		org.omg.CORBA.portable.InputStream _input = null;
		while (true)
		{
			if (!this._is_local())
			{
				try
				{
					org.omg.CORBA.portable.OutputStream _output = null;
					// Like initiateRecovery, this sends an empty request body and expects a reply.
					_output = this._request("reloadConnectionProfile", true);
					_input = this._invoke(_output);
					return;
				} catch (org.omg.CORBA.portable.ApplicationException _exception)
				{
					_exception.getInputStream();
					java.lang.String _exception_id = _exception.getId();
					throw new org.omg.CORBA.UNKNOWN(
						"Unexpected User Exception: " + _exception_id);
				} catch (org.omg.CORBA.portable.RemarshalException _exception)
				{
					continue;
				} finally
				{
					this._releaseReply(_input);
				}
			} else
			{
				org.omg.CORBA.portable.ServantObject _so =
					_servant_preinvoke(
						"reloadConnectionProfile",
						_opsClass);
				// Retries the loop when the ORB offers no local servant.
				if (_so == null)
					continue;
				ResourceDirectorAdminOperations _self;
				try
				{
					_self = (ResourceDirectorAdminOperations) _so.servant;
				} catch (java.lang.ClassCastException _ex)
				{
					// servant is not an operations object: marshal the call through its InvokeHandler
					org.omg.CORBA.portable.InputStream _localInput = null;
					try
					{
						org.omg.CORBA.portable.OutputStream _output = this._orb().create_output_stream();
						org.omg.CORBA.portable.OutputStream _reply = this._orb().create_output_stream();
						org.omg.CORBA.portable.OutputStream _exceptionReply = this._orb().create_output_stream();
						// Drives the servant's InvokeHandler dispatch with an empty argument
						// stream, since the operation takes no parameters.
						_localInput = ((org.omg.CORBA.portable.InvokeHandler) _so.servant)
							._invoke("reloadConnectionProfile", _output.create_input_stream(),
								com.mivotro.vbroker.orb.VBResponseHandler.getResponseHandler(_reply, _exceptionReply))
							.create_input_stream();
						if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
							((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
						return;
					} catch (java.lang.RuntimeException RuntimeException1)
					{
						if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
							((org.omg.CORBA.portable.ServantObjectExt) _so)
								.exceptionalCompletion(
								RuntimeException1);
						throw RuntimeException1;
					} catch (java.lang.Error Error2)
					{
						if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
							((org.omg.CORBA.portable.ServantObjectExt) _so)
								.exceptionalCompletion(
								Error2);
						throw Error2;
					} finally
					{
						this._servant_postinvoke(_so);
						this._releaseReply(_localInput);
					}
				}
				try
				{
					// The reload itself happens in the servant; this stub only forwards the call
					// and reports completion.
					_self.reloadConnectionProfile();
					if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
						((org.omg.CORBA.portable.ServantObjectExt) _so).normalCompletion();
					return;
				} catch (java.lang.RuntimeException RuntimeException1)
				{
					if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
						((org.omg.CORBA.portable.ServantObjectExt) _so)
							.exceptionalCompletion(
							RuntimeException1);
					throw RuntimeException1;
				} catch (java.lang.Error Error2)
				{
					if (_so instanceof org.omg.CORBA.portable.ServantObjectExt)
						((org.omg.CORBA.portable.ServantObjectExt) _so)
							.exceptionalCompletion(
							Error2);
					throw Error2;
				} finally
				{
					// Paired with the _servant_preinvoke above on every exit from this attempt.
					this._servant_postinvoke(_so);
				}
			}
		}
	}

	/**
	 * Cache for the operations class, filled as a side effect of initializing _opsClass.
	 */
	static java.lang.Class resourceDirectorAdminOperationsClass;

	/**
	 * Converts ClassNotFoundException into NoClassDefFoundError, so a missing operations interface
	 * fails class initialization instead of leaving _opsClass null.
	 */
	static java.lang.Class classForName(java.lang.String className)
	{
		try
		{
			return java.lang.Class.forName(className);
		} catch (java.lang.ClassNotFoundException e)
		{
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}
}
