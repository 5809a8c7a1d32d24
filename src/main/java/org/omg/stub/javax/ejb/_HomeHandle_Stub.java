/*
 * Lets a caller get the EJBHome that a home handle refers to, remotely through the ORB or by
 * direct dispatch to a servant in the same process. getEJBHome keeps looping until one attempt
 * returns or throws. A remote attempt marshals an argument-free request and narrows the returned
 * reference. A local attempt borrows the servant with _servant_preinvoke, calls getEJBHome on it
 * or falls back to its InvokeHandler, and releases it in a finally block. Failures are mapped from
 * CORBA exceptions into java.rmi exceptions at the outermost level, so both paths share one
 * translation.
 */
package org.omg.stub.javax.ejb;

import com.mivotro.vbroker.orb.VBResponseHandler;

import java.rmi.ServerError;
import java.rmi.ServerException;
import java.rmi.UnexpectedException;

import javax.ejb.HomeHandle;
import javax.rmi.CORBA.Stub;

import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;
import org.omg.CORBA.portable.UnknownException;

public class _HomeHandle_Stub extends Stub implements HomeHandle {

    /**
     * The operations type handed to _servant_preinvoke when a call is dispatched locally.
     */
    public final static java.lang.Class _opsClass = javax.ejb.HomeHandle.class;
    /**
     * The one repository ID this stub reports from _ids(); the array itself is shared with
     * callers.
     */
    private static String[] __ids = {"RMI:javax.ejb.HomeHandle:0000000000000000"};

    public String[] _ids() {
        return __ids;
    }

    public javax.ejb.EJBHome getEJBHome() throws java.rmi.RemoteException {
        try {
            // Locality is checked again on every pass, so a retry after remarshalling or a refused
            // local borrow may take the other path.
            while (true) {
                boolean _notServant = !_is_local();
                if (_notServant) {
                    InputStream _is = null;
                    try {
                        OutputStream _os = null;
                        // Requests a reply for an operation that carries no arguments.
                        _os = _request("getEJBHome", true);
                        _is = _invoke(_os);
                        // Reads an object reference and narrows it to EJBHome before casting.
                        javax.ejb.EJBHome __result = (javax.ejb.EJBHome) javax.rmi.PortableRemoteObject.narrow(_is.read_Object(javax.ejb.EJBHome.class), javax.ejb.EJBHome.class);
                        return __result;
                    } catch (ApplicationException _ex) {
                        // No user exceptions are declared, so any one received is reported as an
                        // UnexpectedException naming its repository ID.
                        _ex.getInputStream();
                        String _id = _ex.getId();
                        throw new UnexpectedException("Unexpected User Exception: " + _id);
                    } catch (RemarshalException _rm) {
                        // The ORB signalled that the request must be sent again, so the loop sends
                        // it anew.
                        continue;
                    } finally {
                        // Frees the reply buffer after each attempt; _is is null when no reply was
                        // obtained.
                        _releaseReply(_is);
                    }
                } else {
                    ServantObject _so = _servant_preinvoke("getEJBHome", _opsClass);
                    // No usable local servant at this moment, so the loop starts over.
                    if (_so == null) {
                        continue;
                    }
                    javax.ejb.HomeHandle _self;
                    try {
                        // If this cast fails, the catch block below either returns or throws, so
                        // _self is always assigned when the direct call runs.
                        _self = (javax.ejb.HomeHandle) _so.servant;
                    } catch (ClassCastException e) {
                        // The local servant is not a HomeHandle; dispatch through its InvokeHandler instead
                        InputStream _is = null;
                        try {
                            // Empty input for the handler, plus separate buffers that the response
                            // handler writes reply and exception data into.
                            org.omg.CORBA.portable.OutputStream _os = _orb().create_output_stream();
                            org.omg.CORBA.portable.OutputStream _rh = _orb().create_output_stream();
                            org.omg.CORBA.portable.OutputStream _ex = _orb().create_output_stream();
                            InvokeHandler _self2 = (InvokeHandler) _so.servant;
                            // Dispatches by operation name. The reply comes back as an output
                            // stream and is reread as input, the same way a remote reply is read.
                            _is = _self2._invoke("getEJBHome", _os.create_input_stream(), VBResponseHandler.getResponseHandler(_rh, _ex)).create_input_stream();
                            javax.ejb.EJBHome ret = (javax.ejb.EJBHome) javax.rmi.PortableRemoteObject.narrow(_is.read_Object(javax.ejb.EJBHome.class), javax.ejb.EJBHome.class);
                            // Only ServantObjectExt servants receive completion callbacks; plain
                            // ServantObjects skip them.
                            if (_so instanceof ServantObjectExt) {
                                ((ServantObjectExt) _so).normalCompletion();
                            }
                            javax.ejb.EJBHome ejbHome = ret;
                            return ejbHome;
                        } catch (RuntimeException ex) {
                            if (_so instanceof ServantObjectExt) {
                                ((ServantObjectExt) _so).exceptionalCompletion(ex);
                            }
                            throw ex;
                        } catch (Error error) {
                            if (_so instanceof ServantObjectExt) {
                                ((ServantObjectExt) _so).exceptionalCompletion(error);
                            }
                            throw error;
                        } finally {
                            // Both the servant and the reply stream are released however the
                            // fallback dispatch ends.
                            _servant_postinvoke(_so);
                            _releaseReply(_is);
                        }
                    }
                    try {
                        // Calls the servant's Java method directly.
                        javax.ejb.EJBHome __result = _self.getEJBHome();
                        if (_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) _so).normalCompletion();
                        }
                        return __result;
                    } catch (RuntimeException ex) {
                        if (_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) _so).exceptionalCompletion(ex);
                        }
                        throw ex;
                    } catch (Error error) {
                        if (_so instanceof ServantObjectExt) {
                            ((ServantObjectExt) _so).exceptionalCompletion(error);
                        }
                        throw error;
                    } finally {
                        _servant_postinvoke(_so);
                    }
                }
            }
        } catch (UnknownException e) {
            // Unwraps the server-side exception: runtime exceptions pass through as they are,
            // other exceptions go into ServerException, and anything else is cast to Error for
            // ServerError.
            if (e.originalEx instanceof RuntimeException) {
                throw (RuntimeException) e.originalEx;
            } else if (e.originalEx instanceof Exception) {
                throw new ServerException(e.getMessage(), (Exception) e.originalEx);
            } else {
                throw new ServerError(e.getMessage(), (Error) e.originalEx);
            }
        } catch (org.omg.CORBA.SystemException e) {
            // CORBA system exceptions become their standard RemoteException mapping.
            throw javax.rmi.CORBA.Util.mapSystemException(e);
        }
    }
}
