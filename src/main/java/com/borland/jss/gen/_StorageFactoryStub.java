/*
 * A client-side stub for the StorageFactory interface that routes each of its five operations
 * either over the wire as a CORBA request or, when the target object lives in the same process, to
 * the local servant. Every operation runs inside a retry loop. A remote call that raises
 * RemarshalException restarts the loop, and so does a local attempt where _servant_preinvoke
 * yields no servant. Local calls go straight to StorageFactoryOperations when the servant
 * implements it. Otherwise the arguments are encoded into ORB-created in-memory streams and
 * dispatched through the servant's InvokeHandler. The only class-level state is the repository ID
 * array returned by _ids and the loaded operations interface, which every local path passes as the
 * expected servant type.
 */
package com.borland.jss.gen;

import com.mivotro.vbroker.CORBA.portable.ObjectImpl;
import com.mivotro.vbroker.orb.VBResponseHandler;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObjectExt;

/**
 * Implements StorageFactory on top of ObjectImpl, inheriting _request, _invoke, _is_local,
 * _servant_preinvoke and the other underscore methods used below; the stub declares no instance
 * fields of its own.
 */
public class _StorageFactoryStub extends ObjectImpl implements StorageFactory
{
    /**
     * Resolved once during class initialization. Static initializers run in textual order, so
     * opsClassCache is still null here, and classForName loads the interface and stores it in both
     * fields.
     */
    public static final Class _opsClass = (_StorageFactoryStub.opsClassCache == null ? (_StorageFactoryStub.opsClassCache = classForName("com.borland.jss.gen.StorageFactoryOperations")) : _StorageFactoryStub.opsClassCache);
    
    
    /**
     * Returns the single repository ID filled in by the static block; the array is the shared
     * static one.
     */
    public String[] _ids()
    {
        return __ids;
    }
    
