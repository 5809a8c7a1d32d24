/*
 * Client-side proxy for a log-file factory object: each call either marshals a request to a remote
 * object through the ORB or, when the object is co-located, hands the call to a local servant.
 * listLogFiles and createReader share one shape, an endless loop that picks a path on each pass
 * and leaves only by returning or throwing. The operations class, loaded once through loadClass,
 * is what _servant_preinvoke uses to judge whether a local servant can take the call. Every local
 * call is closed with _servant_postinvoke, and every remote reply with _releaseReply.
 */
package com.valrovio.VISMsglog;

import com.mivotro.vbroker.CORBA.portable.ObjectImpl;
import com.mivotro.vbroker.orb.VBResponseHandler;

import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.ServantObjectExt;

public class _LogFactoryStub extends ObjectImpl implements com.valrovio.VISMsglog.LogFactory {

    /**
     * Resolved once during class initialisation, while opsClassCache still reads null, so
     * loadClass runs and its result is stored both here and in the cache. A missing
     * LogFactoryOperations class makes initialisation fail with NoClassDefFoundError.
     */
    public static final java.lang.Class _opsClass = ((_LogFactoryStub.opsClassCache == null) ? 
        opsClassCache = loadClass ("com.valrovio.VISMsglog.LogFactoryOperations") : _LogFactoryStub.opsClassCache);

    /**
     * Single repository id reported through _ids, which the inherited ObjectImpl methods use for
     * type checks such as _is_a.
     */
    private static java.lang.String __ids[] = {
        "IDL:valrovio.com/VISMsglog/LogFactory:1.0"
    };

    public java.lang.String[] _ids() {
        return __ids;
    }
    
	public java.lang.String[] listLogFiles() {
        // The loop repeats the whole call when the ORB asks for remarshalling or when no local
        // servant is found after the locality check. For example, one RemarshalException followed
        // by a good reply gives two passes and one result.
        for (;;) {
            if (!this._is_local()) {
                org.omg.CORBA.portable.InputStream $in = null;
    
                try {
                    // The argument true asks for a reply. With no arguments to write, the request
                    // is sent at once and the reply is decoded as a string sequence.
                    org.omg.CORBA.portable.OutputStream $out = _request("listLogFiles", true); 
                    $in = this._invoke($out);
                    java.lang.String $result[] = com.valrovio.VISMsglog.StringSeqHelper.read($in);
                    return $result;
                } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                    // listLogFiles declares no user exceptions, so any user exception id in the
                    // reply reaches the caller as the system exception UNKNOWN, carrying that id.
                    $ex.getInputStream ();
                    java.lang.String _id = $ex.getId ();
                    throw new org.omg.CORBA.UNKNOWN ("Unexpected User Exception: " + _id);
                } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                    // The ORB wants the request marshalled again, so continue rebuilds it from the
                    // locality check with fresh streams.
                    continue;
                } finally {
                    // Runs on return, throw and retry alike. $in is still null when the failure
                    // came before a reply arrived.
                    this._releaseReply($in);
                }
            }

            // Asks the ORB for the co-located servant and passes the operations class the servant
            // must fit. Each non-null result is balanced by _servant_postinvoke in the finally
            // blocks below.
            org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke ("listLogFiles", _opsClass);
            if ($so == null) {
                // no local servant available; start over with the locality check
                continue;
            }
            
