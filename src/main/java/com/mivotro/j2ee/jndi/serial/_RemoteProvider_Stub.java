/*
 * Acts as the client-side proxy for the RemoteProvider interface over RMI-IIOP. Each public method
 * either sends a CORBA request to a remote provider or, when the target servant lives in the same
 * ORB, calls that servant in place. Every method repeats one loop. Remote calls marshal arguments
 * after _request, send them with _invoke and read the reply. Local calls bracket the servant call
 * with _servant_preinvoke and _servant_postinvoke and report the outcome through ServantObjectExt
 * when the servant object supports it, and both a remarshal request and a failed local setup
 * restart the loop. Failures from the far side become RemoteException subclasses or a rebuilt
 * NamingException, and the static Class fields cache types loaded on first use through loadClass.
 */
package com.mivotro.j2ee.jndi.serial;

import com.borland.enterprise.xml.api.IJndiDefinitions;
import com.mivotro.vbroker.orb.VBResponseHandler;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.ServerError;
import java.rmi.ServerException;
import java.rmi.UnexpectedException;
import java.util.Collection;

import javax.naming.Name;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.rmi.CORBA.Stub;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.ServantObjectExt;
import org.omg.CORBA.portable.UnknownException;

/**
 * Takes the delegate plumbing (_request, _invoke, _is_local, _servant_preinvoke) from
 * javax.rmi.CORBA.Stub and implements both the remote interface and its operations interface, so
 * it can be used wherever either one is expected. It declares no instance fields, and each call
 * builds its own fresh streams.
 */
