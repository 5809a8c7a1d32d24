/*
 * Client-side proxy for the SessionManagerConfigurationServer interface: each public method turns
 * one interface call into either a call on a servant in this process or a marshalled request sent
 * through the ORB. Every operation runs the same loop. When _is_local() holds, it gets the servant
 * from _servant_preinvoke and calls the typed operations interface; if the servant lacks that
 * interface, it replays the request through the servant's InvokeHandler using hand-marshalled
 * streams. Otherwise it builds a request with _request, sends it with _invoke and unmarshals the
 * reply with the generated helper classes. Declared user exceptions coming back from a remote
 * server are matched by repository id and rethrown as their Java types; a RemarshalException
 * restarts the loop, which writes the arguments again.
 */
package com.valrovio.VISSessionManagerSupport;

import com.mivotro.vbroker.CORBA.portable.ObjectImpl;
import com.mivotro.vbroker.orb.VBResponseHandler;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AlreadyExists;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AlreadyExistsHelper;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Attribute;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.AttributesHelper;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.CantModify;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.CantModifyHelper;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DBType;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DBTypeHelper;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DBTypesHelper;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExist;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.DoesNotExistHelper;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidAttribute;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidAttributeHelper;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidAttributeValue;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidAttributeValueHelper;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidDBtype;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.InvalidDBtypeHelper;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.NullAttributeValueNotAllowed;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.NullAttributeValueNotAllowedHelper;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.Profile;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ProfileHelper;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ProfilesHelper;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadError;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.ReadErrorHelper;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.WriteError;
import com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerPackage.WriteErrorHelper;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;

/**
 * Extends ObjectImpl, so the delegate attached to this stub carries out the locality checks,
 * request creation, invocation and reply release. The stub itself holds no per-instance fields;
 * the only state is static: the operations class and the repository id array.
 */
public class _SessionManagerConfigurationServerStub extends ObjectImpl implements SessionManagerConfigurationServer {
  /**
   * Leaves the delegate unset. One must be attached before any operation is called, because every
   * method starts with _is_local() or _request(), and both go through the delegate.
   */
  public _SessionManagerConfigurationServerStub() { }
 
  /**
   * Package-visible cache behind _opsClass. It is still null when the class initializes, so the
   * initializer below always performs the lookup and then stores the result here.
   */
  static Class opsClassCache = null;
  
  /**
   * The operations interface passed to _servant_preinvoke as the expected servant type. It is
   * resolved once, during class initialization, through classForName, so a missing interface shows
   * up as NoClassDefFoundError when this stub class loads, not on the first remote call.
   */
  public static final Class _opsClass =
    (opsClassCache == null 
     ?
     (opsClassCache = classForName("com.valrovio.VISSessionManagerSupport.SessionManagerConfigurationServerOperations"))
     :
     opsClassCache);

  
    /**
     * Repository ids for this stub, returned by _ids(). The single entry names the interface at
     * version 1.0 and is what the ORB compares against when it checks the reference's type.
     */
    private static String[] __ids = {
        "IDL:valrovio.com/VISSessionManagerSupport/SessionManagerConfigurationServer:1.0"};
  
  /**
   * Returns the shared static array itself rather than a copy, so every stub instance hands out
   * the same array object.
   */
  public String[] _ids() { return __ids; }
  
  
  /**
   * Has no arguments and reads the reply as a DBType sequence; ReadError is the only user
   * exception mapped back by type. The loop ends only by a return or a throw, and each pass
   * decides afresh between the local and the remote path.
   */
  public DBType[] listDBTypes() throws ReadError {

    // Repeats until one path completes. A pass starts over only when _servant_preinvoke yields
    // null or the remote send raises RemarshalException.
    while (true) {

      // Asks the delegate whether the target servant lives in this process. When it does, the call
      // skips network transport.
      if (this._is_local()) {

        SessionManagerConfigurationServerOperations servant = null;
        ServantObject so = null;

        // Obtains the servant and checks it against _opsClass. Every exit from the local branch
        // below runs _servant_postinvoke in a finally block, so each successful preinvoke is
        // paired with a postinvoke.
        so = _servant_preinvoke("listDBTypes", _opsClass);
        // A null result means no local servant is usable for this attempt. The loop re-tests
        // _is_local(), which lets the call fall through to the remote path once the object is no
        // longer local.
        if (so == null) {
          continue;
        }

        try {

          // Succeeds when the servant implements the typed operations interface, which leads to
          // the direct call after this try. A ClassCastException sends control to the streaming
          // fallback in the catch block.
          servant = (SessionManagerConfigurationServerOperations) so.servant;
        }
        catch (ClassCastException e) {

          // The servant lacks the typed operations interface; dispatch through its InvokeHandler.
          InputStream __dis1 = null;
          try {

            // Argument stream: parameters are marshalled into it, and it is then turned into the
            // input stream the servant's _invoke reads. It stays empty here because listDBTypes
            // takes no parameters.
            OutputStream __dos1 = _orb().create_output_stream();
            // This stream and the next one are new streams used only to build the response handler
            // that the servant's dispatch receives.
            OutputStream __indos2 = _orb().create_output_stream();
            OutputStream __outdos2 = _orb().create_output_stream();
            // Runs the servant's dispatch, selected by the operation name string. The OutputStream
            // it returns holds the marshalled reply, which is reopened as an input stream so the
            // result can be read.
            __dis1 = ((InvokeHandler)so.servant)._invoke("listDBTypes", __dos1.create_input_stream(), VBResponseHandler.getResponseHandler(__indos2, __outdos2)).create_input_stream();

            // Reads the reply with the same helper as the remote path, so this fallback returns a
            // freshly unmarshalled array rather than the servant's own object.
            DBType[] __result = DBTypesHelper.read(__dis1);

            // Only ServantObjectExt instances accept completion notices, which is why an
            // instanceof test guards every notice in this file.
            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).normalCompletion();

            return (DBType[])__result;

          }
          catch(RuntimeException ex) {

            // An unchecked failure is reported as an exceptional completion and then rethrown
            // unchanged to the caller.
            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(ex);

            throw ex;
          }
          catch(Error er) {

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(er);

            throw er;
          }
          finally {

            // Ends the local invocation on every outcome, then releases the reply stream. If
            // _invoke itself threw, __dis1 is still null when it is passed here.
            _servant_postinvoke(so);
            _releaseReply(__dis1);
          }
        }

        try {

          // Direct path: calls the servant's Java method with no marshalling, so the array
          // returned is whatever object the servant returned.
          DBType[] __result = servant.listDBTypes();
          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).normalCompletion();

          return (DBType[])__result;

        }
        catch(ReadError __App0) {

          // The declared user exception is reported to the ORB and rethrown as the same object the
          // servant threw, with no conversion.
          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App0);

          throw __App0;
        }
        catch(RuntimeException ex) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(ex);