            com.valrovio.VISMsglog.LogFactoryOperations _self;
            try {
                _self = (com.valrovio.VISMsglog.LogFactoryOperations) $so.servant;
            } catch (java.lang.ClassCastException $cex) {
                // servant does not implement the operations interface; dispatch through its InvokeHandler
                org.omg.CORBA.portable.InputStream $in = null;

                try {

                    // $out carries the arguments (none here) and is turned into the input stream
                    // the servant's InvokeHandler reads. The response handler is built from
                    // $copyout and $errout, and the stream the servant returns is read back as the
                    // result.
                    org.omg.CORBA.portable.OutputStream $out = _orb().create_output_stream();

                    org.omg.CORBA.portable.OutputStream $copyout = _orb().create_output_stream();

                    org.omg.CORBA.portable.OutputStream $errout = _orb().create_output_stream();
                    $in = ((InvokeHandler) $so.servant)._invoke ("listLogFiles", $out.create_input_stream(), VBResponseHandler.getResponseHandler($copyout, $errout)).create_input_stream();
                    java.lang.String $result[] = com.valrovio.VISMsglog.StringSeqHelper.read($in);
                    // Tells an extended servant object that the call finished, before postinvoke
                    // in the finally block releases it.
                    if ($so instanceof ServantObjectExt)
                        ((ServantObjectExt) $so).normalCompletion();
                    return $result;
                } catch (java.lang.RuntimeException $ex) {
                    // The failure is reported to the extended servant object and then rethrown
                    // unchanged. The Error branch below does the same.
                    if ($so instanceof ServantObjectExt)
                        ((ServantObjectExt) $so).exceptionalCompletion($ex);
                    throw $ex;
                } catch (java.lang.Error $ex) {
                    if ($so instanceof ServantObjectExt)
                        ((ServantObjectExt) $so).exceptionalCompletion($ex);
                    throw $ex;
                } finally {
                    _servant_postinvoke ($so);
                    this._releaseReply($in);
                }
            }

