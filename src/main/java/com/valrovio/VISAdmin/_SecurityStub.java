/*
 * Client-side CORBA stub for the Security interface. It offers three calls: listing security
 * services by a string, getting an object reference for two strings, and setting a password from
 * three strings. Each method loops until it returns or throws. In each pass, a non-local object
 * gets a remote request: the arguments are marshalled, the call is invoked, and the reply is
 * decoded. A colocated servant is called directly, or through its InvokeHandler with in-memory
 * streams. The shared _opsClass tells _servant_preinvoke which operations type the local servant
 * must have.
 */
package com.valrovio.VISAdmin;

import com.mivotro.vbroker.CORBA.portable.ObjectImpl;
import com.mivotro.vbroker.orb.VBResponseHandler;
import com.valrovio.VISAdmin.SecurityPackage.InvalidPassword;
import com.valrovio.VISAdmin.SecurityPackage.InvalidPasswordHelper;
import com.valrovio.VISAdmin.SecurityPackage.UnknownObjectType;
import com.valrovio.VISAdmin.SecurityPackage.UnknownObjectTypeHelper;

import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;

public class  _SecurityStub extends ObjectImpl
        implements Security {


  /**
   * Resolved once, when the class loads. opsClassCache is still null at that point, because static
   * fields start at null and this initializer runs first, so classForName always does the lookup.
   * If SecurityOperations cannot be found, loading this stub fails with NoClassDefFoundError.
   */
  public static final Class _opsClass =
      (_SecurityStub.opsClassCache == null) ?
      _SecurityStub.opsClassCache = classForName(
        "com.valrovio.VISAdmin.SecurityOperations")
     :_SecurityStub.opsClassCache;
    /**
     * The single repository id this stub reports through _ids. The same array instance is handed
     * out on every call, so changing it would affect every instance.
     */
    private static String[] __ids = {
       "IDL:valrovio.com/VISAdmin/Security:1.0"};
    public  String[] _ids() { return __ids;}
    static  Class opsClassCache;


    /**
     * Sends s and decodes the reply as a Security sequence through SecuritySeqHelper. No user
     * exceptions are declared for this operation.
     */
    public Security[] listSecurityServices(String s) {
        org.omg.CORBA.portable.InputStream _input = null;
        // Each pass re-checks _is_local, so a retry can switch between the remote and colocated
        // paths.
        while (true) {
            Object _sub = null;
            if (!_is_local()) {
                try {
                    org.omg.CORBA.portable.OutputStream _output =
                        (org.omg.CORBA.portable.OutputStream)_request(
                          "listSecurityServices", true);
                    // Arguments must be written in the operation's parameter order, because the
                    // receiver reads them back in that order.
                    _output.write_string(s);

                    // The request was created with a response expected (true above), so _invoke
                    // returns the reply stream that the result is read from.
                    _input = _invoke(_output);
                    return com.valrovio.VISAdmin.SecurityPackage.SecuritySeqHelper.read(_input);
                } catch(org.omg.CORBA.portable.ApplicationException _exception) {
                    _exception.getInputStream();
                    String _exception_id = _exception.getId();
                    // This operation declares no user exceptions, so any user exception is
                    // reported as a CORBA UNKNOWN that carries its repository id.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+
                                                     _exception_id);
                } catch(org.omg.CORBA.portable.RemarshalException _exception) {
                    // A RemarshalException asks for the request to be sent again, so the loop
                    // rebuilds it from the start.
                    continue;
                } finally {
                   // Runs on success, on a thrown exception and before a retry, giving the reply
                   // stream back to the ORB.
                   _releaseReply(_input);
                }
            }
            ServantObject _so = null;
            // Returns the local servant wrapper, or null when the call should not be made locally.
            // Null restarts the loop rather than failing.
            _so = _servant_preinvoke("listSecurityServices", _opsClass);
            if (_so == null) continue;
            SecurityOperations _self = null;
            try {
                // The cast fails when the servant does not implement SecurityOperations. The catch
                // block below then drives it through its InvokeHandler instead.
                _self = (SecurityOperations)_so.servant;
            } catch (ClassCastException _cex) {
                org.omg.CORBA.portable.OutputStream _output = null;
                try {
                     // The request, the reply and the exception each get their own in-memory
                     // stream, standing in for the network.
                     _output = this._orb().create_output_stream();
                     org.omg.CORBA.portable.OutputStream _reply_out = 
                         this._orb().create_output_stream();
                     org.omg.CORBA.portable.OutputStream _exception_out = 
                         this._orb().create_output_stream();
                    // The arguments are written exactly as the remote path writes them, so the
                    // servant's _invoke decodes them the same way.
                    _output.write_string(s);

                    // The servant reads its arguments from an input view of _output and writes its
                    // answer through the response handler. The returned output stream is turned
                    // back into input so the result can be read.
                    _input = ((org.omg.CORBA.portable.InvokeHandler)
                      _so.servant)._invoke("listSecurityServices",
                          _output.create_input_stream(),
                          VBResponseHandler.getResponseHandler(
                            _reply_out, _exception_out)).create_input_stream();

                    Security[] _result;
                    _result = com.valrovio.VISAdmin.SecurityPackage.SecuritySeqHelper.read(_input);
                    // Tells an extended servant wrapper that the local call ended normally. Plain
                    // ServantObject instances get no notice.
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt)_so).normalCompletion(); }
                    return (Security[])_result;
                } catch (RuntimeException _rex) {
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt)_so).exceptionalCompletion(_rex); }
                    throw _rex;
                } catch (Error _err) {
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt)_so).exceptionalCompletion(_err); }
                    throw _err;
                } finally {
                    // Paired with the successful _servant_preinvoke above, so post-invocation runs
                    // on every exit of this fallback, including exceptions.
                    _servant_postinvoke(_so);
                   _releaseReply(_input);
                }
            }
            try {
                // Direct call on the colocated servant, with no marshalling.
                Security[] _result = _self.listSecurityServices(s);
                if (_so instanceof ServantObjectExt) {
                    ((ServantObjectExt)_so).normalCompletion(); }
                return (Security[])_result;
            } catch (RuntimeException _rex) {
                if (_so instanceof ServantObjectExt) {
                    ((ServantObjectExt)_so).exceptionalCompletion(_rex); }
                throw _rex;
            } catch (Error _err) {
                if (_so instanceof ServantObjectExt) {
                    ((ServantObjectExt)_so).exceptionalCompletion(_err); }
                throw _err;
            } finally {
            // Post-invocation runs here whether the direct call returned or threw.
            _servant_postinvoke(_so);
            }
         } // end while
     }


    /**
     * Sends s then s1 and returns the object reference read from the reply. It can raise
     * InvalidPassword or UnknownObjectType.
     */
    public org.omg.CORBA.Object getAccess(String s, String s1) 
            throws InvalidPassword, UnknownObjectType {
        org.omg.CORBA.portable.InputStream _input = null;
        while (true) {
            Object _sub = null;
            if (!_is_local()) {
                try {
                    org.omg.CORBA.portable.OutputStream _output =
                        (org.omg.CORBA.portable.OutputStream)_request(
                          "getAccess", true);
                    _output.write_string(s);
                    _output.write_string(s1);

                    _input = _invoke(_output);
                    // read_Object decodes the marshalled reference into a usable CORBA object.
                    return _input.read_Object();
                } catch(org.omg.CORBA.portable.ApplicationException _exception) {
                    _exception.getInputStream();
                    String _exception_id = _exception.getId();
                    // The reply's repository id is compared with each declared exception's id. A
                    // match is decoded into the typed exception from the exception's input stream
                    // and thrown.
                    if (_exception_id.equals(InvalidPasswordHelper.id()))
                        throw InvalidPasswordHelper.read(_exception.getInputStream());
                    if (_exception_id.equals(UnknownObjectTypeHelper.id()))
                        throw UnknownObjectTypeHelper.read(_exception.getInputStream());
                    // Any id that matches neither declared exception becomes UNKNOWN.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+
                                                     _exception_id);
                } catch(org.omg.CORBA.portable.RemarshalException _exception) {
                    continue;
                } finally {
                   _releaseReply(_input);
                }
            }
            ServantObject _so = null;
            // The operation name passed here must match the name used in the remote request and
            // the InvokeHandler call.
            _so = _servant_preinvoke("getAccess", _opsClass);
            if (_so == null) continue;
            SecurityOperations _self = null;
            try {
                _self = (SecurityOperations)_so.servant;
            } catch (ClassCastException _cex) {
                org.omg.CORBA.portable.OutputStream _output = null;
                try {
                     _output = this._orb().create_output_stream();
                     org.omg.CORBA.portable.OutputStream _reply_out = 
                         this._orb().create_output_stream();
                     org.omg.CORBA.portable.OutputStream _exception_out = 
                         this._orb().create_output_stream();
                    _output.write_string(s);
                    _output.write_string(s1);

                    _input = ((org.omg.CORBA.portable.InvokeHandler)
                      _so.servant)._invoke("getAccess",
                          _output.create_input_stream(),
                          VBResponseHandler.getResponseHandler(
                            _reply_out, _exception_out)).create_input_stream();

                    org.omg.CORBA.Object _result;
                    // In the fallback path the result is decoded from the local reply stream, just
                    // as in the remote path.
                    _result = _input.read_Object();
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt)_so).normalCompletion(); }
                    return (org.omg.CORBA.Object)_result;
                } catch (RuntimeException _rex) {
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt)_so).exceptionalCompletion(_rex); }
                    throw _rex;
                } catch (Error _err) {
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt)_so).exceptionalCompletion(_err); }
                    throw _err;
                } finally {
                    _servant_postinvoke(_so);
                   _releaseReply(_input);
                }
            }
            try {
                // The servant's own declared exceptions reach the catches below unchanged.
                org.omg.CORBA.Object _result = _self.getAccess(s, s1);
                if (_so instanceof ServantObjectExt) {
                    ((ServantObjectExt)_so).normalCompletion(); }
                return (org.omg.CORBA.Object)_result;
            } catch (InvalidPassword _ex) {
                if (_so instanceof ServantObjectExt) {
                    ((ServantObjectExt)_so).exceptionalCompletion(_ex); }
                throw _ex;
            } catch (UnknownObjectType _ex) {
                if (_so instanceof ServantObjectExt) {
                    ((ServantObjectExt)_so).exceptionalCompletion(_ex); }
                throw _ex;
            } catch (RuntimeException _rex) {
                if (_so instanceof ServantObjectExt) {
                    ((ServantObjectExt)_so).exceptionalCompletion(_rex); }
                throw _rex;
            } catch (Error _err) {
                if (_so instanceof ServantObjectExt) {
                    ((ServantObjectExt)_so).exceptionalCompletion(_err); }
                throw _err;
            } finally {
            _servant_postinvoke(_so);
            }
         } // end while
     }


    /**
     * Sends s, s1 and s2 in that order. The operation has no result, and its declared exceptions
     * are the same two as getAccess.
     */
    public void setPassword(String s, String s1, String s2) 
            throws InvalidPassword, UnknownObjectType {
        org.omg.CORBA.portable.InputStream _input = null;
        while (true) {
            Object _sub = null;
            if (!_is_local()) {
                try {
                    org.omg.CORBA.portable.OutputStream _output =
                        (org.omg.CORBA.portable.OutputStream)_request(
                          "setPassword", true);
                    _output.write_string(s);
                    _output.write_string(s1);
                    _output.write_string(s2);

                    _input = _invoke(_output);
                    // A void operation has no reply body to decode, so the method returns once
                    // _invoke completes. The finally block still releases the reply.
                    return;
                } catch(org.omg.CORBA.portable.ApplicationException _exception) {
                    _exception.getInputStream();
                    String _exception_id = _exception.getId();
                    // Exceptions are mapped by repository id exactly as in getAccess, and
                    // unmatched ids fall through to UNKNOWN.
                    if (_exception_id.equals(InvalidPasswordHelper.id()))
                        throw InvalidPasswordHelper.read(_exception.getInputStream());
                    if (_exception_id.equals(UnknownObjectTypeHelper.id()))
                        throw UnknownObjectTypeHelper.read(_exception.getInputStream());
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: "+
                                                     _exception_id);
                } catch(org.omg.CORBA.portable.RemarshalException _exception) {
                    continue;
                } finally {
                   _releaseReply(_input);
                }
            }
            ServantObject _so = null;
            _so = _servant_preinvoke("setPassword", _opsClass);
            // A null wrapper sends control back to the top of the loop, where _is_local is checked
            // again.
            if (_so == null) continue;
            SecurityOperations _self = null;
            try {
                _self = (SecurityOperations)_so.servant;
            } catch (ClassCastException _cex) {
                org.omg.CORBA.portable.OutputStream _output = null;
                try {
                     _output = this._orb().create_output_stream();
                     org.omg.CORBA.portable.OutputStream _reply_out = 
                         this._orb().create_output_stream();
                     org.omg.CORBA.portable.OutputStream _exception_out = 
                         this._orb().create_output_stream();
                    _output.write_string(s);
                    _output.write_string(s1);
                    _output.write_string(s2);

                    // The reply stream is obtained but not read, since a void operation returns
                    // nothing.
                    _input = ((org.omg.CORBA.portable.InvokeHandler)
                      _so.servant)._invoke("setPassword",
                          _output.create_input_stream(),
                          VBResponseHandler.getResponseHandler(
                            _reply_out, _exception_out)).create_input_stream();

                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt)_so).normalCompletion(); }
                    return ;
                } catch (RuntimeException _rex) {
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt)_so).exceptionalCompletion(_rex); }
                    throw _rex;
                } catch (Error _err) {
                    if (_so instanceof ServantObjectExt) {
                        ((ServantObjectExt)_so).exceptionalCompletion(_err); }
                    throw _err;
                } finally {
                    _servant_postinvoke(_so);
                   _releaseReply(_input);
                }
            }
            try {
                // Direct servant call. Its InvalidPassword or UnknownObjectType passes through the
                // catches below and is rethrown after notification.
                _self.setPassword(s, s1, s2);
                if (_so instanceof ServantObjectExt) {
                    ((ServantObjectExt)_so).normalCompletion(); }
                return;
            } catch (InvalidPassword _ex) {
                if (_so instanceof ServantObjectExt) {
                    ((ServantObjectExt)_so).exceptionalCompletion(_ex); }
                throw _ex;
            } catch (UnknownObjectType _ex) {
                if (_so instanceof ServantObjectExt) {
                    ((ServantObjectExt)_so).exceptionalCompletion(_ex); }
                throw _ex;
            } catch (RuntimeException _rex) {
                if (_so instanceof ServantObjectExt) {
                    ((ServantObjectExt)_so).exceptionalCompletion(_rex); }
                throw _rex;
            } catch (Error _err) {
                if (_so instanceof ServantObjectExt) {
                    ((ServantObjectExt)_so).exceptionalCompletion(_err); }
                throw _err;
            } finally {
            _servant_postinvoke(_so);
            }
         } // end while
     }


 /**
  * Turns the checked ClassNotFoundException into an Error, so the lookup can be used inside a
  * static field initializer that cannot throw checked exceptions. The missing class name is kept
  * as the error message.
  */
 static Class classForName(String className) {
   try {
     return Class.forName(className);
   } catch (ClassNotFoundException ex) {
     throw new NoClassDefFoundError(ex.getMessage());
   }
 }

}
