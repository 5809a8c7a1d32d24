/*
 * Forwards eight Monitor operations (container and bean queries, plus jar read, write and remove)
 * either through the ORB or straight to a servant in the same process. Every operation loops on
 * _is_local(). When the target is remote, it marshals the arguments into a request from _request,
 * sends it with _invoke, decodes the reply with the matching Helper, and turns user-exception ids
 * back into typed exceptions. When the target is in this process, it claims the servant through
 * _servant_preinvoke with the shared _opsClass, then calls MonitorOperations directly or, if that
 * cast fails, pushes in-memory streams through the servant's InvokeHandler. Each claimed servant
 * is handed back with _servant_postinvoke in a finally, and a RemarshalException or a null
 * ServantObject restarts the loop.
 */
package com.mivotro.ejb.gen.management;

/**
 * Builds on ObjectImpl, whose underscore methods (_is_local, _request, _invoke, _releaseReply,
 * _servant_preinvoke, _orb and the rest) forward to the delegate the stub holds. A delegate must
 * be set before any operation here can run.
 */
public class _MonitorStub
        extends com.mivotro.vbroker.CORBA.portable.ObjectImpl
        implements com.mivotro.ejb.gen.management.Monitor {
    /**
     * The single repository id reported by _ids(), naming the IDL interface this stub proxies.
     * Changing it changes which interface the ORB believes the stub supports.
     */
    private static String[] __ids = {
            "IDL:mivotro.com/ejbutil/management/Monitor:1.0"};
    /**
     * Holder for the MonitorOperations Class object. As a static field with no initializer it is
     * still null when _opsClass is initialized just below, so the ternary takes its loading branch
     * and also stores the result here.
     */
    static java.lang.Class monitorOperationsClass;
    /**
     * The Class handed to every _servant_preinvoke call, so the ORB knows which Java interface the
     * collocated servant is expected to implement. Because it is loaded during static
     * initialization, a missing MonitorOperations class breaks initialization of this stub class
     * rather than a later call.
     */
    public static final java.lang.Class _opsClass = monitorOperationsClass == null
            ? (monitorOperationsClass = classForName("com.mivotro.ejb.gen.management.MonitorOperations"))
            : monitorOperationsClass;

    /**
     * Converts the checked ClassNotFoundException from Class.forName into NoClassDefFoundError
     * with the same message, so the lookup can run inside a field initializer. Being an Error, it
     * leaves static initialization as is rather than wrapped in ExceptionInInitializerError.
     */
    static java.lang.Class classForName(String paramString) {
        try {
            return Class.forName(paramString);
        } catch (ClassNotFoundException localClassNotFoundException) {
            throw new NoClassDefFoundError(localClassNotFoundException.getMessage());
        }
    }

    /**
     * Creates a stub with no delegate yet. ObjectImpl's methods fail until _set_delegate has
     * attached one, so an instance made this way is usable only after that step.
     */
    public _MonitorStub() {
    }

    /**
     * Returns the shared static array itself, holding one id, on each call.
     */
    public String[] _ids() {
        return __ids;
    }

    /**
     * Takes no arguments, so the remote request body and the fallback's request stream both stay
     * empty. The result is decoded by ContainerMetaDataHelper, and ServiceException is the only
     * declared user exception.
     */
    public com.mivotro.ejb.gen.management.MonitorPackage.ContainerMetaData getContainerMetaData()
            throws com.mivotro.ejb.gen.management.MonitorPackage.ServiceException {
        // Kept outside the loop so the finally blocks can release the reply of the current pass.
        // Each branch that releases it first sets it to null, so a reply already released on an
        // earlier remarshalled pass is not released again.
        org.omg.CORBA.portable.InputStream localInputStream = null;
        // Ends only by return or throw. A RemarshalException in the remote branch or a null
        // ServantObject in the local branch starts a new pass, which calls _is_local() again and
        // may take the other branch.
        while (true) {
            // _is_local() asks the delegate whether the target servant lives in this process.
            // False means the call is marshalled and sent through the ORB.
            if (!_is_local()) {
                localInputStream = null;
                try {
                    // The second argument, true, asks for a reply, which this operation needs to
                    // carry its result back.
                    org.omg.CORBA.portable.OutputStream localOutputStream = _request("getContainerMetaData", true);
                    // _invoke sends the request and waits. A user exception arrives as
                    // ApplicationException, and a request the ORB wants resent arrives as
                    // RemarshalException; both are caught below.
                    localInputStream = _invoke(localOutputStream);
                    // The struct is decoded straight from the reply, so this read must finish
                    // before the finally hands the stream back to the ORB.
                    com.mivotro.ejb.gen.management.MonitorPackage.ContainerMetaData localContainerMetaData = com.mivotro.ejb.gen.management.MonitorPackage.ContainerMetaDataHelper.read(
                            localInputStream);
                    return localContainerMetaData;
                } catch (org.omg.CORBA.portable.ApplicationException localApplicationException) {
                    localApplicationException.getInputStream();
                    // The exception's repository id decides which Helper can decode its body from
                    // the exception's input stream.
                    String str = localApplicationException.getId();
                    // ServiceException is the only user exception declared for this operation, so
                    // only a matching id is rebuilt as that type and thrown to the caller.
                    if (str.equals(com.mivotro.ejb.gen.management.MonitorPackage.ServiceExceptionHelper.id())) {
                        throw com.mivotro.ejb.gen.management.MonitorPackage.ServiceExceptionHelper.read(
                                localApplicationException.getInputStream());
                    }
                    // An id outside the throws clause cannot be thrown as a checked exception. It
                    // becomes the system exception UNKNOWN, whose message ends with that id.
                    throw new org.omg.CORBA.UNKNOWN(
                            new StringBuffer().append("Unexpected User Exception: ").append(str).toString());
                } catch (org.omg.CORBA.portable.RemarshalException localRemarshalException) {
                    // The ORB asked for the request to be sent again, for example after the target
                    // moved. The finally still releases this pass's reply before the loop starts
                    // over.
                    continue;
                } finally {
                    // Runs on return, throw and continue alike, so each pass's reply stream goes
                    // back to the ORB however the pass ends.
                    _releaseReply(localInputStream);
                }
            }
            // _servant_preinvoke claims the collocated servant for this operation, checked against
            // _opsClass, and returns null when it cannot be used locally. Each non-null result is
            // paired with _servant_postinvoke in a finally below.
            org.omg.CORBA.portable.ServantObject localServantObject = _servant_preinvoke("getContainerMetaData",
                    _opsClass);
            // Local dispatch is not possible right now, so instead of failing, the loop restarts
            // and asks _is_local() again, which may now route the call remotely.
            if (localServantObject == null) {
                continue;
            }
            // Declared before the try so it stays in scope for the direct call. The catch block
            // below returns or throws on every path, so the direct call is reached only after a
            // successful cast.
            com.mivotro.ejb.gen.management.MonitorOperations localMonitorOperations;
            try {
                // A servant that implements MonitorOperations is called as a plain Java object,
                // with no marshalling at all.
                localMonitorOperations = (com.mivotro.ejb.gen.management.MonitorOperations) localServantObject.servant;
            } catch (ClassCastException localClassCastException) {
                // servant does not implement the operations interface; dispatch through its invoke handler
                localInputStream = null;
                try {
                    // The ORB supplies three in-memory streams. One carries the arguments into the
                    // servant; the other two are given to the response handler the servant replies
                    // through.
                    org.omg.CORBA.portable.OutputStream localRequestStream = _orb().create_output_stream();
                    org.omg.CORBA.portable.OutputStream localReplyStream = _orb().create_output_stream();
                    org.omg.CORBA.portable.OutputStream localExceptionStream = _orb().create_output_stream();
                    // If the servant implements neither MonitorOperations nor InvokeHandler, this
                    // cast throws ClassCastException. The RuntimeException catch below reports it
                    // and rethrows it.
                    org.omg.CORBA.portable.InvokeHandler localInvokeHandler = (org.omg.CORBA.portable.InvokeHandler) localServantObject.servant;
                    // The servant's _invoke reads its arguments from an input view of the request
                    // stream and returns the stream holding its reply. That stream is turned into
                    // an input stream so the Helper can read it exactly as it reads a network
                    // reply.
                    localInputStream = localInvokeHandler._invoke("getContainerMetaData",
                            localRequestStream.create_input_stream(),
                            com.mivotro.vbroker.orb.VBResponseHandler.
                                    getResponseHandler(localReplyStream, localExceptionStream)).create_input_stream();
                    // Decoded before the finally runs, because the finally releases this same
                    // stream.
                    com.mivotro.ejb.gen.management.MonitorPackage.ContainerMetaData localContainerMetaData = com.mivotro.ejb.gen.management.MonitorPackage.ContainerMetaDataHelper.read(
                            localInputStream);
                    // Only ServantObjectExt instances can be told how a local call ended. For a
                    // plain ServantObject the notification is skipped.
                    if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                        ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).normalCompletion();
                    }
                    return localContainerMetaData;
                } catch (RuntimeException localRuntimeException) {
                    // The failure is reported to the ORB and then rethrown unchanged, so the
                    // caller sees the same throwable a direct call would have produced.
                    if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                        ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                                localRuntimeException);
                    }
                    throw localRuntimeException;
                } catch (Error localError) {
                    // Errors get the same report-and-rethrow handling as runtime exceptions, so
                    // the ORB hears of every abnormal end of the fallback call.
                    if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                        ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                                localError);
                    }
                    throw localError;
                } finally {
                    // Hands the servant back before releasing the reply, on every exit from this
                    // block, so a decoding failure cannot leave the servant claimed.
                    _servant_postinvoke(localServantObject);
                    _releaseReply(localInputStream);
                }
            }
            try {
                // A direct Java call on the servant. Nothing is marshalled, so the returned struct
                // is whatever object the servant hands back.
                com.mivotro.ejb.gen.management.MonitorPackage.ContainerMetaData localContainerMetaData = localMonitorOperations.getContainerMetaData();
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).normalCompletion();
                }
                return localContainerMetaData;
            } catch (com.mivotro.ejb.gen.management.MonitorPackage.ServiceException localServiceException) {
                // A declared ServiceException needs no id lookup here, because it never left the
                // process. It is reported and rethrown as the same object.
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localServiceException);
                }
                throw localServiceException;
            } catch (RuntimeException localRuntimeException) {
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localRuntimeException);
                }
                throw localRuntimeException;
            } catch (Error localError) {
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localError);
                }
                throw localError;
            } finally {
                // Only postinvoke is needed here, because the direct call produced no reply stream
                // for _releaseReply to free.
                _servant_postinvoke(localServantObject);
            }
        }
    }

    /**
     * Uses the same no-argument request shape as getContainerMetaData, but decodes the reply with
     * ContainerStatsHelper. ServiceException is again the only user exception mapped back to its
     * type.
     */
    public com.mivotro.ejb.gen.management.MonitorPackage.ContainerStats getContainerStats()
            throws com.mivotro.ejb.gen.management.MonitorPackage.ServiceException {
        org.omg.CORBA.portable.InputStream localInputStream = null;
        while (true) {
            if (!_is_local()) {
                localInputStream = null;
                try {
                    // With no parameters, the request stream from _request goes straight to
                    // _invoke without any writes.
                    org.omg.CORBA.portable.OutputStream localOutputStream = _request("getContainerStats", true);
                    localInputStream = _invoke(localOutputStream);
                    // ContainerStatsHelper must read the reply in the layout the servant wrote it.
                    // The stream is released in the finally only after this read completes.
                    com.mivotro.ejb.gen.management.MonitorPackage.ContainerStats localContainerStats = com.mivotro.ejb.gen.management.MonitorPackage.ContainerStatsHelper.read(
                            localInputStream);
                    return localContainerStats;
                } catch (org.omg.CORBA.portable.ApplicationException localApplicationException) {
                    localApplicationException.getInputStream();
                    String str = localApplicationException.getId();
                    // A ServiceException body is decoded from the exception's own input stream,
                    // not from a normal reply.
                    if (str.equals(com.mivotro.ejb.gen.management.MonitorPackage.ServiceExceptionHelper.id())) {
                        throw com.mivotro.ejb.gen.management.MonitorPackage.ServiceExceptionHelper.read(
                                localApplicationException.getInputStream());
                    }
                    throw new org.omg.CORBA.UNKNOWN(
                            new StringBuffer().append("Unexpected User Exception: ").append(str).toString());
                } catch (org.omg.CORBA.portable.RemarshalException localRemarshalException) {
                    // The resend starts from scratch: the next pass builds a new request with
                    // _request rather than reusing this one.
                    continue;
                } finally {
                    _releaseReply(localInputStream);
                }
            }
            org.omg.CORBA.portable.ServantObject localServantObject = _servant_preinvoke("getContainerStats",
                    _opsClass);
            // A null servant object restarts the loop, the same recovery the other operations in
            // this stub use.
            if (localServantObject == null) {
                continue;
            }
            MonitorOperations localMonitorOperations;
            try {
                // If the cast succeeds, the direct branch below serves the call. A
                // ClassCastException sends it through the InvokeHandler block instead.
                localMonitorOperations = (MonitorOperations) localServantObject.servant;
            } catch (ClassCastException localClassCastException) {
                // servant does not implement the operations interface; dispatch through its invoke handler
                localInputStream = null;
                try {
                    org.omg.CORBA.portable.OutputStream localRequestStream = _orb().create_output_stream();
                    org.omg.CORBA.portable.OutputStream localReplyStream = _orb().create_output_stream();
                    org.omg.CORBA.portable.OutputStream localExceptionStream = _orb().create_output_stream();
                    org.omg.CORBA.portable.InvokeHandler localInvokeHandler = (org.omg.CORBA.portable.InvokeHandler) localServantObject.servant;
                    // The invoke handler dispatches on this operation name, so it must match the
                    // name the remote branch passes to _request.
                    localInputStream = localInvokeHandler._invoke("getContainerStats",
                            localRequestStream.create_input_stream(),
                            com.mivotro.vbroker.orb.VBResponseHandler.
                                    getResponseHandler(localReplyStream, localExceptionStream)).create_input_stream();
                    com.mivotro.ejb.gen.management.MonitorPackage.ContainerStats localContainerStats = com.mivotro.ejb.gen.management.MonitorPackage.ContainerStatsHelper.read(
                            localInputStream);
                    // normalCompletion is sent only after the result has been fully decoded, so a
                    // decoding failure is reported as exceptional instead.
                    if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                        ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).normalCompletion();
                    }
                    return localContainerStats;
                } catch (RuntimeException localRuntimeException) {
                    if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                        ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                                localRuntimeException);
                    }
                    throw localRuntimeException;
                } catch (Error localError) {
                    if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                        ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                                localError);
                    }
                    throw localError;
                } finally {
                    _servant_postinvoke(localServantObject);
                    // The reply released here is the in-memory stream returned by the servant's
                    // invoke handler, not a network reply.
                    _releaseReply(localInputStream);
                }
            }
            try {
                // The stats object comes straight from the servant, without passing through any
                // stream.
                com.mivotro.ejb.gen.management.MonitorPackage.ContainerStats localContainerStats = localMonitorOperations.getContainerStats();
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).normalCompletion();
                }
                return localContainerStats;
            } catch (com.mivotro.ejb.gen.management.MonitorPackage.ServiceException localServiceException) {
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localServiceException);
                }
                throw localServiceException;
            } catch (RuntimeException localRuntimeException) {
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localRuntimeException);
                }
                throw localRuntimeException;
            } catch (Error localError) {
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localError);
                }
                throw localError;
            } finally {
                _servant_postinvoke(localServantObject);
            }
        }
    }

    /**
     * Sends one string argument and returns the byte sequence decoded by BytesHelper. UnknownName
     * and ReadError are mapped back to their types, and any other user exception id becomes
     * UNKNOWN.
     */
    public byte[] readEJBJarFile(String paramString)
            throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName, com.mivotro.ejb.gen.management.MonitorPackage.
            ReadError {
        org.omg.CORBA.portable.InputStream localInputStream = null;
        while (true) {
            if (!_is_local()) {
                localInputStream = null;
                try {
                    // The request is opened before the argument is written, since write_string
                    // appends to this request's body.
                    org.omg.CORBA.portable.OutputStream localOutputStream = _request("readEJBJarFile", true);
                    // The name is the request's only argument, and the receiving side reads it
                    // back as a string in the same position.
                    localOutputStream.write_string(paramString);
                    localInputStream = _invoke(localOutputStream);
                    // BytesHelper decodes the returned sequence from the reply before the finally
                    // releases that stream.
                    byte[] arrayOfByte = com.mivotro.ejb.gen.management.MonitorPackage.BytesHelper.read(
                            localInputStream);
                    return arrayOfByte;
                } catch (org.omg.CORBA.portable.ApplicationException localApplicationException) {
                    localApplicationException.getInputStream();
                    String str = localApplicationException.getId();
                    // The ids are tested in order, UnknownName first, then ReadError. Each match
                    // decodes the exception from the exception's own stream; a miss on both falls
                    // through to UNKNOWN.
                    if (str.equals(com.mivotro.ejb.gen.management.MonitorPackage.UnknownNameHelper.id())) {
                        throw com.mivotro.ejb.gen.management.MonitorPackage.UnknownNameHelper.read(
                                localApplicationException.getInputStream());
                    } else if (str.equals(com.mivotro.ejb.gen.management.MonitorPackage.ReadErrorHelper.id())) {
                        throw com.mivotro.ejb.gen.management.MonitorPackage.ReadErrorHelper.read(
                                localApplicationException.getInputStream());
                    }
                    throw new org.omg.CORBA.UNKNOWN(
                            new StringBuffer().append("Unexpected User Exception: ").append(str).toString());
                } catch (org.omg.CORBA.portable.RemarshalException localRemarshalException) {
                    // Nothing from this pass is reused on resend; the next pass writes the name
                    // again into a fresh request.
                    continue;
                } finally {
                    _releaseReply(localInputStream);
                }
            }
            org.omg.CORBA.portable.ServantObject localServantObject = _servant_preinvoke("readEJBJarFile",
                    _opsClass);
            if (localServantObject == null) {
                continue;
            }
            com.mivotro.ejb.gen.management.MonitorOperations localMonitorOperations;
            try {
                localMonitorOperations = (com.mivotro.ejb.gen.management.MonitorOperations) localServantObject.servant;
            } catch (ClassCastException localClassCastException) {
                // servant does not implement the operations interface; dispatch through its invoke handler
                localInputStream = null;
                try {
                    org.omg.CORBA.portable.OutputStream localRequestStream = _orb().create_output_stream();
                    org.omg.CORBA.portable.OutputStream localReplyStream = _orb().create_output_stream();
                    org.omg.CORBA.portable.OutputStream localExceptionStream = _orb().create_output_stream();
                    // The argument goes into the in-memory request stream exactly as the remote
                    // branch writes it, so the invoke handler reads it as it would a network
                    // request.
                    localRequestStream.write_string(paramString);
                    org.omg.CORBA.portable.InvokeHandler localInvokeHandler = (org.omg.CORBA.portable.InvokeHandler) localServantObject.servant;
                    localInputStream = localInvokeHandler._invoke("readEJBJarFile",
                            localRequestStream.create_input_stream(),
                            com.mivotro.vbroker.orb.VBResponseHandler.
                                    getResponseHandler(localReplyStream, localExceptionStream)).create_input_stream();
                    // BytesHelper reads the bytes back from the servant's reply stream, which is
                    // released in the finally only after this read.
                    byte[] arrayOfByte = com.mivotro.ejb.gen.management.MonitorPackage.BytesHelper.read(
                            localInputStream);
                    if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                        ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).normalCompletion();
                    }
                    return arrayOfByte;
                } catch (RuntimeException localRuntimeException) {
                    if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                        ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                                localRuntimeException);
                    }
                    throw localRuntimeException;
                } catch (Error localError) {
                    if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                        ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                                localError);
                    }
                    throw localError;
                } finally {
                    _servant_postinvoke(localServantObject);
                    _releaseReply(localInputStream);
                }
            }
            try {
                // The caller's String object is passed to the servant as is. For a local servant,
                // nothing is copied through a stream in either direction.
                byte[] arrayOfByte = localMonitorOperations.readEJBJarFile(paramString);
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).normalCompletion();
                }
                return arrayOfByte;
            } catch (com.mivotro.ejb.gen.management.MonitorPackage.UnknownName localUnknownName) {
                // An UnknownName from the servant is reported as an exceptional completion and
                // rethrown unchanged.
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localUnknownName);
                }
                throw localUnknownName;
            } catch (com.mivotro.ejb.gen.management.MonitorPackage.ReadError localReadError) {
                // ReadError has its own catch so it is rethrown under its declared type. Its
                // handling otherwise matches UnknownName's.
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localReadError);
                }
                throw localReadError;
            } catch (RuntimeException localRuntimeException) {
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localRuntimeException);
                }
                throw localRuntimeException;
            } catch (Error localError) {
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localError);
                }
                throw localError;
            } finally {
                _servant_postinvoke(localServantObject);
            }
        }
    }

    /**
     * Sends a name and a byte array and gets no value back. UnknownName and WriteError are the
     * declared user exceptions, mapped from their ids as in the other operations.
     */
    public void writeEJBJarFile(String paramString, byte[] paramArrayOfByte)
            throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName, com.mivotro.ejb.gen.management.MonitorPackage.
            WriteError {
        org.omg.CORBA.portable.InputStream localInputStream = null;
        while (true) {
            if (!_is_local()) {
                localInputStream = null;
                try {
                    org.omg.CORBA.portable.OutputStream localOutputStream = _request("writeEJBJarFile", true);
                    // Argument order is fixed: the name first, then the bytes, matching the order
                    // the receiving side reads them.
                    localOutputStream.write_string(paramString);
                    // BytesHelper writes the array as the request's second argument.
                    com.mivotro.ejb.gen.management.MonitorPackage.BytesHelper.write(localOutputStream,
                            paramArrayOfByte);
                    // A reply is still awaited even though it carries no value, so that user
                    // exceptions raised by the server come back as ApplicationException.
                    localInputStream = _invoke(localOutputStream);
                    // Nothing is read from the reply, but the finally still releases it.
                    return;
                } catch (org.omg.CORBA.portable.ApplicationException localApplicationException) {
                    localApplicationException.getInputStream();
                    String str = localApplicationException.getId();
                    // An UnknownName id is decoded and thrown first. Otherwise a WriteError id is,
                    // and any other id becomes UNKNOWN.
                    if (str.equals(com.mivotro.ejb.gen.management.MonitorPackage.UnknownNameHelper.id())) {
                        throw com.mivotro.ejb.gen.management.MonitorPackage.UnknownNameHelper.read(
                                localApplicationException.getInputStream());
                    } else if (str.equals(com.mivotro.ejb.gen.management.MonitorPackage.WriteErrorHelper.id())) {
                        throw com.mivotro.ejb.gen.management.MonitorPackage.WriteErrorHelper.read(
                                localApplicationException.getInputStream());
                    }
                    throw new org.omg.CORBA.UNKNOWN(
                            new StringBuffer().append("Unexpected User Exception: ").append(str).toString());
                } catch (org.omg.CORBA.portable.RemarshalException localRemarshalException) {
                    continue;
                } finally {
                    _releaseReply(localInputStream);
                }
            }
            org.omg.CORBA.portable.ServantObject localServantObject = _servant_preinvoke("writeEJBJarFile",
                    _opsClass);
            if (localServantObject == null) {
                continue;
            }
            MonitorOperations localMonitorOperations;
            try {
                localMonitorOperations = (MonitorOperations) localServantObject.servant;
            } catch (ClassCastException localClassCastException) {
                // servant does not implement the operations interface; dispatch through its invoke handler
                localInputStream = null;
                try {
                    org.omg.CORBA.portable.OutputStream localRequestStream = _orb().create_output_stream();
                    org.omg.CORBA.portable.OutputStream localReplyStream = _orb().create_output_stream();
                    org.omg.CORBA.portable.OutputStream localExceptionStream = _orb().create_output_stream();
                    // Both arguments are written into the in-memory request in the remote branch's
                    // order, name then bytes, because the invoke handler reads them positionally.
                    localRequestStream.write_string(paramString);
                    com.mivotro.ejb.gen.management.MonitorPackage.BytesHelper.write(localRequestStream,
                            paramArrayOfByte);
                    org.omg.CORBA.portable.InvokeHandler localInvokeHandler = (org.omg.CORBA.portable.InvokeHandler) localServantObject.servant;
                    localInputStream = localInvokeHandler._invoke("writeEJBJarFile",
                            localRequestStream.create_input_stream(),
                            com.mivotro.vbroker.orb.VBResponseHandler.
                                    getResponseHandler(localReplyStream, localExceptionStream)).create_input_stream();
                    if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                        ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).normalCompletion();
                    }
                    // This void operation returns after reporting normal completion. The reply
                    // stream from the invoke handler is never read, only released in the finally.
                    return;
                } catch (RuntimeException localRuntimeException) {
                    if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                        ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                                localRuntimeException);
                    }
                    throw localRuntimeException;
                } catch (Error localError) {
                    if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                        ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                                localError);
                    }
                    throw localError;
                } finally {
                    _servant_postinvoke(localServantObject);
                    _releaseReply(localInputStream);
                }
            }
            try {
                // In this branch the servant receives the caller's byte array object itself, since
                // nothing is marshalled.
                localMonitorOperations.writeEJBJarFile(paramString, paramArrayOfByte);
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).normalCompletion();
                }
                return;
            } catch (com.mivotro.ejb.gen.management.MonitorPackage.UnknownName localUnknownName) {
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localUnknownName);
                }
                throw localUnknownName;
            } catch (com.mivotro.ejb.gen.management.MonitorPackage.WriteError localWriteError) {
                // WriteError gets its own catch so it is rethrown under its declared type after
                // being reported.
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localWriteError);
                }
                throw localWriteError;
            } catch (RuntimeException localRuntimeException) {
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localRuntimeException);
                }
                throw localRuntimeException;
            } catch (Error localError) {
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localError);
                }
                throw localError;
            } finally {
                _servant_postinvoke(localServantObject);
            }
        }
    }

    /**
     * Sends one name and expects no result. UnknownName and DeleteError are the user exceptions
     * mapped back from their ids.
     */
    public void removeEJBJarFile(String paramString)
            throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName, com.mivotro.ejb.gen.management.MonitorPackage.
            DeleteError {
        org.omg.CORBA.portable.InputStream localInputStream = null;
        while (true) {
            if (!_is_local()) {
                localInputStream = null;
                try {
                    org.omg.CORBA.portable.OutputStream localOutputStream = _request("removeEJBJarFile", true);
                    // The name is the sole argument in the request body.
                    localOutputStream.write_string(paramString);
                    // The reply is awaited only to learn whether the call succeeded or raised an
                    // exception. No value is read from it.
                    localInputStream = _invoke(localOutputStream);
                    return;
                } catch (org.omg.CORBA.portable.ApplicationException localApplicationException) {
                    localApplicationException.getInputStream();
                    String str = localApplicationException.getId();
                    if (str.equals(com.mivotro.ejb.gen.management.MonitorPackage.UnknownNameHelper.id())) {
                        throw com.mivotro.ejb.gen.management.MonitorPackage.UnknownNameHelper.read(
                                localApplicationException.getInputStream());
                    } else if (str.equals(com.mivotro.ejb.gen.management.MonitorPackage.DeleteErrorHelper.id())) {
                        // A DeleteError is decoded only after the UnknownName id has failed to
                        // match.
                        throw com.mivotro.ejb.gen.management.MonitorPackage.DeleteErrorHelper.read(
                                localApplicationException.getInputStream());
                    }
                    throw new org.omg.CORBA.UNKNOWN(
                            new StringBuffer().append("Unexpected User Exception: ").append(str).toString());
                } catch (org.omg.CORBA.portable.RemarshalException localRemarshalException) {
                    continue;
                } finally {
                    _releaseReply(localInputStream);
                }
            }
            org.omg.CORBA.portable.ServantObject localServantObject = _servant_preinvoke("removeEJBJarFile",
                    _opsClass);
            if (localServantObject == null) {
                continue;
            }
            MonitorOperations localMonitorOperations;
            try {
                localMonitorOperations = (MonitorOperations) localServantObject.servant;
            } catch (ClassCastException localClassCastException) {
                // servant does not implement the operations interface; dispatch through its invoke handler
                localInputStream = null;
                try {
                    org.omg.CORBA.portable.OutputStream localRequestStream = _orb().create_output_stream();
                    org.omg.CORBA.portable.OutputStream localReplyStream = _orb().create_output_stream();
                    org.omg.CORBA.portable.OutputStream localExceptionStream = _orb().create_output_stream();
                    // The name must be in the request stream before the servant's _invoke reads
                    // from its input view.
                    localRequestStream.write_string(paramString);
                    org.omg.CORBA.portable.InvokeHandler localInvokeHandler = (org.omg.CORBA.portable.InvokeHandler) localServantObject.servant;
                    localInputStream = localInvokeHandler._invoke("removeEJBJarFile",
                            localRequestStream.create_input_stream(),
                            com.mivotro.vbroker.orb.VBResponseHandler.
                                    getResponseHandler(localReplyStream, localExceptionStream)).create_input_stream();
                    if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                        ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).normalCompletion();
                    }
                    // Returns with no value once normal completion has been reported. The finally
                    // then hands back the servant and frees the unread reply.
                    return;
                } catch (RuntimeException localRuntimeException) {
                    if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                        ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                                localRuntimeException);
                    }
                    throw localRuntimeException;
                } catch (Error localError) {
                    if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                        ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                                localError);
                    }
                    throw localError;
                } finally {
                    _servant_postinvoke(localServantObject);
                    _releaseReply(localInputStream);
                }
            }
            try {
                // The direct call reaches the servant's own removeEJBJarFile with the caller's
                // String.
                localMonitorOperations.removeEJBJarFile(paramString);
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).normalCompletion();
                }
                return;
            } catch (com.mivotro.ejb.gen.management.MonitorPackage.UnknownName localUnknownName) {
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localUnknownName);
                }
                throw localUnknownName;
            } catch (com.mivotro.ejb.gen.management.MonitorPackage.DeleteError localDeleteError) {
                // DeleteError is reported to the ORB, then rethrown under its declared type.
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localDeleteError);
                }
                throw localDeleteError;
            } catch (RuntimeException localRuntimeException) {
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localRuntimeException);
                }
                throw localRuntimeException;
            } catch (Error localError) {
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localError);
                }
                throw localError;
            } finally {
                _servant_postinvoke(localServantObject);
            }
        }
    }

    /**
     * Sends one name and returns a string array decoded by StringsHelper. It maps UnknownName and
     * ServiceException ids, the same pair getEJBMetaData and getEJBStats use.
     */
    public String[] getEJBsInJar(String paramString)
            throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName, com.mivotro.ejb.gen.management.MonitorPackage.
            ServiceException {
        org.omg.CORBA.portable.InputStream localInputStream = null;
        while (true) {
            if (!_is_local()) {
                localInputStream = null;
                try {
                    org.omg.CORBA.portable.OutputStream localOutputStream = _request("getEJBsInJar", true);
                    localOutputStream.write_string(paramString);
                    localInputStream = _invoke(localOutputStream);
                    // StringsHelper decodes the string sequence from the reply before the finally
                    // releases it.
                    String[] arrayOfString = com.mivotro.ejb.gen.management.MonitorPackage.StringsHelper.read(
                            localInputStream);
                    return arrayOfString;
                } catch (org.omg.CORBA.portable.ApplicationException localApplicationException) {
                    localApplicationException.getInputStream();
                    String str = localApplicationException.getId();
                    // UnknownName is checked first, then ServiceException; an id matching neither
                    // becomes UNKNOWN.
                    if (str.equals(com.mivotro.ejb.gen.management.MonitorPackage.UnknownNameHelper.id())) {
                        throw com.mivotro.ejb.gen.management.MonitorPackage.UnknownNameHelper.read(
                                localApplicationException.getInputStream());
                    } else if (str.equals(com.mivotro.ejb.gen.management.MonitorPackage.ServiceExceptionHelper.id())) {
                        throw com.mivotro.ejb.gen.management.MonitorPackage.ServiceExceptionHelper.read(
                                localApplicationException.getInputStream());
                    }
                    throw new org.omg.CORBA.UNKNOWN(
                            new StringBuffer().append("Unexpected User Exception: ").append(str).toString());
                } catch (org.omg.CORBA.portable.RemarshalException localRemarshalException) {
                    continue;
                } finally {
                    _releaseReply(localInputStream);
                }
            }
            org.omg.CORBA.portable.ServantObject localServantObject = _servant_preinvoke("getEJBsInJar",
                    _opsClass);
            if (localServantObject == null) {
                continue;
            }
            com.mivotro.ejb.gen.management.MonitorOperations localMonitorOperations;
            try {
                localMonitorOperations = (com.mivotro.ejb.gen.management.MonitorOperations) localServantObject.servant;
            } catch (ClassCastException localClassCastException) {
                // servant does not implement the operations interface; dispatch through its invoke handler
                localInputStream = null;
                try {
                    org.omg.CORBA.portable.OutputStream localRequestStream = _orb().create_output_stream();
                    org.omg.CORBA.portable.OutputStream localReplyStream = _orb().create_output_stream();
                    org.omg.CORBA.portable.OutputStream localExceptionStream = _orb().create_output_stream();
                    // The name is written the same way the remote branch writes it, so both routes
                    // deliver identical arguments.
                    localRequestStream.write_string(paramString);
                    org.omg.CORBA.portable.InvokeHandler localInvokeHandler = (org.omg.CORBA.portable.InvokeHandler) localServantObject.servant;
                    localInputStream = localInvokeHandler._invoke("getEJBsInJar",
                            localRequestStream.create_input_stream(),
                            com.mivotro.vbroker.orb.VBResponseHandler.
                                    getResponseHandler(localReplyStream, localExceptionStream)).create_input_stream();
                    // The array is decoded from the servant's in-memory reply, so the caller gets
                    // an array built by StringsHelper, not the servant's own object.
                    String[] arrayOfString = com.mivotro.ejb.gen.management.MonitorPackage.StringsHelper.read(
                            localInputStream);
                    if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                        ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).normalCompletion();
                    }
                    return arrayOfString;
                } catch (RuntimeException localRuntimeException) {
                    if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                        ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                                localRuntimeException);
                    }
                    throw localRuntimeException;
                } catch (Error localError) {
                    if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                        ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                                localError);
                    }
                    throw localError;
                } finally {
                    _servant_postinvoke(localServantObject);
                    _releaseReply(localInputStream);
                }
            }
            try {
                // In the direct branch, the servant's own array object is returned to the caller.
                String[] arrayOfString = localMonitorOperations.getEJBsInJar(paramString);
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).normalCompletion();
                }
                return arrayOfString;
            } catch (com.mivotro.ejb.gen.management.MonitorPackage.UnknownName localUnknownName) {
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localUnknownName);
                }
                throw localUnknownName;
            } catch (com.mivotro.ejb.gen.management.MonitorPackage.ServiceException localServiceException) {
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localServiceException);
                }
                throw localServiceException;
            } catch (RuntimeException localRuntimeException) {
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localRuntimeException);
                }
                throw localRuntimeException;
            } catch (Error localError) {
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localError);
                }
                throw localError;
            } finally {
                _servant_postinvoke(localServantObject);
            }
        }
    }

    /**
     * Takes two strings and returns an EJBMetaData struct. In both marshalled routes the strings
     * are written in parameter order, and UnknownName and ServiceException are the mapped user
     * exceptions.
     */
    public com.mivotro.ejb.gen.management.MonitorPackage.EJBMetaData getEJBMetaData(String paramString1, String paramString2)
            throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName, com.mivotro.ejb.gen.management.MonitorPackage.
            ServiceException {
        org.omg.CORBA.portable.InputStream localInputStream = null;
        while (true) {
            if (!_is_local()) {
                localInputStream = null;
                try {
                    org.omg.CORBA.portable.OutputStream localOutputStream = _request("getEJBMetaData", true);
                    // The first parameter is written first. Both values are strings, so swapping
                    // these two writes would silently swap them on the receiving side instead of
                    // failing.
                    localOutputStream.write_string(paramString1);
                    localOutputStream.write_string(paramString2);
                    localInputStream = _invoke(localOutputStream);
                    // EJBMetaDataHelper decodes the struct from the reply before the finally
                    // releases the stream.
                    com.mivotro.ejb.gen.management.MonitorPackage.EJBMetaData localEJBMetaData = com.mivotro.ejb.gen.management.MonitorPackage.EJBMetaDataHelper.read(
                            localInputStream);
                    return localEJBMetaData;
                } catch (org.omg.CORBA.portable.ApplicationException localApplicationException) {
                    localApplicationException.getInputStream();
                    String str = localApplicationException.getId();
                    // UnknownName is tested before ServiceException; each match decodes the typed
                    // exception from the exception's own stream.
                    if (str.equals(com.mivotro.ejb.gen.management.MonitorPackage.UnknownNameHelper.id())) {
                        throw com.mivotro.ejb.gen.management.MonitorPackage.UnknownNameHelper.read(
                                localApplicationException.getInputStream());
                    } else if (str.equals(com.mivotro.ejb.gen.management.MonitorPackage.ServiceExceptionHelper.id())) {
                        throw com.mivotro.ejb.gen.management.MonitorPackage.ServiceExceptionHelper.read(
                                localApplicationException.getInputStream());
                    }
                    throw new org.omg.CORBA.UNKNOWN(
                            new StringBuffer().append("Unexpected User Exception: ").append(str).toString());
                } catch (org.omg.CORBA.portable.RemarshalException localRemarshalException) {
                    continue;
                } finally {
                    _releaseReply(localInputStream);
                }
            }
            org.omg.CORBA.portable.ServantObject localServantObject = _servant_preinvoke("getEJBMetaData",
                    _opsClass);
            if (localServantObject == null) {
                continue;
            }
            MonitorOperations localMonitorOperations;
            try {
                localMonitorOperations = (MonitorOperations) localServantObject.servant;
            } catch (ClassCastException localClassCastException) {
                // servant does not implement the operations interface; dispatch through its invoke handler
                localInputStream = null;
                try {
                    org.omg.CORBA.portable.OutputStream localRequestStream = _orb().create_output_stream();
                    org.omg.CORBA.portable.OutputStream localReplyStream = _orb().create_output_stream();
                    org.omg.CORBA.portable.OutputStream localExceptionStream = _orb().create_output_stream();
                    // The same two writes in the same order as the remote branch, so the invoke
                    // handler reads paramString1 first and paramString2 second.
                    localRequestStream.write_string(paramString1);
                    localRequestStream.write_string(paramString2);
                    org.omg.CORBA.portable.InvokeHandler localInvokeHandler = (org.omg.CORBA.portable.InvokeHandler) localServantObject.servant;
                    localInputStream = localInvokeHandler._invoke("getEJBMetaData",
                            localRequestStream.create_input_stream(),
                            com.mivotro.vbroker.orb.VBResponseHandler.
                                    getResponseHandler(localReplyStream, localExceptionStream)).create_input_stream();
                    com.mivotro.ejb.gen.management.MonitorPackage.EJBMetaData localEJBMetaData = com.mivotro.ejb.gen.management.MonitorPackage.EJBMetaDataHelper.read(
                            localInputStream);
                    if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                        ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).normalCompletion();
                    }
                    return localEJBMetaData;
                } catch (RuntimeException localRuntimeException) {
                    if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                        ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                                localRuntimeException);
                    }
                    throw localRuntimeException;
                } catch (Error localError) {
                    if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                        ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                                localError);
                    }
                    throw localError;
                } finally {
                    _servant_postinvoke(localServantObject);
                    _releaseReply(localInputStream);
                }
            }
            try {
                // The direct call passes both strings in declaration order, matching the order
                // used in the marshalled routes.
                com.mivotro.ejb.gen.management.MonitorPackage.EJBMetaData localEJBMetaData = localMonitorOperations.getEJBMetaData(
                        paramString1, paramString2);
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).normalCompletion();
                }
                return localEJBMetaData;
            } catch (com.mivotro.ejb.gen.management.MonitorPackage.UnknownName localUnknownName) {
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localUnknownName);
                }
                throw localUnknownName;
            } catch (com.mivotro.ejb.gen.management.MonitorPackage.ServiceException localServiceException) {
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localServiceException);
                }
                throw localServiceException;
            } catch (RuntimeException localRuntimeException) {
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localRuntimeException);
                }
                throw localRuntimeException;
            } catch (Error localError) {
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localError);
                }
                throw localError;
            } finally {
                _servant_postinvoke(localServantObject);
            }
        }
    }

    /**
     * Sends one name and returns an EJBStats struct decoded by EJBStatsHelper. As in
     * getEJBMetaData, UnknownName and ServiceException are the mapped user exceptions.
     */
    public com.mivotro.ejb.gen.management.MonitorPackage.EJBStats getEJBStats(String paramString)
            throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName, com.mivotro.ejb.gen.management.MonitorPackage.
            ServiceException {
        org.omg.CORBA.portable.InputStream localInputStream = null;
        while (true) {
            if (!_is_local()) {
                localInputStream = null;
                try {
                    org.omg.CORBA.portable.OutputStream localOutputStream = _request("getEJBStats", true);
                    // The single name argument is written into the request before it is sent.
                    localOutputStream.write_string(paramString);
                    localInputStream = _invoke(localOutputStream);
                    // EJBStatsHelper reads the struct from the reply, which the finally releases
                    // once this pass ends.
                    com.mivotro.ejb.gen.management.MonitorPackage.EJBStats localEJBStats = com.mivotro.ejb.gen.management.MonitorPackage.EJBStatsHelper.read(
                            localInputStream);
                    return localEJBStats;
                } catch (org.omg.CORBA.portable.ApplicationException localApplicationException) {
                    localApplicationException.getInputStream();
                    String str = localApplicationException.getId();
                    if (str.equals(com.mivotro.ejb.gen.management.MonitorPackage.UnknownNameHelper.id())) {
                        throw com.mivotro.ejb.gen.management.MonitorPackage.UnknownNameHelper.read(
                                localApplicationException.getInputStream());
                    } else if (str.equals(com.mivotro.ejb.gen.management.MonitorPackage.ServiceExceptionHelper.id())) {
                        throw com.mivotro.ejb.gen.management.MonitorPackage.ServiceExceptionHelper.read(
                                localApplicationException.getInputStream());
                    }
                    // Any user exception id other than the two declared ones surfaces as UNKNOWN
                    // carrying that id in its message.
                    throw new org.omg.CORBA.UNKNOWN(
                            new StringBuffer().append("Unexpected User Exception: ").append(str).toString());
                } catch (org.omg.CORBA.portable.RemarshalException localRemarshalException) {
                    continue;
                } finally {
                    _releaseReply(localInputStream);
                }
            }
            org.omg.CORBA.portable.ServantObject localServantObject = _servant_preinvoke("getEJBStats",
                    _opsClass);
            if (localServantObject == null) {
                continue;
            }
            MonitorOperations localMonitorOperations;
            try {
                localMonitorOperations = (MonitorOperations) localServantObject.servant;
            } catch (ClassCastException localClassCastException) {
                // servant does not implement the operations interface; dispatch through its invoke handler
                localInputStream = null;
                try {
                    org.omg.CORBA.portable.OutputStream localRequestStream = _orb().create_output_stream();
                    org.omg.CORBA.portable.OutputStream localReplyStream = _orb().create_output_stream();
                    org.omg.CORBA.portable.OutputStream localExceptionStream = _orb().create_output_stream();
                    // The name goes into the in-memory request stream for the invoke handler to
                    // read back.
                    localRequestStream.write_string(paramString);
                    org.omg.CORBA.portable.InvokeHandler localInvokeHandler = (org.omg.CORBA.portable.InvokeHandler) localServantObject.servant;
                    localInputStream = localInvokeHandler._invoke("getEJBStats",
                            localRequestStream.create_input_stream(),
                            com.mivotro.vbroker.orb.VBResponseHandler.
                                    getResponseHandler(localReplyStream, localExceptionStream)).create_input_stream();
                    // The struct is decoded from the servant's reply stream, just as the remote
                    // branch decodes a network reply.
                    com.mivotro.ejb.gen.management.MonitorPackage.EJBStats localEJBStats = com.mivotro.ejb.gen.management.MonitorPackage.EJBStatsHelper.read(
                            localInputStream);
                    if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                        ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).normalCompletion();
                    }
                    return localEJBStats;
                } catch (RuntimeException localRuntimeException) {
                    if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                        ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                                localRuntimeException);
                    }
                    throw localRuntimeException;
                } catch (Error localError) {
                    if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                        ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                                localError);
                    }
                    throw localError;
                } finally {
                    // The servant is handed back first, then the in-memory reply is freed, on
                    // every exit from the fallback block.
                    _servant_postinvoke(localServantObject);
                    _releaseReply(localInputStream);
                }
            }
            try {
                // The direct call hands the caller's name to the servant and returns its EJBStats
                // object unchanged.
                com.mivotro.ejb.gen.management.MonitorPackage.EJBStats localEJBStats = localMonitorOperations.getEJBStats(
                        paramString);
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).normalCompletion();
                }
                return localEJBStats;
            } catch (com.mivotro.ejb.gen.management.MonitorPackage.UnknownName localUnknownName) {
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localUnknownName);
                }
                throw localUnknownName;
            } catch (com.mivotro.ejb.gen.management.MonitorPackage.ServiceException localServiceException) {
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localServiceException);
                }
                throw localServiceException;
            } catch (RuntimeException localRuntimeException) {
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localRuntimeException);
                }
                throw localRuntimeException;
            } catch (Error localError) {
                if ((localServantObject instanceof org.omg.CORBA.portable.ServantObjectExt)) {
                    ((org.omg.CORBA.portable.ServantObjectExt) localServantObject).exceptionalCompletion(
                            localError);
                }
                throw localError;
            } finally {
                // Pairs the _servant_preinvoke above, whether the direct call returned or threw.
                _servant_postinvoke(localServantObject);
            }
        }
    }
}