            try {
                // Direct call on the servant with no marshalling at all, taken when the servant
                // implements LogFactoryOperations.
                java.lang.String $result[] = _self.listLogFiles();
                if ($so instanceof ServantObjectExt)
                    ((ServantObjectExt) $so).normalCompletion();
                return $result;
            } catch (java.lang.RuntimeException $ex) {
                if ($so instanceof ServantObjectExt)
                    ((ServantObjectExt) $so).exceptionalCompletion($ex);
                throw $ex;
            } catch (java.lang.Error $ex) {
                if ($so instanceof ServantObjectExt)
                    ((ServantObjectExt) $so).exceptionalCompletion($ex);
                throw $ex;
            } finally {
                _servant_postinvoke ($so);
            }
        }
    }
    
    /**
     * Same three-way dispatch as listLogFiles, but with one string argument and three declared
     * user exceptions that must survive every path.
     */
    public com.valrovio.VISMsglog.LogReader createReader(java.lang.String logFilename) throws com.valrovio.VISMsglog.FileNotFoundException, com.valrovio.VISMsglog.InvalidFormatException, com.valrovio.VISMsglog.IOException {
        for (;;) {
            if (!this._is_local()) {
                org.omg.CORBA.portable.InputStream $in = null;
    
                try {
                    org.omg.CORBA.portable.OutputStream $out = _request("createReader", true); 
                    // The file name is the only argument and must be written before _invoke sends
                    // the request.
                    $out.write_string(logFilename);
                    $in = this._invoke($out);
                    com.valrovio.VISMsglog.LogReader $result = com.valrovio.VISMsglog.LogReaderHelper.read($in);
                    return $result;
                } catch (org.omg.CORBA.portable.ApplicationException $ex) {
                    $ex.getInputStream ();
                    java.lang.String _id = $ex.getId ();
                    // The reply id is compared with each helper's repository id, and the matching
                    // helper decodes the exception body from the reply stream. Any other id
                    // becomes UNKNOWN.
                    if (_id.equals (com.valrovio.VISMsglog.FileNotFoundExceptionHelper.id ()))
                        throw com.valrovio.VISMsglog.FileNotFoundExceptionHelper.read ($ex.getInputStream ());
                    else if (_id.equals (com.valrovio.VISMsglog.InvalidFormatExceptionHelper.id ()))
                        throw com.valrovio.VISMsglog.InvalidFormatExceptionHelper.read ($ex.getInputStream ());
                    else if (_id.equals (com.valrovio.VISMsglog.IOExceptionHelper.id ()))
                        throw com.valrovio.VISMsglog.IOExceptionHelper.read ($ex.getInputStream ());                        
                    else
                        throw new org.omg.CORBA.UNKNOWN ("Unexpected User Exception: " + _id);
                } catch (org.omg.CORBA.portable.RemarshalException $rm) {
                    continue;
                } finally {
                    this._releaseReply($in);
                }
            }

            org.omg.CORBA.portable.ServantObject $so = _servant_preinvoke ("createReader", _opsClass);
            if ($so == null) {
                // no local servant available; start over with the locality check
                continue;
            }
            
            com.valrovio.VISMsglog.LogFactoryOperations _self;
            try {
                _self = (com.valrovio.VISMsglog.LogFactoryOperations) $so.servant;
            } catch (java.lang.ClassCastException $cex) {
                // servant does not implement the operations interface; dispatch through its InvokeHandler
                org.omg.CORBA.portable.InputStream $in = null;

                try {

                    org.omg.CORBA.portable.OutputStream $out = _orb().create_output_stream();

                    org.omg.CORBA.portable.OutputStream $copyout = _orb().create_output_stream();

                    org.omg.CORBA.portable.OutputStream $errout = _orb().create_output_stream();
                    // The argument is marshalled even on this local path, because the
                    // InvokeHandler reads it back from a stream.
                    $out.write_string(logFilename);
                    $in = ((InvokeHandler) $so.servant)._invoke ("createReader", $out.create_input_stream(), VBResponseHandler.getResponseHandler($copyout, $errout)).create_input_stream();
                    com.valrovio.VISMsglog.LogReader $result = com.valrovio.VISMsglog.LogReaderHelper.read($in);
                    if ($so instanceof ServantObjectExt)
                        ((ServantObjectExt) $so).normalCompletion();
                    return $result;
                } catch (java.lang.RuntimeException $ex) {
                    if ($so instanceof ServantObjectExt)
                        ((ServantObjectExt) $so).exceptionalCompletion($ex);
                    throw $ex;
                } catch (java.lang.Error $ex) {
                    if ($so instanceof ServantObjectExt)
                        ((ServantObjectExt) $so).exceptionalCompletion($ex);
                    throw $ex;
                } finally {
                    _servant_postinvoke ($so);
                    this._releaseReply($in);
                }
            }

            try {
                com.valrovio.VISMsglog.LogReader $result = _self.createReader(logFilename);
                if ($so instanceof ServantObjectExt)
                    ((ServantObjectExt) $so).normalCompletion();
                return $result;
            } catch (com.valrovio.VISMsglog.FileNotFoundException $ex) {
                // Declared exceptions come straight from the servant as Java objects, so they are
                // only reported as completions and rethrown without any encoding.
                if ($so instanceof ServantObjectExt)
                    ((ServantObjectExt) $so).exceptionalCompletion($ex);
                throw $ex;
            } catch (com.valrovio.VISMsglog.InvalidFormatException $ex) {
                if ($so instanceof ServantObjectExt)
                    ((ServantObjectExt) $so).exceptionalCompletion($ex);
                throw $ex;
            } catch (com.valrovio.VISMsglog.IOException $ex) {
                if ($so instanceof ServantObjectExt)
                    ((ServantObjectExt) $so).exceptionalCompletion($ex);
                throw $ex;
            } catch (java.lang.RuntimeException $ex) {
                if ($so instanceof ServantObjectExt)
                    ((ServantObjectExt) $so).exceptionalCompletion($ex);
                throw $ex;
            } catch (java.lang.Error $ex) {
                if ($so instanceof ServantObjectExt)
                    ((ServantObjectExt) $so).exceptionalCompletion($ex);
                throw $ex;
            } finally {
                _servant_postinvoke ($so);
            }
        }
    }

    // Resolves a class by name, reporting a missing class as NoClassDefFoundError
    static Class loadClass (java.lang.String name) {
        try {
            return java.lang.Class.forName (name);
        } catch (java.lang.ClassNotFoundException ex) {
            // Turning the checked exception into an Error lets the static field initialiser call
            // this method, since initialisers cannot throw checked exceptions.
            throw new java.lang.NoClassDefFoundError (ex.getMessage ());
        }
    }
    
    /**
     * Holds the class loaded for _opsClass. It has no initialiser of its own, so it reads null
     * until the _opsClass initialiser assigns it.
     */
    static Class opsClassCache;
}
