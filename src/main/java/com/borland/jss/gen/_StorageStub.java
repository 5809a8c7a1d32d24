/*
 * Client-side proxy for a key/value store reached through a CORBA ORB. Each Storage operation
 * either marshals its arguments into a request, sends it and unmarshals the reply, or calls a
 * servant in the same process. The code picks one of three paths per call: the remote path when
 * _is_local() is false, a direct Java call when the colocated servant casts to StorageOperations,
 * and an in-process marshalled call through the servant's InvokeHandler when that cast fails. The
 * only shared state is static: the repository id list returned by _ids and the operations class
 * that _servant_preinvoke checks the servant against. Every colocated call is bracketed by
 * _servant_preinvoke and _servant_postinvoke, and retries happen by the method calling itself.
 */
package com.borland.jss.gen;

import com.borland.jss.gen.StoragePackage.BytesHelper;
import com.borland.jss.gen.StoragePackage.StringArrayHelper;
import com.mivotro.vbroker.CORBA.portable.ObjectImpl;
import com.mivotro.vbroker.orb.VBResponseHandler;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;

/**
 * Extending ObjectImpl supplies _request, _invoke, _is_local, _orb and the servant pre- and
 * post-invoke hooks used below. Implementing Storage lets callers use plain Java methods without
 * seeing any of the marshalling.
 */
public class _StorageStub extends ObjectImpl implements Storage {

	// Operations interface a colocated servant must implement to be called directly
	public static final Class _opsClass = _StorageStub.storageOperationsClass == null ? (_StorageStub.storageOperationsClass = loadClass("com.borland.jss.gen.StorageOperations")) : _StorageStub.storageOperationsClass;;
	/**
	 * Repository id list handed out by _ids for interface type checks such as _is_a; it holds a
	 * single entry naming the Storage interface.
	 */
	private static String[] __ids = new String[] { "IDL:session_storage/Storage:1.0" };
	/**
	 * Cache for the operations class. It has no initializer, so it is still null when the
	 * _opsClass initializer above runs during class initialization; that initializer then loads
	 * the class through loadClass and stores it here. An explicit null initializer on this field
	 * would run after that one, because static initializers run in text order, and would wipe the
	 * cached value.
	 */
	static Class storageOperationsClass;