public class _RemoteProvider_Stub extends Stub
  implements RemoteProvider, RemoteProviderOperations
{
  /**
   * Operations interface passed to _servant_preinvoke so the ORB can check a colocated servant
   * against it. During class initialization the ternary reads remoteProviderOperationsClass while
   * it is still null, so this initializer always loads the class. That field has no initializer of
   * its own, so the value stored here is kept afterwards. A load failure at this point would
   * surface as an initialization error of this class.
   */
  public static final Class _opsClass = _RemoteProvider_Stub.remoteProviderOperationsClass == null ? (_RemoteProvider_Stub.remoteProviderOperationsClass = loadClass("com.mivotro.j2ee.jndi.serial.RemoteProviderOperations")) : _RemoteProvider_Stub.remoteProviderOperationsClass;
  /**
   * Repository id list returned by _ids. The ORB uses these ids to tell which interface this proxy
   * claims to support, so the string has to stay in step with the id the server side uses for the
   * same interface.
   */
  private static String[] ids = { "RMI:com.mivotro.j2ee.jndi.serial.RemoteProvider:0000000000000000" };
  /**
   * Cached Class for the operations interface, filled in by the _opsClass initializer above and
   * read there only.
   */
  static Class remoteProviderOperationsClass;
  /**
   * Lazily loaded Class objects used as the expected type when reading return values with
   * read_value: Collection for listBindings, Path for createSubcontext and NamingEnumeration for
   * list. Each starts null, is set by the first call that needs it, and is reused after that.
   */
  static Class collectionClass;
  static Class pathClass;
  static Class namingEnumerationClass;

  /**
   * Returns the shared static array itself rather than a copy, so callers must not modify it. The
   * ORB and the Stub base class read it to learn which repository ids this proxy supports.
   */
  public String[] _ids()
  {
    return ids;
  }

  /**
   * Sends the shutdown operation with no arguments and no result. The operation declares no user
   * exceptions, so any ApplicationException coming back is turned into UnexpectedException. A
   * servant-side runtime failure comes back through the UnknownException mapping at the end of the
   * method.
   */
  public void shutdown() throws RemoteException
  {
    // The outer try only maps exceptions that escape the retry loop. UnknownException and
    // SystemException from either path are converted to RMI exceptions below, while every other
    // throwable passes through unchanged.
    try
    {
      // The loop exists only to retry. A RemarshalException on the remote path, or a null
      // ServantObject on the local path, falls through to the next pass, and every successful
      // branch returns from inside the loop.
      while (true)
      {
        // _is_local is asked again on every pass, so a retry can switch between the remote and
        // colocated paths if the delegate's answer changes.
        if (!_is_local())
        {
          // Declared outside the try so the finally block can release whatever reply was obtained.
          // It stays null if _request or _invoke fails before a reply exists.
          InputStream _in = null;
          try
          {
            // Passing true asks for a response, so the call is two-way rather than oneway and
            // _invoke waits for the reply. The operation name is what the server side dispatches
            // on.
            OutputStream _out = _request("shutdown", true);
            // Sends the request and blocks for the reply. A user exception arrives as
            // ApplicationException, a resend request arrives as RemarshalException, and a CORBA
            // failure arrives as a SystemException that the outer catch maps.
            _in = _invoke(_out);
            // Returning from inside the try still runs the finally block, so the reply is released
            // on success too.
            return;
          }
          catch (ApplicationException _ex)
          {
            // The reply stream is fetched but never read. Only the repository id is needed for the
            // message: an id X yields "Unexpected User Exception: X".
            _ex.getInputStream();
            String _id = _ex.getId();
            // UnexpectedException is a RemoteException, so it fits the throws clause. The outer
            // catches handle only CORBA exceptions and let it pass, and because it is thrown
            // rather than swallowed, the loop does not retry.
            throw new UnexpectedException("Unexpected User Exception: " + _id);
          }
          catch (RemarshalException _rm)
          {
          }
          finally
          {
            // Runs on success, on a thrown exception and before a remarshal retry, handing the
            // reply stream back to the ORB. _in may be null here when the failure happened before
            // _invoke returned.
            _releaseReply(_in);
          }

        }
        else
        {
          // Asks the ORB for the colocated servant for this operation, checked against _opsClass.
          // A null result means the local call cannot go ahead, so the loop starts over and asks
          // _is_local again.
          ServantObject _so = _servant_preinvoke("shutdown", _opsClass);
          if (_so == null)
            continue;
          RemoteProviderOperations servant;
          try
          {
            // Casting to the operations interface lets the call skip marshalling entirely. When
            // the servant's class does not implement this interface as seen from here, the
            // ClassCastException branch below takes over instead.
            servant = (RemoteProviderOperations)_so.servant;
          }
          catch (ClassCastException _ex)
          {
            // servant not assignable here; dispatch through its skeleton with marshalled streams
            InputStream _input = null;
            try
            {
              // Three fresh ORB streams are created. _output carries the marshalled arguments, of
              // which this operation has none, while _any and _exception back the response handler
              // that the skeleton writes its reply or exception into.
              OutputStream _output = _orb().create_output_stream();
              OutputStream _any = _orb().create_output_stream();
              OutputStream _exception = _orb().create_output_stream();
              // The skeleton reads arguments from an input view of _output and returns the output
              // stream holding its reply. Converting that reply to an input stream lets the stub
              // read results exactly as it would from a remote reply.
              _input = ((InvokeHandler)_so.servant)._invoke("shutdown", _output.create_input_stream(), VBResponseHandler.getResponseHandler(_any, _exception)).create_input_stream();

              // Success is reported only after the skeleton returned without throwing. Servant
              // objects that do not implement ServantObjectExt get no completion callback at all.
              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).normalCompletion();
            }
            catch (RuntimeException _e)
            {
              // The failure is reported to the ORB first and then rethrown unchanged, so it still
              // reaches the outer catch blocks for mapping.
              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
              throw _e;
            }
            catch (Error _e)
            {
              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
              throw _e;
            }
            finally
            {
              // _servant_postinvoke must follow every _servant_preinvoke that returned a non-null
              // object, which is why it sits in finally. The reply stream is released after it,
              // and _input may still be null if the skeleton call threw.
              _servant_postinvoke(_so);
              _releaseReply(_input);
            }

            // Returns from the fallback path so the direct servant call below never runs for the
            // same request.
            return;
          }
          try
          {
            // Direct call on the colocated servant, with no marshalling. Only RuntimeException and
            // Error are reported through exceptionalCompletion here; any other exception the
            // operations method throws passes through finally without that report.
            servant.shutdown();

            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).normalCompletion();
          }
          catch (RuntimeException _e)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
            throw _e;
          }
          catch (Error _e)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
            throw _e;
          }
          finally
          {
            // Pairs with the preinvoke above on every exit from the direct call, including the
            // exception paths.
            _servant_postinvoke(_so);
          }

          // Reached only after the direct call returned normally and postinvoke has run.
          return;
        }
      }
    }
    catch (UnknownException _uu)
    {
      // UnknownException wraps a non-CORBA throwable raised on the servant side. A
      // RuntimeException is rethrown exactly as it was, so an IllegalStateException from the
      // servant reaches the caller unchanged.
      if ((_uu.originalEx instanceof RuntimeException))
        throw ((RuntimeException)_uu.originalEx);
      // Any other Exception, such as an IOException, is wrapped in ServerException, using the
      // UnknownException's message as the detail.
      if ((_uu.originalEx instanceof Exception))
        throw new ServerException(_uu.getMessage(), (Exception)_uu.originalEx);

      // Whatever remains is cast to Error and wrapped in ServerError, as for an OutOfMemoryError
      // raised by the servant.
      throw new ServerError(_uu.getMessage(), (Error)_uu.originalEx);
    }
    catch (SystemException _se)
    {
      // mapSystemException returns the RemoteException that matches the CORBA system exception,
      // such as a communication failure. Throwing it here means callers only see exception types
      // the method declares.
      throw Util.mapSystemException(_se);
    }
  }

  /**
   * Asks the provider whether it can take work and returns its boolean answer. On the remote path
   * and the skeleton fallback the reply body holds just that boolean, while the direct colocated
   * call returns the servant's value as it is.
   */
  public boolean available_for_work() throws RemoteException
  {
    try
    {
      while (true)
      {
        if (!_is_local())
        {
          InputStream _in = null;
          try
          {
            OutputStream _out = _request("available_for_work", true);
            _in = _invoke(_out);
            // The reply carries a single boolean and nothing else, so reading it is all the
            // unmarshalling needed. The stream is released in finally after the value is captured.
            boolean _result = _in.read_boolean();
            return _result;
          }
          catch (ApplicationException _ex)
          {
            _ex.getInputStream();
            String _id = _ex.getId();
            throw new UnexpectedException("Unexpected User Exception: " + _id);
          }
          catch (RemarshalException _rm)
          {
          }
          finally
          {
            _releaseReply(_in);
          }

        }
        else
        {
          ServantObject _so = _servant_preinvoke("available_for_work", _opsClass);
          if (_so == null)
            continue;
          RemoteProviderOperations servant;
          try
          {
            servant = (RemoteProviderOperations)_so.servant;
          }
          catch (ClassCastException _ex)
          {
            // servant not assignable here; dispatch through its skeleton with marshalled streams
            InputStream _input = null;
            try
            {
              OutputStream _output = _orb().create_output_stream();
              OutputStream _any = _orb().create_output_stream();
              OutputStream _exception = _orb().create_output_stream();
              // Same skeleton dispatch as in shutdown, with an empty argument stream because this
              // operation takes no parameters.
              _input = ((InvokeHandler)_so.servant)._invoke("available_for_work", _output.create_input_stream(), VBResponseHandler.getResponseHandler(_any, _exception)).create_input_stream();

              // The result is read before normalCompletion, so a failure while reading it is
              // reported as exceptional completion rather than success.
              boolean _result = _input.read_boolean();

              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).normalCompletion();
              return _result;
            }
            catch (RuntimeException _e)
            {
              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
              throw _e;
            }
            catch (Error _e)
            {
              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
              throw _e;
            }
            finally
            {
              _servant_postinvoke(_so);
              _releaseReply(_input);
            }
          }
          try
          {
            // Capturing the result first means normalCompletion is signalled only once the servant
            // has actually returned a value.
            boolean _result = servant.available_for_work();

            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).normalCompletion();
            return _result;
          }
          catch (RuntimeException _e)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
            throw _e;
          }
          catch (Error _e)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
            throw _e;
          }
          finally
          {
            _servant_postinvoke(_so);
          }
        }
      }
    }
    catch (UnknownException _uu)
    {
      if ((_uu.originalEx instanceof RuntimeException))
        throw ((RuntimeException)_uu.originalEx);
      if ((_uu.originalEx instanceof Exception))
        throw new ServerException(_uu.getMessage(), (Exception)_uu.originalEx);

      throw new ServerError(_uu.getMessage(), (Error)_uu.originalEx);
    }
    catch (SystemException _se)
    {
      throw Util.mapSystemException(_se);
    }
  }

  /**
   * Sends path and obj to the provider's bind operation. The path travels as an RMI-IIOP value and
   * obj as a CORBA any. A NamingException from the far side is rebuilt and rethrown rather than
   * wrapped, so both failure kinds keep their declared types.
   */
  public void bind(Name path, Serializable obj)
    throws RemoteException, NamingException
  {
    try
    {
      while (true)
      {
        if (!_is_local())
        {
          InputStream _in = null;
          try
          {
            // Arguments are written right after the request header in declaration order, path
            // first and then obj. The receiving side reads them positionally, so the order here
            // cannot change on its own.
            OutputStream _out = _request("bind", true);
            ((org.omg.CORBA_2_3.portable.OutputStream)_out).write_value(path);
            // writeAny wraps obj in a CORBA any that carries its runtime type, which suits a
            // parameter declared only as Serializable. lookup reads results back the same way with
            // readAny.
            Util.writeAny(_out, obj);
            _in = _invoke(_out);
            return;
          }
          catch (ApplicationException _ex)
          {
            // The exception body begins with the exception's repository id, followed by the
            // marshalled exception value. The same id is also available from getId for the
            // comparison below.
            InputStream _inx = _ex.getInputStream();
            String _id = _ex.getId();
            // NamingException is the only user exception this operation declares, so this is the
            // single id recognised. Any other id becomes UnexpectedException with that id in its
            // message.
            if (_id.equals("IDL:javax/naming/NamingEx:1.0"))
            {
              // Skips the repository id string at the front of the body, leaving the stream
              // positioned at the exception value itself.
              _inx.read_string();
              // read_value rebuilds the NamingException the server threw, and it is thrown as it
              // is so callers can catch the specific naming failure.
              throw ((NamingException)((org.omg.CORBA_2_3.portable.InputStream)_inx).read_value());
            }
            // Thrown from inside the loop, so an unrecognised user exception ends the call rather
            // than triggering a retry.
            throw new UnexpectedException("Unexpected User Exception: " + _id);
          }
          catch (RemarshalException _rm)
          {
          }
          finally
          {
            _releaseReply(_in);
          }

        }
        else
        {
          // Same colocated path as shutdown, except that NamingException is handled as an expected
          // outcome of the direct servant call below.
          ServantObject _so = _servant_preinvoke("bind", _opsClass);
          if (_so == null)
            continue;
          RemoteProviderOperations servant;
          try
          {
            servant = (RemoteProviderOperations)_so.servant;
          }
          catch (ClassCastException _ex)
          {
            // servant not assignable here; dispatch through its skeleton with marshalled streams
            InputStream _input = null;
            try
            {
              OutputStream _output = _orb().create_output_stream();
              OutputStream _any = _orb().create_output_stream();
              OutputStream _exception = _orb().create_output_stream();
              ((org.omg.CORBA_2_3.portable.OutputStream)_output).write_value(path);
              // Arguments go into _output in the same order as on the remote path, path and then
              // obj, because the skeleton unmarshals this stream exactly like an incoming request.
              Util.writeAny(_output, obj);
              _input = ((InvokeHandler)_so.servant)._invoke("bind", _output.create_input_stream(), VBResponseHandler.getResponseHandler(_any, _exception)).create_input_stream();

              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).normalCompletion();
            }
            catch (RuntimeException _e)
            {
              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
              throw _e;
            }
            catch (Error _e)
            {
              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
              throw _e;
            }
            finally
            {
              _servant_postinvoke(_so);
              _releaseReply(_input);
            }

            return;
          }
          try
          {
            // The direct call passes path and obj as the very objects the caller supplied, with
            // nothing marshalled in between. Any change the servant makes to them is therefore
            // visible to the caller.
            servant.bind(path, obj);

            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).normalCompletion();
          }
          catch (NamingException _ua)
          {
            // A NamingException is a declared outcome, yet it is still reported through
            // exceptionalCompletion before being rethrown to the caller unchanged.
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_ua);
            throw _ua;
          }
          catch (RuntimeException _e)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
            throw _e;
          }
          catch (Error _e)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
            throw _e;
          }
          finally
          {
            _servant_postinvoke(_so);
          }

          return;
        }
      }
    }
    catch (UnknownException _uu)
    {
      if ((_uu.originalEx instanceof RuntimeException))
        throw ((RuntimeException)_uu.originalEx);
      if ((_uu.originalEx instanceof Exception))
        throw new ServerException(_uu.getMessage(), (Exception)_uu.originalEx);

      throw new ServerError(_uu.getMessage(), (Error)_uu.originalEx);
    }
    catch (SystemException _se)
    {
      throw Util.mapSystemException(_se);
    }
  }

  /**
   * Sends the rename operation with path1 and path2 as arguments. Both names are written as
   * RMI-IIOP values, path1 first, and the same NamingException recovery and colocated dispatch as
   * bind apply.
   */
  public void rename(Name path1, Name path2) throws RemoteException, NamingException
  {
    try
    {
      while (true)
      {
        if (!_is_local())
        {
          InputStream _in = null;
          try
          {
            // The order of the two write_value calls below carries meaning, because the receiving
            // side takes the first value as path1 and the second as path2.
            OutputStream _out = _request("rename", true);
            ((org.omg.CORBA_2_3.portable.OutputStream)_out).write_value(path1);
            ((org.omg.CORBA_2_3.portable.OutputStream)_out).write_value(path2);
            // No result is read. A normal reply ends the call, and the stream is only released.
            _in = _invoke(_out);
            return;
          }
          catch (ApplicationException _ex)
          {
            InputStream _inx = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:javax/naming/NamingEx:1.0"))
            {
              _inx.read_string();
              throw ((NamingException)((org.omg.CORBA_2_3.portable.InputStream)_inx).read_value());
            }
            throw new UnexpectedException("Unexpected User Exception: " + _id);
          }
          catch (RemarshalException _rm)
          {
          }
          finally
          {
            _releaseReply(_in);
          }

        }
        else
        {
          ServantObject _so = _servant_preinvoke("rename", _opsClass);
          if (_so == null)
            continue;
          RemoteProviderOperations servant;
          try
          {
            servant = (RemoteProviderOperations)_so.servant;
          }
          catch (ClassCastException _ex)
          {
            // servant not assignable here; dispatch through its skeleton with marshalled streams
            InputStream _input = null;
            try
            {
              OutputStream _output = _orb().create_output_stream();
              OutputStream _any = _orb().create_output_stream();
              OutputStream _exception = _orb().create_output_stream();
              ((org.omg.CORBA_2_3.portable.OutputStream)_output).write_value(path1);
              ((org.omg.CORBA_2_3.portable.OutputStream)_output).write_value(path2);
              // Both names were written to _output in the same order as in the remote request, so
              // the skeleton sees path1 and then path2.
              _input = ((InvokeHandler)_so.servant)._invoke("rename", _output.create_input_stream(), VBResponseHandler.getResponseHandler(_any, _exception)).create_input_stream();

              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).normalCompletion();
            }
            catch (RuntimeException _e)
            {
              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
              throw _e;
            }
            catch (Error _e)
            {
              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
              throw _e;
            }
            finally
            {
              _servant_postinvoke(_so);
              _releaseReply(_input);
            }

            return;
          }
          try
          {
            // Both Name objects are handed to the servant directly, so no copy of either one is
            // made on this path.
            servant.rename(path1, path2);

            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).normalCompletion();
          }
          catch (NamingException _ua)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_ua);
            throw _ua;
          }
          catch (RuntimeException _e)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
            throw _e;
          }
          catch (Error _e)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
            throw _e;
          }
          finally
          {
            _servant_postinvoke(_so);
          }

          return;
        }
      }
    }
    catch (UnknownException _uu)
    {
      if ((_uu.originalEx instanceof RuntimeException))
        throw ((RuntimeException)_uu.originalEx);
      if ((_uu.originalEx instanceof Exception))
        throw new ServerException(_uu.getMessage(), (Exception)_uu.originalEx);

      throw new ServerError(_uu.getMessage(), (Error)_uu.originalEx);
    }
    catch (SystemException _se)
    {
      throw Util.mapSystemException(_se);
    }
  }

  /**
   * Sends the rebind operation for path and obj. Marshalling matches bind exactly, with path as a
   * value and obj as an any, and only the operation name sent to the provider differs.
   */
  public void rebind(Name path, Serializable obj)
    throws RemoteException, NamingException
  {
    try
    {
      while (true)
      {
        if (!_is_local())
        {
          InputStream _in = null;
          try
          {
            // The operation name is the only thing separating this request from bind's, since the
            // argument stream is built in the same way.
            OutputStream _out = _request("rebind", true);
            ((org.omg.CORBA_2_3.portable.OutputStream)_out).write_value(path);
            // obj may be any Serializable, and writeAny records its actual type in the any
            // alongside the value.
            Util.writeAny(_out, obj);
            _in = _invoke(_out);
            return;
          }
          catch (ApplicationException _ex)
          {
            InputStream _inx = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:javax/naming/NamingEx:1.0"))
            {
              _inx.read_string();
              throw ((NamingException)((org.omg.CORBA_2_3.portable.InputStream)_inx).read_value());
            }
            throw new UnexpectedException("Unexpected User Exception: " + _id);
          }
          catch (RemarshalException _rm)
          {
          }
          finally
          {
            _releaseReply(_in);
          }

        }
        else
        {
          ServantObject _so = _servant_preinvoke("rebind", _opsClass);
          if (_so == null)
            continue;
          RemoteProviderOperations servant;
          try
          {
            servant = (RemoteProviderOperations)_so.servant;
          }
          catch (ClassCastException _ex)
          {
            // servant not assignable here; dispatch through its skeleton with marshalled streams
            InputStream _input = null;
            try
            {
              OutputStream _output = _orb().create_output_stream();
              OutputStream _any = _orb().create_output_stream();
              OutputStream _exception = _orb().create_output_stream();
              ((org.omg.CORBA_2_3.portable.OutputStream)_output).write_value(path);
              Util.writeAny(_output, obj);
              _input = ((InvokeHandler)_so.servant)._invoke("rebind", _output.create_input_stream(), VBResponseHandler.getResponseHandler(_any, _exception)).create_input_stream();

              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).normalCompletion();
            }
            catch (RuntimeException _e)
            {
              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
              throw _e;
            }
            catch (Error _e)
            {
              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
              throw _e;
            }
            finally
            {
              _servant_postinvoke(_so);
              _releaseReply(_input);
            }

            return;
          }
          try
          {
            // Passing the same argument objects through to the servant keeps colocated and remote
            // calls equivalent, except that no copying takes place.
            servant.rebind(path, obj);

            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).normalCompletion();
          }
          catch (NamingException _ua)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_ua);
            throw _ua;
          }
          catch (RuntimeException _e)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
            throw _e;
          }
          catch (Error _e)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
            throw _e;
          }
          finally
          {
            _servant_postinvoke(_so);
          }

          return;
        }
      }
    }
    catch (UnknownException _uu)
    {
      if ((_uu.originalEx instanceof RuntimeException))
        throw ((RuntimeException)_uu.originalEx);
      if ((_uu.originalEx instanceof Exception))
        throw new ServerException(_uu.getMessage(), (Exception)_uu.originalEx);

      throw new ServerError(_uu.getMessage(), (Error)_uu.originalEx);
    }
    catch (SystemException _se)
    {
      throw Util.mapSystemException(_se);
    }
  }

  /**
   * Fetches the bindings under path as a Collection. The reply is read with read_value, using the
   * Collection interface as the expected type, so the concrete collection class comes from the
   * value in the stream.
   */
  public Collection listBindings(Name path)
    throws RemoteException, NamingException
  {
    try
    {
      while (true)
      {
        if (!_is_local())
        {
          InputStream _in = null;
          try
          {
            OutputStream _out = _request("listBindings", true);
            ((org.omg.CORBA_2_3.portable.OutputStream)_out).write_value(path);
            _in = _invoke(_out);
            // collectionClass is loaded by the first call that reaches this line and reused
            // afterwards. read_value treats it as the expected type, while the actual class is
            // taken from the marshalled value.
            Collection _result = (Collection)((org.omg.CORBA_2_3.portable.InputStream)_in).read_value(collectionClass == null ? (collectionClass = loadClass("java.util.Collection")) : collectionClass);

            return _result;
          }
          catch (ApplicationException _ex)
          {
            InputStream _inx = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:javax/naming/NamingEx:1.0"))
            {
              _inx.read_string();
              throw ((NamingException)((org.omg.CORBA_2_3.portable.InputStream)_inx).read_value());
            }
            throw new UnexpectedException("Unexpected User Exception: " + _id);
          }
          catch (RemarshalException _rm)
          {
          }
          finally
          {
            _releaseReply(_in);
          }

        }
        else
        {
          ServantObject _so = _servant_preinvoke("listBindings", _opsClass);
          if (_so == null)
            continue;
          RemoteProviderOperations servant;
          try
          {
            servant = (RemoteProviderOperations)_so.servant;
          }
          catch (ClassCastException _ex)
          {
            // servant not assignable here; dispatch through its skeleton with marshalled streams
            InputStream _input = null;
            try
            {
              OutputStream _output = _orb().create_output_stream();
              OutputStream _any = _orb().create_output_stream();
              OutputStream _exception = _orb().create_output_stream();
              ((org.omg.CORBA_2_3.portable.OutputStream)_output).write_value(path);
              _input = ((InvokeHandler)_so.servant)._invoke("listBindings", _output.create_input_stream(), VBResponseHandler.getResponseHandler(_any, _exception)).create_input_stream();

              // The fallback reads the result from the skeleton's reply stream exactly as from a
              // remote reply, sharing the cached collectionClass.
              Collection _result = (Collection)((org.omg.CORBA_2_3.portable.InputStream)_input).read_value(collectionClass == null ? (collectionClass = loadClass("java.util.Collection")) : collectionClass);

              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).normalCompletion();
              return _result;
            }
            catch (RuntimeException _e)
            {
              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
              throw _e;
            }
            catch (Error _e)
            {
              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
              throw _e;
            }
            finally
            {
              _servant_postinvoke(_so);
              _releaseReply(_input);
            }
          }
          try
          {
            // The direct call returns the servant's own Collection object, unlike the remote path,
            // which yields a new object rebuilt from the reply stream.
            Collection _result = servant.listBindings(path);

            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).normalCompletion();
            return _result;
          }
          catch (NamingException _ua)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_ua);
            throw _ua;
          }
          catch (RuntimeException _e)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
            throw _e;
          }
          catch (Error _e)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
            throw _e;
          }
          finally
          {
            _servant_postinvoke(_so);
          }
        }
      }
    }
    catch (UnknownException _uu)
    {
      if ((_uu.originalEx instanceof RuntimeException))
        throw ((RuntimeException)_uu.originalEx);
      if ((_uu.originalEx instanceof Exception))
        throw new ServerException(_uu.getMessage(), (Exception)_uu.originalEx);

      throw new ServerError(_uu.getMessage(), (Error)_uu.originalEx);
    }
    catch (SystemException _se)
    {
      throw Util.mapSystemException(_se);
    }
  }

  /**
   * Sends the createSubcontext operation for path and returns the Path the provider replies with.
   * The result is read as a value, with pathClass, loaded by name on first use, as the expected
   * type.
   */
  public Path createSubcontext(Name path)
    throws RemoteException, NamingException
  {
    try
    {
      while (true)
      {
        if (!_is_local())
        {
          InputStream _in = null;
          try
          {
            OutputStream _out = _request("createSubcontext", true);
            ((org.omg.CORBA_2_3.portable.OutputStream)_out).write_value(path);
            _in = _invoke(_out);
            // pathClass is loaded by its fully qualified name through loadClass. If that class
            // cannot be found, the call ends in NoClassDefFoundError rather than a
            // RemoteException, since no catch here maps it.
            Path _result = (Path)((org.omg.CORBA_2_3.portable.InputStream)_in).read_value(pathClass == null ? (pathClass = loadClass("com.mivotro.j2ee.jndi.serial.Path")) : pathClass);

            return _result;
          }
          catch (ApplicationException _ex)
          {
            InputStream _inx = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:javax/naming/NamingEx:1.0"))
            {
              _inx.read_string();
              throw ((NamingException)((org.omg.CORBA_2_3.portable.InputStream)_inx).read_value());
            }
            throw new UnexpectedException("Unexpected User Exception: " + _id);
          }
          catch (RemarshalException _rm)
          {
          }
          finally
          {
            _releaseReply(_in);
          }

        }
        else
        {
          ServantObject _so = _servant_preinvoke("createSubcontext", _opsClass);
          if (_so == null)
            continue;
          RemoteProviderOperations servant;
          try
          {
            servant = (RemoteProviderOperations)_so.servant;
          }
          catch (ClassCastException _ex)
          {
            // servant not assignable here; dispatch through its skeleton with marshalled streams
            InputStream _input = null;
            try
            {
              OutputStream _output = _orb().create_output_stream();
              OutputStream _any = _orb().create_output_stream();
              OutputStream _exception = _orb().create_output_stream();
              ((org.omg.CORBA_2_3.portable.OutputStream)_output).write_value(path);
              _input = ((InvokeHandler)_so.servant)._invoke("createSubcontext", _output.create_input_stream(), VBResponseHandler.getResponseHandler(_any, _exception)).create_input_stream();

              // Uses the same cached pathClass as the remote path. If read_value fails here, the
              // exception is reported through exceptionalCompletion before being rethrown.
              Path _result = (Path)((org.omg.CORBA_2_3.portable.InputStream)_input).read_value(pathClass == null ? (pathClass = loadClass("com.mivotro.j2ee.jndi.serial.Path")) : pathClass);

              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).normalCompletion();
              return _result;
            }
            catch (RuntimeException _e)
            {
              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
              throw _e;
            }
            catch (Error _e)
            {
              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
              throw _e;
            }
            finally
            {
              _servant_postinvoke(_so);
              _releaseReply(_input);
            }
          }
          try
          {
            // The servant's Path is returned directly without marshalling, so the caller receives
            // the same object the servant produced.
            Path _result = servant.createSubcontext(path);

            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).normalCompletion();
            return _result;
          }
          catch (NamingException _ua)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_ua);
            throw _ua;
          }
          catch (RuntimeException _e)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
            throw _e;
          }
          catch (Error _e)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
            throw _e;
          }
          finally
          {
            _servant_postinvoke(_so);
          }
        }
      }
    }
    catch (UnknownException _uu)
    {
      if ((_uu.originalEx instanceof RuntimeException))
        throw ((RuntimeException)_uu.originalEx);
      if ((_uu.originalEx instanceof Exception))
        throw new ServerException(_uu.getMessage(), (Exception)_uu.originalEx);

      throw new ServerError(_uu.getMessage(), (Error)_uu.originalEx);
    }
    catch (SystemException _se)
    {
      throw Util.mapSystemException(_se);
    }
  }

  /**
   * Sends path to the lookup operation and returns the result as a Serializable. The result is
   * read with Util.readAny, matching how bind and rebind send objects, so the value comes back
   * with the type recorded in the any before the cast.
   */
  public Serializable lookup(Name path)
    throws RemoteException, NamingException
  {
    try
    {
      while (true)
      {
        if (!_is_local())
        {
          InputStream _in = null;
          try
          {
            OutputStream _out = _request("lookup", true);
            ((org.omg.CORBA_2_3.portable.OutputStream)_out).write_value(path);
            _in = _invoke(_out);
            // readAny decodes the any in the reply, and the result is then cast. A decoded value
            // that is not Serializable would fail this cast with ClassCastException, which none of
            // the catches here map.
            Serializable _result = (Serializable)Util.readAny(_in);

            return _result;
          }
          catch (ApplicationException _ex)
          {
            InputStream _inx = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:javax/naming/NamingEx:1.0"))
            {
              _inx.read_string();
              throw ((NamingException)((org.omg.CORBA_2_3.portable.InputStream)_inx).read_value());
            }
            throw new UnexpectedException("Unexpected User Exception: " + _id);
          }
          catch (RemarshalException _rm)
          {
          }
          finally
          {
            _releaseReply(_in);
          }

        }
        else
        {
          ServantObject _so = _servant_preinvoke("lookup", _opsClass);
          if (_so == null)
            continue;
          RemoteProviderOperations servant;
          try
          {
            servant = (RemoteProviderOperations)_so.servant;
          }
          catch (ClassCastException _ex)
          {
            // servant not assignable here; dispatch through its skeleton with marshalled streams
            InputStream _input = null;
            try
            {
              OutputStream _output = _orb().create_output_stream();
              OutputStream _any = _orb().create_output_stream();
              OutputStream _exception = _orb().create_output_stream();
              ((org.omg.CORBA_2_3.portable.OutputStream)_output).write_value(path);
              _input = ((InvokeHandler)_so.servant)._invoke("lookup", _output.create_input_stream(), VBResponseHandler.getResponseHandler(_any, _exception)).create_input_stream();

              // The fallback decodes the any from the skeleton's reply, giving the caller a
              // rebuilt object just as the remote path does.
              Serializable _result = (Serializable)Util.readAny(_input);

              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).normalCompletion();
              return _result;
            }
            catch (RuntimeException _e)
            {
              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
              throw _e;
            }
            catch (Error _e)
            {
              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
              throw _e;
            }
            finally
            {
              _servant_postinvoke(_so);
              _releaseReply(_input);
            }
          }
          try
          {
            // Direct servant result, returned by reference, so the caller gets whatever instance
            // the servant returns rather than a copy.
            Serializable _result = servant.lookup(path);

            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).normalCompletion();
            return _result;
          }
          catch (NamingException _ua)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_ua);
            throw _ua;
          }
          catch (RuntimeException _e)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
            throw _e;
          }
          catch (Error _e)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
            throw _e;
          }
          finally
          {
            _servant_postinvoke(_so);
          }
        }
      }
    }
    catch (UnknownException _uu)
    {
      if ((_uu.originalEx instanceof RuntimeException))
        throw ((RuntimeException)_uu.originalEx);
      if ((_uu.originalEx instanceof Exception))
        throw new ServerException(_uu.getMessage(), (Exception)_uu.originalEx);

      throw new ServerError(_uu.getMessage(), (Error)_uu.originalEx);
    }
    catch (SystemException _se)
    {
      throw Util.mapSystemException(_se);
    }
  }

  /**
   * Sends the unbind operation for path. Only the name is sent and no result is read, and
   * NamingException is recovered from the reply exactly as in bind.
   */
  public void unbind(Name path)
    throws RemoteException, NamingException
  {
    try
    {
      while (true)
      {
        if (!_is_local())
        {
          InputStream _in = null;
          try
          {
            // A single value argument follows the header, and a normal reply carries nothing that
            // needs reading.
            OutputStream _out = _request("unbind", true);
            ((org.omg.CORBA_2_3.portable.OutputStream)_out).write_value(path);
            _in = _invoke(_out);
            return;
          }
          catch (ApplicationException _ex)
          {
            InputStream _inx = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:javax/naming/NamingEx:1.0"))
            {
              _inx.read_string();
              throw ((NamingException)((org.omg.CORBA_2_3.portable.InputStream)_inx).read_value());
            }
            throw new UnexpectedException("Unexpected User Exception: " + _id);
          }
          catch (RemarshalException _rm)
          {
          }
          finally
          {
            _releaseReply(_in);
          }

        }
        else
        {
          ServantObject _so = _servant_preinvoke("unbind", _opsClass);
          if (_so == null)
            continue;
          RemoteProviderOperations servant;
          try
          {
            servant = (RemoteProviderOperations)_so.servant;
          }
          catch (ClassCastException _ex)
          {
            // servant not assignable here; dispatch through its skeleton with marshalled streams
            InputStream _input = null;
            try
            {
              OutputStream _output = _orb().create_output_stream();
              OutputStream _any = _orb().create_output_stream();
              OutputStream _exception = _orb().create_output_stream();
              ((org.omg.CORBA_2_3.portable.OutputStream)_output).write_value(path);
              _input = ((InvokeHandler)_so.servant)._invoke("unbind", _output.create_input_stream(), VBResponseHandler.getResponseHandler(_any, _exception)).create_input_stream();

              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).normalCompletion();
            }
            catch (RuntimeException _e)
            {
              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
              throw _e;
            }
            catch (Error _e)
            {
              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
              throw _e;
            }
            finally
            {
              _servant_postinvoke(_so);
              _releaseReply(_input);
            }

            return;
          }
          try
          {
            // Direct servant call. On success the servant object is told of normal completion, and
            // the method returns after postinvoke.
            servant.unbind(path);

            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).normalCompletion();
          }
          catch (NamingException _ua)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_ua);
            throw _ua;
          }
          catch (RuntimeException _e)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
            throw _e;
          }
          catch (Error _e)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
            throw _e;
          }
          finally
          {
            _servant_postinvoke(_so);
          }

          return;
        }
      }
    }
    catch (UnknownException _uu)
    {
      if ((_uu.originalEx instanceof RuntimeException))
        throw ((RuntimeException)_uu.originalEx);
      if ((_uu.originalEx instanceof Exception))
        throw new ServerException(_uu.getMessage(), (Exception)_uu.originalEx);

      throw new ServerError(_uu.getMessage(), (Error)_uu.originalEx);
    }
    catch (SystemException _se)
    {
      throw Util.mapSystemException(_se);
    }
  }

  /**
   * Passes a whole IJndiDefinitions object to the provider in one call. The argument is cast to
   * Serializable so it can be written as a value, so on the remote and fallback paths the
   * implementation handed in must be Serializable.
   */
  public void deployAll(IJndiDefinitions _jndiDefinitions)
    throws RemoteException, NamingException
  {
    try
    {
      while (true)
      {
        if (!_is_local())
        {
          InputStream _in = null;
          try
          {
            // The cast to Serializable on the next line runs before anything is sent. If the
            // argument does not implement Serializable, the ClassCastException leaves the method
            // directly, because none of the catch blocks here handle it.
            OutputStream _out = _request("deployAll", true);
            ((org.omg.CORBA_2_3.portable.OutputStream)_out).write_value((Serializable)_jndiDefinitions);
            _in = _invoke(_out);
            return;
          }
          catch (ApplicationException _ex)
          {
            InputStream _inx = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:javax/naming/NamingEx:1.0"))
            {
              _inx.read_string();
              throw ((NamingException)((org.omg.CORBA_2_3.portable.InputStream)_inx).read_value());
            }
            throw new UnexpectedException("Unexpected User Exception: " + _id);
          }
          catch (RemarshalException _rm)
          {
          }
          finally
          {
            _releaseReply(_in);
          }

        }
        else
        {
          ServantObject _so = _servant_preinvoke("deployAll", _opsClass);
          if (_so == null)
            continue;
          RemoteProviderOperations servant;
          try
          {
            servant = (RemoteProviderOperations)_so.servant;
          }
          catch (ClassCastException _ex)
          {
            // servant not assignable here; dispatch through its skeleton with marshalled streams
            InputStream _input = null;
            try
            {
              // The Serializable cast below sits inside this try, so if it fails, the
              // ClassCastException is reported through exceptionalCompletion and postinvoke still
              // runs.
              OutputStream _output = _orb().create_output_stream();
              OutputStream _any = _orb().create_output_stream();
              OutputStream _exception = _orb().create_output_stream();
              ((org.omg.CORBA_2_3.portable.OutputStream)_output).write_value((Serializable)_jndiDefinitions);
              _input = ((InvokeHandler)_so.servant)._invoke("deployAll", _output.create_input_stream(), VBResponseHandler.getResponseHandler(_any, _exception)).create_input_stream();

              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).normalCompletion();
            }
            catch (RuntimeException _e)
            {
              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
              throw _e;
            }
            catch (Error _e)
            {
              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
              throw _e;
            }
            finally
            {
              _servant_postinvoke(_so);
              _releaseReply(_input);
            }

            return;
          }
          try
          {
            // The colocated servant receives the definitions object itself, so on this path it
            // need not be Serializable.
            servant.deployAll(_jndiDefinitions);

            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).normalCompletion();
          }
          catch (NamingException _ua)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_ua);
            throw _ua;
          }
          catch (RuntimeException _e)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
            throw _e;
          }
          catch (Error _e)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
            throw _e;
          }
          finally
          {
            _servant_postinvoke(_so);
          }

          return;
        }
      }
    }
    catch (UnknownException _uu)
    {
      if ((_uu.originalEx instanceof RuntimeException))
        throw ((RuntimeException)_uu.originalEx);
      if ((_uu.originalEx instanceof Exception))
        throw new ServerException(_uu.getMessage(), (Exception)_uu.originalEx);

      throw new ServerError(_uu.getMessage(), (Error)_uu.originalEx);
    }
    catch (SystemException _se)
    {
      throw Util.mapSystemException(_se);
    }
  }

  /**
   * Sends the destroySubcontext operation for path. It marshals like unbind, a single Name value
   * with no result, and differs only in the operation name the provider dispatches on.
   */
  public void destroySubcontext(Name path)
    throws RemoteException, NamingException
  {
    try
    {
      while (true)
      {
        if (!_is_local())
        {
          InputStream _in = null;
          try
          {
            OutputStream _out = _request("destroySubcontext", true);
            ((org.omg.CORBA_2_3.portable.OutputStream)_out).write_value(path);
            _in = _invoke(_out);
            return;
          }
          catch (ApplicationException _ex)
          {
            InputStream _inx = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:javax/naming/NamingEx:1.0"))
            {
              _inx.read_string();
              throw ((NamingException)((org.omg.CORBA_2_3.portable.InputStream)_inx).read_value());
            }
            throw new UnexpectedException("Unexpected User Exception: " + _id);
          }
          catch (RemarshalException _rm)
          {
          }
          finally
          {
            _releaseReply(_in);
          }

        }
        else
        {
          ServantObject _so = _servant_preinvoke("destroySubcontext", _opsClass);
          if (_so == null)
            continue;
          RemoteProviderOperations servant;
          try
          {
            servant = (RemoteProviderOperations)_so.servant;
          }
          catch (ClassCastException _ex)
          {
            // servant not assignable here; dispatch through its skeleton with marshalled streams
            InputStream _input = null;
            try
            {
              OutputStream _output = _orb().create_output_stream();
              OutputStream _any = _orb().create_output_stream();
              OutputStream _exception = _orb().create_output_stream();
              ((org.omg.CORBA_2_3.portable.OutputStream)_output).write_value(path);
              _input = ((InvokeHandler)_so.servant)._invoke("destroySubcontext", _output.create_input_stream(), VBResponseHandler.getResponseHandler(_any, _exception)).create_input_stream();

              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).normalCompletion();
            }
            catch (RuntimeException _e)
            {
              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
              throw _e;
            }
            catch (Error _e)
            {
              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
              throw _e;
            }
            finally
            {
              _servant_postinvoke(_so);
              _releaseReply(_input);
            }

            return;
          }
          try
          {
            // As with the other naming operations, a NamingException from the servant is rethrown
            // as it is, not wrapped in a RemoteException.
            servant.destroySubcontext(path);

            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).normalCompletion();
          }
          catch (NamingException _ua)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_ua);
            throw _ua;
          }
          catch (RuntimeException _e)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
            throw _e;
          }
          catch (Error _e)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
            throw _e;
          }
          finally
          {
            _servant_postinvoke(_so);
          }

          return;
        }
      }
    }
    catch (UnknownException _uu)
    {
      if ((_uu.originalEx instanceof RuntimeException))
        throw ((RuntimeException)_uu.originalEx);
      if ((_uu.originalEx instanceof Exception))
        throw new ServerException(_uu.getMessage(), (Exception)_uu.originalEx);

      throw new ServerError(_uu.getMessage(), (Error)_uu.originalEx);
    }
    catch (SystemException _se)
    {
      throw Util.mapSystemException(_se);
    }
  }

  /**
   * Sends path to the list operation and returns a NamingEnumeration. The whole enumeration
   * travels in the reply as one marshalled value, read against the NamingEnumeration interface, so
   * it is rebuilt completely before the method returns.
   */
  public NamingEnumeration list(Name path)
    throws RemoteException, NamingException
  {
    try
    {
      while (true)
      {
        if (!_is_local())
        {
          InputStream _in = null;
          try
          {
            OutputStream _out = _request("list", true);
            ((org.omg.CORBA_2_3.portable.OutputStream)_out).write_value(path);
            _in = _invoke(_out);
            // namingEnumerationClass caches the interface after the first load. The concrete
            // enumeration class named in the stream has to be loadable on the caller's side for
            // read_value to succeed.
            NamingEnumeration _result = (NamingEnumeration)((org.omg.CORBA_2_3.portable.InputStream)_in).read_value(namingEnumerationClass == null ? (namingEnumerationClass = loadClass("javax.naming.NamingEnumeration")) : namingEnumerationClass);

            return _result;
          }
          catch (ApplicationException _ex)
          {
            InputStream _inx = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:javax/naming/NamingEx:1.0"))
            {
              _inx.read_string();
              throw ((NamingException)((org.omg.CORBA_2_3.portable.InputStream)_inx).read_value());
            }
            throw new UnexpectedException("Unexpected User Exception: " + _id);
          }
          catch (RemarshalException _rm)
          {
          }
          finally
          {
            _releaseReply(_in);
          }

        }
        else
        {
          ServantObject _so = _servant_preinvoke("list", _opsClass);
          if (_so == null)
            continue;
          RemoteProviderOperations servant;
          try
          {
            servant = (RemoteProviderOperations)_so.servant;
          }
          catch (ClassCastException _ex)
          {
            // servant not assignable here; dispatch through its skeleton with marshalled streams
            InputStream _input = null;
            try
            {
              OutputStream _output = _orb().create_output_stream();
              OutputStream _any = _orb().create_output_stream();
              OutputStream _exception = _orb().create_output_stream();
              ((org.omg.CORBA_2_3.portable.OutputStream)_output).write_value(path);
              _input = ((InvokeHandler)_so.servant)._invoke("list", _output.create_input_stream(), VBResponseHandler.getResponseHandler(_any, _exception)).create_input_stream();

              NamingEnumeration _result = (NamingEnumeration)((org.omg.CORBA_2_3.portable.InputStream)_input).read_value(namingEnumerationClass == null ? (namingEnumerationClass = loadClass("javax.naming.NamingEnumeration")) : namingEnumerationClass);

              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).normalCompletion();
              return _result;
            }
            catch (RuntimeException _e)
            {
              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
              throw _e;
            }
            catch (Error _e)
            {
              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
              throw _e;
            }
            finally
            {
              _servant_postinvoke(_so);
              _releaseReply(_input);
            }
          }
          try
          {
            // On the colocated path the caller iterates the servant's own enumeration instance
            // rather than a deserialized copy.
            NamingEnumeration _result = servant.list(path);

            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).normalCompletion();
            return _result;
          }
          catch (NamingException _ua)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_ua);
            throw _ua;
          }
          catch (RuntimeException _e)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
            throw _e;
          }
          catch (Error _e)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
            throw _e;
          }
          finally
          {
            _servant_postinvoke(_so);
          }
        }
      }
    }
    catch (UnknownException _uu)
    {
      if ((_uu.originalEx instanceof RuntimeException))
        throw ((RuntimeException)_uu.originalEx);
      if ((_uu.originalEx instanceof Exception))
        throw new ServerException(_uu.getMessage(), (Exception)_uu.originalEx);

      throw new ServerError(_uu.getMessage(), (Error)_uu.originalEx);
    }
    catch (SystemException _se)
    {
      throw Util.mapSystemException(_se);
    }
  }

  /**
   * Sends the shutdown_stand_alone operation with no arguments and no result. Its handling matches
   * shutdown in every branch; only the operation name differs.
   */
  public void shutdown_stand_alone() throws RemoteException
  {
    try
    {
      while (true)
      {
        if (!_is_local())
        {
          InputStream _in = null;
          try
          {
            // No user exceptions are declared, so every ApplicationException below is turned into
            // UnexpectedException.
            OutputStream _out = _request("shutdown_stand_alone", true);
            _in = _invoke(_out);
            return;
          }
          catch (ApplicationException _ex)
          {
            _ex.getInputStream();
            String _id = _ex.getId();
            throw new UnexpectedException("Unexpected User Exception: " + _id);
          }
          catch (RemarshalException _rm)
          {
          }
          finally
          {
            _releaseReply(_in);
          }

        }
        else
        {
          ServantObject _so = _servant_preinvoke("shutdown_stand_alone", _opsClass);
          if (_so == null)
            continue;
          RemoteProviderOperations servant;
          try
          {
            servant = (RemoteProviderOperations)_so.servant;
          }
          catch (ClassCastException _ex)
          {
            // servant not assignable here; dispatch through its skeleton with marshalled streams
            InputStream _input = null;
            try
            {
              OutputStream _output = _orb().create_output_stream();
              OutputStream _any = _orb().create_output_stream();
              OutputStream _exception = _orb().create_output_stream();
              _input = ((InvokeHandler)_so.servant)._invoke("shutdown_stand_alone", _output.create_input_stream(), VBResponseHandler.getResponseHandler(_any, _exception)).create_input_stream();

              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).normalCompletion();
            }
            catch (RuntimeException _e)
            {
              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
              throw _e;
            }
            catch (Error _e)
            {
              if ((Object)_so instanceof ServantObjectExt)
                ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
              throw _e;
            }
            finally
            {
              _servant_postinvoke(_so);
              _releaseReply(_input);
            }

            return;
          }
          try
          {
            servant.shutdown_stand_alone();

            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).normalCompletion();
          }
          catch (RuntimeException _e)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
            throw _e;
          }
          catch (Error _e)
          {
            if ((Object)_so instanceof ServantObjectExt)
              ((ServantObjectExt)(Object)_so).exceptionalCompletion(_e);
            throw _e;
          }
          finally
          {
            _servant_postinvoke(_so);
          }

          return;
        }
      }
    }
    catch (UnknownException _uu)
    {
      if ((_uu.originalEx instanceof RuntimeException))
        throw ((RuntimeException)_uu.originalEx);
      if ((_uu.originalEx instanceof Exception))
        throw new ServerException(_uu.getMessage(), (Exception)_uu.originalEx);

      throw new ServerError(_uu.getMessage(), (Error)_uu.originalEx);
    }
    catch (SystemException _se)
    {
      throw Util.mapSystemException(_se);
    }
  }

  /**
   * Loads a class by name for the static Class caches. Class.forName resolves the name with the
   * class loader that defined this stub, so every named type must be visible from there.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex)
    {
      // ClassNotFoundException is checked, so it is converted to the unchecked
      // NoClassDefFoundError. That lets loadClass sit inside field initializers and the ternary
      // expressions in the methods. Only the message of the original exception is carried over,
      // not the exception itself.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
