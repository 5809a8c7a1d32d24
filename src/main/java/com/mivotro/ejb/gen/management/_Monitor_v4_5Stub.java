/*
 * Client-side CORBA stub for the Monitor_v4_5 interface that adds two lookup operations to those
 * inherited from _MonitorStub. Each operation loops: while the object reference is not colocated,
 * it marshals the arguments into a request, invokes it, and unmarshals either the result or a
 * declared user exception, retrying on RemarshalException. Once the object is local,
 * _servant_preinvoke supplies a servant, and a null servant sends control back around the loop.
 * The servant is called directly when it implements Monitor_v4_5Operations; otherwise it is driven
 * through its InvokeHandler with in-memory streams. Every successful preinvoke is paired with
 * _servant_postinvoke, and a ServantObjectExt servant is told whether the call completed normally
 * or with an exception.
 */
package com.mivotro.ejb.gen.management;

import com.mivotro.ejb.gen.management.MonitorPackage.EJBMetaData;
import com.mivotro.ejb.gen.management.MonitorPackage.EJBMetaDataHelper;
import com.mivotro.ejb.gen.management.MonitorPackage.ServiceException;
import com.mivotro.ejb.gen.management.MonitorPackage.ServiceExceptionHelper;
import com.mivotro.ejb.gen.management.MonitorPackage.StringsHelper;
import com.mivotro.ejb.gen.management.MonitorPackage.UnknownName;
import com.mivotro.ejb.gen.management.MonitorPackage.UnknownNameHelper;
import com.mivotro.vbroker.orb.VBResponseHandler;

import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;

public class _Monitor_v4_5Stub extends _MonitorStub implements Monitor_v4_5 {

  /**
   * Passed to _servant_preinvoke as the operations type that the local servant is expected to
   * implement.
   */
  public static final Class _opsClass = Monitor_v4_5Operations.class;

  /**
   * Repository ids of the derived interface and then its base Monitor interface, so a reference to
   * this stub can be treated as either type.
   */
  private static String[] __ids = {
    "IDL:mivotro.com/ejbutil/management/Monitor_v4_5:1.0",
    "IDL:mivotro.com/ejbutil/management/Monitor:1.0"
  };

  /**
   * Every caller receives the same static array.
   */
  public String[] _ids() {
    return __ids;
  }

