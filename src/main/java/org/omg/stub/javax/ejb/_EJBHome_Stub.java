/*
 * Acts as the client-side proxy for a remote EJB home object reached over CORBA, offering metadata
 * lookup, home-handle lookup and two overloads of remove. Every method runs the same loop. When
 * the target is not colocated, it marshals a request, sends it with _invoke and decodes the reply,
 * retrying on RemarshalException. When it is colocated, it obtains a ServantObject from
 * _servant_preinvoke and calls the servant directly, or through its InvokeHandler using in-memory
 * streams, then always finishes with _servant_postinvoke. On the way out, CORBA failures are
 * translated into java.rmi exceptions, and Class objects needed for unmarshalling are looked up
 * once and cached in static fields.
 */
package org.omg.stub.javax.ejb;

import com.mivotro.ejb.javax.ejb.EJBHomeOperations;
import com.mivotro.vbroker.orb.VBResponseHandler;

import java.rmi.RemoteException;
import java.rmi.ServerError;
import java.rmi.ServerException;
import java.rmi.UnexpectedException;

import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;
import javax.rmi.PortableRemoteObject;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;
import org.omg.CORBA.portable.UnknownException;

/**
 * Extends the standard RMI-IIOP Stub so the ORB can attach a delegate to it, while callers see it
 * only as an EJBHome.
 */
public class _EJBHome_Stub extends Stub implements EJBHome, EJBHomeOperations {

    /**
     * Repository ids returned by _ids(), which the ORB uses to tell which remote interface this
     * stub stands for; it holds a single entry.
     */
    private static String[] __ids = {
        "RMI:javax.ejb.EJBHome:0000000000000000"
    };

    /**
     * Cache for the operations interface class; null until first loaded through classForName, then
     * reused by the ternary pattern in the initializer of _opsClass.
     */
    static Class classEJBHomeOperations;
    /**
     * Cache for EJBMetaData's Class, filled on the first unmarshalled metadata reply and reused
     * after that.
     */
    static Class classEJBMetaData;
    /**
     * Cache for HomeHandle's Class, filled the first time a returned reference must be narrowed.
     */
    static Class classHomeHandle;

    /**
     * Passed to every _servant_preinvoke call to state which interface a colocated servant is
     * expected to expose; because it is set during class initialization, a missing operations
     * interface surfaces as NoClassDefFoundError when the stub class is first used.
     */
    public static final Class _opsClass = 
            (classEJBHomeOperations == null ? (classEJBHomeOperations = classForName("com.mivotro.ejb.javax.ejb.EJBHomeOperations")) : classEJBHomeOperations);

    /**
     * Returns the shared static array itself, so a caller that changes its element changes the ids
     * for every instance.
     */
    public String[] _ids() {
        return __ids;
    }

    /**
     * Creates an unconnected stub; its delegate is supplied later when the ORB binds it to an
     * object reference, and the methods below depend on that delegate for every call.
     */
    public _EJBHome_Stub() {
        super();
    }