    /**
     * Returns the Storage reference produced by the remote or local factory for this session ID
     * and sticky flag. $result is assigned only on paths that then break out of the loop, so the
     * initial null is returned only if the factory itself produced a nil reference.
     */
    public Storage create_storage(final String session_id, final boolean sticky)
    {
        Storage $result = null;
        // Each pass picks a path afresh: a remarshal or an absent local servant ends the pass with
        // continue, every successful path ends with break, and failures leave by throwing.
        while (true) {
            // Remote path, taken whenever the reference does not point into this process.
            if (!this._is_local()) {
                InputStream _input = null;
                try {
                    // The true argument requests a reply; the arguments are then written in
                    // declaration order, which must match the order the server side reads them.
                    final OutputStream _output = this._request("create_storage", true);
                    _output.write_string(session_id);
                    _output.write_boolean(sticky);
                    // Sends the request and waits for the reply stream, from which StorageHelper
                    // unmarshals the returned object reference.
                    _input = this._invoke(_output);
                    final Storage _result = StorageHelper.read(_input);
                    $result = _result;
                    break;
                }
                catch (ApplicationException _ax) {
                    // The operation declares no user exceptions, so any application exception
                    // reply is reported as a CORBA UNKNOWN system exception. For example, a reply
                    // tagged with repository ID X becomes UNKNOWN with the message "Unexpected
                    // User Exception: X".
                    _ax.getInputStream();
                    final String _id = _ax.getId();
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                catch (RemarshalException _rx) {
                    // A RemarshalException means the request must be rebuilt and sent again;
                    // continue restarts the loop, which also re-tests _is_local.
                    continue;
                }
                finally {
                    // Runs on every exit from the try, including the retry; _input is still null
                    // if _invoke never returned.
                    this._releaseReply(_input);
                }
            }
            // Local path: asks for the servant, naming the operation and the expected operations
            // class. Each non-null result is paired with exactly one _servant_postinvoke in a
            // finally below.
            final org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("create_storage", _StorageFactoryStub._opsClass);
            // No servant was handed out, so this pass is abandoned and the loop starts again from
            // the _is_local test.
            if (_so == null) {
                continue;
            }
            final StorageFactoryOperations _localServant;
            try {
                // The cast succeeds when the servant implements StorageFactoryOperations directly.
                // A failed cast selects the stream dispatch in the catch block, which always
                // breaks or throws, so _localServant is definitely assigned after it.
                _localServant = (StorageFactoryOperations)_so.servant;
            }
            catch (ClassCastException ccex) {
                // servant does not implement the operations interface: marshal the call through its InvokeHandler
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    // Three in-memory streams from the ORB: _os carries the arguments, while _rs
                    // and _es go to VBResponseHandler.getResponseHandler to build the handler the
                    // servant replies through.
                    final OutputStream _os = ((org.omg.CORBA.ORB)this._orb()).create_output_stream();
                    final OutputStream _rs = ((org.omg.CORBA.ORB)this._orb()).create_output_stream();
                    final OutputStream _es = ((org.omg.CORBA.ORB)this._orb()).create_output_stream();
                    _os.write_string(session_id);
                    _os.write_boolean(sticky);
                    // The servant dispatches on the operation name and reads the arguments back
                    // from a stream over _os, so both the name and the write order must match its
                    // skeleton.
                    final org.omg.CORBA.portable.OutputStream _is2 = ((InvokeHandler)_so.servant)._invoke("create_storage", _os.create_input_stream(), VBResponseHandler.getResponseHandler(_rs, _es));
                    // The reply output stream is turned into an input stream so the Storage
                    // reference can be read with the same helper the remote path uses.
                    _is = _is2.create_input_stream();
                    final Storage _result2 = StorageHelper.read(_is);
                    $result = _result2;
                    // Completion is reported only after the result has been read, so a failure
                    // while unmarshalling is reported as exceptional instead.
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt)_so).normalCompletion();
                    }
                }
                catch (RuntimeException _runtimeExc) {
                    // Only RuntimeException and Error are caught because the operation declares no
                    // checked exceptions. The outcome is reported and the same throwable is
                    // rethrown unchanged.
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt)_so).exceptionalCompletion((Throwable)_runtimeExc);
                    }
                    throw _runtimeExc;
                }
                catch (Error _error) {
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt)_so).exceptionalCompletion((Throwable)_error);
                    }
                    throw _error;
                }
                finally {
                    // Releases the servant obtained by _servant_preinvoke whatever the outcome,
                    // then releases the locally built reply stream.
                    this._servant_postinvoke(_so);
                    this._releaseReply(_is);
                }
                // Reached only after a successful InvokeHandler call; it ends the loop so the
                // direct-call block below is skipped.
                break;
            }
            try {
                // Direct in-process call: the arguments are passed as plain Java values with no
                // marshalling.
                final Storage _result = _localServant.create_storage(session_id, sticky);
                $result = _result;
                if (_so instanceof ServantObjectExt) {
                    ((ServantObjectExt)_so).normalCompletion();
                }
            }
            catch (RuntimeException _runtimeExc) {
                if (_so instanceof ServantObjectExt) {
                    ((ServantObjectExt)_so).exceptionalCompletion((Throwable)_runtimeExc);
                }
                throw _runtimeExc;
            }
            catch (Error _error) {
                if (_so instanceof ServantObjectExt) {
                    ((ServantObjectExt)_so).exceptionalCompletion((Throwable)_error);
                }
                throw _error;
            }
            finally {
                this._servant_postinvoke(_so);
            }
            // Leaves the loop after a successful direct call; a failure has already propagated
            // after the finally ran.
            break;
        }
        return $result;
    }
    
    /**
     * Follows the same remote, local and InvokeHandler paths as create_storage, with a 64-bit
     * timeout in place of the sticky flag.
     */
    public Storage create_ejb_storage(final String session_id, final long timeout)
    {
        Storage $result = null;
        while (true) {
            if (!this._is_local()) {
                InputStream _input = null;
                try {
                    final OutputStream _output = this._request("create_ejb_storage", true);
                    _output.write_string(session_id);
                    // The Java long is sent as an IDL long long, so the full 64-bit timeout
                    // survives the trip.
                    _output.write_longlong(timeout);
                    _input = this._invoke(_output);
                    final Storage _result = StorageHelper.read(_input);
                    $result = _result;
                    break;
                }
                catch (ApplicationException _ax) {
                    _ax.getInputStream();
                    final String _id = _ax.getId();
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                catch (RemarshalException _rx) {
                    continue;
                }
                finally {
                    this._releaseReply(_input);
                }
            }
            // As in create_storage, a null servant restarts the loop, and the cast below chooses
            // between a direct call and stream dispatch.
            final org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("create_ejb_storage", _StorageFactoryStub._opsClass);
            if (_so == null) {
                continue;
            }
            final StorageFactoryOperations _localServant;
            try {
                _localServant = (StorageFactoryOperations)_so.servant;
            }
            catch (ClassCastException ccex) {
                // servant does not implement the operations interface: marshal the call through its InvokeHandler
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    final OutputStream _os = ((org.omg.CORBA.ORB)this._orb()).create_output_stream();
                    final OutputStream _rs = ((org.omg.CORBA.ORB)this._orb()).create_output_stream();
                    final OutputStream _es = ((org.omg.CORBA.ORB)this._orb()).create_output_stream();
                    _os.write_string(session_id);
                    // Uses the same write_longlong call as the remote path, so the servant's
                    // skeleton sees an identical argument layout either way.
                    _os.write_longlong(timeout);
                    final org.omg.CORBA.portable.OutputStream _is2 = ((InvokeHandler)_so.servant)._invoke("create_ejb_storage", _os.create_input_stream(), VBResponseHandler.getResponseHandler(_rs, _es));
                    _is = _is2.create_input_stream();
                    final Storage _result2 = StorageHelper.read(_is);
                    $result = _result2;
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt)_so).normalCompletion();
                    }
                }
                catch (RuntimeException _runtimeExc) {
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt)_so).exceptionalCompletion((Throwable)_runtimeExc);
                    }
                    throw _runtimeExc;
                }
                catch (Error _error) {
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt)_so).exceptionalCompletion((Throwable)_error);
                    }
                    throw _error;
                }
                finally {
                    this._servant_postinvoke(_so);
                    this._releaseReply(_is);
                }
                break;
            }
            try {
                final Storage _result = _localServant.create_ejb_storage(session_id, timeout);
                $result = _result;
                if (_so instanceof ServantObjectExt) {
                    ((ServantObjectExt)_so).normalCompletion();
                }
            }
            catch (RuntimeException _runtimeExc) {
                if (_so instanceof ServantObjectExt) {
                    ((ServantObjectExt)_so).exceptionalCompletion((Throwable)_runtimeExc);
                }
                throw _runtimeExc;
            }
            catch (Error _error) {
                if (_so instanceof ServantObjectExt) {
                    ((ServantObjectExt)_so).exceptionalCompletion((Throwable)_error);
                }
                throw _error;
            }
            finally {
                this._servant_postinvoke(_so);
            }
            break;
        }
        return $result;
    }
    
    /**
     * Mirrors create_ejb_storage, differing only in the operation name sent and the servant method
     * called.
     */
    public Storage create_web_storage(final String session_id, final long timeout)
    {
        Storage $result = null;
        while (true) {
            if (!this._is_local()) {
                InputStream _input = null;
                try {
                    final OutputStream _output = this._request("create_web_storage", true);
                    _output.write_string(session_id);
                    // The timeout is again written as an IDL long long after the session ID; the
                    // receiving side must read them in that order.
                    _output.write_longlong(timeout);
                    _input = this._invoke(_output);
                    final Storage _result = StorageHelper.read(_input);
                    $result = _result;
                    break;
                }
                catch (ApplicationException _ax) {
                    _ax.getInputStream();
                    final String _id = _ax.getId();
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                catch (RemarshalException _rx) {
                    continue;
                }
                finally {
                    this._releaseReply(_input);
                }
            }
            final org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("create_web_storage", _StorageFactoryStub._opsClass);
            if (_so == null) {
                continue;
            }
            final StorageFactoryOperations _localServant;
            try {
                _localServant = (StorageFactoryOperations)_so.servant;
            }
            catch (ClassCastException ccex) {
                // servant does not implement the operations interface: marshal the call through its InvokeHandler
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    final OutputStream _os = ((org.omg.CORBA.ORB)this._orb()).create_output_stream();
                    final OutputStream _rs = ((org.omg.CORBA.ORB)this._orb()).create_output_stream();
                    final OutputStream _es = ((org.omg.CORBA.ORB)this._orb()).create_output_stream();
                    _os.write_string(session_id);
                    _os.write_longlong(timeout);
                    final org.omg.CORBA.portable.OutputStream _is2 = ((InvokeHandler)_so.servant)._invoke("create_web_storage", _os.create_input_stream(), VBResponseHandler.getResponseHandler(_rs, _es));
                    _is = _is2.create_input_stream();
                    final Storage _result2 = StorageHelper.read(_is);
                    $result = _result2;
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt)_so).normalCompletion();
                    }
                }
                catch (RuntimeException _runtimeExc) {
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt)_so).exceptionalCompletion((Throwable)_runtimeExc);
                    }
                    throw _runtimeExc;
                }
                catch (Error _error) {
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt)_so).exceptionalCompletion((Throwable)_error);
                    }
                    throw _error;
                }
                finally {
                    this._servant_postinvoke(_so);
                    this._releaseReply(_is);
                }
                break;
            }
            try {
                // The direct call targets create_web_storage on the servant, so the two
                // timeout-based operations stay distinct even though their signatures match.
                final Storage _result = _localServant.create_web_storage(session_id, timeout);
                $result = _result;
                if (_so instanceof ServantObjectExt) {
                    ((ServantObjectExt)_so).normalCompletion();
                }
            }
            catch (RuntimeException _runtimeExc) {
                if (_so instanceof ServantObjectExt) {
                    ((ServantObjectExt)_so).exceptionalCompletion((Throwable)_runtimeExc);
                }
                throw _runtimeExc;
            }
            catch (Error _error) {
                if (_so instanceof ServantObjectExt) {
                    ((ServantObjectExt)_so).exceptionalCompletion((Throwable)_error);
                }
                throw _error;
            }
            finally {
                this._servant_postinvoke(_so);
            }
            break;
        }
        return $result;
    }
    
    /**
     * Removes the storage for a session. There is no return value, so the reply only signals
     * completion, but the retry loop and servant bookkeeping are the same as for the create
     * operations.
     */
    public void remove(final String session_id)
    {
        while (true) {
            if (!this._is_local()) {
                InputStream _input = null;
                try {
                    final OutputStream _output = this._request("remove", true);
                    _output.write_string(session_id);
                    // The reply stream is obtained only to confirm the call finished and to be
                    // released in the finally; nothing is read from it.
                    _input = this._invoke(_output);
                    break;
                }
                catch (ApplicationException _ax) {
                    _ax.getInputStream();
                    final String _id = _ax.getId();
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                catch (RemarshalException _rx) {
                    continue;
                }
                finally {
                    this._releaseReply(_input);
                }
            }
            final org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("remove", _StorageFactoryStub._opsClass);
            if (_so == null) {
                continue;
            }
            final StorageFactoryOperations _localServant;
            try {
                _localServant = (StorageFactoryOperations)_so.servant;
            }
            catch (ClassCastException ccex) {
                // servant does not implement the operations interface: marshal the call through its InvokeHandler
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    final OutputStream _os = ((org.omg.CORBA.ORB)this._orb()).create_output_stream();
                    final OutputStream _rs = ((org.omg.CORBA.ORB)this._orb()).create_output_stream();
                    final OutputStream _es = ((org.omg.CORBA.ORB)this._orb()).create_output_stream();
                    _os.write_string(session_id);
                    final org.omg.CORBA.portable.OutputStream _is2 = ((InvokeHandler)_so.servant)._invoke("remove", _os.create_input_stream(), VBResponseHandler.getResponseHandler(_rs, _es));
                    // _is is derived from the reply solely so the finally can release it; no
                    // result is unmarshalled.
                    _is = _is2.create_input_stream();
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt)_so).normalCompletion();
                    }
                }
                catch (RuntimeException _runtimeExc) {
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt)_so).exceptionalCompletion((Throwable)_runtimeExc);
                    }
                    throw _runtimeExc;
                }
                catch (Error _error) {
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt)_so).exceptionalCompletion((Throwable)_error);
                    }
                    throw _error;
                }
                finally {
                    this._servant_postinvoke(_so);
                    this._releaseReply(_is);
                }
                break;
            }
            try {
                // Direct call; since remove returns nothing, completion is reported as soon as it
                // returns.
                _localServant.remove(session_id);
                if (_so instanceof ServantObjectExt) {
                    ((ServantObjectExt)_so).normalCompletion();
                }
            }
            catch (RuntimeException _runtimeExc) {
                if (_so instanceof ServantObjectExt) {
                    ((ServantObjectExt)_so).exceptionalCompletion((Throwable)_runtimeExc);
                }
                throw _runtimeExc;
            }
            catch (Error _error) {
                if (_so instanceof ServantObjectExt) {
                    ((ServantObjectExt)_so).exceptionalCompletion((Throwable)_error);
                }
                throw _error;
            }
            finally {
                this._servant_postinvoke(_so);
            }
            break;
        }
    }
    
    /**
     * Asks the factory to shut down. It takes no arguments, so the request carries only the
     * operation name.
     */
    public void shutdown()
    {
        while (true) {
            if (!this._is_local()) {
                InputStream _input = null;
                try {
                    // Creating and sending the request in one expression works because no
                    // arguments are written in between.
                    _input = this._invoke(this._request("shutdown", true));
                    break;
                }
                catch (ApplicationException _ax) {
                    _ax.getInputStream();
                    final String _id = _ax.getId();
                    throw new UNKNOWN("Unexpected User Exception: " + _id);
                }
                catch (RemarshalException _rx) {
                    continue;
                }
                finally {
                    this._releaseReply(_input);
                }
            }
            final org.omg.CORBA.portable.ServantObject _so = this._servant_preinvoke("shutdown", _StorageFactoryStub._opsClass);
            if (_so == null) {
                continue;
            }
            final StorageFactoryOperations _localServant;
            try {
                _localServant = (StorageFactoryOperations)_so.servant;
            }
            catch (ClassCastException ccex) {
                // servant does not implement the operations interface: marshal the call through its InvokeHandler
                org.omg.CORBA.portable.InputStream _is = null;
                try {
                    final OutputStream _os = ((org.omg.CORBA.ORB)this._orb()).create_output_stream();
                    final OutputStream _rs = ((org.omg.CORBA.ORB)this._orb()).create_output_stream();
                    final OutputStream _es = ((org.omg.CORBA.ORB)this._orb()).create_output_stream();
                    // An empty argument stream is still passed, because InvokeHandler._invoke
                    // always takes an input stream.
                    final org.omg.CORBA.portable.OutputStream _is2 = ((InvokeHandler)_so.servant)._invoke("shutdown", _os.create_input_stream(), VBResponseHandler.getResponseHandler(_rs, _es));
                    _is = _is2.create_input_stream();
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt)_so).normalCompletion();
                    }
                }
                catch (RuntimeException _runtimeExc) {
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt)_so).exceptionalCompletion((Throwable)_runtimeExc);
                    }
                    throw _runtimeExc;
                }
                catch (Error _error) {
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt)_so).exceptionalCompletion((Throwable)_error);
                    }
                    throw _error;
                }
                finally {
                    this._servant_postinvoke(_so);
                    this._releaseReply(_is);
                }
                break;
            }
            try {
                // Direct call with no arguments; the completion and postinvoke handling below
                // matches the other operations.
                _localServant.shutdown();
                if (_so instanceof ServantObjectExt) {
                    ((ServantObjectExt)_so).normalCompletion();
                }
            }
            catch (RuntimeException _runtimeExc) {
                if (_so instanceof ServantObjectExt) {
                    ((ServantObjectExt)_so).exceptionalCompletion((Throwable)_runtimeExc);
                }
                throw _runtimeExc;
            }
            catch (Error _error) {
                if (_so instanceof ServantObjectExt) {
                    ((ServantObjectExt)_so).exceptionalCompletion((Throwable)_error);
                }
                throw _error;
            }
            finally {
                this._servant_postinvoke(_so);
            }
            break;
        }
    }
    
    /**
     * Repository IDs of the interface, assigned once by the static block at the end of class
     * initialization.
     */
    private static String[] __ids;
    /**
     * Package-visible cache for the operations class; in this class it is read and filled only by
     * the _opsClass initializer.
     */
    static Class opsClassCache;
    
    /**
     * Loads a class by name with Class.forName and turns the checked ClassNotFoundException into
     * NoClassDefFoundError, an unchecked Error, so it can be called from a static field
     * initializer.
     */
    static Class classForName(final String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            // Because NoClassDefFoundError is an Error, class initialization propagates it as is
            // instead of wrapping it in ExceptionInInitializerError, and the stub class then fails
            // to initialize.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    static {
        // Runs after the _opsClass initializer, since static initializers execute in textual
        // order; the single entry is the interface's repository ID in the standard
        // IDL:name:version form.
        _StorageFactoryStub.__ids = new String[] { "IDL:session_storage/StorageFactory:1.0" };
    }
}