	/**
	 * Sends count as a 4-byte CORBA long and reads the result as an 8-byte long long, so the
	 * result can exceed int range even though the argument cannot. For example, a call with count
	 * 10 marshals one 32-bit value and unmarshals one 64-bit value on the remote path.
	 */
	public long getNextKeyRange(final int count) {
		final Object _object = null;
		InputStream _is = null;
		// Remote path, taken whenever the ORB reports the target is outside this process; the
		// colocated code after this block runs only when _is_local() is true.
		if (!this._is_local()) {
			try {
				// The true flag requests a two-way call, so _invoke waits for the reply and
				// returns its stream. Arguments must be written in the order the servant reads
				// them.
				final OutputStream out = this._request("getNextKeyRange", true);
				out.write_long(count);
				_is = this._invoke(out);
				// The reply must be read with the same type the servant wrote; any other read call
				// would misinterpret the reply bytes.
				final long r = _is.read_longlong();
				return r;
			}
			catch (final ApplicationException ex) {
				// The operation declares no user exceptions, so any ApplicationException is
				// unexpected; its repository id is turned into an UNKNOWN system exception for the
				// caller.
				ex.getInputStream();
				final String _name = ex.getId();
				throw new UNKNOWN("Unexpected User Exception: " + _name);
			}
			catch (final RemarshalException ex2) {
				// RemarshalException means the ORB wants the request sent again, for instance
				// after a location forward. The method recurses, so each remarshal starts a
				// complete new attempt, including a fresh _is_local check.
				return this.getNextKeyRange(count);
			}
			finally {
				// Runs on every exit, including when _invoke threw and _is is still null, so each
				// attempt hands its own reply stream back to the ORB.
				this._releaseReply(_is);
			}
		}

		// Colocated path. The ORB checks the servant against StorageOperations through _opsClass
		// and returns a ServantObject, which must be paired with exactly one _servant_postinvoke.
		final ServantObject _so = this._servant_preinvoke("getNextKeyRange", _StorageStub._opsClass);
		// A null result means direct dispatch is not possible now, for example because the object
		// is no longer local. Recursing re-runs the _is_local test, which then normally selects
		// the remote path.
		if (_so == null) {
			return this.getNextKeyRange(count);
		}

		StorageOperations _self;
		try {
			// A servant may implement only the skeleton's InvokeHandler and not the operations
			// interface. In that case this cast throws and the catch block handles the call.
			_self = (StorageOperations)_so.servant;
		}
		catch (final ClassCastException _cce) {
			// Servant does not implement the operations interface: marshal the call through its InvokeHandler
			InputStream _rhis = null;
			InputStream _ris = null;
			try {
				// Three ORB streams are created: the first collects the arguments, and the other
				// two go to the response handler so the servant has somewhere to write its reply.
				final OutputStream _rhos2 = this._orb().create_output_stream();
				final OutputStream _rhostmp = this._orb().create_output_stream();
				final OutputStream _rhtos = this._orb().create_output_stream();
				// Arguments are written exactly as on the remote path, so the servant's
				// unmarshalling code reads the same layout whichever path delivered them.
				_rhos2.write_long(count);
				// Converting the written buffer into an input stream lets the servant read it as
				// though it had arrived in a network request.
				_rhis = _rhos2.create_input_stream();
				final InvokeHandler invokeHandler = (InvokeHandler) _so.servant;
				// The servant's _invoke takes its reply stream from this handler and returns that
				// stream, so the result ends up in the returned OutputStream.
				final ResponseHandler _rhtmp = VBResponseHandler.getResponseHandler(_rhostmp, _rhtos);
				final OutputStream _ris2 = invokeHandler._invoke("getNextKeyRange", _rhis, _rhtmp);
				// The reply buffer is reread as input so the result can be decoded with the same
				// read call used on the remote path.
				_ris = _ris2.create_input_stream();
				final long r2 = _ris.read_longlong();
				// The outcome is reported only when the servant object is of the extended type; a
				// plain ServantObject receives no completion callback.
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).normalCompletion();
				}
				return r2;
			}
			catch (final RuntimeException runtimeException) {
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).exceptionalCompletion(runtimeException);
				}
				// The exception is reported to the ORB first and then rethrown unchanged, so
				// callers see the servant's own exception rather than a wrapped one.
				throw runtimeException;
			}
			catch (final Error error) {
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).exceptionalCompletion(error);
				}
				throw error;
			}
			finally {
				// Runs after normalCompletion or exceptionalCompletion, which keeps the pre- and
				// post-invoke pair balanced on every exit from this block. The reply input stream
				// is released afterwards, even when it is still null.
				this._servant_postinvoke(_so);
				this._releaseReply(_ris);
			}
		}

		// Reached only when the cast succeeded, because the catch block above always returns or
		// throws; the direct call below therefore never runs after the marshalled fallback.
		try {
			// Direct Java call on the servant. Arguments and the result pass as plain references,
			// with no marshalling step in between.
			final long ret = _self.getNextKeyRange(count);
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).normalCompletion();
			}
			return ret;
		}
		catch (final RuntimeException runtimeException2) {
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).exceptionalCompletion(runtimeException2);
			}
			throw runtimeException2;
		}
		catch (final Error error2) {
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).exceptionalCompletion(error2);
			}
			throw error2;
		}
		finally {
			// Ends the colocated invocation begun by _servant_preinvoke after the completion
			// callback, so the hooks stay balanced on success and on failure.
			this._servant_postinvoke(_so);
		}
	}

	/**
	 * Takes no arguments, so the request body is empty and the string reply is the only data
	 * moved. The three paths are laid out exactly as in getNextKeyRange.
	 */
	public String getNextKey() {
		final Object _object = null;
		InputStream _is = null;
		if (!this._is_local()) {
			try {
				// With nothing to marshal, the request is created and sent in a single expression.
				_is = this._invoke(this._request("getNextKey", true));
				final String r = _is.read_string();
				return r;
			}
			catch (final ApplicationException ex) {
				ex.getInputStream();
				final String _name = ex.getId();
				throw new UNKNOWN("Unexpected User Exception: " + _name);
			}
			catch (final RemarshalException ex2) {
				// Each RemarshalException restarts the whole call, including the choice between
				// the remote and colocated paths.
				return this.getNextKey();
			}
			finally {
				this._releaseReply(_is);
			}
		}

		// The same operation name is passed to the InvokeHandler in the fallback below, so the
		// pre-invoke check and the marshalled dispatch name the same operation.
		final ServantObject _so = this._servant_preinvoke("getNextKey", _StorageStub._opsClass);
		if (_so == null) {
			return this.getNextKey();
		}

		StorageOperations _self;
		try {
			_self = (StorageOperations)_so.servant;
		}
		catch (final ClassCastException _cce) {
			InputStream _rhis = null;
			InputStream _ris = null;
			try {
				final OutputStream _rhos2 = this._orb().create_output_stream();
				final OutputStream _rhostmp = this._orb().create_output_stream();
				final OutputStream _rhtos = this._orb().create_output_stream();
				// No arguments are written, but an empty input stream is still built because
				// InvokeHandler._invoke requires one.
				_rhis = _rhos2.create_input_stream();
				final InvokeHandler invokeHandler = (InvokeHandler) _so.servant;
				final ResponseHandler _rhtmp = VBResponseHandler.getResponseHandler(_rhostmp, _rhtos);
				final OutputStream _ris2 = invokeHandler._invoke("getNextKey", _rhis, _rhtmp);
				_ris = _ris2.create_input_stream();
				// On this path the string passes through marshalling, unlike the direct call
				// below, which returns the servant's own reference.
				final String r2 = _ris.read_string();
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).normalCompletion();
				}
				return r2;
			}
			catch (final RuntimeException runtimeException) {
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).exceptionalCompletion(runtimeException);
				}
				throw runtimeException;
			}
			catch (final Error error) {
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).exceptionalCompletion(error);
				}
				throw error;
			}
			finally {
				this._servant_postinvoke(_so);
				this._releaseReply(_ris);
			}
		}

		try {
			// The servant's return value is handed back as is, with no marshalling.
			final String ret = _self.getNextKey();
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).normalCompletion();
			}
			return ret;
		}
		catch (final RuntimeException runtimeException2) {
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).exceptionalCompletion(runtimeException2);
			}
			throw runtimeException2;
		}
		catch (final Error error2) {
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).exceptionalCompletion(error2);
			}
			throw error2;
		}
		finally {
			this._servant_postinvoke(_so);
		}
	}

	/**
	 * Marshals three arguments in a fixed order: the key as a string, the value through
	 * BytesHelper, then the timeout as a 64-bit long long. For key "a", a 3-byte value and timeout
	 * 5000, the stream holds the string, then the byte sequence, then 5000, and the reply is a
	 * single boolean.
	 */
	public boolean putWithTimeout(final String key, final byte[] value, final long timeout) {
		final Object _object = null;
		InputStream _is = null;
		if (!this._is_local()) {
			try {
				final OutputStream out = this._request("putWithTimeout", true);
				out.write_string(key);
				// The byte array is written through the sequence helper, so both sides use the
				// same helper for the value's encoding.
				BytesHelper.write(out, value);
				// The Java long timeout is written as a CORBA long long, so the full 64-bit value
				// is sent.
				out.write_longlong(timeout);
				_is = this._invoke(out);
				final boolean r = _is.read_boolean();
				return r;
			}
			catch (final ApplicationException ex) {
				ex.getInputStream();
				final String _name = ex.getId();
				throw new UNKNOWN("Unexpected User Exception: " + _name);
			}
			catch (final RemarshalException ex2) {
				// The retry reuses the same key, value and timeout and marshals the array again
				// from its current contents.
				return this.putWithTimeout(key, value, timeout);
			}
			finally {
				this._releaseReply(_is);
			}
		}

		final ServantObject _so = this._servant_preinvoke("putWithTimeout", _StorageStub._opsClass);
		if (_so == null) {
			return this.putWithTimeout(key, value, timeout);
		}

		StorageOperations _self;
		try {
			_self = (StorageOperations)_so.servant;
		}
		catch (final ClassCastException _cce) {
			InputStream _rhis = null;
			InputStream _ris = null;
			try {
				final OutputStream _rhos2 = this._orb().create_output_stream();
				final OutputStream _rhostmp = this._orb().create_output_stream();
				final OutputStream _rhtos = this._orb().create_output_stream();
				// These are the same three writes in the same order as on the remote path;
				// changing the order in only one place would make the two paths send different
				// layouts.
				_rhos2.write_string(key);
				BytesHelper.write(_rhos2, value);
				_rhos2.write_longlong(timeout);
				_rhis = _rhos2.create_input_stream();
				final InvokeHandler invokeHandler = (InvokeHandler) _so.servant;
				final ResponseHandler _rhtmp = VBResponseHandler.getResponseHandler(_rhostmp, _rhtos);
				final OutputStream _ris2 = invokeHandler._invoke("putWithTimeout", _rhis, _rhtmp);
				_ris = _ris2.create_input_stream();
				final boolean r2 = _ris.read_boolean();
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).normalCompletion();
				}
				return r2;
			}
			catch (final RuntimeException runtimeException) {
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).exceptionalCompletion(runtimeException);
				}
				throw runtimeException;
			}
			catch (final Error error) {
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).exceptionalCompletion(error);
				}
				throw error;
			}
			finally {
				this._servant_postinvoke(_so);
				this._releaseReply(_ris);
			}
		}

		try {
			// On the direct path the servant receives the caller's own byte array reference, not a
			// copy.
			final boolean ret = _self.putWithTimeout(key, value, timeout);
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).normalCompletion();
			}
			return ret;
		}
		catch (final RuntimeException runtimeException2) {
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).exceptionalCompletion(runtimeException2);
			}
			throw runtimeException2;
		}
		catch (final Error error2) {
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).exceptionalCompletion(error2);
			}
			throw error2;
		}
		finally {
			this._servant_postinvoke(_so);
		}
	}

	/**
	 * Same as putWithTimeout without the timeout: the key string and then the byte sequence go
	 * out, and a boolean comes back.
	 */
	public boolean put(final String key, final byte[] value) {
		final Object _object = null;
		InputStream _is = null;
		if (!this._is_local()) {
			try {
				final OutputStream out = this._request("put", true);
				out.write_string(key);
				BytesHelper.write(out, value);
				_is = this._invoke(out);
				final boolean r = _is.read_boolean();
				return r;
			}
			catch (final ApplicationException ex) {
				ex.getInputStream();
				final String _name = ex.getId();
				throw new UNKNOWN("Unexpected User Exception: " + _name);
			}
			catch (final RemarshalException ex2) {
				// Recursion after a remarshal builds a fresh request and writes the key and value
				// into it again.
				return this.put(key, value);
			}
			finally {
				this._releaseReply(_is);
			}
		}

		final ServantObject _so = this._servant_preinvoke("put", _StorageStub._opsClass);
		if (_so == null) {
			return this.put(key, value);
		}

		StorageOperations _self;
		try {
			_self = (StorageOperations)_so.servant;
		}
		catch (final ClassCastException _cce) {
			InputStream _rhis = null;
			InputStream _ris = null;
			try {
				final OutputStream _rhos2 = this._orb().create_output_stream();
				final OutputStream _rhostmp = this._orb().create_output_stream();
				final OutputStream _rhtos = this._orb().create_output_stream();
				_rhos2.write_string(key);
				// The argument order, key then value, mirrors the remote path above.
				BytesHelper.write(_rhos2, value);
				_rhis = _rhos2.create_input_stream();
				final InvokeHandler invokeHandler = (InvokeHandler) _so.servant;
				final ResponseHandler _rhtmp = VBResponseHandler.getResponseHandler(_rhostmp, _rhtos);
				final OutputStream _ris2 = invokeHandler._invoke("put", _rhis, _rhtmp);
				_ris = _ris2.create_input_stream();
				final boolean r2 = _ris.read_boolean();
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).normalCompletion();
				}
				return r2;
			}
			catch (final RuntimeException runtimeException) {
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).exceptionalCompletion(runtimeException);
				}
				throw runtimeException;
			}
			catch (final Error error) {
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).exceptionalCompletion(error);
				}
				throw error;
			}
			finally {
				this._servant_postinvoke(_so);
				this._releaseReply(_ris);
			}
		}

		try {
			// The boolean comes straight from the servant, with no marshalling.
			final boolean ret = _self.put(key, value);
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).normalCompletion();
			}
			return ret;
		}
		catch (final RuntimeException runtimeException2) {
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).exceptionalCompletion(runtimeException2);
			}
			throw runtimeException2;
		}
		catch (final Error error2) {
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).exceptionalCompletion(error2);
			}
			throw error2;
		}
		finally {
			this._servant_postinvoke(_so);
		}
	}

	/**
	 * Sends the key and a 64-bit timeout and reads back a byte sequence through BytesHelper; the
	 * key is written before the timeout on every path.
	 */
	public byte[] getWithTimeout(final String key, final long timeout) {
		final Object _object = null;
		InputStream _is = null;
		if (!this._is_local()) {
			try {
				final OutputStream out = this._request("getWithTimeout", true);
				out.write_string(key);
				out.write_longlong(timeout);
				_is = this._invoke(out);
				// The byte-sequence reply is decoded by BytesHelper, the same helper that put and
				// putWithTimeout use to write values.
				final byte[] r = BytesHelper.read(_is);
				return r;
			}
			catch (final ApplicationException ex) {
				ex.getInputStream();
				final String _name = ex.getId();
				throw new UNKNOWN("Unexpected User Exception: " + _name);
			}
			catch (final RemarshalException ex2) {
				return this.getWithTimeout(key, timeout);
			}
			finally {
				this._releaseReply(_is);
			}
		}

		final ServantObject _so = this._servant_preinvoke("getWithTimeout", _StorageStub._opsClass);
		if (_so == null) {
			return this.getWithTimeout(key, timeout);
		}

		StorageOperations _self;
		try {
			_self = (StorageOperations)_so.servant;
		}
		catch (final ClassCastException _cce) {
			InputStream _rhis = null;
			InputStream _ris = null;
			try {
				final OutputStream _rhos2 = this._orb().create_output_stream();
				final OutputStream _rhostmp = this._orb().create_output_stream();
				final OutputStream _rhtos = this._orb().create_output_stream();
				_rhos2.write_string(key);
				// The timeout follows the key here too, matching the remote request layout.
				_rhos2.write_longlong(timeout);
				_rhis = _rhos2.create_input_stream();
				final InvokeHandler invokeHandler = (InvokeHandler) _so.servant;
				final ResponseHandler _rhtmp = VBResponseHandler.getResponseHandler(_rhostmp, _rhtos);
				final OutputStream _ris2 = invokeHandler._invoke("getWithTimeout", _rhis, _rhtmp);
				_ris = _ris2.create_input_stream();
				final byte[] r2 = BytesHelper.read(_ris);
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).normalCompletion();
				}
				return r2;
			}
			catch (final RuntimeException runtimeException) {
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).exceptionalCompletion(runtimeException);
				}
				throw runtimeException;
			}
			catch (final Error error) {
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).exceptionalCompletion(error);
				}
				throw error;
			}
			finally {
				this._servant_postinvoke(_so);
				this._releaseReply(_ris);
			}
		}

		try {
			// Whatever array the servant returns, including null, reaches the caller unchanged on
			// this path.
			final byte[] ret = _self.getWithTimeout(key, timeout);
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).normalCompletion();
			}
			return ret;
		}
		catch (final RuntimeException runtimeException2) {
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).exceptionalCompletion(runtimeException2);
			}
			throw runtimeException2;
		}
		catch (final Error error2) {
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).exceptionalCompletion(error2);
			}
			throw error2;
		}
		finally {
			this._servant_postinvoke(_so);
		}
	}

	/**
	 * Single-argument lookup: the key string goes out and a byte sequence comes back. The dispatch
	 * structure is the same as getWithTimeout without the timeout.
	 */
	public byte[] get(final String key) {
		final Object _object = null;
		InputStream _is = null;
		if (!this._is_local()) {
			try {
				final OutputStream out = this._request("get", true);
				out.write_string(key);
				_is = this._invoke(out);
				final byte[] r = BytesHelper.read(_is);
				return r;
			}
			catch (final ApplicationException ex) {
				ex.getInputStream();
				final String _name = ex.getId();
				throw new UNKNOWN("Unexpected User Exception: " + _name);
			}
			catch (final RemarshalException ex2) {
				// A remarshal retries with the same key through a complete new call.
				return this.get(key);
			}
			finally {
				this._releaseReply(_is);
			}
		}

		final ServantObject _so = this._servant_preinvoke("get", _StorageStub._opsClass);
		if (_so == null) {
			return this.get(key);
		}

		StorageOperations _self;
		try {
			_self = (StorageOperations)_so.servant;
		}
		catch (final ClassCastException _cce) {
			InputStream _rhis = null;
			InputStream _ris = null;
			try {
				final OutputStream _rhos2 = this._orb().create_output_stream();
				final OutputStream _rhostmp = this._orb().create_output_stream();
				final OutputStream _rhtos = this._orb().create_output_stream();
				_rhos2.write_string(key);
				_rhis = _rhos2.create_input_stream();
				final InvokeHandler invokeHandler = (InvokeHandler) _so.servant;
				final ResponseHandler _rhtmp = VBResponseHandler.getResponseHandler(_rhostmp, _rhtos);
				final OutputStream _ris2 = invokeHandler._invoke("get", _rhis, _rhtmp);
				_ris = _ris2.create_input_stream();
				// The result is decoded with BytesHelper from the in-process reply buffer.
				final byte[] r2 = BytesHelper.read(_ris);
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).normalCompletion();
				}
				return r2;
			}
			catch (final RuntimeException runtimeException) {
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).exceptionalCompletion(runtimeException);
				}
				throw runtimeException;
			}
			catch (final Error error) {
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).exceptionalCompletion(error);
				}
				throw error;
			}
			finally {
				this._servant_postinvoke(_so);
				this._releaseReply(_ris);
			}
		}

		try {
			final byte[] ret = _self.get(key);
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).normalCompletion();
			}
			return ret;
		}
		catch (final RuntimeException runtimeException2) {
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).exceptionalCompletion(runtimeException2);
			}
			throw runtimeException2;
		}
		catch (final Error error2) {
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).exceptionalCompletion(error2);
			}
			throw error2;
		}
		finally {
			this._servant_postinvoke(_so);
		}
	}

	/**
	 * Sends only the key and reads a boolean reply. It tries the remote path when not local, then
	 * the direct call, then the InvokeHandler call.
	 */
	public boolean remove(final String key) {
		final Object _object = null;
		InputStream _is = null;
		if (!this._is_local()) {
			try {
				final OutputStream out = this._request("remove", true);
				out.write_string(key);
				_is = this._invoke(out);
				final boolean r = _is.read_boolean();
				return r;
			}
			catch (final ApplicationException ex) {
				ex.getInputStream();
				final String _name = ex.getId();
				// The UNKNOWN message carries the id of the unexpected user exception, so the
				// cause stays visible to the caller.
				throw new UNKNOWN("Unexpected User Exception: " + _name);
			}
			catch (final RemarshalException ex2) {
				return this.remove(key);
			}
			finally {
				this._releaseReply(_is);
			}
		}

		final ServantObject _so = this._servant_preinvoke("remove", _StorageStub._opsClass);
		if (_so == null) {
			// A null ServantObject sends control back through the full method, so the _is_local
			// test decides the path again.
			return this.remove(key);
		}

		StorageOperations _self;
		try {
			_self = (StorageOperations)_so.servant;
		}
		catch (final ClassCastException _cce) {
			InputStream _rhis = null;
			InputStream _ris = null;
			try {
				final OutputStream _rhos2 = this._orb().create_output_stream();
				final OutputStream _rhostmp = this._orb().create_output_stream();
				final OutputStream _rhtos = this._orb().create_output_stream();
				_rhos2.write_string(key);
				_rhis = _rhos2.create_input_stream();
				final InvokeHandler invokeHandler = (InvokeHandler) _so.servant;
				final ResponseHandler _rhtmp = VBResponseHandler.getResponseHandler(_rhostmp, _rhtos);
				final OutputStream _ris2 = invokeHandler._invoke("remove", _rhis, _rhtmp);
				_ris = _ris2.create_input_stream();
				final boolean r2 = _ris.read_boolean();
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).normalCompletion();
				}
				return r2;
			}
			catch (final RuntimeException runtimeException) {
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).exceptionalCompletion(runtimeException);
				}
				throw runtimeException;
			}
			catch (final Error error) {
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).exceptionalCompletion(error);
				}
				throw error;
			}
			finally {
				this._servant_postinvoke(_so);
				this._releaseReply(_ris);
			}
		}

		try {
			final boolean ret = _self.remove(key);
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).normalCompletion();
			}
			return ret;
		}
		catch (final RuntimeException runtimeException2) {
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).exceptionalCompletion(runtimeException2);
			}
			throw runtimeException2;
		}
		catch (final Error error2) {
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).exceptionalCompletion(error2);
			}
			throw error2;
		}
		finally {
			this._servant_postinvoke(_so);
		}
	}

	/**
	 * Void operation: the remote path still waits for the reply, which only signals success or
	 * failure because there is no result to read.
	 */
	public void commit() {
		final Object _object = null;
		InputStream _is = null;
		if (!this._is_local()) {
			try {
				// The reply stream is kept only so the finally block can release it.
				_is = this._invoke(this._request("commit", true));
				return;
			}
			catch (final ApplicationException ex) {
				ex.getInputStream();
				final String _name = ex.getId();
				throw new UNKNOWN("Unexpected User Exception: " + _name);
			}
			catch (final RemarshalException ex2) {
				// For void operations the retry is followed by an explicit return, so the failed
				// attempt does nothing further.
				this.commit();
				return;
			}
			finally {
				this._releaseReply(_is);
			}
		}

		final ServantObject _so = this._servant_preinvoke("commit", _StorageStub._opsClass);
		if (_so == null) {
			this.commit();
			return;
		}

		StorageOperations _self;
		try {
			_self = (StorageOperations)_so.servant;
		}
		catch (final ClassCastException _cce) {
			InputStream _rhis = null;
			InputStream _ris = null;
			try {
				final OutputStream _rhos2 = this._orb().create_output_stream();
				final OutputStream _rhostmp = this._orb().create_output_stream();
				final OutputStream _rhtos = this._orb().create_output_stream();
				_rhis = _rhos2.create_input_stream();
				final InvokeHandler invokeHandler = (InvokeHandler) _so.servant;
				final ResponseHandler _rhtmp = VBResponseHandler.getResponseHandler(_rhostmp, _rhtos);
				final OutputStream _ris2 = invokeHandler._invoke("commit", _rhis, _rhtmp);
				// The reply buffer is turned into a stream even though nothing is read from it, so
				// the finally block releases a reply here as in the other operations.
				_ris = _ris2.create_input_stream();
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).normalCompletion();
				}
				return;
			}
			catch (final RuntimeException runtimeException) {
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).exceptionalCompletion(runtimeException);
				}
				throw runtimeException;
			}
			catch (final Error error) {
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).exceptionalCompletion(error);
				}
				throw error;
			}
			finally {
				this._servant_postinvoke(_so);
				this._releaseReply(_ris);
			}
		}

		try {
			// Direct call on the servant; any RuntimeException or Error it throws is reported and
			// rethrown by the handlers below.
			_self.commit();
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).normalCompletion();
			}
			return;
		}
		catch (final RuntimeException runtimeException2) {
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).exceptionalCompletion(runtimeException2);
			}
			throw runtimeException2;
		}
		catch (final Error error2) {
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).exceptionalCompletion(error2);
			}
			throw error2;
		}
		finally {
			this._servant_postinvoke(_so);
		}
	}

	/**
	 * Sends one boolean and expects an empty reply. The flag travels as a CORBA boolean on the
	 * remote and InvokeHandler paths and as a plain Java argument on the direct path.
	 */
	public void setAutoCommit(final boolean autoCommit) {
		final Object _object = null;
		InputStream _is = null;
		if (!this._is_local()) {
			try {
				final OutputStream out = this._request("setAutoCommit", true);
				out.write_boolean(autoCommit);
				_is = this._invoke(out);
				return;
			}
			catch (final ApplicationException ex) {
				ex.getInputStream();
				final String _name = ex.getId();
				throw new UNKNOWN("Unexpected User Exception: " + _name);
			}
			catch (final RemarshalException ex2) {
				// The retry passes the same flag through a complete new call.
				this.setAutoCommit(autoCommit);
				return;
			}
			finally {
				this._releaseReply(_is);
			}
		}

		final ServantObject _so = this._servant_preinvoke("setAutoCommit", _StorageStub._opsClass);
		if (_so == null) {
			this.setAutoCommit(autoCommit);
			return;
		}

		StorageOperations _self;
		try {
			_self = (StorageOperations)_so.servant;
		}
		catch (final ClassCastException _cce) {
			InputStream _rhis = null;
			InputStream _ris = null;
			try {
				final OutputStream _rhos2 = this._orb().create_output_stream();
				final OutputStream _rhostmp = this._orb().create_output_stream();
				final OutputStream _rhtos = this._orb().create_output_stream();
				// The boolean is the only argument and is written as on the remote path.
				_rhos2.write_boolean(autoCommit);
				_rhis = _rhos2.create_input_stream();
				final InvokeHandler invokeHandler = (InvokeHandler) _so.servant;
				final ResponseHandler _rhtmp = VBResponseHandler.getResponseHandler(_rhostmp, _rhtos);
				final OutputStream _ris2 = invokeHandler._invoke("setAutoCommit", _rhis, _rhtmp);
				_ris = _ris2.create_input_stream();
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).normalCompletion();
				}
				return;
			}
			catch (final RuntimeException runtimeException) {
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).exceptionalCompletion(runtimeException);
				}
				throw runtimeException;
			}
			catch (final Error error) {
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).exceptionalCompletion(error);
				}
				throw error;
			}
			finally {
				this._servant_postinvoke(_so);
				this._releaseReply(_ris);
			}
		}

		try {
			_self.setAutoCommit(autoCommit);
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).normalCompletion();
			}
			return;
		}
		catch (final RuntimeException runtimeException2) {
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).exceptionalCompletion(runtimeException2);
			}
			throw runtimeException2;
		}
		catch (final Error error2) {
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).exceptionalCompletion(error2);
			}
			throw error2;
		}
		finally {
			this._servant_postinvoke(_so);
		}
	}

	/**
	 * Returns a 32-bit count. CORBA long maps to Java int, so the reply is read with read_long,
	 * not read_longlong as in getNextKeyRange.
	 */
	public int size() {
		final Object _object = null;
		InputStream _is = null;
		if (!this._is_local()) {
			try {
				_is = this._invoke(this._request("size", true));
				final int r = _is.read_long();
				return r;
			}
			catch (final ApplicationException ex) {
				ex.getInputStream();
				final String _name = ex.getId();
				throw new UNKNOWN("Unexpected User Exception: " + _name);
			}
			catch (final RemarshalException ex2) {
				return this.size();
			}
			finally {
				this._releaseReply(_is);
			}
		}

		final ServantObject _so = this._servant_preinvoke("size", _StorageStub._opsClass);
		if (_so == null) {
			return this.size();
		}

		StorageOperations _self;
		try {
			_self = (StorageOperations)_so.servant;
		}
		catch (final ClassCastException _cce) {
			InputStream _rhis = null;
			InputStream _ris = null;
			try {
				final OutputStream _rhos2 = this._orb().create_output_stream();
				final OutputStream _rhostmp = this._orb().create_output_stream();
				final OutputStream _rhtos = this._orb().create_output_stream();
				_rhis = _rhos2.create_input_stream();
				final InvokeHandler invokeHandler = (InvokeHandler) _so.servant;
				final ResponseHandler _rhtmp = VBResponseHandler.getResponseHandler(_rhostmp, _rhtos);
				final OutputStream _ris2 = invokeHandler._invoke("size", _rhis, _rhtmp);
				_ris = _ris2.create_input_stream();
				// The reply is read with the same 32-bit type as on the remote path.
				final int r2 = _ris.read_long();
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).normalCompletion();
				}
				return r2;
			}
			catch (final RuntimeException runtimeException) {
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).exceptionalCompletion(runtimeException);
				}
				throw runtimeException;
			}
			catch (final Error error) {
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).exceptionalCompletion(error);
				}
				throw error;
			}
			finally {
				this._servant_postinvoke(_so);
				this._releaseReply(_ris);
			}
		}

		try {
			// The servant's int passes straight back to the caller.
			final int ret = _self.size();
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).normalCompletion();
			}
			return ret;
		}
		catch (final RuntimeException runtimeException2) {
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).exceptionalCompletion(runtimeException2);
			}
			throw runtimeException2;
		}
		catch (final Error error2) {
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).exceptionalCompletion(error2);
			}
			throw error2;
		}
		finally {
			this._servant_postinvoke(_so);
		}
	}

	/**
	 * No arguments and no result. The structure matches commit, differing only in the operation
	 * name given to the ORB and the servant.
	 */
	public void clear() {
		final Object _object = null;
		InputStream _is = null;
		if (!this._is_local()) {
			try {
				_is = this._invoke(this._request("clear", true));
				return;
			}
			catch (final ApplicationException ex) {
				ex.getInputStream();
				final String _name = ex.getId();
				throw new UNKNOWN("Unexpected User Exception: " + _name);
			}
			catch (final RemarshalException ex2) {
				// The retry goes through a complete new call and then returns, as in the other
				// void operations.
				this.clear();
				return;
			}
			finally {
				this._releaseReply(_is);
			}
		}

		final ServantObject _so = this._servant_preinvoke("clear", _StorageStub._opsClass);
		if (_so == null) {
			this.clear();
			return;
		}

		StorageOperations _self;
		try {
			_self = (StorageOperations)_so.servant;
		}
		catch (final ClassCastException _cce) {
			InputStream _rhis = null;
			InputStream _ris = null;
			try {
				final OutputStream _rhos2 = this._orb().create_output_stream();
				final OutputStream _rhostmp = this._orb().create_output_stream();
				final OutputStream _rhtos = this._orb().create_output_stream();
				_rhis = _rhos2.create_input_stream();
				final InvokeHandler invokeHandler = (InvokeHandler) _so.servant;
				final ResponseHandler _rhtmp = VBResponseHandler.getResponseHandler(_rhostmp, _rhtos);
				// The operation name must stay identical to the one given to _servant_preinvoke
				// above.
				final OutputStream _ris2 = invokeHandler._invoke("clear", _rhis, _rhtmp);
				_ris = _ris2.create_input_stream();
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).normalCompletion();
				}
				return;
			}
			catch (final RuntimeException runtimeException) {
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).exceptionalCompletion(runtimeException);
				}
				throw runtimeException;
			}
			catch (final Error error) {
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).exceptionalCompletion(error);
				}
				throw error;
			}
			finally {
				this._servant_postinvoke(_so);
				this._releaseReply(_ris);
			}
		}

		try {
			_self.clear();
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).normalCompletion();
			}
			return;
		}
		catch (final RuntimeException runtimeException2) {
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).exceptionalCompletion(runtimeException2);
			}
			throw runtimeException2;
		}
		catch (final Error error2) {
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).exceptionalCompletion(error2);
			}
			throw error2;
		}
		finally {
			this._servant_postinvoke(_so);
		}
	}

	/**
	 * Returns the key list as a string sequence, decoded by StringArrayHelper on both marshalled
	 * paths; the direct path returns the servant's array reference itself.
	 */
	public String[] keys() {
		final Object _object = null;
		InputStream _is = null;
		if (!this._is_local()) {
			try {
				_is = this._invoke(this._request("keys", true));
				// The helper reads the whole string sequence from the reply in one call.
				final String[] r = StringArrayHelper.read(_is);
				return r;
			}
			catch (final ApplicationException ex) {
				ex.getInputStream();
				final String _name = ex.getId();
				throw new UNKNOWN("Unexpected User Exception: " + _name);
			}
			catch (final RemarshalException ex2) {
				return this.keys();
			}
			finally {
				this._releaseReply(_is);
			}
		}

		final ServantObject _so = this._servant_preinvoke("keys", _StorageStub._opsClass);
		if (_so == null) {
			return this.keys();
		}

		StorageOperations _self;
		try {
			_self = (StorageOperations)_so.servant;
		}
		catch (final ClassCastException _cce) {
			InputStream _rhis = null;
			InputStream _ris = null;
			try {
				final OutputStream _rhos2 = this._orb().create_output_stream();
				final OutputStream _rhostmp = this._orb().create_output_stream();
				final OutputStream _rhtos = this._orb().create_output_stream();
				_rhis = _rhos2.create_input_stream();
				final InvokeHandler invokeHandler = (InvokeHandler) _so.servant;
				final ResponseHandler _rhtmp = VBResponseHandler.getResponseHandler(_rhostmp, _rhtos);
				final OutputStream _ris2 = invokeHandler._invoke("keys", _rhis, _rhtmp);
				_ris = _ris2.create_input_stream();
				// The in-process reply is decoded with the same helper, so both marshalled paths
				// produce the same array shape.
				final String[] r2 = StringArrayHelper.read(_ris);
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).normalCompletion();
				}
				return r2;
			}
			catch (final RuntimeException runtimeException) {
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).exceptionalCompletion(runtimeException);
				}
				throw runtimeException;
			}
			catch (final Error error) {
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).exceptionalCompletion(error);
				}
				throw error;
			}
			finally {
				this._servant_postinvoke(_so);
				this._releaseReply(_ris);
			}
		}

		try {
			// The direct call returns the servant's own array, with no copy made by this proxy.
			final String[] ret = _self.keys();
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).normalCompletion();
			}
			return ret;
		}
		catch (final RuntimeException runtimeException2) {
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).exceptionalCompletion(runtimeException2);
			}
			throw runtimeException2;
		}
		catch (final Error error2) {
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).exceptionalCompletion(error2);
			}
			throw error2;
		}
		finally {
			this._servant_postinvoke(_so);
		}
	}

	/**
	 * Void, argument-free operation with the same three paths. A two-way request is used, so the
	 * remote call returns only after the servant replies.
	 */
	public void shutdown() {
		final Object _object = null;
		InputStream _is = null;
		if (!this._is_local()) {
			try {
				_is = this._invoke(this._request("shutdown", true));
				return;
			}
			catch (final ApplicationException ex) {
				ex.getInputStream();
				final String _name = ex.getId();
				throw new UNKNOWN("Unexpected User Exception: " + _name);
			}
			catch (final RemarshalException ex2) {
				this.shutdown();
				return;
			}
			finally {
				this._releaseReply(_is);
			}
		}

		final ServantObject _so = this._servant_preinvoke("shutdown", _StorageStub._opsClass);
		if (_so == null) {
			this.shutdown();
			return;
		}

		StorageOperations _self;
		try {
			_self = (StorageOperations)_so.servant;
		}
		catch (final ClassCastException _cce) {
			InputStream _rhis = null;
			InputStream _ris = null;
			try {
				final OutputStream _rhos2 = this._orb().create_output_stream();
				final OutputStream _rhostmp = this._orb().create_output_stream();
				final OutputStream _rhtos = this._orb().create_output_stream();
				_rhis = _rhos2.create_input_stream();
				final InvokeHandler invokeHandler = (InvokeHandler) _so.servant;
				final ResponseHandler _rhtmp = VBResponseHandler.getResponseHandler(_rhostmp, _rhtos);
				// This dispatches through the servant's InvokeHandler with an empty argument
				// stream, since the operation has no arguments.
				final OutputStream _ris2 = invokeHandler._invoke("shutdown", _rhis, _rhtmp);
				_ris = _ris2.create_input_stream();
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).normalCompletion();
				}
				return;
			}
			catch (final RuntimeException runtimeException) {
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).exceptionalCompletion(runtimeException);
				}
				throw runtimeException;
			}
			catch (final Error error) {
				if (_so instanceof ServantObjectExt) {
					((ServantObjectExt)_so).exceptionalCompletion(error);
				}
				throw error;
			}
			finally {
				this._servant_postinvoke(_so);
				this._releaseReply(_ris);
			}
		}

		try {
			// Direct call; its completion is reported and postinvoke runs, just as for every other
			// operation.
			_self.shutdown();
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).normalCompletion();
			}
			return;
		}
		catch (final RuntimeException runtimeException2) {
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).exceptionalCompletion(runtimeException2);
			}
			throw runtimeException2;
		}
		catch (final Error error2) {
			if (_so instanceof ServantObjectExt) {
				((ServantObjectExt)_so).exceptionalCompletion(error2);
			}
			throw error2;
		}
		finally {
			this._servant_postinvoke(_so);
		}
	}

	/**
	 * Returns the shared static array itself, not a copy, so callers must not modify it.
	 */
	public String[] _ids() {
		return _StorageStub.__ids;
	}

	/**
	 * Resolves a class by name through Class.forName. It runs from the _opsClass initializer, so a
	 * missing class escapes class initialization as this Error and leaves the proxy class
	 * unusable.
	 */
	static Class loadClass(final String className) {
		try {
			return Class.forName(className);
		}
		catch (final ClassNotFoundException e) {
			// An unchecked Error is used because the static initializer that calls this method
			// cannot throw checked exceptions.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