    /**
     * Fetches the home's metadata using the attribute-style operation name "_get_EJBMetaData",
     * either remotely or from a colocated servant, and converts any CORBA failure into an RMI
     * exception.
     */
    public EJBMetaData getEJBMetaData() throws RemoteException {
        try {
            // Repeats only on RemarshalException or when no local servant is obtained; every
            // successful branch returns from inside the loop.
            while (true) {
                // Locality is rechecked on each pass, so a retry after a failed local attempt can
                // switch to the remote path.
                if (!_is_local()) {
                    InputStream _in = null;
                    try {
                        // The true argument asks for a reply, which the getter needs in order to
                        // read its result.
                        final OutputStream _out = _request("_get_EJBMetaData", true);
                        _in = _invoke(_out);
                        // Reads the metadata as a value type, passing the cached EJBMetaData class
                        // so the stream knows the expected type.
                        return (javax.ejb.EJBMetaData) ((org.omg.CORBA_2_3.portable.InputStream) _in).read_value((classEJBMetaData == null ? (classEJBMetaData = classForName("javax.ejb.EJBMetaData")) : classEJBMetaData));
                    }
                    catch (ApplicationException _ex) {
                        // The operation declares no user exceptions, so any application exception
                        // is reported as UnexpectedException carrying its repository id; the
                        // exception's stream is fetched but its body is not read.
                        _ex.getInputStream();
                        final String _id = _ex.getId();
                        throw new UnexpectedException("Unexpected User Exception: " + _id);
                    }
                    catch (RemarshalException _ex2) {
                        // The ORB asks for the request to be sent again; continue re-enters the
                        // loop, and the finally block below still releases the reply first.
                        continue;
                    }
                    finally {
                        _releaseReply(_in);
                    }
                }
                // A null result means no servant could be used locally for this call, so the loop
                // starts over instead of continuing without one.
                ServantObject _so = _servant_preinvoke("_get_EJBMetaData", _opsClass);
                if (_so == null) {
                    continue;
                }
                EJBMetaData _result;
                EJBHomeOperations _servant;
                try {
                    // Direct dispatch works only when the servant implements the operations
                    // interface; otherwise the cast fails and control moves to the InvokeHandler
                    // path below.
                    _servant = (EJBHomeOperations) _so.servant;
                }
                catch (ClassCastException _ex5) {
                    // Servant lacks the operations interface: dispatch through its InvokeHandler instead.
                    InputStream _in2 = null;
                    try {
                        // Three scratch streams are created: an empty argument stream because the
                        // getter takes no arguments, and reply and exception streams for the
                        // response handler to write into.
                        final OutputStream _out2 = _orb().create_output_stream();
                        final OutputStream _reply = _orb().create_output_stream();
                        final OutputStream _exep = _orb().create_output_stream();
                        // The servant writes its reply into the handler's stream, which is turned
                        // back into an input stream so the result can be decoded exactly as on the
                        // remote path.
                        _in2 = ((InvokeHandler) _so.servant)._invoke("_get_EJBMetaData", _out2.create_input_stream(), VBResponseHandler.getResponseHandler(_reply, _exep)).create_input_stream();
                        _result = (javax.ejb.EJBMetaData) ((org.omg.CORBA_2_3.portable.InputStream) _in2).read_value((classEJBMetaData == null ? (classEJBMetaData = classForName("javax.ejb.EJBMetaData")) : classEJBMetaData));
                        // Completion is reported to the ServantObject only when it supports the
                        // extended interface; plain ServantObjects skip this step.
                        if (_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) _so).normalCompletion();
                        }
                    }
                    catch (RuntimeException _ex6) {
                        // Failures are reported as exceptional completion before being rethrown
                        // unchanged, so the outer handlers can still translate them.
                        if (_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) _so).exceptionalCompletion(_ex6);
                        }
                        throw _ex6;
                    }
                    catch (Error _ex7) {
                        if (_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) _so).exceptionalCompletion(_ex7);
                        }
                        throw _ex7;
                    }
                    finally {
                        // Every non-null ServantObject from _servant_preinvoke must be released by
                        // _servant_postinvoke; putting the call in finally ensures this on success
                        // and on every exception.
                        _servant_postinvoke(_so);
                        _releaseReply(_in2);
                    }
                    return _result;
                }
                try {
                    // The colocated call bypasses marshalling entirely and takes the result
                    // straight from the servant.
                    _result = (javax.ejb.EJBMetaData) _servant.getEJBMetaData();
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt) _so).normalCompletion();
                    }
                }
                catch (RuntimeException _ex3) {
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt) _so).exceptionalCompletion(_ex3);
                    }
                    throw _ex3;
                }
                catch (Error _ex4) {
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt) _so).exceptionalCompletion(_ex4);
                    }
                    throw _ex4;
                }
                finally {
                    // Runs even when the servant throws, keeping preinvoke and postinvoke paired
                    // on the direct-call path.
                    _servant_postinvoke(_so);
                }
                return _result;
            }
        }
        catch (UnknownException e) {
            // UnknownException wraps a non-CORBA throwable raised on the server; a runtime
            // exception is rethrown as it is, a checked one is wrapped in ServerException, and the
            // remaining case is wrapped in ServerError.
            if (e.originalEx instanceof RuntimeException) {
                throw (RuntimeException) e.originalEx;
            }
            if (e.originalEx instanceof Exception) {
                throw new ServerException(e.getMessage(), (Exception) e.originalEx);
            }
            throw new ServerError(e.getMessage(), (Error) e.originalEx);
        }
        catch (SystemException e2) {
            // This handler must follow the UnknownException one, because UnknownException is
            // itself a SystemException; any other system exception is turned into a
            // RemoteException subclass by Util.mapSystemException.
            throw Util.mapSystemException(e2);
        }
    }

    /**
     * Returns a handle that can later be used to reach this home again; the reply carries an
     * abstract interface, so the value may come back either as an object reference or as a
     * serialized value.
     */
    public HomeHandle getHomeHandle() throws RemoteException {
        try {
            while (true) {
                if (!_is_local()) {
                    InputStream _in = null;
                    try {
                        final OutputStream _out = _request("_get_homeHandle", true);
                        _in = _invoke(_out);
                        try {
                            // Abstract interfaces decode to either a CORBA object reference or a
                            // value object, and the two branches below handle these cases
                            // separately.
                            Object o = ((org.omg.CORBA_2_3.portable.InputStream) _in).read_abstract_interface();
                            if (o instanceof ObjectImpl) {
                                // An object reference arrives as an ObjectImpl, which is not
                                // itself a HomeHandle; PortableRemoteObject.narrow converts it to
                                // one using the cached HomeHandle class.
                                return (javax.ejb.HomeHandle) PortableRemoteObject.narrow(o, (classHomeHandle == null ? (classHomeHandle = classForName("javax.ejb.HomeHandle")) : classHomeHandle));
                            }
                            if (!(o instanceof HomeHandle)) {
                                // A value that is neither a reference nor a HomeHandle cannot be
                                // returned, so it is reported as MARSHAL, which the outer handler
                                // maps to a RemoteException.
                                throw new MARSHAL();
                            }
                            return (HomeHandle) o;
                        }
                        catch (ClassCastException _ex) {
                            // A failed cast, whether of the stream or of the narrowed object, is
                            // reported as BAD_PARAM so it passes through the same system-exception
                            // mapping as other failures.
                            throw new BAD_PARAM();
                        }
                    }
                    catch (ApplicationException _ex2) {
                        _ex2.getInputStream();
                        final String _id = _ex2.getId();
                        throw new UnexpectedException("Unexpected User Exception: " + _id);
                    }
                    catch (RemarshalException _ex3) {
                        continue;
                    }
                    finally {
                        _releaseReply(_in);
                    }
                }
                // Local path: identical to getEJBMetaData's except for how the result is decoded.
                ServantObject _so = _servant_preinvoke("_get_homeHandle", _opsClass);
                if (_so == null) {
                    continue;
                }
                HomeHandle _result;
                EJBHomeOperations _servant;
                try {
                    _servant = (EJBHomeOperations) _so.servant;
                }
                catch (ClassCastException _ex6) {
                    // Servant lacks the operations interface: dispatch through its InvokeHandler instead.
                    InputStream _in3 = null;
                    try {
                        final OutputStream _out2 = _orb().create_output_stream();
                        final OutputStream _reply = _orb().create_output_stream();
                        final OutputStream _exep = _orb().create_output_stream();
                        // The InvokeHandler writes its reply into an in-memory stream, which is
                        // then decoded with the same reference-or-value rules as the remote reply.
                        _in3 = ((InvokeHandler) _so.servant)._invoke("_get_homeHandle", _out2.create_input_stream(), VBResponseHandler.getResponseHandler(_reply, _exep)).create_input_stream();
                        try {
                            Object o2 = ((org.omg.CORBA_2_3.portable.InputStream) _in3).read_abstract_interface();
                            if (o2 instanceof ObjectImpl) {
                                _result = (javax.ejb.HomeHandle) PortableRemoteObject.narrow(o2, (classHomeHandle == null ? (classHomeHandle = classForName("javax.ejb.HomeHandle")) : classHomeHandle));
                            } else {
                                if (!(o2 instanceof HomeHandle)) {
                                    throw new MARSHAL();
                                }
                                _result = (HomeHandle) o2;
                            }
                        }
                        catch (ClassCastException _ex7) {
                            throw new BAD_PARAM();
                        }
                        // Reached only after the decode succeeds, so a MARSHAL or BAD_PARAM
                        // failure above is reported through exceptionalCompletion instead.
                        if (_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) _so).normalCompletion();
                        }
                    }
                    catch (RuntimeException _ex8) {
                        if (_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) _so).exceptionalCompletion(_ex8);
                        }
                        throw _ex8;
                    }
                    catch (Error _ex9) {
                        if (_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) _so).exceptionalCompletion(_ex9);
                        }
                        throw _ex9;
                    }
                    finally {
                        _servant_postinvoke(_so);
                        _releaseReply(_in3);
                    }
                    return _result;
                }
                try {
                    // With a direct call the servant's own HomeHandle is returned, and no
                    // narrowing or decode step is needed.
                    _result = (javax.ejb.HomeHandle) _servant.getHomeHandle();
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt) _so).normalCompletion();
                    }
                }
                catch (RuntimeException _ex4) {
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt) _so).exceptionalCompletion(_ex4);
                    }
                    throw _ex4;
                }
                catch (Error _ex5) {
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt) _so).exceptionalCompletion(_ex5);
                    }
                    throw _ex5;
                }
                finally {
                    _servant_postinvoke(_so);
                }
                return _result;
            }
        }
        catch (UnknownException e) {
            if (e.originalEx instanceof RuntimeException) {
                throw (RuntimeException) e.originalEx;
            }
            if (e.originalEx instanceof Exception) {
                throw new ServerException(e.getMessage(), (Exception) e.originalEx);
            }
            throw new ServerError(e.getMessage(), (Error) e.originalEx);
        }
        catch (SystemException e2) {
            throw Util.mapSystemException(e2);
        }
    }

    /**
     * Removes the bean identified by a Handle; the operation name carries the parameter type so
     * the server can tell this overload from remove(Object).
     */
    public void remove(final Handle __arg0) throws RemoteException, RemoveException {
        try {
            while (true) {
                if (!_is_local()) {
                    InputStream _in5 = null;
                    try {
                        // The handle is written as an abstract interface, the same encoding that
                        // getHomeHandle reads.
                        final OutputStream _out5 = _request("remove__javax_ejb_Handle", true);
                        try {
                            ((org.omg.CORBA_2_3.portable.OutputStream) _out5).write_abstract_interface(__arg0);
                        }
                        catch (ClassCastException _ex5) {
                            // Raised when the stream is not a CORBA 2.3 output stream, which is
                            // required for writing abstract interfaces.
                            throw new BAD_PARAM();
                        }
                        _in5 = _invoke(_out5);
                        // The method returns void, so only success matters and the reply body is
                        // never read.
                        return;
                    }
                    catch (ApplicationException _ex6) {
                        final InputStream _in6 = _ex6.getInputStream();
                        final String _id = _ex6.getId();
                        // RemoveException is the only declared user exception and is matched by
                        // its exact repository id; the leading id string is read and discarded so
                        // the stream is positioned at the exception value, which is then thrown as
                        // it is.
                        if (_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                            _in6.read_string();
                            throw (javax.ejb.RemoveException) ((org.omg.CORBA_2_3.portable.InputStream) _in6).read_value();
                        }
                        // Any other user-exception id has no checked counterpart in this method's
                        // signature, so it becomes an UnexpectedException.
                        throw new UnexpectedException("Unexpected User Exception: " + _id);
                    }
                    catch (RemarshalException _ex7) {
                        continue;
                    }
                    finally {
                        _releaseReply(_in5);
                    }
                }
                // The ServantObject is final here because it is needed unchanged in the finally
                // block and in every catch block below.
                final ServantObject _so = _servant_preinvoke("remove__javax_ejb_Handle", _opsClass);
                if (_so == null) {
                    continue;
                }
                EJBHomeOperations _servant;
                try {
                    _servant = (EJBHomeOperations) _so.servant;
                }
                catch (ClassCastException _ex11) {
                    // Servant lacks the operations interface: dispatch through its InvokeHandler instead.
                    InputStream _in7 = null;
                    try {
                        final OutputStream _out6 = _orb().create_output_stream();
                        final OutputStream _reply2 = _orb().create_output_stream();
                        final OutputStream _exep2 = _orb().create_output_stream();
                        // The argument is marshalled into a local stream with the same encoding as
                        // on the remote path, because the InvokeHandler decodes it from that
                        // stream.
                        try {
                            ((org.omg.CORBA_2_3.portable.OutputStream) _out6).write_abstract_interface(__arg0);
                        }
                        catch (ClassCastException _ex12) {
                            throw new BAD_PARAM();
                        }
                        // The handler's reply is kept only so that the finally block can release
                        // it.
                        _in7 = ((InvokeHandler) _so.servant)._invoke("remove__javax_ejb_Handle", _out6.create_input_stream(), VBResponseHandler.getResponseHandler(_reply2, _exep2)).create_input_stream();
                        if (_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) _so).normalCompletion();
                        }
                    }
                    catch (RuntimeException _ex13) {
                        if (_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) _so).exceptionalCompletion(_ex13);
                        }
                        throw _ex13;
                    }
                    catch (Error _ex14) {
                        if (_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) _so).exceptionalCompletion(_ex14);
                        }
                        throw _ex14;
                    }
                    finally {
                        _servant_postinvoke(_so);
                        _releaseReply(_in7);
                    }
                    return;
                }
                try {
                    _servant.remove(__arg0);
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt) _so).normalCompletion();
                    }
                }
                catch (RemoveException _ex8) {
                    // A RemoveException from the servant is a declared outcome and is rethrown
                    // unchanged to the caller after exceptional completion is reported.
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt) _so).exceptionalCompletion(_ex8);
                    }
                    throw _ex8;
                }
                catch (RuntimeException _ex9) {
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt) _so).exceptionalCompletion(_ex9);
                    }
                    throw _ex9;
                }
                catch (Error _ex10) {
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt) _so).exceptionalCompletion(_ex10);
                    }
                    throw _ex10;
                }
                finally {
                    _servant_postinvoke(_so);
                }
                return;
            }
        }
        catch (UnknownException e) {
            if (e.originalEx instanceof RuntimeException) {
                throw (RuntimeException) e.originalEx;
            }
            if (e.originalEx instanceof Exception) {
                throw new ServerException(e.getMessage(), (Exception) e.originalEx);
            }
            throw new ServerError(e.getMessage(), (Error) e.originalEx);
        }
        catch (SystemException e2) {
            throw Util.mapSystemException(e2);
        }
    }

    /**
     * Removes the bean identified by a primary key of any type; the operation name, ending in
     * java_lang_Object, keeps this overload distinct from the Handle version.
     */
    public void remove(final Object __arg0) throws RemoteException, RemoveException {
        try {
            while (true) {
                if (!_is_local()) {
                    InputStream _in3 = null;
                    try {
                        final OutputStream _out3 = _request("remove__java_lang_Object", true);
                        // Util.writeAny encodes the key as a CORBA any, which lets the server
                        // decode it without knowing its Java type in advance.
                        Util.writeAny(_out3, __arg0);
                        _in3 = _invoke(_out3);
                        return;
                    }
                    catch (ApplicationException _ex3) {
                        final InputStream _in4 = _ex3.getInputStream();
                        final String _id = _ex3.getId();
                        // Handled in the same way as in remove(Handle): only the RemoveException
                        // id is turned back into a checked exception.
                        if (_id.equals("IDL:javax/ejb/RemoveEx:1.0")) {
                            _in4.read_string();
                            throw (javax.ejb.RemoveException) ((org.omg.CORBA_2_3.portable.InputStream) _in4).read_value();
                        }
                        throw new UnexpectedException("Unexpected User Exception: " + _id);
                    }
                    catch (RemarshalException _ex4) {
                        continue;
                    }
                    finally {
                        _releaseReply(_in3);
                    }
                }
                final ServantObject _so = _servant_preinvoke("remove__java_lang_Object", _opsClass);
                if (_so == null) {
                    continue;
                }
                EJBHomeOperations _servant;
                try {
                    _servant = (EJBHomeOperations) _so.servant;
                }
                catch (ClassCastException _ex8) {
                    // Servant lacks the operations interface: dispatch through its InvokeHandler instead.
                    InputStream _in5 = null;
                    try {
                        final OutputStream _out4 = _orb().create_output_stream();
                        final OutputStream _reply = _orb().create_output_stream();
                        final OutputStream _exep = _orb().create_output_stream();
                        // The key is written as an any into the local argument stream, so the
                        // InvokeHandler reads it the same way a remote server would.
                        Util.writeAny(_out4, __arg0);
                        _in5 = ((InvokeHandler) _so.servant)._invoke("remove__java_lang_Object", _out4.create_input_stream(), VBResponseHandler.getResponseHandler(_reply, _exep)).create_input_stream();
                        if (_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) _so).normalCompletion();
                        }
                    }
                    catch (RuntimeException _ex9) {
                        if (_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) _so).exceptionalCompletion(_ex9);
                        }
                        throw _ex9;
                    }
                    catch (Error _ex10) {
                        if (_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) _so).exceptionalCompletion(_ex10);
                        }
                        throw _ex10;
                    }
                    finally {
                        _servant_postinvoke(_so);
                        _releaseReply(_in5);
                    }
                    return;
                }
                try {
                    // The key object goes to the servant directly, without the any encoding used
                    // on the remote path.
                    _servant.remove(__arg0);
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt) _so).normalCompletion();
                    }
                }
                catch (RemoveException _ex5) {
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt) _so).exceptionalCompletion(_ex5);
                    }
                    throw _ex5;
                }
                catch (RuntimeException _ex6) {
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt) _so).exceptionalCompletion(_ex6);
                    }
                    throw _ex6;
                }
                catch (Error _ex7) {
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt) _so).exceptionalCompletion(_ex7);
                    }
                    throw _ex7;
                }
                finally {
                    _servant_postinvoke(_so);
                }
                return;
            }
        }
        catch (UnknownException e) {
            if (e.originalEx instanceof RuntimeException) {
                throw (RuntimeException) e.originalEx;
            }
            if (e.originalEx instanceof Exception) {
                throw new ServerException(e.getMessage(), (Exception) e.originalEx);
            }
            throw new ServerError(e.getMessage(), (Error) e.originalEx);
        }
        catch (SystemException e2) {
            throw Util.mapSystemException(e2);
        }
    }

    /**
     * Loads a class by name, reporting a missing class as a NoClassDefFoundError.
     */
    static Class classForName(String className)
    {
        try {
            // Class.forName with only a name uses the class loader that defined this stub, so the
            // looked-up classes must be visible to that loader.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Converts the checked exception to an Error so that both the static initializer and
            // the lazy lookups inside expressions can call this method without declaring it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