          throw ex;
        }
        catch(Error er) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(er);

          throw er;
        }
        finally {

          // Pairs with the preinvoke on the direct path, whether the servant returned or threw.
          _servant_postinvoke(so);
        }
      }

      // Remote path. __is is declared outside the try so that the finally block can release
      // whatever reply arrived.
      InputStream __is = null;
      try {

        // The true flag asks for a reply. With no parameters to write, the request is complete as
        // soon as _request returns it.
        OutputStream __os = _request("listDBTypes", true);
        // Sends the request and waits for the reply. A user exception raised by the server arrives
        // as ApplicationException, and a request that must be sent again arrives as
        // RemarshalException.
        __is = _invoke(__os);

        // The reply body holds only the returned sequence, because the operation has no out or
        // inout parameters.
        DBType[] __result = DBTypesHelper.read(__is);

        return (DBType[])__result;

      }
      catch (ApplicationException __ex) {

        __ex.getInputStream();
        // The repository id names the user exception the server raised. It is compared with the id
        // of each declared exception's helper.
        String __id = __ex.getId();
        if (__id.equals(ReadErrorHelper.id())) {
          // Unmarshals the exception body from the reply stream and throws it as a typed
          // ReadError.
          throw ReadErrorHelper.read(__ex.getInputStream());
        }

        // Any id not declared for this operation becomes the CORBA UNKNOWN system exception, with
        // the id kept in the message.
        throw new UNKNOWN("Unexpected User Exception: " + __id);

      } catch (RemarshalException __rm) {
      }

      finally {

        // Runs after a return, after a thrown exception and after a swallowed RemarshalException.
        // In that last case control then leaves the try, and the while loop starts the whole call
        // again.
        _releaseReply(__is);
      }
    }
  }
    
  /**
   * Same local and remote flow as listDBTypes. It reads an Attribute sequence and maps two
   * declared user exceptions, ReadError and DoesNotExist.
   */
  public Attribute[] listCommonAttributes() throws ReadError, DoesNotExist {

    while (true) {

      if (this._is_local()) {

        SessionManagerConfigurationServerOperations servant = null;
        ServantObject so = null;

        // The operation name must match the string used in the streaming dispatch below, so both
        // local paths refer to the same operation.
        so = _servant_preinvoke("listCommonAttributes", _opsClass);
        if (so == null) {
          continue;
        }

        try {

          servant = (SessionManagerConfigurationServerOperations) so.servant;
        }
        catch (ClassCastException e) {

          // The servant lacks the typed operations interface; dispatch through its InvokeHandler.
          InputStream __dis1 = null;
          try {

            // Stays empty: listCommonAttributes has no parameters, so the servant's dispatch reads
            // no arguments from it.
            OutputStream __dos1 = _orb().create_output_stream();
            OutputStream __indos2 = _orb().create_output_stream();
            OutputStream __outdos2 = _orb().create_output_stream();
            // Dispatches by the operation string, which must equal the name the servant's skeleton
            // recognizes for this method.
            __dis1 = ((InvokeHandler)so.servant)._invoke("listCommonAttributes", __dos1.create_input_stream(), VBResponseHandler.getResponseHandler(__indos2, __outdos2)).create_input_stream();

            // Decodes the servant's marshalled reply as an Attribute sequence.
            Attribute[] __result = AttributesHelper.read(__dis1);

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).normalCompletion();

            return (Attribute[])__result;

          }
          catch(RuntimeException ex) {

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(ex);

            throw ex;
          }
          catch(Error er) {

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(er);

            throw er;
          }
          finally {

            _servant_postinvoke(so);
            _releaseReply(__dis1);
          }
        }

        try {

          // Direct call on the co-located servant. Its ReadError and DoesNotExist pass through the
          // two typed handlers below before the generic ones.
          Attribute[] __result = servant.listCommonAttributes();
          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).normalCompletion();

          return (Attribute[])__result;

        }
        catch(ReadError __App0) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App0);

          throw __App0;
        }
        catch(DoesNotExist __App1) {

          // DoesNotExist is handled the same way as ReadError: reported as an exceptional
          // completion, then rethrown unchanged.
          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App1);

          throw __App1;
        }
        catch(RuntimeException ex) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(ex);

          throw ex;
        }
        catch(Error er) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(er);

          throw er;
        }
        finally {

          _servant_postinvoke(so);
        }
      }

      InputStream __is = null;
      try {

        // The request is built without a body, because the operation takes no arguments.
        OutputStream __os = _request("listCommonAttributes", true);
        __is = _invoke(__os);

        Attribute[] __result = AttributesHelper.read(__is);

        return (Attribute[])__result;

      }
      catch (ApplicationException __ex) {

        __ex.getInputStream();
        String __id = __ex.getId();
        // Ids are tested one after another. Since each declared exception has its own id, at most
        // one branch can match.
        if (__id.equals(ReadErrorHelper.id())) {
          throw ReadErrorHelper.read(__ex.getInputStream());
        }
        if (__id.equals(DoesNotExistHelper.id())) {
          throw DoesNotExistHelper.read(__ex.getInputStream());
        }

        // An undeclared id turns into UNKNOWN, and the loop does not retry.
        throw new UNKNOWN("Unexpected User Exception: " + __id);

      } catch (RemarshalException __rm) {
      }

      finally {

        // Releases the remote reply whatever the outcome.
        _releaseReply(__is);
      }
    }
  }
    
  /**
   * Takes a DBType and returns its Attribute sequence. name is marshalled with DBTypeHelper on
   * both streaming paths and passed as it is on the direct path.
   */
  public Attribute[] listAttributesByDB(DBType name) throws ReadError, DoesNotExist {

    while (true) {

      if (this._is_local()) {

        SessionManagerConfigurationServerOperations servant = null;
        ServantObject so = null;

        so = _servant_preinvoke("listAttributesByDB", _opsClass);
        if (so == null) {
          continue;
        }

        try {

          servant = (SessionManagerConfigurationServerOperations) so.servant;
        }
        catch (ClassCastException e) {

          // The servant lacks the typed operations interface; dispatch through its InvokeHandler.
          InputStream __dis1 = null;
          try {

            OutputStream __dos1 = _orb().create_output_stream();
            OutputStream __indos2 = _orb().create_output_stream();
            OutputStream __outdos2 = _orb().create_output_stream();
            // A null DBType is rejected with BAD_PARAM before DBTypeHelper.write is reached. Being
            // a RuntimeException, it is caught below, reported as an exceptional completion, and
            // the finally block still runs postinvoke. The direct servant call further down passes
            // name without this check.
            if (name == null) throw new BAD_PARAM("Invalid array length");
            // Writes the argument into the body the servant's _invoke will read.
            DBTypeHelper.write(__dos1, name);
            // The servant reads name from the input stream created from __dos1, so the argument
            // has to be written before this call.
            __dis1 = ((InvokeHandler)so.servant)._invoke("listAttributesByDB", __dos1.create_input_stream(), VBResponseHandler.getResponseHandler(__indos2, __outdos2)).create_input_stream();

            Attribute[] __result = AttributesHelper.read(__dis1);

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).normalCompletion();

            return (Attribute[])__result;

          }
          catch(RuntimeException ex) {

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(ex);

            throw ex;
          }
          catch(Error er) {

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(er);

            throw er;
          }
          finally {

            _servant_postinvoke(so);
            _releaseReply(__dis1);
          }
        }

        try {

          // Hands the caller's name object straight to the servant.
          Attribute[] __result = servant.listAttributesByDB(name);
          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).normalCompletion();

          return (Attribute[])__result;

        }
        catch(ReadError __App0) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App0);

          throw __App0;
        }
        catch(DoesNotExist __App1) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App1);

          throw __App1;
        }
        catch(RuntimeException ex) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(ex);

          throw ex;
        }
        catch(Error er) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(er);

          throw er;
        }
        finally {

          _servant_postinvoke(so);
        }
      }

      InputStream __is = null;
      try {

        OutputStream __os = _request("listAttributesByDB", true);
        // The same null guard on the remote path. It runs after _request has created the stream.
        // BAD_PARAM is neither ApplicationException nor RemarshalException, so it leaves the loop,
        // and the finally block still releases __is, which is null.
        if (name == null) throw new BAD_PARAM("Invalid array length");
        // Writes the argument between request creation and _invoke. Parameters have to be written
        // in declaration order.
        DBTypeHelper.write(__os, name);
        __is = _invoke(__os);

        // Reads the Attribute sequence the server sent back for this DBType.
        Attribute[] __result = AttributesHelper.read(__is);

        return (Attribute[])__result;

      }
      catch (ApplicationException __ex) {

        __ex.getInputStream();
        String __id = __ex.getId();
        if (__id.equals(ReadErrorHelper.id())) {
          throw ReadErrorHelper.read(__ex.getInputStream());
        }
        if (__id.equals(DoesNotExistHelper.id())) {
          throw DoesNotExistHelper.read(__ex.getInputStream());
        }

        // An undeclared user exception ends the call as UNKNOWN.
        throw new UNKNOWN("Unexpected User Exception: " + __id);

      } catch (RemarshalException __rm) {
      }

      finally {

        _releaseReply(__is);
      }
    }
  }
    
  /**
   * Fetches a single Profile by string name. Unlike the DBType operations, name is not checked for
   * null; it goes straight to write_string on both marshalled paths.
   */
  public Profile listProfile(java.lang.String name) throws ReadError, DoesNotExist {

    while (true) {

      if (this._is_local()) {

        SessionManagerConfigurationServerOperations servant = null;
        ServantObject so = null;

        so = _servant_preinvoke("listProfile", _opsClass);
        if (so == null) {
          continue;
        }

        try {

          servant = (SessionManagerConfigurationServerOperations) so.servant;
        }
        catch (ClassCastException e) {

          // The servant lacks the typed operations interface; dispatch through its InvokeHandler.
          InputStream __dis1 = null;
          try {

            OutputStream __dos1 = _orb().create_output_stream();
            OutputStream __indos2 = _orb().create_output_stream();
            OutputStream __outdos2 = _orb().create_output_stream();
            // The single string argument is the entire request body for the servant's dispatch.
            __dos1.write_string(name);
            __dis1 = ((InvokeHandler)so.servant)._invoke("listProfile", __dos1.create_input_stream(), VBResponseHandler.getResponseHandler(__indos2, __outdos2)).create_input_stream();

            // ProfileHelper.read builds one Profile from the reply rather than a sequence.
            Profile __result = ProfileHelper.read(__dis1);

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).normalCompletion();

            return (Profile)__result;

          }
          catch(RuntimeException ex) {

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(ex);

            throw ex;
          }
          catch(Error er) {

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(er);

            throw er;
          }
          finally {

            _servant_postinvoke(so);
            _releaseReply(__dis1);
          }
        }

        try {

          // The direct call returns the servant's Profile object itself.
          Profile __result = servant.listProfile(name);
          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).normalCompletion();

          return (Profile)__result;

        }
        catch(ReadError __App0) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App0);

          throw __App0;
        }
        catch(DoesNotExist __App1) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App1);

          throw __App1;
        }
        catch(RuntimeException ex) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(ex);

          throw ex;
        }
        catch(Error er) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(er);

          throw er;
        }
        finally {

          _servant_postinvoke(so);
        }
      }

      InputStream __is = null;
      try {

        OutputStream __os = _request("listProfile", true);
        // Writes name before _invoke sends the request. Writing after the send would leave the
        // request without its argument.
        __os.write_string(name);
        __is = _invoke(__os);

        // Unmarshals the single Profile struct from the remote reply.
        Profile __result = ProfileHelper.read(__is);

        return (Profile)__result;

      }
      catch (ApplicationException __ex) {

        __ex.getInputStream();
        String __id = __ex.getId();
        // ReadError and DoesNotExist are the only ids mapped to typed exceptions for this lookup.
        if (__id.equals(ReadErrorHelper.id())) {
          throw ReadErrorHelper.read(__ex.getInputStream());
        }
        if (__id.equals(DoesNotExistHelper.id())) {
          throw DoesNotExistHelper.read(__ex.getInputStream());
        }

        throw new UNKNOWN("Unexpected User Exception: " + __id);

      } catch (RemarshalException __rm) {
      }

      finally {

        _releaseReply(__is);
      }
    }
  }
    
  /**
   * Same arguments and null handling as listAttributesByDB, but returns a Profile sequence through
   * ProfilesHelper.
   */
  public Profile[] listProfilesByDB(DBType name) throws ReadError, DoesNotExist {

    while (true) {

      if (this._is_local()) {

        SessionManagerConfigurationServerOperations servant = null;
        ServantObject so = null;

        so = _servant_preinvoke("listProfilesByDB", _opsClass);
        if (so == null) {
          continue;
        }

        try {

          servant = (SessionManagerConfigurationServerOperations) so.servant;
        }
        catch (ClassCastException e) {

          // The servant lacks the typed operations interface; dispatch through its InvokeHandler.
          InputStream __dis1 = null;
          try {

            OutputStream __dos1 = _orb().create_output_stream();
            OutputStream __indos2 = _orb().create_output_stream();
            OutputStream __outdos2 = _orb().create_output_stream();
            // The null check precedes the write, so a missing DBType ends the call with BAD_PARAM
            // before the servant is reached.
            if (name == null) throw new BAD_PARAM("Invalid array length");
            DBTypeHelper.write(__dos1, name);
            __dis1 = ((InvokeHandler)so.servant)._invoke("listProfilesByDB", __dos1.create_input_stream(), VBResponseHandler.getResponseHandler(__indos2, __outdos2)).create_input_stream();

            // The sequence helper matches the operation's declared Profile[] result.
            Profile[] __result = ProfilesHelper.read(__dis1);

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).normalCompletion();

            return (Profile[])__result;

          }
          catch(RuntimeException ex) {

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(ex);

            throw ex;
          }
          catch(Error er) {

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(er);

            throw er;
          }
          finally {

            _servant_postinvoke(so);
            _releaseReply(__dis1);
          }
        }

        try {

          // Passes name directly; the null guard exists only on the two marshalled paths.
          Profile[] __result = servant.listProfilesByDB(name);
          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).normalCompletion();

          return (Profile[])__result;

        }
        catch(ReadError __App0) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App0);

          throw __App0;
        }
        catch(DoesNotExist __App1) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App1);

          throw __App1;
        }
        catch(RuntimeException ex) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(ex);

          throw ex;
        }
        catch(Error er) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(er);

          throw er;
        }
        finally {

          _servant_postinvoke(so);
        }
      }

      InputStream __is = null;
      try {

        OutputStream __os = _request("listProfilesByDB", true);
        // Null is rejected before any argument is written to the remote request.
        if (name == null) throw new BAD_PARAM("Invalid array length");
        DBTypeHelper.write(__os, name);
        __is = _invoke(__os);

        // Reads the Profile sequence the server returned for the given DBType.
        Profile[] __result = ProfilesHelper.read(__is);

        return (Profile[])__result;

      }
      catch (ApplicationException __ex) {

        __ex.getInputStream();
        String __id = __ex.getId();
        if (__id.equals(ReadErrorHelper.id())) {
          throw ReadErrorHelper.read(__ex.getInputStream());
        }
        if (__id.equals(DoesNotExistHelper.id())) {
          throw DoesNotExistHelper.read(__ex.getInputStream());
        }

        // Ids other than ReadError and DoesNotExist become UNKNOWN.
        throw new UNKNOWN("Unexpected User Exception: " + __id);

      } catch (RemarshalException __rm) {
      }

      finally {

        _releaseReply(__is);
      }
    }
  }
    
  /**
   * Takes no arguments and returns the Profile sequence the server sends, or one of the two
   * declared user exceptions.
   */
  public Profile[] listProfiles() throws ReadError, DoesNotExist {

    while (true) {

      if (this._is_local()) {

        SessionManagerConfigurationServerOperations servant = null;
        ServantObject so = null;

        so = _servant_preinvoke("listProfiles", _opsClass);
        if (so == null) {
          continue;
        }

        try {

          servant = (SessionManagerConfigurationServerOperations) so.servant;
        }
        catch (ClassCastException e) {

          // The servant lacks the typed operations interface; dispatch through its InvokeHandler.
          InputStream __dis1 = null;
          try {

            OutputStream __dos1 = _orb().create_output_stream();
            OutputStream __indos2 = _orb().create_output_stream();
            OutputStream __outdos2 = _orb().create_output_stream();
            // An empty argument stream feeds the dispatch, because listProfiles has no parameters.
            __dis1 = ((InvokeHandler)so.servant)._invoke("listProfiles", __dos1.create_input_stream(), VBResponseHandler.getResponseHandler(__indos2, __outdos2)).create_input_stream();

            // The fallback decodes the same Profile sequence format as the remote path.
            Profile[] __result = ProfilesHelper.read(__dis1);

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).normalCompletion();

            return (Profile[])__result;

          }
          catch(RuntimeException ex) {

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(ex);

            throw ex;
          }
          catch(Error er) {

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(er);

            throw er;
          }
          finally {

            _servant_postinvoke(so);
            _releaseReply(__dis1);
          }
        }

        try {

          // The direct path returns the servant's own array.
          Profile[] __result = servant.listProfiles();
          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).normalCompletion();

          return (Profile[])__result;

        }
        catch(ReadError __App0) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App0);

          throw __App0;
        }
        catch(DoesNotExist __App1) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App1);

          throw __App1;
        }
        catch(RuntimeException ex) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(ex);

          throw ex;
        }
        catch(Error er) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(er);

          throw er;
        }
        finally {

          _servant_postinvoke(so);
        }
      }

      InputStream __is = null;
      try {

        OutputStream __os = _request("listProfiles", true);
        // Sends the empty-bodied request and waits for the reply.
        __is = _invoke(__os);

        // Unmarshals the Profile sequence from the remote reply.
        Profile[] __result = ProfilesHelper.read(__is);

        return (Profile[])__result;

      }
      catch (ApplicationException __ex) {

        __ex.getInputStream();
        String __id = __ex.getId();
        if (__id.equals(ReadErrorHelper.id())) {
          throw ReadErrorHelper.read(__ex.getInputStream());
        }
        if (__id.equals(DoesNotExistHelper.id())) {
          throw DoesNotExistHelper.read(__ex.getInputStream());
        }

        // Undeclared ids become UNKNOWN.
        throw new UNKNOWN("Unexpected User Exception: " + __id);

      } catch (RemarshalException __rm) {
      }

      finally {

        _releaseReply(__is);
      }
    }
  }
    
  /**
   * Returns a primitive boolean read straight from the stream with read_boolean rather than
   * through a helper. Only ReadError is declared, so if the server reported a DoesNotExist id, the
   * remote path would turn it into UNKNOWN.
   */
  public boolean profileExists(java.lang.String name) throws ReadError {

    while (true) {

      if (this._is_local()) {

        SessionManagerConfigurationServerOperations servant = null;
        ServantObject so = null;

        so = _servant_preinvoke("profileExists", _opsClass);
        if (so == null) {
          continue;
        }

        try {

          servant = (SessionManagerConfigurationServerOperations) so.servant;
        }
        catch (ClassCastException e) {

          // The servant lacks the typed operations interface; dispatch through its InvokeHandler.
          InputStream __dis1 = null;
          try {

            OutputStream __dos1 = _orb().create_output_stream();
            OutputStream __indos2 = _orb().create_output_stream();
            OutputStream __outdos2 = _orb().create_output_stream();
            // Marshals the profile name as the only argument.
            __dos1.write_string(name);
            __dis1 = ((InvokeHandler)so.servant)._invoke("profileExists", __dos1.create_input_stream(), VBResponseHandler.getResponseHandler(__indos2, __outdos2)).create_input_stream();

            // The reply holds a single boolean, read without a helper class.
            boolean __result = __dis1.read_boolean();

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).normalCompletion();

            return (boolean)__result;

          }
          catch(RuntimeException ex) {

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(ex);

            throw ex;
          }
          catch(Error er) {

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(er);

            throw er;
          }
          finally {

            _servant_postinvoke(so);
            _releaseReply(__dis1);
          }
        }

        try {

          // The direct call returns the servant's boolean.
          boolean __result = servant.profileExists(name);
          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).normalCompletion();

          return (boolean)__result;

        }
        catch(ReadError __App0) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App0);

          throw __App0;
        }
        catch(RuntimeException ex) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(ex);

          throw ex;
        }
        catch(Error er) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(er);

          throw er;
        }
        finally {

          _servant_postinvoke(so);
        }
      }

      InputStream __is = null;
      try {

        OutputStream __os = _request("profileExists", true);
        __os.write_string(name);
        __is = _invoke(__os);

        // Reads the boolean result from the remote reply.
        boolean __result = __is.read_boolean();

        return (boolean)__result;

      }
      catch (ApplicationException __ex) {

        __ex.getInputStream();
        String __id = __ex.getId();
        if (__id.equals(ReadErrorHelper.id())) {
          throw ReadErrorHelper.read(__ex.getInputStream());
        }

        // Any id except ReadError becomes UNKNOWN.
        throw new UNKNOWN("Unexpected User Exception: " + __id);

      } catch (RemarshalException __rm) {
      }

      finally {

        _releaseReply(__is);
      }
    }
  }
    
  /**
   * Two string arguments and no result. Four declared user exceptions come back typed: ReadError,
   * DoesNotExist, AlreadyExists and WriteError.
   */
  public void cloneProfile(java.lang.String name, java.lang.String newName) throws ReadError, DoesNotExist, AlreadyExists, WriteError {

    while (true) {

      if (this._is_local()) {

        SessionManagerConfigurationServerOperations servant = null;
        ServantObject so = null;

        so = _servant_preinvoke("cloneProfile", _opsClass);
        if (so == null) {
          continue;
        }

        try {

          servant = (SessionManagerConfigurationServerOperations) so.servant;
        }
        catch (ClassCastException e) {

          // The servant lacks the typed operations interface; dispatch through its InvokeHandler.
          InputStream __dis1 = null;
          try {

            OutputStream __dos1 = _orb().create_output_stream();
            OutputStream __indos2 = _orb().create_output_stream();
            OutputStream __outdos2 = _orb().create_output_stream();
            // Arguments are written name first, then newName. The order must match the order the
            // receiving side unmarshals them; swapping the two writes would exchange the source
            // and target names.
            __dos1.write_string(name);
            __dos1.write_string(newName);
            // For a void operation the reply is kept only so that it can be released in the
            // finally block; nothing is read from it.
            __dis1 = ((InvokeHandler)so.servant)._invoke("cloneProfile", __dos1.create_input_stream(), VBResponseHandler.getResponseHandler(__indos2, __outdos2)).create_input_stream();

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).normalCompletion();

            return;

          }
          catch(RuntimeException ex) {

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(ex);

            throw ex;
          }
          catch(Error er) {

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(er);

            throw er;
          }
          finally {

            _servant_postinvoke(so);
            _releaseReply(__dis1);
          }
        }

        try {

          // Passes both names straight to the servant in parameter order.
          servant.cloneProfile(name, newName);
          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).normalCompletion();

          return;

        }
        catch(ReadError __App0) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App0);

          throw __App0;
        }
        catch(DoesNotExist __App1) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App1);

          throw __App1;
        }
        catch(AlreadyExists __App2) {

          // AlreadyExists is reported and rethrown like the other declared exceptions.
          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App2);

          throw __App2;
        }
        catch(WriteError __App3) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App3);

          throw __App3;
        }
        catch(RuntimeException ex) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(ex);

          throw ex;
        }
        catch(Error er) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(er);

          throw er;
        }
        finally {

          _servant_postinvoke(so);
        }
      }

      InputStream __is = null;
      try {

        OutputStream __os = _request("cloneProfile", true);
        // name, then newName, in declaration order before the send.
        __os.write_string(name);
        __os.write_string(newName);
        __is = _invoke(__os);

        // Reaching this return means the server replied without raising an exception; the empty
        // reply has nothing to read.
        return;

      }
      catch (ApplicationException __ex) {

        __ex.getInputStream();
        String __id = __ex.getId();
        // The four declared ids are checked in turn, and the one that matches decides the typed
        // exception thrown.
        if (__id.equals(ReadErrorHelper.id())) {
          throw ReadErrorHelper.read(__ex.getInputStream());
        }
        if (__id.equals(DoesNotExistHelper.id())) {
          throw DoesNotExistHelper.read(__ex.getInputStream());
        }
        if (__id.equals(AlreadyExistsHelper.id())) {
          throw AlreadyExistsHelper.read(__ex.getInputStream());
        }
        if (__id.equals(WriteErrorHelper.id())) {
          throw WriteErrorHelper.read(__ex.getInputStream());
        }

        // An id outside the four declared ones ends the call as UNKNOWN.
        throw new UNKNOWN("Unexpected User Exception: " + __id);

      } catch (RemarshalException __rm) {
      }

      finally {

        _releaseReply(__is);
      }
    }
  }
    
  /**
   * Creates a profile from a full Profile value. It declares six user exceptions covering
   * duplicates, invalid attributes or values, an invalid database type, null values and write
   * failures.
   */
  public void newProfile(Profile p) throws AlreadyExists, InvalidAttribute, InvalidAttributeValue, InvalidDBtype, NullAttributeValueNotAllowed, WriteError {

    while (true) {

      if (this._is_local()) {

        SessionManagerConfigurationServerOperations servant = null;
        ServantObject so = null;

        so = _servant_preinvoke("newProfile", _opsClass);
        if (so == null) {
          continue;
        }

        try {

          servant = (SessionManagerConfigurationServerOperations) so.servant;
        }
        catch (ClassCastException e) {

          // The servant lacks the typed operations interface; dispatch through its InvokeHandler.
          InputStream __dis1 = null;
          try {

            OutputStream __dos1 = _orb().create_output_stream();
            OutputStream __indos2 = _orb().create_output_stream();
            OutputStream __outdos2 = _orb().create_output_stream();
            // A null profile raises BAD_PARAM. On this InvokeHandler path the RuntimeException
            // handler catches it, reports an exceptional completion and rethrows it, and
            // postinvoke still runs in finally.
            if (p == null) throw new BAD_PARAM("Invalid array length");
            // ProfileHelper marshals the whole struct into the argument stream.
            ProfileHelper.write(__dos1, p);
            __dis1 = ((InvokeHandler)so.servant)._invoke("newProfile", __dos1.create_input_stream(), VBResponseHandler.getResponseHandler(__indos2, __outdos2)).create_input_stream();

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).normalCompletion();

            return;

          }
          catch(RuntimeException ex) {

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(ex);

            throw ex;
          }
          catch(Error er) {

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(er);

            throw er;
          }
          finally {

            _servant_postinvoke(so);
            _releaseReply(__dis1);
          }
        }

        try {

          // The direct call passes the caller's Profile object to the servant.
          servant.newProfile(p);
          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).normalCompletion();

          return;

        }
        catch(AlreadyExists __App0) {

          // The six typed handlers below each report and rethrow their own exception before the
          // generic handlers are reached.
          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App0);

          throw __App0;
        }
        catch(InvalidAttribute __App1) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App1);

          throw __App1;
        }
        catch(InvalidAttributeValue __App2) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App2);

          throw __App2;
        }
        catch(InvalidDBtype __App3) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App3);

          throw __App3;
        }
        catch(NullAttributeValueNotAllowed __App4) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App4);

          throw __App4;
        }
        catch(WriteError __App5) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App5);

          throw __App5;
        }
        catch(RuntimeException ex) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(ex);

          throw ex;
        }
        catch(Error er) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(er);

          throw er;
        }
        finally {

          _servant_postinvoke(so);
        }
      }

      InputStream __is = null;
      try {

        OutputStream __os = _request("newProfile", true);
        // Null is rejected after the request stream exists but before anything is written to it.
        if (p == null) throw new BAD_PARAM("Invalid array length");
        // The single Profile struct forms the request body.
        ProfileHelper.write(__os, p);
        __is = _invoke(__os);

        return;

      }
      catch (ApplicationException __ex) {

        __ex.getInputStream();
        String __id = __ex.getId();
        // Each of the six declared ids is mapped back to its typed exception.
        if (__id.equals(AlreadyExistsHelper.id())) {
          throw AlreadyExistsHelper.read(__ex.getInputStream());
        }
        if (__id.equals(InvalidAttributeHelper.id())) {
          throw InvalidAttributeHelper.read(__ex.getInputStream());
        }
        if (__id.equals(InvalidAttributeValueHelper.id())) {
          throw InvalidAttributeValueHelper.read(__ex.getInputStream());
        }
        if (__id.equals(InvalidDBtypeHelper.id())) {
          throw InvalidDBtypeHelper.read(__ex.getInputStream());
        }
        if (__id.equals(NullAttributeValueNotAllowedHelper.id())) {
          throw NullAttributeValueNotAllowedHelper.read(__ex.getInputStream());
        }
        if (__id.equals(WriteErrorHelper.id())) {
          throw WriteErrorHelper.read(__ex.getInputStream());
        }

        // Ids outside the six declared ones become UNKNOWN.
        throw new UNKNOWN("Unexpected User Exception: " + __id);

      } catch (RemarshalException __rm) {
      }

      finally {

        _releaseReply(__is);
      }
    }
  }
    
  /**
   * Marshals a Profile the same way newProfile does, but declares a different set of user
   * exceptions, including CantModify and DoesNotExist, and no AlreadyExists.
   */
  public void modifyProfile(Profile profile) throws WriteError, InvalidAttribute, InvalidAttributeValue, NullAttributeValueNotAllowed, CantModify, DoesNotExist {

    while (true) {

      if (this._is_local()) {

        SessionManagerConfigurationServerOperations servant = null;
        ServantObject so = null;

        so = _servant_preinvoke("modifyProfile", _opsClass);
        if (so == null) {
          continue;
        }

        try {

          servant = (SessionManagerConfigurationServerOperations) so.servant;
        }
        catch (ClassCastException e) {

          // The servant lacks the typed operations interface; dispatch through its InvokeHandler.
          InputStream __dis1 = null;
          try {

            OutputStream __dos1 = _orb().create_output_stream();
            OutputStream __indos2 = _orb().create_output_stream();
            OutputStream __outdos2 = _orb().create_output_stream();
            // The same null check as newProfile, ahead of marshalling.
            if (profile == null) throw new BAD_PARAM("Invalid array length");
            ProfileHelper.write(__dos1, profile);
            __dis1 = ((InvokeHandler)so.servant)._invoke("modifyProfile", __dos1.create_input_stream(), VBResponseHandler.getResponseHandler(__indos2, __outdos2)).create_input_stream();

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).normalCompletion();

            return;

          }
          catch(RuntimeException ex) {

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(ex);

            throw ex;
          }
          catch(Error er) {

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(er);

            throw er;
          }
          finally {

            _servant_postinvoke(so);
            _releaseReply(__dis1);
          }
        }

        try {

          // The direct path passes profile without a null check.
          servant.modifyProfile(profile);
          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).normalCompletion();

          return;

        }
        catch(WriteError __App0) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App0);

          throw __App0;
        }
        catch(InvalidAttribute __App1) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App1);

          throw __App1;
        }
        catch(InvalidAttributeValue __App2) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App2);

          throw __App2;
        }
        catch(NullAttributeValueNotAllowed __App3) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App3);

          throw __App3;
        }
        catch(CantModify __App4) {

          // CantModify, specific to this operation, is reported and rethrown unchanged.
          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App4);

          throw __App4;
        }
        catch(DoesNotExist __App5) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App5);

          throw __App5;
        }
        catch(RuntimeException ex) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(ex);

          throw ex;
        }
        catch(Error er) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(er);

          throw er;
        }
        finally {

          _servant_postinvoke(so);
        }
      }

      InputStream __is = null;
      try {

        OutputStream __os = _request("modifyProfile", true);
        // Rejects a null Profile before it is written to the remote request.
        if (profile == null) throw new BAD_PARAM("Invalid array length");
        // Writes the Profile struct before the request is sent.
        ProfileHelper.write(__os, profile);
        __is = _invoke(__os);

        return;

      }
      catch (ApplicationException __ex) {

        __ex.getInputStream();
        String __id = __ex.getId();
        // The declared ids are tested in the same order as the throws clause.
        if (__id.equals(WriteErrorHelper.id())) {
          throw WriteErrorHelper.read(__ex.getInputStream());
        }
        if (__id.equals(InvalidAttributeHelper.id())) {
          throw InvalidAttributeHelper.read(__ex.getInputStream());
        }
        if (__id.equals(InvalidAttributeValueHelper.id())) {
          throw InvalidAttributeValueHelper.read(__ex.getInputStream());
        }
        if (__id.equals(NullAttributeValueNotAllowedHelper.id())) {
          throw NullAttributeValueNotAllowedHelper.read(__ex.getInputStream());
        }
        // CantModify is mapped back only for modifyProfile.
        if (__id.equals(CantModifyHelper.id())) {
          throw CantModifyHelper.read(__ex.getInputStream());
        }
        if (__id.equals(DoesNotExistHelper.id())) {
          throw DoesNotExistHelper.read(__ex.getInputStream());
        }

        // Undeclared ids become UNKNOWN.
        throw new UNKNOWN("Unexpected User Exception: " + __id);

      } catch (RemarshalException __rm) {
      }

      finally {

        // Releases the remote reply on every outcome.
        _releaseReply(__is);
      }
    }
  }
    
  /**
   * Takes the profile name and returns nothing. DoesNotExist and WriteError are its only declared
   * user exceptions.
   */
  public void deleteProfile(java.lang.String name) throws DoesNotExist, WriteError {

    while (true) {

      if (this._is_local()) {

        SessionManagerConfigurationServerOperations servant = null;
        ServantObject so = null;

        so = _servant_preinvoke("deleteProfile", _opsClass);
        if (so == null) {
          continue;
        }

        try {

          servant = (SessionManagerConfigurationServerOperations) so.servant;
        }
        catch (ClassCastException e) {

          // The servant lacks the typed operations interface; dispatch through its InvokeHandler.
          InputStream __dis1 = null;
          try {

            OutputStream __dos1 = _orb().create_output_stream();
            OutputStream __indos2 = _orb().create_output_stream();
            OutputStream __outdos2 = _orb().create_output_stream();
            // Writes the name unchecked, as in listProfile.
            __dos1.write_string(name);
            __dis1 = ((InvokeHandler)so.servant)._invoke("deleteProfile", __dos1.create_input_stream(), VBResponseHandler.getResponseHandler(__indos2, __outdos2)).create_input_stream();

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).normalCompletion();

            return;

          }
          catch(RuntimeException ex) {

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(ex);

            throw ex;
          }
          catch(Error er) {

            if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(er);

            throw er;
          }
          finally {

            _servant_postinvoke(so);
            _releaseReply(__dis1);
          }
        }

        try {

          // The direct call hands the name to the servant unchanged.
          servant.deleteProfile(name);
          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).normalCompletion();

          return;

        }
        catch(DoesNotExist __App0) {

          // A missing profile is reported and rethrown as DoesNotExist.
          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App0);

          throw __App0;
        }
        catch(WriteError __App1) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(__App1);

          throw __App1;
        }
        catch(RuntimeException ex) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(ex);

          throw ex;
        }
        catch(Error er) {

          if (so instanceof ServantObjectExt) ((ServantObjectExt)so).exceptionalCompletion(er);

          throw er;
        }
        finally {

          _servant_postinvoke(so);
        }
      }

      InputStream __is = null;
      try {

        // Builds the request, writes name, then sends it; the reply carries no result.
        OutputStream __os = _request("deleteProfile", true);
        __os.write_string(name);
        __is = _invoke(__os);

        return;

      }
      catch (ApplicationException __ex) {

        __ex.getInputStream();
        String __id = __ex.getId();
        // Only DoesNotExist and WriteError are mapped back to typed exceptions.
        if (__id.equals(DoesNotExistHelper.id())) {
          throw DoesNotExistHelper.read(__ex.getInputStream());
        }
        if (__id.equals(WriteErrorHelper.id())) {
          throw WriteErrorHelper.read(__ex.getInputStream());
        }

        // Undeclared ids become UNKNOWN.
        throw new UNKNOWN("Unexpected User Exception: " + __id);

      } catch (RemarshalException __rm) {
      }

      finally {

        // Releases the reply after success, failure or a remarshal retry.
        _releaseReply(__is);
      }
    }
  }
    
    /**
     * Loads a class with Class.forName, which uses this stub class's loader. It converts the
     * checked ClassNotFoundException into NoClassDefFoundError, an Error, so the call can appear
     * in a static field initializer.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
	    // Keeps only the original exception's message; the ClassNotFoundException is not attached
	    // as a cause.
	    throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