  /**
   * Invokes getEJBsInEarModule remotely, or on the colocated servant when one is available.
   */
  public String[] getEJBsInEarModule(
    String earName, 
    String moduleName
  )
    throws UnknownName, ServiceException
  {
    // Only assigned by the local branch, and the loop exits only after it holds a non-null
    // servant.
    ServantObject _servant;
    // On each pass the colocation state is read again, so a null servant from preinvoke leads
    // either to a remote call or to another local attempt.
    while (true) {
      if (!_is_local()) {
        InputStream _input = null;
        try {
          // The true flag asks for a reply, and the arguments are written in the order earName
          // then moduleName, which the receiving side must read in the same order.
          OutputStream _output = _request("getEJBsInEarModule", true);
          _output.write_string(earName);
          _output.write_string(moduleName);
          _input = _invoke(_output);
          // Decodes the string sequence returned as the reply body.
          String[] _result = StringsHelper.read(_input);
          return _result;
        } catch (ApplicationException _exception) {
            // A user exception arrives as a repository id plus an encoded body. Known ids are
            // rebuilt into the typed exception from the stream, and any other id becomes a CORBA
            // UNKNOWN system exception.
            String _exception_name = _exception.getId();
            InputStream _exception_input = _exception.getInputStream();
            if (_exception_name.equals(UnknownNameHelper.id()))
              throw UnknownNameHelper.read(_exception_input);
            else if (_exception_name.equals(ServiceExceptionHelper.id()))
              throw ServiceExceptionHelper.read(_exception_input);
            else
              throw new UNKNOWN("Unexpected User Exception: " + _exception_name);
        } catch (RemarshalException _exception) {
          // retry the request
          continue;
        } finally {
          // Runs on every exit from the remote attempt, including a retry after RemarshalException
          // and a failure before _input was assigned.
          _releaseReply(_input);
        }
      }
      // Reached only when the reference is local.
      _servant = _servant_preinvoke("getEJBsInEarModule", _opsClass);
      if (_servant != null) {
        break;
      }
    }
    Monitor_v4_5Operations _servant_implementation;
    try {
      // Throws ClassCastException when the servant does not implement the operations interface,
      // which selects the InvokeHandler route below.
      _servant_implementation = ((Monitor_v4_5Operations)_servant.servant);
    } catch (ClassCastException exception) {
      // servant does not implement the operations interface; dispatch through its InvokeHandler
      InputStream input = null;
      try
      {
        // The arguments go into the first stream, and the other two streams back the response
        // handler that the servant writes its reply through.
        OutputStream output = _orb().create_output_stream();
        OutputStream output2 = _orb().create_output_stream();
        OutputStream output3 = _orb().create_output_stream();
        output.write_string(earName);
        output.write_string(moduleName);
        InvokeHandler handler = (InvokeHandler)_servant.servant;
        org.omg.CORBA.portable.ResponseHandler response = VBResponseHandler.getResponseHandler(output2, output3);
        // Dispatches by operation name as a remote request would, and the returned stream is read
        // back with the same helper the remote path uses.
        OutputStream out = handler._invoke("getEJBsInEarModule", output.create_input_stream(), response);
        input = out.create_input_stream();
        String[] _result = StringsHelper.read(input);
        // Completion is reported only after the result has been fully decoded.
        if (_servant instanceof ServantObjectExt)
          ((ServantObjectExt) _servant).normalCompletion();
        return _result;
      }
      catch (RuntimeException cpuerror)
      {
        // The failure is reported to the servant wrapper first and then rethrown unchanged.
        if (_servant instanceof ServantObjectExt)
          ((ServantObjectExt) _servant).exceptionalCompletion(cpuerror);
        throw cpuerror;
      }
      catch (java.lang.Error cpuerror)
      {
        if (_servant instanceof ServantObjectExt)
          ((ServantObjectExt) _servant).exceptionalCompletion(cpuerror);
        throw cpuerror;
      }
      finally
      {
        // Pairs the earlier successful _servant_preinvoke on every exit from this route.
        _servant_postinvoke(_servant);
        _releaseReply(input);
      }
    }
    try {
      // Direct Java call on the colocated implementation with no marshalling, so the arguments are
      // passed as the same objects.
      String[] _result = _servant_implementation.getEJBsInEarModule(earName, moduleName);
      if (_servant instanceof ServantObjectExt)
        ((ServantObjectExt) _servant).normalCompletion();
      return _result;
    } catch (UnknownName _exception) {
      if (_servant instanceof ServantObjectExt)
        ((ServantObjectExt) _servant).exceptionalCompletion(_exception);
      throw _exception;
    } catch (ServiceException _exception) {
      if (_servant instanceof ServantObjectExt)
        ((ServantObjectExt) _servant).exceptionalCompletion(_exception);
      throw _exception;
    } catch (RuntimeException _exception) {
      if (_servant instanceof ServantObjectExt)
        ((ServantObjectExt) _servant).exceptionalCompletion(_exception);
      throw _exception;
    } catch (java.lang.Error _exception) {
      if (_servant instanceof ServantObjectExt)
        ((ServantObjectExt) _servant).exceptionalCompletion(_exception);
      throw _exception;
    } finally {
      // Always releases the servant obtained by _servant_preinvoke, whether the call returned or
      // threw.
      _servant_postinvoke(_servant);
    }
  }

