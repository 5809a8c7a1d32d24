/*
 * Client-side CORBA stub that lets callers run six management operations on a Manager_v4_5 object:
 * loadEar, unloadEar, reloadEar, listEars, listModulesHostedInEar and listAll. The call goes
 * either to a remote object through a marshaled request or to a servant in the same process. Each
 * method runs the same retry loop. When the reference is not local, it writes the string arguments
 * into a request, invokes it, and decodes either the reply or a CouldNotDeploy user exception.
 * When it is local, it gets a servant through _servant_preinvoke using the shared _opsClass and
 * calls it directly, or drives it through its InvokeHandler when the servant does not implement
 * the operations interface.
 */
package com.mivotro.ejb.gen.management;

import com.mivotro.vbroker.orb.VBResponseHandler;

/**
 * Exposes the Manager_v4_5 operations; the plumbing called unqualified below (_is_local, _request,
 * _invoke, _releaseReply, _servant_preinvoke, _servant_postinvoke, _orb) is inherited through
 * _ManagerStub.
 */
public class _Manager_v4_5Stub
    extends _ManagerStub
    implements Manager_v4_5
{
    /**
     * Holds the resolved operations class; it is still null when the class initializes, so the
     * static block below fills it on its single run.
     */
    static Class opsClassCache = null;

    /**
     * Repository ids reported by this stub, with the derived Manager_v4_5 id first and the base
     * Manager id second, so the ORB can match a reference against either interface when checking
     * or narrowing types.
     */
    private static String[] __ids = {
        "IDL:mivotro.com/ejbutil/management/Manager_v4_5:1.0",
        "IDL:mivotro.com/ejbutil/management/Manager:1.0"
    };

    /**
     * Returns the shared static array itself, so every instance of this stub reports the same two
     * ids.
     */
    public String[] _ids()
    {
        return __ids;
    }

    /**
     * Class object for Manager_v4_5Operations, passed to every _servant_preinvoke call as the type
     * the ORB should expect a colocated servant to have.
     */
    public static final Class _opsClass;
    static {
        // Resolved during class initialization; if Manager_v4_5Operations cannot be found, the
        // NoClassDefFoundError from classForName makes loading this stub class fail.
        _opsClass = (opsClassCache == null ? (opsClassCache = classForName("com.mivotro.ejb.gen.management.Manager_v4_5Operations")) : opsClassCache);
    }

    /**
     * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError with the same
     * message, which lets it run from a static initializer, where checked exceptions cannot be
     * thrown.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Sends id and then ft as two CORBA strings and waits for an empty reply; the only user
     * exception it surfaces is CouldNotDeploy, and any other user exception from the server
     * becomes CORBA UNKNOWN.
     */
    public void loadEar( String id, String ft )
            throws com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy {

        final String opName = "loadEar";
        // The loop exits only through return or throw; it goes round again after a
        // RemarshalException or when no colocated servant is handed out.
        for( ;; ) {
            // Locality is tested on every attempt, so a retried call may take a different branch
            // than the first attempt.
            if(!_is_local()) {
                // Declared outside the try so the finally block can release it; it stays null when
                // marshaling or the call fails before a reply arrives, and _releaseReply is then
                // given null.
                org.omg.CORBA.portable.InputStream _in_stub = null;
                try {
                    // Passing true asks for a response, so the call blocks for the server even
                    // though loadEar returns nothing; without a reply, a CouldNotDeploy could not
                    // come back.
                    org.omg.CORBA.portable.OutputStream _out_stub = (org.omg.CORBA.portable.OutputStream) _request( opName, true );
                    // The write order must match the order in which the server reads: id first,
                    // then ft.
                    _out_stub.write_string( id );
                    _out_stub.write_string( ft );
                    // For a void operation the reply body is empty; the stream is kept only so
                    // finally can release it.
                    _in_stub = (org.omg.CORBA.portable.InputStream) _invoke( _out_stub );
                    return;
                } // try
                catch( org.omg.CORBA.portable.ApplicationException _ex ) {
                    _ex.getInputStream();
                    // The exception's repository id selects the decoder; an id equal to
                    // CouldNotDeployHelper.id() is read back from the exception stream into a
                    // CouldNotDeploy and thrown as the declared checked exception.
                    String ex_id = _ex.getId();
                    // Any other id is a user exception that loadEar does not declare, so it is
                    // reported as the system exception UNKNOWN, with the id appended to the
                    // message.
                    if( ex_id.equals( com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeployHelper.id() ) )
                        throw (com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy)com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeployHelper.read( _ex.getInputStream() );
                    else
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + ex_id);
                } // catch
                catch( org.omg.CORBA.portable.RemarshalException _exRM ) {
                } // catch
                finally {
                    // Also runs after the empty RemarshalException catch, so each attempt releases
                    // its own reply before the loop retries.
                    _releaseReply( _in_stub );
                } // finally
            } // if
            else {
                // Asks the ORB for the colocated servant for this operation; the same
                // ServantObject must reach _servant_postinvoke on every exit below.
                org.omg.CORBA.portable.ServantObject _so_stub = _servant_preinvoke( opName, _opsClass );
                // A null servant object means the local call cannot be made on this attempt, so
                // the loop restarts and re-tests _is_local, which may send the call remote
                // instead.
                if( _so_stub == null )
                    continue;
                Manager_v4_5Operations _self_stub;
                try {
                    // The direct Java call path, taken when the servant implements
                    // Manager_v4_5Operations.
                    _self_stub = (Manager_v4_5Operations)_so_stub.servant;
                } // try
                catch( ClassCastException _ex ) {
                    // Fallback for a servant that is not an operations implementation: it is
                    // driven as an InvokeHandler, with the arguments marshaled into in-memory
                    // streams just as a skeleton would receive them over the wire.
                    org.omg.CORBA.portable.InputStream _in_stub = null;
                    try {
                        org.omg.CORBA.portable.OutputStream _out_stub = _orb().create_output_stream();
                        // These two extra streams are handed to
                        // VBResponseHandler.getResponseHandler, which gives the servant the
                        // handler it writes its reply through.
                        org.omg.CORBA.portable.OutputStream _replyh_stub = _orb().create_output_stream();
                        org.omg.CORBA.portable.OutputStream _exceptionh_stub = _orb().create_output_stream();
                        // Same argument order as the remote path, because the handler reads the
                        // stream exactly as a skeleton would.
                        _out_stub.write_string( id );
                        _out_stub.write_string( ft );
                        // The argument stream is reopened for reading so the handler can consume
                        // it, and the OutputStream the handler returns is reopened the same way as
                        // the reply.
                        _in_stub = ((org.omg.CORBA.portable.InvokeHandler)_so_stub.servant)._invoke( opName, _out_stub.create_input_stream(), VBResponseHandler.getResponseHandler( _replyh_stub, _exceptionh_stub ) ).create_input_stream();
                        // Only a ServantObjectExt carries completion callbacks, so a plain
                        // ServantObject gets no notification.
                        if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                            ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).normalCompletion();
                        return;
                    } // try
                    catch( RuntimeException _exRT ) {
                        if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                            ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).exceptionalCompletion( _exRT );
                        // Rethrown unchanged once the ORB has been told the call ended
                        // exceptionally.
                        throw _exRT;
                    } // catch
                    catch( Error _exErr ) {
                        if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                            ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).exceptionalCompletion( _exErr );
                        throw _exErr;
                    } // catch
                    finally {
                        // Runs whether the handler returned or threw, and ends the colocated call
                        // before the reply stream is released.
                        _servant_postinvoke( _so_stub );
                        _releaseReply( _in_stub );
                    } // finally
                } // catch
                // Reached only when the cast succeeded, because the fallback block above always
                // either returns or throws.
                try {
                    // The arguments go to the servant as the same String objects, without any
                    // marshaling.
                    _self_stub.loadEar( id, ft );
                    if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                        ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).normalCompletion();
                    return;
                } // try
                catch( com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy _ex ) {
                    if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                        ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).exceptionalCompletion( _ex );
                    throw _ex;
                } // catch
                catch( RuntimeException _exRT ) {
                    if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                        ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).exceptionalCompletion( _exRT );
                    throw _exRT;
                } // catch
                catch( Error _exErr ) {
                    if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                        ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).exceptionalCompletion( _exErr );
                    throw _exErr;
                } // catch
                finally {
                    // Ends the colocated call on every exit; this path has no reply stream, so
                    // nothing needs releasing.
                    _servant_postinvoke( _so_stub );
                } // finally
            } // else
        } // for not reinvoked
    } // loadEar

    /**
     * Same protocol as loadEar under the operation name "unloadEar": two strings, id then ft, an
     * empty reply, and CouldNotDeploy as the only declared user exception.
     */
    public void unloadEar( String id, String ft )
            throws com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy {

        final String opName = "unloadEar";
        // Retries on RemarshalException or a null servant object, exactly like loadEar.
        for( ;; ) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _in_stub = null;
                try {
                    // Requests a response so that a CouldNotDeploy raised by the server can be
                    // returned to this caller.
                    org.omg.CORBA.portable.OutputStream _out_stub = (org.omg.CORBA.portable.OutputStream) _request( opName, true );
                    _out_stub.write_string( id );
                    _out_stub.write_string( ft );
                    _in_stub = (org.omg.CORBA.portable.InputStream) _invoke( _out_stub );
                    return;
                } // try
                catch( org.omg.CORBA.portable.ApplicationException _ex ) {
                    _ex.getInputStream();
                    String ex_id = _ex.getId();
                    // Only CouldNotDeploy is decoded; any other exception id is wrapped in
                    // UNKNOWN.
                    if( ex_id.equals( com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeployHelper.id() ) )
                        throw (com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy)com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeployHelper.read( _ex.getInputStream() );
                    else
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + ex_id);
                } // catch
                catch( org.omg.CORBA.portable.RemarshalException _exRM ) {
                } // catch
                finally {
                    // Releases the reply of every attempt, including one cut short by a remarshal.
                    _releaseReply( _in_stub );
                } // finally
            } // if
            else {
                org.omg.CORBA.portable.ServantObject _so_stub = _servant_preinvoke( opName, _opsClass );
                // With no servant available, the loop goes round again and may fall back to the
                // remote branch.
                if( _so_stub == null )
                    continue;
                Manager_v4_5Operations _self_stub;
                try {
                    _self_stub = (Manager_v4_5Operations)_so_stub.servant;
                } // try
                catch( ClassCastException _ex ) {
                    // InvokeHandler fallback for a servant that does not implement
                    // Manager_v4_5Operations, carrying the same two marshaled strings.
                    org.omg.CORBA.portable.InputStream _in_stub = null;
                    try {
                        org.omg.CORBA.portable.OutputStream _out_stub = _orb().create_output_stream();
                        org.omg.CORBA.portable.OutputStream _replyh_stub = _orb().create_output_stream();
                        org.omg.CORBA.portable.OutputStream _exceptionh_stub = _orb().create_output_stream();
                        _out_stub.write_string( id );
                        _out_stub.write_string( ft );
                        // The handler's reply stream is reopened for reading even though unloadEar
                        // returns no value.
                        _in_stub = ((org.omg.CORBA.portable.InvokeHandler)_so_stub.servant)._invoke( opName, _out_stub.create_input_stream(), VBResponseHandler.getResponseHandler( _replyh_stub, _exceptionh_stub ) ).create_input_stream();
                        if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                            ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).normalCompletion();
                        return;
                    } // try
                    catch( RuntimeException _exRT ) {
                        if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                            ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).exceptionalCompletion( _exRT );
                        throw _exRT;
                    } // catch
                    catch( Error _exErr ) {
                        if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                            ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).exceptionalCompletion( _exErr );
                        throw _exErr;
                    } // catch
                    finally {
                        // Postinvoke comes before the reply is released, the same ordering as in
                        // loadEar.
                        _servant_postinvoke( _so_stub );
                        _releaseReply( _in_stub );
                    } // finally
                } // catch
                try {
                    // Direct call; completion is reported only after the servant method returns
                    // normally.
                    _self_stub.unloadEar( id, ft );
                    if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                        ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).normalCompletion();
                    return;
                } // try
                catch( com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy _ex ) {
                    // Reports CouldNotDeploy to the ORB before rethrowing it to the caller
                    // unchanged.
                    if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                        ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).exceptionalCompletion( _ex );
                    throw _ex;
                } // catch
                catch( RuntimeException _exRT ) {
                    if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                        ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).exceptionalCompletion( _exRT );
                    throw _exRT;
                } // catch
                catch( Error _exErr ) {
                    if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                        ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).exceptionalCompletion( _exErr );
                    throw _exErr;
                } // catch
                finally {
                    // Ends the colocated call whichever way the try block exits.
                    _servant_postinvoke( _so_stub );
                } // finally
            } // else
        } // for not reinvoked
    } // unloadEar

    /**
     * Same protocol as loadEar under the operation name "reloadEar": id then ft as strings, a void
     * reply, and CouldNotDeploy as the one declared user exception.
     */
    public void reloadEar( String id, String ft )
            throws com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy {

        final String opName = "reloadEar";
        for( ;; ) {
            // Locality is checked again on each pass of the loop.
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _in_stub = null;
                try {
                    // Requests a response, so the caller blocks until the server finishes or
                    // raises an exception.
                    org.omg.CORBA.portable.OutputStream _out_stub = (org.omg.CORBA.portable.OutputStream) _request( opName, true );
                    _out_stub.write_string( id );
                    _out_stub.write_string( ft );
                    _in_stub = (org.omg.CORBA.portable.InputStream) _invoke( _out_stub );
                    return;
                } // try
                catch( org.omg.CORBA.portable.ApplicationException _ex ) {
                    _ex.getInputStream();
                    String ex_id = _ex.getId();
                    // Any exception id other than CouldNotDeploy becomes CORBA UNKNOWN, which
                    // keeps the checked-exception list to the one declared type.
                    if( ex_id.equals( com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeployHelper.id() ) )
                        throw (com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy)com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeployHelper.read( _ex.getInputStream() );
                    else
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + ex_id);
                } // catch
                catch( org.omg.CORBA.portable.RemarshalException _exRM ) {
                } // catch
                finally {
                    // Always releases the reply, even when it is still null because the call
                    // failed before a reply arrived.
                    _releaseReply( _in_stub );
                } // finally
            } // if
            else {
                org.omg.CORBA.portable.ServantObject _so_stub = _servant_preinvoke( opName, _opsClass );
                // A null servant object restarts the loop rather than failing the call.
                if( _so_stub == null )
                    continue;
                Manager_v4_5Operations _self_stub;
                try {
                    _self_stub = (Manager_v4_5Operations)_so_stub.servant;
                } // try
                catch( ClassCastException _ex ) {
                    // Fallback that drives a servant which is only an InvokeHandler, using
                    // in-memory streams.
                    org.omg.CORBA.portable.InputStream _in_stub = null;
                    try {
                        org.omg.CORBA.portable.OutputStream _out_stub = _orb().create_output_stream();
                        org.omg.CORBA.portable.OutputStream _replyh_stub = _orb().create_output_stream();
                        org.omg.CORBA.portable.OutputStream _exceptionh_stub = _orb().create_output_stream();
                        _out_stub.write_string( id );
                        _out_stub.write_string( ft );
                        // Arguments are read back by the handler in the written order, id then ft.
                        _in_stub = ((org.omg.CORBA.portable.InvokeHandler)_so_stub.servant)._invoke( opName, _out_stub.create_input_stream(), VBResponseHandler.getResponseHandler( _replyh_stub, _exceptionh_stub ) ).create_input_stream();
                        if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                            ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).normalCompletion();
                        return;
                    } // try
                    catch( RuntimeException _exRT ) {
                        if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                            ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).exceptionalCompletion( _exRT );
                        throw _exRT;
                    } // catch
                    catch( Error _exErr ) {
                        if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                            ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).exceptionalCompletion( _exErr );
                        throw _exErr;
                    } // catch
                    finally {
                        // Postinvoke and reply release run on success and on failure alike.
                        _servant_postinvoke( _so_stub );
                        _releaseReply( _in_stub );
                    } // finally
                } // catch
                try {
                    // Direct servant call, used when the cast to the operations interface
                    // succeeded.
                    _self_stub.reloadEar( id, ft );
                    if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                        ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).normalCompletion();
                    return;
                } // try
                catch( com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy _ex ) {
                    // A CouldNotDeploy is reported as an exceptional completion, then propagates
                    // unchanged.
                    if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                        ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).exceptionalCompletion( _ex );
                    throw _ex;
                } // catch
                catch( RuntimeException _exRT ) {
                    if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                        ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).exceptionalCompletion( _exRT );
                    throw _exRT;
                } // catch
                catch( Error _exErr ) {
                    if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                        ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).exceptionalCompletion( _exErr );
                    throw _exErr;
                } // catch
                finally {
                    // Ends the colocated call on every exit path.
                    _servant_postinvoke( _so_stub );
                } // finally
            } // else
        } // for not reinvoked
    } // reloadEar

    /**
     * Takes no arguments and returns the string sequence decoded by StringsHelper; it declares no
     * user exceptions, so every user exception reaches the caller as UNKNOWN.
     */
    public String[] listEars()
            {

        final String opName = "listEars";
        for( ;; ) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _in_stub = null;
                try {
                    // With nothing to marshal, the request from _request goes straight to _invoke.
                    _in_stub = (org.omg.CORBA.portable.InputStream) _invoke( _request( opName, true ) );
                    // The whole sequence is decoded before finally releases the reply stream.
                    return com.mivotro.ejb.gen.management.ManagerPackage.StringsHelper.read( _in_stub );
                } // try
                catch( org.omg.CORBA.portable.ApplicationException _ex ) {
                    _ex.getInputStream();
                    String ex_id = _ex.getId();
                    // No user exception is declared for listEars, so any exception id, whatever it
                    // is, is turned into UNKNOWN.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + ex_id);
                } // catch
                catch( org.omg.CORBA.portable.RemarshalException _exRM ) {
                } // catch
                finally {
                    // Releases the reply after a successful read, a failed call, or a remarshal.
                    _releaseReply( _in_stub );
                } // finally
            } // if
            else {
                org.omg.CORBA.portable.ServantObject _so_stub = _servant_preinvoke( opName, _opsClass );
                // A null servant object sends control back to the top of the loop.
                if( _so_stub == null )
                    continue;
                Manager_v4_5Operations _self_stub;
                try {
                    _self_stub = (Manager_v4_5Operations)_so_stub.servant;
                } // try
                catch( ClassCastException _ex ) {
                    org.omg.CORBA.portable.InputStream _in_stub = null;
                    try {
                        org.omg.CORBA.portable.OutputStream _out_stub = _orb().create_output_stream();
                        org.omg.CORBA.portable.OutputStream _replyh_stub = _orb().create_output_stream();
                        org.omg.CORBA.portable.OutputStream _exceptionh_stub = _orb().create_output_stream();
                        // The argument stream is left empty because listEars has no parameters.
                        _in_stub = ((org.omg.CORBA.portable.InvokeHandler)_so_stub.servant)._invoke( opName, _out_stub.create_input_stream(), VBResponseHandler.getResponseHandler( _replyh_stub, _exceptionh_stub ) ).create_input_stream();
                        // The result is decoded from the handler's reply before normalCompletion
                        // runs and before finally releases the stream.
                        String[] _result = com.mivotro.ejb.gen.management.ManagerPackage.StringsHelper.read( _in_stub );
                        if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                            ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).normalCompletion();
                        return _result;
                    } // try
                    catch( RuntimeException _exRT ) {
                        if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                            ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).exceptionalCompletion( _exRT );
                        throw _exRT;
                    } // catch
                    catch( Error _exErr ) {
                        if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                            ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).exceptionalCompletion( _exErr );
                        throw _exErr;
                    } // catch
                    finally {
                        _servant_postinvoke( _so_stub );
                        _releaseReply( _in_stub );
                    } // finally
                } // catch
                try {
                    // The array reference the servant returns is passed back to the caller without
                    // being copied by this stub.
                    String[] _result = _self_stub.listEars();
                    if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                        ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).normalCompletion();
                    return _result;
                } // try
                catch( RuntimeException _exRT ) {
                    if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                        ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).exceptionalCompletion( _exRT );
                    throw _exRT;
                } // catch
                catch( Error _exErr ) {
                    if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                        ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).exceptionalCompletion( _exErr );
                    throw _exErr;
                } // catch
                finally {
                    // Ends the colocated call after the result is returned or an exception
                    // escapes.
                    _servant_postinvoke( _so_stub );
                } // finally
            } // else
        } // for not reinvoked
    } // listEars

    /**
     * Sends the single string id and returns the string sequence decoded by StringsHelper; no user
     * exceptions are declared.
     */
    public String[] listModulesHostedInEar( String id )
            {

        final String opName = "listModulesHostedInEar";
        for( ;; ) {
            // Remote branch: marshals id, invokes, and decodes the reply.
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _in_stub = null;
                try {
                    org.omg.CORBA.portable.OutputStream _out_stub = (org.omg.CORBA.portable.OutputStream) _request( opName, true );
                    // id is the only argument, and the server reads it first.
                    _out_stub.write_string( id );
                    _in_stub = (org.omg.CORBA.portable.InputStream) _invoke( _out_stub );
                    // The decode happens inside the try, so a failure while reading still releases
                    // the reply in finally.
                    return com.mivotro.ejb.gen.management.ManagerPackage.StringsHelper.read( _in_stub );
                } // try
                catch( org.omg.CORBA.portable.ApplicationException _ex ) {
                    _ex.getInputStream();
                    String ex_id = _ex.getId();
                    // No user exception is declared, so every id is wrapped in UNKNOWN.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + ex_id);
                } // catch
                catch( org.omg.CORBA.portable.RemarshalException _exRM ) {
                } // catch
                finally {
                    _releaseReply( _in_stub );
                } // finally
            } // if
            else {
                org.omg.CORBA.portable.ServantObject _so_stub = _servant_preinvoke( opName, _opsClass );
                // With no servant available, the loop is retried.
                if( _so_stub == null )
                    continue;
                Manager_v4_5Operations _self_stub;
                try {
                    _self_stub = (Manager_v4_5Operations)_so_stub.servant;
                } // try
                catch( ClassCastException _ex ) {
                    org.omg.CORBA.portable.InputStream _in_stub = null;
                    try {
                        org.omg.CORBA.portable.OutputStream _out_stub = _orb().create_output_stream();
                        org.omg.CORBA.portable.OutputStream _replyh_stub = _orb().create_output_stream();
                        org.omg.CORBA.portable.OutputStream _exceptionh_stub = _orb().create_output_stream();
                        // The same single string is marshaled for the InvokeHandler fallback.
                        _out_stub.write_string( id );
                        _in_stub = ((org.omg.CORBA.portable.InvokeHandler)_so_stub.servant)._invoke( opName, _out_stub.create_input_stream(), VBResponseHandler.getResponseHandler( _replyh_stub, _exceptionh_stub ) ).create_input_stream();
                        // The handler's reply is decoded with the same StringsHelper used by the
                        // remote branch, so both paths yield the same array shape.
                        String[] _result = com.mivotro.ejb.gen.management.ManagerPackage.StringsHelper.read( _in_stub );
                        if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                            ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).normalCompletion();
                        return _result;
                    } // try
                    catch( RuntimeException _exRT ) {
                        if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                            ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).exceptionalCompletion( _exRT );
                        throw _exRT;
                    } // catch
                    catch( Error _exErr ) {
                        if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                            ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).exceptionalCompletion( _exErr );
                        throw _exErr;
                    } // catch
                    finally {
                        // Postinvoke runs before the reply stream is released, on every exit.
                        _servant_postinvoke( _so_stub );
                        _releaseReply( _in_stub );
                    } // finally
                } // catch
                try {
                    // Direct call with the caller's id; the result array is returned as received.
                    String[] _result = _self_stub.listModulesHostedInEar( id );
                    if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                        ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).normalCompletion();
                    return _result;
                } // try
                catch( RuntimeException _exRT ) {
                    if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                        ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).exceptionalCompletion( _exRT );
                    throw _exRT;
                } // catch
                catch( Error _exErr ) {
                    if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                        ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).exceptionalCompletion( _exErr );
                    throw _exErr;
                } // catch
                finally {
                    // Ends the colocated call on every exit path.
                    _servant_postinvoke( _so_stub );
                } // finally
            } // else
        } // for not reinvoked
    } // listModulesHostedInEar

    /**
     * Takes no arguments and returns a string sequence; its structure matches listEars, differing
     * only in the operation name "listAll".
     */
    public String[] listAll()
            {

        final String opName = "listAll";
        for( ;; ) {
            if(!_is_local()) {
                org.omg.CORBA.portable.InputStream _in_stub = null;
                try {
                    // The request is invoked immediately because there are no arguments to write.
                    _in_stub = (org.omg.CORBA.portable.InputStream) _invoke( _request( opName, true ) );
                    // Decoded inside the try, so finally releases the stream whether or not
                    // reading succeeds.
                    return com.mivotro.ejb.gen.management.ManagerPackage.StringsHelper.read( _in_stub );
                } // try
                catch( org.omg.CORBA.portable.ApplicationException _ex ) {
                    _ex.getInputStream();
                    String ex_id = _ex.getId();
                    // listAll declares no user exceptions, so any exception id becomes UNKNOWN.
                    throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + ex_id);
                } // catch
                catch( org.omg.CORBA.portable.RemarshalException _exRM ) {
                } // catch
                finally {
                    _releaseReply( _in_stub );
                } // finally
            } // if
            else {
                org.omg.CORBA.portable.ServantObject _so_stub = _servant_preinvoke( opName, _opsClass );
                // A null servant object restarts the loop.
                if( _so_stub == null )
                    continue;
                Manager_v4_5Operations _self_stub;
                try {
                    _self_stub = (Manager_v4_5Operations)_so_stub.servant;
                } // try
                catch( ClassCastException _ex ) {
                    org.omg.CORBA.portable.InputStream _in_stub = null;
                    try {
                        org.omg.CORBA.portable.OutputStream _out_stub = _orb().create_output_stream();
                        org.omg.CORBA.portable.OutputStream _replyh_stub = _orb().create_output_stream();
                        org.omg.CORBA.portable.OutputStream _exceptionh_stub = _orb().create_output_stream();
                        // An empty argument stream is handed to the InvokeHandler, since listAll
                        // has no parameters.
                        _in_stub = ((org.omg.CORBA.portable.InvokeHandler)_so_stub.servant)._invoke( opName, _out_stub.create_input_stream(), VBResponseHandler.getResponseHandler( _replyh_stub, _exceptionh_stub ) ).create_input_stream();
                        // The reply is decoded before normalCompletion is reported.
                        String[] _result = com.mivotro.ejb.gen.management.ManagerPackage.StringsHelper.read( _in_stub );
                        if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                            ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).normalCompletion();
                        return _result;
                    } // try
                    catch( RuntimeException _exRT ) {
                        if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                            ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).exceptionalCompletion( _exRT );
                        throw _exRT;
                    } // catch
                    catch( Error _exErr ) {
                        if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                            ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).exceptionalCompletion( _exErr );
                        throw _exErr;
                    } // catch
                    finally {
                        _servant_postinvoke( _so_stub );
                        _releaseReply( _in_stub );
                    } // finally
                } // catch
                try {
                    // Direct servant call; its array is returned to the caller unchanged.
                    String[] _result = _self_stub.listAll();
                    if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                        ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).normalCompletion();
                    return _result;
                } // try
                catch( RuntimeException _exRT ) {
                    if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                        ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).exceptionalCompletion( _exRT );
                    throw _exRT;
                } // catch
                catch( Error _exErr ) {
                    if( _so_stub instanceof org.omg.CORBA.portable.ServantObjectExt )
                        ((org.omg.CORBA.portable.ServantObjectExt)_so_stub).exceptionalCompletion( _exErr );
                    throw _exErr;
                } // catch
                finally {
                    // Ends the colocated call on every exit, the final step of the local path.
                    _servant_postinvoke( _so_stub );
                } // finally
            } // else
        } // for not reinvoked
    } // listAll

} // class _Manager_v4_5Stub
