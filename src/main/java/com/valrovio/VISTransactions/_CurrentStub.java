/*
 * Client-side proxy for a transaction Current object that extends the standard OMG CosTransactions
 * stub with naming, local-transaction, resource and synchronization operations. Each operation
 * method runs the same retry loop: for a remote target it marshals the arguments into a request,
 * invokes it, then either decodes the result or maps a user-exception repository id to a typed
 * exception, and it re-sends after a RemarshalException. For a colocated target it asks the ORB
 * for the servant and calls it directly through CurrentOperations. Every servant obtained by
 * _servant_preinvoke is released by _servant_postinvoke, and completion is reported when the
 * holder is a ServantObjectExt. A servant that is not a CurrentOperations is instead fed in-memory
 * streams through its InvokeHandler.
 */
package com.valrovio.VISTransactions;

import com.mivotro.vbroker.orb.VBResponseHandler;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;

/**
 * Inherits the base Current operations and their wire handling from the standard CosTransactions
 * stub and adds this interface's operations and attribute accessors, all using the same
 * remote-or-local dispatch pattern.
 */
public class _CurrentStub extends org.omg.CosTransactions._CurrentStub
	implements Current
    {
	/**
	 * Passed to every _servant_preinvoke call as the operations type expected of a colocated
	 * servant.
	 */
	public static final java.lang.Class _opsClass = CurrentOperations.class;

	/**
	 * Returned by _ids(); this interface's repository id comes first and the inherited OMG Current
	 * id second.
	 */
	private static String[] __ids = {
		"IDL:valrovio.com/VISTransactions/Current:1.0", 
		"IDL:omg.org/CosTransactions/Current:1.0"
	};

	    /**
	     * Returns the shared static array itself rather than a copy, so callers must not change
	     * its elements.
	     */
	    public java.lang.String[] _ids() { return __ids; }
                                             
/**
 * Sends ots_name as the only string argument of begin_with_name and returns nothing.
 * SubtransactionsUnavailable is the one declared user exception, and it reaches the caller with
 * its type intact on the remote, InvokeHandler and direct paths.
 */
public void begin_with_name(java.lang.String ots_name)
	throws org.omg.CosTransactions.SubtransactionsUnavailable
{
	// The loop exits only by return or throw. It repeats after a RemarshalException or when no
	// colocated servant is handed out, and each pass re-checks _is_local, so one call can move
	// from the local path to the remote one between attempts.
	while(true) {
		// _is_local is evaluated on every attempt; false means the servant is not in this ORB's
		// process and the call must be marshalled.
		if(!this._is_local()) {
			// Declared outside the try so the finally block can release whatever reply arrived; it
			// stays null if _invoke throws before returning one.
			InputStream _in = null;
			try {
				// true asks for a response, so _invoke returns only once a reply or an exception
				// has arrived.
				OutputStream _out = _request("begin_with_name", true);
				// Arguments must be written in IDL declaration order; here the name is the only
				// one.
				_out.write_string(ots_name);
				// The operation has no result, so the reply stream is kept only so that it can be
				// released.
				_in = _invoke(_out);
				return;
			} catch(ApplicationException _ex) {
				_ex.getInputStream();
				// The repository id of the user exception decides which typed exception is rebuilt
				// from the reply body.
				String _id = _ex.getId();
				// Example: a reply whose id equals SubtransactionsUnavailableHelper.id() is
				// decoded and thrown as that exception, while any other id, such as the one for
				// Inactive, falls through to UNKNOWN.
				if(_id.equals(org.omg.CosTransactions.SubtransactionsUnavailableHelper.id())) {
					throw org.omg.CosTransactions.SubtransactionsUnavailableHelper.read(_ex.getInputStream());
				} else {
					// An id this operation does not declare becomes the CORBA system exception
					// UNKNOWN, with the id kept in the message for diagnosis.
					throw new UNKNOWN("Unexpected User Exception: "+_id);
				}
			} catch(RemarshalException _rm) {
				// RemarshalException means the request has to be sent again, for instance after
				// the ORB is redirected to another location; the next pass rebuilds the request
				// and rewrites the argument from scratch.
				continue;
			} finally {
				// Runs on return, throw and continue alike, so each attempt frees its own reply
				// before the next attempt starts.
				_releaseReply(_in);
			}
		} else {
			// Obtains the colocated servant for this operation. Each non-null result must be
			// paired with exactly one _servant_postinvoke, and the finally blocks below provide
			// that on every path.
			ServantObject _so = _servant_preinvoke("begin_with_name", _opsClass);
			// Null means the servant cannot be used locally right now, so the loop starts over and
			// may take the remote path.
			if(_so == null)
				continue;
			CurrentOperations _self;
			try {
			    // A servant that does not implement CurrentOperations fails this cast and is
			    // driven through its InvokeHandler instead.
			    _self = (CurrentOperations)_so.servant;
			} catch(ClassCastException _ex) {
				InputStream _in = null;
				try {
					// The arguments are marshalled into an in-memory stream and handed to the
					// servant as if they had arrived in a request.
					OutputStream _os_req = _orb().create_output_stream();
					// The servant writes its reply through a response handler built from these two
					// streams.
					OutputStream _os_body = _orb().create_output_stream();
					OutputStream _os_sxc = _orb().create_output_stream();
					_os_req.write_string(ots_name);
					// The stream that the dispatch returns holds the reply; turning it into an
					// input stream lets it be released like a remote reply. Its content is not
					// read, because begin_with_name returns nothing.
					_in = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("begin_with_name", _os_req.create_input_stream(), VBResponseHandler.getResponseHandler(_os_body, _os_sxc)).create_input_stream();
					// Only ServantObjectExt holders receive completion callbacks; a plain
					// ServantObject gets none.
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
				} catch(RuntimeException _ex2) {
					// Runtime exceptions and errors are reported to the holder and then rethrown
					// unchanged to the caller.
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} catch(Error _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} finally {
					// Releases the servant from _servant_preinvoke and then the reply stream,
					// whether the dispatch succeeded or threw.
					_servant_postinvoke(_so);
					_releaseReply(_in);
				}
				// Returning here keeps the typed call below from running with an unassigned _self.
				return;
			}
			try {
				// A direct Java call with no marshalling; the argument object reaches the servant
				// as it is.
				_self.begin_with_name(ots_name);
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
			} catch(org.omg.CosTransactions.SubtransactionsUnavailable _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(RuntimeException _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(Error _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} finally {
				// Pairs with the _servant_preinvoke above and runs even when the servant throws.
				_servant_postinvoke(_so);
			}
			return;
		}
	}
}

/**
 * Marshals a Resource reference with ResourceHelper and returns the RecoveryCoordinator decoded
 * from the reply. Inactive is the only declared user exception.
 */
public org.omg.CosTransactions.RecoveryCoordinator register_resource(org.omg.CosTransactions.Resource r)
	throws org.omg.CosTransactions.Inactive
{
	// Every successful branch returns from inside a try, so no return statement follows them; the
	// loop ends only through those returns or a throw.
	while(true) {
		if(!this._is_local()) {
			InputStream _in = null;
			try {
				OutputStream _out = _request("register_resource", true);
				org.omg.CosTransactions.ResourceHelper.write(_out, r);
				_in = _invoke(_out);
				// The result must be decoded before the finally block releases the reply stream.
				org.omg.CosTransactions.RecoveryCoordinator _result = org.omg.CosTransactions.RecoveryCoordinatorHelper.read(_in);
				return _result;
			} catch(ApplicationException _ex) {
				_ex.getInputStream();
				String _id = _ex.getId();
				// Only the Inactive id is mapped to a typed exception; every other id becomes
				// UNKNOWN.
				if(_id.equals(org.omg.CosTransactions.InactiveHelper.id())) {
					throw org.omg.CosTransactions.InactiveHelper.read(_ex.getInputStream());
				} else {
					throw new UNKNOWN("Unexpected User Exception: "+_id);
				}
			} catch(RemarshalException _rm) {
				continue;
			} finally {
				_releaseReply(_in);
			}
		} else {
			ServantObject _so = _servant_preinvoke("register_resource", _opsClass);
			// With no servant available, the next pass checks _is_local again.
			if(_so == null)
				continue;
			CurrentOperations _self;
			try {
			    _self = (CurrentOperations)_so.servant;
			} catch(ClassCastException _ex) {
				InputStream _in = null;
				try {
					OutputStream _os_req = _orb().create_output_stream();
					OutputStream _os_body = _orb().create_output_stream();
					OutputStream _os_sxc = _orb().create_output_stream();
					// The reference is written with the same helper as on the remote path, so the
					// servant decodes it exactly as it would decode a real request.
					org.omg.CosTransactions.ResourceHelper.write(_os_req, r);
					_in = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("register_resource", _os_req.create_input_stream(), VBResponseHandler.getResponseHandler(_os_body, _os_sxc)).create_input_stream();
					// On this path the reply is decoded, so a RecoveryCoordinator is returned here
					// as well.
					org.omg.CosTransactions.RecoveryCoordinator _result = org.omg.CosTransactions.RecoveryCoordinatorHelper.read(_in);
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
					return _result;
				} catch(RuntimeException _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} catch(Error _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} finally {
					_servant_postinvoke(_so);
					_releaseReply(_in);
				}
			}
			try {
				// The servant's own result object is returned with no marshalling round trip.
				org.omg.CosTransactions.RecoveryCoordinator _result = _self.register_resource(r);
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
				return _result;
			} catch(org.omg.CosTransactions.Inactive _ex2) {
				// Inactive keeps its type on the local path, matching the remote mapping above.
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(RuntimeException _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(Error _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} finally {
				_servant_postinvoke(_so);
			}
		}
	}
}

/**
 * Passes a Synchronization reference and returns nothing. It declares four user exceptions, and
 * the remote path rebuilds each of them from its repository id.
 */
public void register_synchronization(org.omg.CosTransactions.Synchronization sync)
	throws org.omg.CosTransactions.NoTransaction, org.omg.CosTransactions.Inactive, org.omg.CosTransactions.SynchronizationUnavailable, org.omg.CosTransactions.Unavailable
{
	while(true) {
		if(!this._is_local()) {
			InputStream _in = null;
			try {
				OutputStream _out = _request("register_synchronization", true);
				// The Synchronization reference is written with its helper as the only argument.
				org.omg.CosTransactions.SynchronizationHelper.write(_out, sync);
				_in = _invoke(_out);
				return;
			} catch(ApplicationException _ex) {
				_ex.getInputStream();
				String _id = _ex.getId();
				// Ids are tested in declaration order. Example: a reply carrying the Unavailable
				// id fails the first three comparisons, is read by UnavailableHelper in the
				// fourth, and the exception is thrown as Unavailable.
				if(_id.equals(org.omg.CosTransactions.NoTransactionHelper.id())) {
					throw org.omg.CosTransactions.NoTransactionHelper.read(_ex.getInputStream());
				} else if(_id.equals(org.omg.CosTransactions.InactiveHelper.id())) {
					throw org.omg.CosTransactions.InactiveHelper.read(_ex.getInputStream());
				} else if(_id.equals(org.omg.CosTransactions.SynchronizationUnavailableHelper.id())) {
					throw org.omg.CosTransactions.SynchronizationUnavailableHelper.read(_ex.getInputStream());
				} else if(_id.equals(org.omg.CosTransactions.UnavailableHelper.id())) {
					throw org.omg.CosTransactions.UnavailableHelper.read(_ex.getInputStream());
				} else {
					throw new UNKNOWN("Unexpected User Exception: "+_id);
				}
			} catch(RemarshalException _rm) {
				continue;
			} finally {
				_releaseReply(_in);
			}
		} else {
			ServantObject _so = _servant_preinvoke("register_synchronization", _opsClass);
			if(_so == null)
				continue;
			CurrentOperations _self;
			try {
			    _self = (CurrentOperations)_so.servant;
			} catch(ClassCastException _ex) {
				InputStream _in = null;
				try {
					OutputStream _os_req = _orb().create_output_stream();
					OutputStream _os_body = _orb().create_output_stream();
					OutputStream _os_sxc = _orb().create_output_stream();
					// The argument is marshalled exactly as on the remote path, for the servant's
					// InvokeHandler to decode.
					org.omg.CosTransactions.SynchronizationHelper.write(_os_req, sync);
					_in = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("register_synchronization", _os_req.create_input_stream(), VBResponseHandler.getResponseHandler(_os_body, _os_sxc)).create_input_stream();
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
				} catch(RuntimeException _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} catch(Error _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} finally {
					_servant_postinvoke(_so);
					_releaseReply(_in);
				}
				// No result needs decoding, so the method returns once the servant and reply have
				// been released.
				return;
			}
			try {
				_self.register_synchronization(sync);
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
			} catch(org.omg.CosTransactions.NoTransaction _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(org.omg.CosTransactions.Inactive _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(org.omg.CosTransactions.SynchronizationUnavailable _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(org.omg.CosTransactions.Unavailable _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(RuntimeException _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(Error _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} finally {
				_servant_postinvoke(_so);
			}
			return;
		}
	}
}

/**
 * Sends get_otid with no arguments and returns the otid_t decoded by otid_tHelper. NoTransaction
 * and Unavailable are its declared user exceptions.
 */
public org.omg.CosTransactions.otid_t get_otid()
	throws org.omg.CosTransactions.NoTransaction, org.omg.CosTransactions.Unavailable
{
	while(true) {
		if(!this._is_local()) {
			InputStream _in = null;
			try {
				// With no arguments, the request carries only the operation name.
				OutputStream _out = _request("get_otid", true);
				_in = _invoke(_out);
				org.omg.CosTransactions.otid_t _result = org.omg.CosTransactions.otid_tHelper.read(_in);
				return _result;
			} catch(ApplicationException _ex) {
				_ex.getInputStream();
				String _id = _ex.getId();
				// NoTransaction is checked first, then Unavailable; any other id becomes UNKNOWN.
				if(_id.equals(org.omg.CosTransactions.NoTransactionHelper.id())) {
					throw org.omg.CosTransactions.NoTransactionHelper.read(_ex.getInputStream());
				} else if(_id.equals(org.omg.CosTransactions.UnavailableHelper.id())) {
					throw org.omg.CosTransactions.UnavailableHelper.read(_ex.getInputStream());
				} else {
					throw new UNKNOWN("Unexpected User Exception: "+_id);
				}
			} catch(RemarshalException _rm) {
				continue;
			} finally {
				_releaseReply(_in);
			}
		} else {
			ServantObject _so = _servant_preinvoke("get_otid", _opsClass);
			if(_so == null)
				continue;
			CurrentOperations _self;
			try {
			    _self = (CurrentOperations)_so.servant;
			} catch(ClassCastException _ex) {
				InputStream _in = null;
				try {
					OutputStream _os_req = _orb().create_output_stream();
					OutputStream _os_body = _orb().create_output_stream();
					OutputStream _os_sxc = _orb().create_output_stream();
					// _os_req is turned into an input stream with nothing written to it, because
					// the operation has an empty argument list.
					_in = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("get_otid", _os_req.create_input_stream(), VBResponseHandler.getResponseHandler(_os_body, _os_sxc)).create_input_stream();
					// The otid_t is decoded from the reply before the finally block releases the
					// stream.
					org.omg.CosTransactions.otid_t _result = org.omg.CosTransactions.otid_tHelper.read(_in);
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
					return _result;
				} catch(RuntimeException _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} catch(Error _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} finally {
					_servant_postinvoke(_so);
					_releaseReply(_in);
				}
			}
			try {
				// On the direct path the servant's otid_t object is returned as it is.
				org.omg.CosTransactions.otid_t _result = _self.get_otid();
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
				return _result;
			} catch(org.omg.CosTransactions.NoTransaction _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(org.omg.CosTransactions.Unavailable _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(RuntimeException _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(Error _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} finally {
				_servant_postinvoke(_so);
			}
		}
	}
}

/**
 * Sends get_txcontext with no arguments and returns the PropagationContext decoded by its helper;
 * Unavailable and NoTransaction are the declared user exceptions.
 */
public org.omg.CosTransactions.PropagationContext get_txcontext()
	throws org.omg.CosTransactions.Unavailable, org.omg.CosTransactions.NoTransaction
{
	while(true) {
		if(!this._is_local()) {
			InputStream _in = null;
			try {
				OutputStream _out = _request("get_txcontext", true);
				_in = _invoke(_out);
				// The whole context structure is read by PropagationContextHelper from the reply.
				org.omg.CosTransactions.PropagationContext _result = org.omg.CosTransactions.PropagationContextHelper.read(_in);
				return _result;
			} catch(ApplicationException _ex) {
				_ex.getInputStream();
				String _id = _ex.getId();
				// Unavailable is checked before NoTransaction here, following this operation's
				// throws clause.
				if(_id.equals(org.omg.CosTransactions.UnavailableHelper.id())) {
					throw org.omg.CosTransactions.UnavailableHelper.read(_ex.getInputStream());
				} else if(_id.equals(org.omg.CosTransactions.NoTransactionHelper.id())) {
					throw org.omg.CosTransactions.NoTransactionHelper.read(_ex.getInputStream());
				} else {
					throw new UNKNOWN("Unexpected User Exception: "+_id);
				}
			} catch(RemarshalException _rm) {
				continue;
			} finally {
				_releaseReply(_in);
			}
		} else {
			ServantObject _so = _servant_preinvoke("get_txcontext", _opsClass);
			if(_so == null)
				continue;
			CurrentOperations _self;
			try {
			    _self = (CurrentOperations)_so.servant;
			} catch(ClassCastException _ex) {
				InputStream _in = null;
				try {
					OutputStream _os_req = _orb().create_output_stream();
					OutputStream _os_body = _orb().create_output_stream();
					OutputStream _os_sxc = _orb().create_output_stream();
					_in = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("get_txcontext", _os_req.create_input_stream(), VBResponseHandler.getResponseHandler(_os_body, _os_sxc)).create_input_stream();
					// The InvokeHandler path decodes the context from the reply stream just as the
					// remote path does.
					org.omg.CosTransactions.PropagationContext _result = org.omg.CosTransactions.PropagationContextHelper.read(_in);
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
					return _result;
				} catch(RuntimeException _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} catch(Error _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} finally {
					_servant_postinvoke(_so);
					_releaseReply(_in);
				}
			}
			try {
				// The direct call returns the servant's own PropagationContext object without
				// copying it through a stream.
				org.omg.CosTransactions.PropagationContext _result = _self.get_txcontext();
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
				return _result;
			} catch(org.omg.CosTransactions.Unavailable _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(org.omg.CosTransactions.NoTransaction _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(RuntimeException _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(Error _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} finally {
				_servant_postinvoke(_so);
			}
		}
	}
}

/**
 * Sends begin_localtx with no arguments, no result and no declared user exceptions, so any
 * ApplicationException the remote path sees is turned into UNKNOWN.
 */
public void begin_localtx()
{
	while(true) {
		if(!this._is_local()) {
			InputStream _in = null;
			try {
				OutputStream _out = _request("begin_localtx", true);
				_in = _invoke(_out);
				return;
			} catch(ApplicationException _ex) {
				_ex.getInputStream();
				String _id = _ex.getId();
				// With nothing declared there is no id comparison, but the id is still placed in
				// the message.
				throw new UNKNOWN("Unexpected User Exception: "+_id);
			} catch(RemarshalException _rm) {
				continue;
			} finally {
				_releaseReply(_in);
			}
		} else {
			ServantObject _so = _servant_preinvoke("begin_localtx", _opsClass);
			if(_so == null)
				continue;
			CurrentOperations _self;
			try {
			    _self = (CurrentOperations)_so.servant;
			} catch(ClassCastException _ex) {
				InputStream _in = null;
				try {
					OutputStream _os_req = _orb().create_output_stream();
					OutputStream _os_body = _orb().create_output_stream();
					OutputStream _os_sxc = _orb().create_output_stream();
					// The empty argument stream is dispatched, and the reply is kept only so that
					// it can be released.
					_in = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("begin_localtx", _os_req.create_input_stream(), VBResponseHandler.getResponseHandler(_os_body, _os_sxc)).create_input_stream();
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
				} catch(RuntimeException _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} catch(Error _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} finally {
					_servant_postinvoke(_so);
					_releaseReply(_in);
				}
				return;
			}
			try {
				// Only runtime exceptions and errors can leave the servant here, because the
				// operation declares no checked exceptions.
				_self.begin_localtx();
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
			} catch(RuntimeException _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(Error _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} finally {
				_servant_postinvoke(_so);
			}
			return;
		}
	}
}

/**
 * Sends report_heuristics as a boolean argument and returns nothing; NoTransaction, HeuristicMixed
 * and HeuristicHazard are the user exceptions a caller may receive.
 */
public void commit_localtx(boolean report_heuristics)
	throws org.omg.CosTransactions.NoTransaction, org.omg.CosTransactions.HeuristicMixed, org.omg.CosTransactions.HeuristicHazard
{
	while(true) {
		if(!this._is_local()) {
			InputStream _in = null;
			try {
				OutputStream _out = _request("commit_localtx", true);
				// The flag is the only argument and is written as a single IDL boolean.
				_out.write_boolean(report_heuristics);
				_in = _invoke(_out);
				return;
			} catch(ApplicationException _ex) {
				_ex.getInputStream();
				String _id = _ex.getId();
				// Example: a reply with the HeuristicMixed id fails the NoTransaction test,
				// matches the second comparison and is rethrown as HeuristicMixed; an unmatched id
				// becomes UNKNOWN.
				if(_id.equals(org.omg.CosTransactions.NoTransactionHelper.id())) {
					throw org.omg.CosTransactions.NoTransactionHelper.read(_ex.getInputStream());
				} else if(_id.equals(org.omg.CosTransactions.HeuristicMixedHelper.id())) {
					throw org.omg.CosTransactions.HeuristicMixedHelper.read(_ex.getInputStream());
				} else if(_id.equals(org.omg.CosTransactions.HeuristicHazardHelper.id())) {
					throw org.omg.CosTransactions.HeuristicHazardHelper.read(_ex.getInputStream());
				} else {
					throw new UNKNOWN("Unexpected User Exception: "+_id);
				}
			} catch(RemarshalException _rm) {
				continue;
			} finally {
				_releaseReply(_in);
			}
		} else {
			ServantObject _so = _servant_preinvoke("commit_localtx", _opsClass);
			if(_so == null)
				continue;
			CurrentOperations _self;
			try {
			    _self = (CurrentOperations)_so.servant;
			} catch(ClassCastException _ex) {
				InputStream _in = null;
				try {
					OutputStream _os_req = _orb().create_output_stream();
					OutputStream _os_body = _orb().create_output_stream();
					OutputStream _os_sxc = _orb().create_output_stream();
					// The flag is written exactly as on the remote path, so the servant's dispatch
					// reads the same argument.
					_os_req.write_boolean(report_heuristics);
					_in = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("commit_localtx", _os_req.create_input_stream(), VBResponseHandler.getResponseHandler(_os_body, _os_sxc)).create_input_stream();
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
				} catch(RuntimeException _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} catch(Error _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} finally {
					_servant_postinvoke(_so);
					_releaseReply(_in);
				}
				return;
			}
			try {
				// The boolean goes to the servant directly, and any of the three declared
				// exceptions is caught below with its type preserved.
				_self.commit_localtx(report_heuristics);
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
			} catch(org.omg.CosTransactions.NoTransaction _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(org.omg.CosTransactions.HeuristicMixed _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(org.omg.CosTransactions.HeuristicHazard _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(RuntimeException _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(Error _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} finally {
				_servant_postinvoke(_so);
			}
			return;
		}
	}
}

/**
 * Sends rollback_localtx with no arguments and no result; NoTransaction is the only user exception
 * mapped from a reply.
 */
public void rollback_localtx()
	throws org.omg.CosTransactions.NoTransaction
{
	while(true) {
		if(!this._is_local()) {
			InputStream _in = null;
			try {
				OutputStream _out = _request("rollback_localtx", true);
				_in = _invoke(_out);
				return;
			} catch(ApplicationException _ex) {
				_ex.getInputStream();
				String _id = _ex.getId();
				// Any id other than NoTransaction's becomes UNKNOWN.
				if(_id.equals(org.omg.CosTransactions.NoTransactionHelper.id())) {
					throw org.omg.CosTransactions.NoTransactionHelper.read(_ex.getInputStream());
				} else {
					throw new UNKNOWN("Unexpected User Exception: "+_id);
				}
			} catch(RemarshalException _rm) {
				continue;
			} finally {
				_releaseReply(_in);
			}
		} else {
			ServantObject _so = _servant_preinvoke("rollback_localtx", _opsClass);
			if(_so == null)
				continue;
			CurrentOperations _self;
			try {
			    _self = (CurrentOperations)_so.servant;
			} catch(ClassCastException _ex) {
				InputStream _in = null;
				try {
					OutputStream _os_req = _orb().create_output_stream();
					OutputStream _os_body = _orb().create_output_stream();
					OutputStream _os_sxc = _orb().create_output_stream();
					_in = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("rollback_localtx", _os_req.create_input_stream(), VBResponseHandler.getResponseHandler(_os_body, _os_sxc)).create_input_stream();
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
				} catch(RuntimeException _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} catch(Error _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} finally {
					_servant_postinvoke(_so);
					_releaseReply(_in);
				}
				return;
			}
			try {
				// On the direct path a NoTransaction from the servant is reported and rethrown by
				// the handler below.
				_self.rollback_localtx();
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
			} catch(org.omg.CosTransactions.NoTransaction _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(RuntimeException _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(Error _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} finally {
				_servant_postinvoke(_so);
			}
			return;
		}
	}
}

/**
 * Sends rollback_only_localtx with no arguments, no result and no declared user exceptions; its
 * three paths differ only in how the call reaches the servant.
 */
public void rollback_only_localtx()
{
	while(true) {
		if(!this._is_local()) {
			InputStream _in = null;
			try {
				OutputStream _out = _request("rollback_only_localtx", true);
				_in = _invoke(_out);
				return;
			} catch(ApplicationException _ex) {
				_ex.getInputStream();
				String _id = _ex.getId();
				// Any user exception in the reply becomes UNKNOWN, because none is declared.
				throw new UNKNOWN("Unexpected User Exception: "+_id);
			} catch(RemarshalException _rm) {
				continue;
			} finally {
				_releaseReply(_in);
			}
		} else {
			ServantObject _so = _servant_preinvoke("rollback_only_localtx", _opsClass);
			if(_so == null)
				continue;
			CurrentOperations _self;
			try {
			    _self = (CurrentOperations)_so.servant;
			} catch(ClassCastException _ex) {
				InputStream _in = null;
				try {
					OutputStream _os_req = _orb().create_output_stream();
					OutputStream _os_body = _orb().create_output_stream();
					OutputStream _os_sxc = _orb().create_output_stream();
					_in = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("rollback_only_localtx", _os_req.create_input_stream(), VBResponseHandler.getResponseHandler(_os_body, _os_sxc)).create_input_stream();
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
				} catch(RuntimeException _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} catch(Error _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} finally {
					_servant_postinvoke(_so);
					_releaseReply(_in);
				}
				return;
			}
			try {
				// Only runtime exceptions and errors can come back from this direct call.
				_self.rollback_only_localtx();
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
			} catch(RuntimeException _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(Error _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} finally {
				_servant_postinvoke(_so);
			}
			return;
		}
	}
}

/**
 * Returns a Status decoded by StatusHelper from the reply, or the value that the colocated servant
 * returns directly.
 */
public org.omg.CosTransactions.Status get_status_localtx()
{
	while(true) {
		if(!this._is_local()) {
			InputStream _in = null;
			try {
				OutputStream _out = _request("get_status_localtx", true);
				_in = _invoke(_out);
				// The Status is decoded before the finally block releases the reply.
				org.omg.CosTransactions.Status _result = org.omg.CosTransactions.StatusHelper.read(_in);
				return _result;
			} catch(ApplicationException _ex) {
				_ex.getInputStream();
				String _id = _ex.getId();
				throw new UNKNOWN("Unexpected User Exception: "+_id);
			} catch(RemarshalException _rm) {
				continue;
			} finally {
				_releaseReply(_in);
			}
		} else {
			ServantObject _so = _servant_preinvoke("get_status_localtx", _opsClass);
			if(_so == null)
				continue;
			CurrentOperations _self;
			try {
			    _self = (CurrentOperations)_so.servant;
			} catch(ClassCastException _ex) {
				InputStream _in = null;
				try {
					OutputStream _os_req = _orb().create_output_stream();
					OutputStream _os_body = _orb().create_output_stream();
					OutputStream _os_sxc = _orb().create_output_stream();
					_in = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("get_status_localtx", _os_req.create_input_stream(), VBResponseHandler.getResponseHandler(_os_body, _os_sxc)).create_input_stream();
					// The InvokeHandler path decodes the same Status encoding from the in-memory
					// reply.
					org.omg.CosTransactions.Status _result = org.omg.CosTransactions.StatusHelper.read(_in);
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
					return _result;
				} catch(RuntimeException _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} catch(Error _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} finally {
					_servant_postinvoke(_so);
					_releaseReply(_in);
				}
			}
			try {
				org.omg.CosTransactions.Status _result = _self.get_status_localtx();
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
				return _result;
			} catch(RuntimeException _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(Error _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} finally {
				_servant_postinvoke(_so);
			}
		}
	}
}

/**
 * Marshals the Status argument with StatusHelper; there is no result and no declared user
 * exception.
 */
public void set_status_localtx(org.omg.CosTransactions.Status status)
{
	while(true) {
		if(!this._is_local()) {
			InputStream _in = null;
			try {
				OutputStream _out = _request("set_status_localtx", true);
				// StatusHelper writes the value in its IDL encoding as the only argument.
				org.omg.CosTransactions.StatusHelper.write(_out, status);
				_in = _invoke(_out);
				return;
			} catch(ApplicationException _ex) {
				_ex.getInputStream();
				String _id = _ex.getId();
				throw new UNKNOWN("Unexpected User Exception: "+_id);
			} catch(RemarshalException _rm) {
				continue;
			} finally {
				_releaseReply(_in);
			}
		} else {
			ServantObject _so = _servant_preinvoke("set_status_localtx", _opsClass);
			if(_so == null)
				continue;
			CurrentOperations _self;
			try {
			    _self = (CurrentOperations)_so.servant;
			} catch(ClassCastException _ex) {
				InputStream _in = null;
				try {
					OutputStream _os_req = _orb().create_output_stream();
					OutputStream _os_body = _orb().create_output_stream();
					OutputStream _os_sxc = _orb().create_output_stream();
					// The argument is encoded exactly as on the remote path before it is
					// dispatched through the InvokeHandler.
					org.omg.CosTransactions.StatusHelper.write(_os_req, status);
					_in = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("set_status_localtx", _os_req.create_input_stream(), VBResponseHandler.getResponseHandler(_os_body, _os_sxc)).create_input_stream();
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
				} catch(RuntimeException _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} catch(Error _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} finally {
					_servant_postinvoke(_so);
					_releaseReply(_in);
				}
				return;
			}
			try {
				_self.set_status_localtx(status);
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
			} catch(RuntimeException _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(Error _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} finally {
				_servant_postinvoke(_so);
			}
			return;
		}
	}
}

/**
 * Returns a Control reference decoded by ControlHelper on the remote and InvokeHandler paths, or
 * the servant's own object on the direct path.
 */
public org.omg.CosTransactions.Control get_control_localtx()
{
	while(true) {
		if(!this._is_local()) {
			InputStream _in = null;
			try {
				OutputStream _out = _request("get_control_localtx", true);
				_in = _invoke(_out);
				// The Control reference is rebuilt from the reply by ControlHelper.
				org.omg.CosTransactions.Control _result = org.omg.CosTransactions.ControlHelper.read(_in);
				return _result;
			} catch(ApplicationException _ex) {
				_ex.getInputStream();
				String _id = _ex.getId();
				throw new UNKNOWN("Unexpected User Exception: "+_id);
			} catch(RemarshalException _rm) {
				continue;
			} finally {
				_releaseReply(_in);
			}
		} else {
			ServantObject _so = _servant_preinvoke("get_control_localtx", _opsClass);
			if(_so == null)
				continue;
			CurrentOperations _self;
			try {
			    _self = (CurrentOperations)_so.servant;
			} catch(ClassCastException _ex) {
				InputStream _in = null;
				try {
					OutputStream _os_req = _orb().create_output_stream();
					OutputStream _os_body = _orb().create_output_stream();
					OutputStream _os_sxc = _orb().create_output_stream();
					_in = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("get_control_localtx", _os_req.create_input_stream(), VBResponseHandler.getResponseHandler(_os_body, _os_sxc)).create_input_stream();
					org.omg.CosTransactions.Control _result = org.omg.CosTransactions.ControlHelper.read(_in);
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
					return _result;
				} catch(RuntimeException _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} catch(Error _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} finally {
					_servant_postinvoke(_so);
					_releaseReply(_in);
				}
			}
			try {
				// The direct call hands back the servant's Control object with no reference
				// marshalling.
				org.omg.CosTransactions.Control _result = _self.get_control_localtx();
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
				return _result;
			} catch(RuntimeException _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(Error _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} finally {
				_servant_postinvoke(_so);
			}
		}
	}
}

/**
 * Marshals a Control reference through ControlHelper and returns nothing; there is no declared
 * user exception.
 */
public void set_control_localtx(org.omg.CosTransactions.Control control)
{
	while(true) {
		if(!this._is_local()) {
			InputStream _in = null;
			try {
				OutputStream _out = _request("set_control_localtx", true);
				// The reference is written as the only argument.
				org.omg.CosTransactions.ControlHelper.write(_out, control);
				_in = _invoke(_out);
				return;
			} catch(ApplicationException _ex) {
				_ex.getInputStream();
				String _id = _ex.getId();
				throw new UNKNOWN("Unexpected User Exception: "+_id);
			} catch(RemarshalException _rm) {
				continue;
			} finally {
				_releaseReply(_in);
			}
		} else {
			ServantObject _so = _servant_preinvoke("set_control_localtx", _opsClass);
			if(_so == null)
				continue;
			CurrentOperations _self;
			try {
			    _self = (CurrentOperations)_so.servant;
			} catch(ClassCastException _ex) {
				InputStream _in = null;
				try {
					OutputStream _os_req = _orb().create_output_stream();
					OutputStream _os_body = _orb().create_output_stream();
					OutputStream _os_sxc = _orb().create_output_stream();
					// The same helper encodes the reference for the InvokeHandler path.
					org.omg.CosTransactions.ControlHelper.write(_os_req, control);
					_in = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("set_control_localtx", _os_req.create_input_stream(), VBResponseHandler.getResponseHandler(_os_body, _os_sxc)).create_input_stream();
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
				} catch(RuntimeException _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} catch(Error _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} finally {
					_servant_postinvoke(_so);
					_releaseReply(_in);
				}
				return;
			}
			try {
				_self.set_control_localtx(control);
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
			} catch(RuntimeException _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(Error _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} finally {
				_servant_postinvoke(_so);
			}
			return;
		}
	}
}

/**
 * Reads the ots_name attribute. On the wire it is the operation _get_ots_name, while the direct
 * local path calls the Java accessor ots_name().
 */
public java.lang.String ots_name()
{
	while(true) {
		if(!this._is_local()) {
			InputStream _in = null;
			try {
				// The _get_ prefix is the CORBA naming rule for reading an IDL attribute, and
				// _servant_preinvoke below is given the same name.
				OutputStream _out = _request("_get_ots_name", true);
				_in = _invoke(_out);
				// The result is a plain IDL string read straight from the stream, with no helper
				// involved.
				String _result = _in.read_string();
				return _result;
			} catch(ApplicationException _ex) {
				_ex.getInputStream();
				String _id = _ex.getId();
				throw new UNKNOWN("Unexpected User Exception: "+_id);
			} catch(RemarshalException _rm) {
				continue;
			} finally {
				_releaseReply(_in);
			}
		} else {
			ServantObject _so = _servant_preinvoke("_get_ots_name", _opsClass);
			if(_so == null)
				continue;
			CurrentOperations _self;
			try {
			    _self = (CurrentOperations)_so.servant;
			} catch(ClassCastException _ex) {
				InputStream _in = null;
				try {
					OutputStream _os_req = _orb().create_output_stream();
					OutputStream _os_body = _orb().create_output_stream();
					OutputStream _os_sxc = _orb().create_output_stream();
					_in = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("_get_ots_name", _os_req.create_input_stream(), VBResponseHandler.getResponseHandler(_os_body, _os_sxc)).create_input_stream();
					// The InvokeHandler path reads the string from the in-memory reply in the same
					// way.
					String _result = _in.read_string();
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
					return _result;
				} catch(RuntimeException _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} catch(Error _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} finally {
					_servant_postinvoke(_so);
					_releaseReply(_in);
				}
			}
			try {
				// The direct path calls the Java getter, not an operation named _get_ots_name.
				String _result = _self.ots_name();
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
				return _result;
			} catch(RuntimeException _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(Error _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} finally {
				_servant_postinvoke(_so);
			}
		}
	}
}

/**
 * Writes the ots_name attribute. It is sent as _set_ots_name with the new value as the only
 * argument, or passed to the Java setter on the direct path.
 */
public void ots_name(java.lang.String newname)
{
	while(true) {
		if(!this._is_local()) {
			InputStream _in = null;
			try {
				// The _set_ prefix marks an attribute write, the counterpart of _get_ots_name.
				OutputStream _out = _request("_set_ots_name", true);
				_out.write_string(newname);
				_in = _invoke(_out);
				return;
			} catch(ApplicationException _ex) {
				_ex.getInputStream();
				String _id = _ex.getId();
				throw new UNKNOWN("Unexpected User Exception: "+_id);
			} catch(RemarshalException _rm) {
				continue;
			} finally {
				_releaseReply(_in);
			}
		} else {
			ServantObject _so = _servant_preinvoke("_set_ots_name", _opsClass);
			if(_so == null)
				continue;
			CurrentOperations _self;
			try {
			    _self = (CurrentOperations)_so.servant;
			} catch(ClassCastException _ex) {
				InputStream _in = null;
				try {
					OutputStream _os_req = _orb().create_output_stream();
					OutputStream _os_body = _orb().create_output_stream();
					OutputStream _os_sxc = _orb().create_output_stream();
					_os_req.write_string(newname);
					_in = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("_set_ots_name", _os_req.create_input_stream(), VBResponseHandler.getResponseHandler(_os_body, _os_sxc)).create_input_stream();
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
				} catch(RuntimeException _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} catch(Error _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} finally {
					_servant_postinvoke(_so);
					_releaseReply(_in);
				}
				return;
			}
			try {
				// The one-argument overload is the setter; the overload with no arguments above is
				// the getter.
				_self.ots_name(newname);
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
			} catch(RuntimeException _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(Error _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} finally {
				_servant_postinvoke(_so);
			}
			return;
		}
	}
}

/**
 * Reads the ots_host attribute through the operation _get_ots_host, or through the Java getter
 * when the servant is colocated.
 */
public java.lang.String ots_host()
{
	while(true) {
		if(!this._is_local()) {
			InputStream _in = null;
			try {
				OutputStream _out = _request("_get_ots_host", true);
				_in = _invoke(_out);
				// The host value comes back as a plain IDL string.
				String _result = _in.read_string();
				return _result;
			} catch(ApplicationException _ex) {
				_ex.getInputStream();
				String _id = _ex.getId();
				throw new UNKNOWN("Unexpected User Exception: "+_id);
			} catch(RemarshalException _rm) {
				continue;
			} finally {
				_releaseReply(_in);
			}
		} else {
			ServantObject _so = _servant_preinvoke("_get_ots_host", _opsClass);
			if(_so == null)
				continue;
			CurrentOperations _self;
			try {
			    _self = (CurrentOperations)_so.servant;
			} catch(ClassCastException _ex) {
				InputStream _in = null;
				try {
					OutputStream _os_req = _orb().create_output_stream();
					OutputStream _os_body = _orb().create_output_stream();
					OutputStream _os_sxc = _orb().create_output_stream();
					_in = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("_get_ots_host", _os_req.create_input_stream(), VBResponseHandler.getResponseHandler(_os_body, _os_sxc)).create_input_stream();
					// The InvokeHandler path decodes the same string from its in-memory reply.
					String _result = _in.read_string();
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
					return _result;
				} catch(RuntimeException _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} catch(Error _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} finally {
					_servant_postinvoke(_so);
					_releaseReply(_in);
				}
			}
			try {
				String _result = _self.ots_host();
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
				return _result;
			} catch(RuntimeException _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(Error _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} finally {
				_servant_postinvoke(_so);
			}
		}
	}
}

/**
 * Writes the ots_host attribute as _set_ots_host with the new value as the only string argument;
 * nothing is returned.
 */
public void ots_host(java.lang.String newhost)
{
	while(true) {
		if(!this._is_local()) {
			InputStream _in = null;
			try {
				OutputStream _out = _request("_set_ots_host", true);
				// The new host string is the whole request body.
				_out.write_string(newhost);
				_in = _invoke(_out);
				return;
			} catch(ApplicationException _ex) {
				_ex.getInputStream();
				String _id = _ex.getId();
				throw new UNKNOWN("Unexpected User Exception: "+_id);
			} catch(RemarshalException _rm) {
				continue;
			} finally {
				_releaseReply(_in);
			}
		} else {
			ServantObject _so = _servant_preinvoke("_set_ots_host", _opsClass);
			if(_so == null)
				continue;
			CurrentOperations _self;
			try {
			    _self = (CurrentOperations)_so.servant;
			} catch(ClassCastException _ex) {
				InputStream _in = null;
				try {
					OutputStream _os_req = _orb().create_output_stream();
					OutputStream _os_body = _orb().create_output_stream();
					OutputStream _os_sxc = _orb().create_output_stream();
					_os_req.write_string(newhost);
					_in = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("_set_ots_host", _os_req.create_input_stream(), VBResponseHandler.getResponseHandler(_os_body, _os_sxc)).create_input_stream();
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
				} catch(RuntimeException _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} catch(Error _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} finally {
					_servant_postinvoke(_so);
					_releaseReply(_in);
				}
				return;
			}
			try {
				// The direct path calls the Java setter overload with the same value.
				_self.ots_host(newhost);
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
			} catch(RuntimeException _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(Error _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} finally {
				_servant_postinvoke(_so);
			}
			return;
		}
	}
}

/**
 * Reads the ots_factory attribute through the operation _get_ots_factory, or through the Java
 * getter when the servant is colocated.
 */
public java.lang.String ots_factory()
{
	while(true) {
		if(!this._is_local()) {
			InputStream _in = null;
			try {
				OutputStream _out = _request("_get_ots_factory", true);
				_in = _invoke(_out);
				// Read as a plain string before the reply is released.
				String _result = _in.read_string();
				return _result;
			} catch(ApplicationException _ex) {
				_ex.getInputStream();
				String _id = _ex.getId();
				throw new UNKNOWN("Unexpected User Exception: "+_id);
			} catch(RemarshalException _rm) {
				continue;
			} finally {
				_releaseReply(_in);
			}
		} else {
			ServantObject _so = _servant_preinvoke("_get_ots_factory", _opsClass);
			if(_so == null)
				continue;
			CurrentOperations _self;
			try {
			    _self = (CurrentOperations)_so.servant;
			} catch(ClassCastException _ex) {
				InputStream _in = null;
				try {
					OutputStream _os_req = _orb().create_output_stream();
					OutputStream _os_body = _orb().create_output_stream();
					OutputStream _os_sxc = _orb().create_output_stream();
					_in = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("_get_ots_factory", _os_req.create_input_stream(), VBResponseHandler.getResponseHandler(_os_body, _os_sxc)).create_input_stream();
					String _result = _in.read_string();
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
					return _result;
				} catch(RuntimeException _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} catch(Error _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} finally {
					_servant_postinvoke(_so);
					_releaseReply(_in);
				}
			}
			try {
				// The direct path returns the servant's string without marshalling it.
				String _result = _self.ots_factory();
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
				return _result;
			} catch(RuntimeException _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(Error _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} finally {
				_servant_postinvoke(_so);
			}
		}
	}
}

/**
 * Writes the ots_factory attribute as _set_ots_factory with the new value as the only string
 * argument; no user exceptions are declared.
 */
public void ots_factory(java.lang.String newfactory)
{
	while(true) {
		if(!this._is_local()) {
			InputStream _in = null;
			try {
				OutputStream _out = _request("_set_ots_factory", true);
				// The new factory string is the whole request body.
				_out.write_string(newfactory);
				_in = _invoke(_out);
				return;
			} catch(ApplicationException _ex) {
				_ex.getInputStream();
				String _id = _ex.getId();
				throw new UNKNOWN("Unexpected User Exception: "+_id);
			} catch(RemarshalException _rm) {
				continue;
			} finally {
				_releaseReply(_in);
			}
		} else {
			ServantObject _so = _servant_preinvoke("_set_ots_factory", _opsClass);
			if(_so == null)
				continue;
			CurrentOperations _self;
			try {
			    _self = (CurrentOperations)_so.servant;
			} catch(ClassCastException _ex) {
				InputStream _in = null;
				try {
					OutputStream _os_req = _orb().create_output_stream();
					OutputStream _os_body = _orb().create_output_stream();
					OutputStream _os_sxc = _orb().create_output_stream();
					// It is written the same way for the InvokeHandler path, so the servant
					// decodes identical input.
					_os_req.write_string(newfactory);
					_in = ((org.omg.CORBA.portable.InvokeHandler)_so.servant)._invoke("_set_ots_factory", _os_req.create_input_stream(), VBResponseHandler.getResponseHandler(_os_body, _os_sxc)).create_input_stream();
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
				} catch(RuntimeException _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} catch(Error _ex2) {
					if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
					throw _ex2;
				} finally {
					_servant_postinvoke(_so);
					_releaseReply(_in);
				}
				return;
			}
			try {
				// The direct path passes the string straight to the Java setter overload.
				_self.ots_factory(newfactory);
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).normalCompletion();
			} catch(RuntimeException _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} catch(Error _ex2) {
				if(_so instanceof ServantObjectExt) ((ServantObjectExt)_so).exceptionalCompletion(_ex2);
				throw _ex2;
			} finally {
				_servant_postinvoke(_so);
			}
			return;
		}
	}
}

}