  /**
   * Invokes getEarEJBMetaData remotely, or on the colocated servant when one is available.
   */
  public EJBMetaData getEarEJBMetaData(
    String earName, 
    String moduleName, 
    String ejbName
  )
    throws UnknownName, ServiceException
  {
    // Same control flow as getEJBsInEarModule, with a third name argument and a structured result.
    ServantObject _servant;
    while (true) {
      if (!_is_local()) {
        InputStream _input = null;
        try {
          // Writes earName, moduleName and ejbName in that order, and the receiver must read them
          // in the same order.
          OutputStream _output = _request("getEarEJBMetaData", true);
          _output.write_string(earName);
          _output.write_string(moduleName);
          _output.write_string(ejbName);
          _input = _invoke(_output);
          // EJBMetaDataHelper decodes the structured reply.
          EJBMetaData _result = EJBMetaDataHelper.read(_input);
          return _result;
        } catch (ApplicationException _exception) {
            // Maps the same two user exceptions as the other operation, and any other id is
            // reported as UNKNOWN.
            String _exception_name = _exception.getId();
            InputStream _exception_input = _exception.getInputStream();
            if (_exception_name.equals(UnknownNameHelper.id()))
              throw UnknownNameHelper.read(_exception_input);
            else if (_exception_name.equals(ServiceExceptionHelper.id()))
              throw ServiceExceptionHelper.read(_exception_input);
            else
              throw new UNKNOWN("Unexpected User Exception: " + _exception_name);
        } catch (RemarshalException _exception) {
          // retry the request
          continue;
        } finally {
          _releaseReply(_input);
        }
      }
      // A null servant sends control back to the top of the loop rather than failing.
      _servant = _servant_preinvoke("getEarEJBMetaData", _opsClass);
      if (_servant != null) {
        break;
      }
    }
    Monitor_v4_5Operations _servant_implementation;
    try {
      // A failed cast falls through to the InvokeHandler route instead of the direct call.
      _servant_implementation = ((Monitor_v4_5Operations)_servant.servant);
    } catch (ClassCastException exception) {
      // servant does not implement the operations interface; dispatch through its InvokeHandler
      InputStream input = null;
      try
      {
        OutputStream output = _orb().create_output_stream();
        OutputStream output2 = _orb().create_output_stream();
        OutputStream output3 = _orb().create_output_stream();
        output.write_string(earName);
        output.write_string(moduleName);
        output.write_string(ejbName);
        InvokeHandler handler = (InvokeHandler)_servant.servant;
        org.omg.CORBA.portable.ResponseHandler response = VBResponseHandler.getResponseHandler(output2, output3);
        // The same operation name selects the operation on the handler side, and its output stream
        // is decoded like a remote reply.
        OutputStream out = handler._invoke("getEarEJBMetaData", output.create_input_stream(), response);
        input = out.create_input_stream();
        EJBMetaData _result = EJBMetaDataHelper.read(input);
        if (_servant instanceof ServantObjectExt)
          ((ServantObjectExt) _servant).normalCompletion();
        return _result;
      }
      catch (RuntimeException cpuerror)
      {
        if (_servant instanceof ServantObjectExt)
          ((ServantObjectExt) _servant).exceptionalCompletion(cpuerror);
        throw cpuerror;
      }
      catch (java.lang.Error cpuerror)
      {
        if (_servant instanceof ServantObjectExt)
          ((ServantObjectExt) _servant).exceptionalCompletion(cpuerror);
        throw cpuerror;
      }
      finally
      {
        _servant_postinvoke(_servant);
        _releaseReply(input);
      }
    }
    try {
      // Invokes the colocated implementation directly with the three names.
      EJBMetaData _result = _servant_implementation.getEarEJBMetaData(earName, moduleName, ejbName);
      if (_servant instanceof ServantObjectExt)
        ((ServantObjectExt) _servant).normalCompletion();
      return _result;
    } catch (UnknownName _exception) {
      if (_servant instanceof ServantObjectExt)
        ((ServantObjectExt) _servant).exceptionalCompletion(_exception);
      throw _exception;
    } catch (ServiceException _exception) {
      if (_servant instanceof ServantObjectExt)
        ((ServantObjectExt) _servant).exceptionalCompletion(_exception);
      throw _exception;
    } catch (RuntimeException _exception) {
      if (_servant instanceof ServantObjectExt)
        ((ServantObjectExt) _servant).exceptionalCompletion(_exception);
      throw _exception;
    } catch (java.lang.Error _exception) {
      if (_servant instanceof ServantObjectExt)
        ((ServantObjectExt) _servant).exceptionalCompletion(_exception);
      throw _exception;
    } finally {
      // Releases the servant on every path after a successful preinvoke.
      _servant_postinvoke(_servant);
    }
  }
}
