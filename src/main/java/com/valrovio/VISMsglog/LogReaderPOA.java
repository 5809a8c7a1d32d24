/*
 * Server-side skeleton base for readers. An incoming operation name is looked up in _methods to
 * get an interface index and a method index. The static _invoke then reads the in-parameters from
 * the request in declared order, calls the operation on _self, and writes the result or a declared
 * user exception into a reply made by the handler. Subclasses supply the four operations.
 */
package com.valrovio.VISMsglog;

import java.util.Dictionary;
import java.util.Hashtable;

import org.omg.CORBA.portable.InvokeHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class LogReaderPOA extends Servant
  implements InvokeHandler, LogReaderOperations
{
  public LogReader _this()
  {
    // Gets this servant's reference from the POA support and narrows it with the checked narrow.
    return LogReaderHelper.narrow(super._this_object());
  }

  public LogReader _this(org.omg.CORBA.ORB orb)
  {
    return LogReaderHelper.narrow(super._this_object(orb));
  }

  /**
   * Ignores poa and objectId and always reports the single reader id.
   */
  public String[] _all_interfaces(POA poa, byte[] objectId)
  {
    return __ids;
  }

  private static String[] __ids = {
    "IDL:valrovio.com/VISMsglog/LogReader:1.0"};

  // operation name -> {interface index, method index}
  private static Dictionary _methods;
  /**
   * Each method index must match a case in the static _invoke: for example "truncate" maps to {0,
   * 2}, which reaches case 2.
   */
  static
  {
    _methods = new Hashtable();
    _methods.put("createIterator", new int[] { 0, 0 });
    _methods.put("createFilteredIterator", new int[] { 0, 1 });
    _methods.put("truncate", new int[] { 0, 2 });
    _methods.put("destroy", new int[] { 0, 3 });
  }

  public org.omg.CORBA.portable.OutputStream _invoke(String method,
                             org.omg.CORBA.portable.InputStream input,
                             org.omg.CORBA.portable.ResponseHandler handler)
  {
    // An unknown operation name finds no entry and throws BAD_OPERATION.
    int[] methkey = (int[])_methods.get(method);
    if (methkey == null) {
      throw new org.omg.CORBA.BAD_OPERATION();
    }
    switch (methkey[0]) {
    case 0:     // LogReader
      return _invoke(this, methkey[1], input, handler);
    default:
      throw new org.omg.CORBA.BAD_OPERATION();
    }
  }

  /**
   * Static and taking _self, so it can dispatch to any LogReaderOperations implementation, not
   * just this servant.
   */
  public static org.omg.CORBA.portable.OutputStream _invoke(LogReaderOperations _self,
                               int _methodindex,
                               org.omg.CORBA.portable.InputStream _input,
                               org.omg.CORBA.portable.ResponseHandler _handler)
  {
    java.lang.Object _result = null;
    switch (_methodindex) {
    case 0: // createIterator
    {
      // allocate IN parameter on stack
      com.valrovio.VISMsglog.LogOrigin fromWhere =
        com.valrovio.VISMsglog.LogOriginHelper.read(_input);
      com.valrovio.VISMsglog.LogIterator _returnValue = _self.createIterator(fromWhere);
      org.omg.CORBA.portable.OutputStream _out = _handler.createReply();
      com.valrovio.VISMsglog.LogIteratorHelper.write(_out, _returnValue);
      return _out;
    }
    // The filter is read before the origin; that order has to match how the caller wrote the
    // arguments, or each value would be decoded as the wrong type.
    case 1: // createFilteredIterator
    {
      // allocate IN parameter on stack
      com.valrovio.VISMsglog.LogFilter recordDesc =
        com.valrovio.VISMsglog.LogFilterHelper.read(_input);
      // allocate IN parameter on stack
      com.valrovio.VISMsglog.LogOrigin fromWhere =
        com.valrovio.VISMsglog.LogOriginHelper.read(_input);
      com.valrovio.VISMsglog.LogIterator _returnValue =
        _self.createFilteredIterator(recordDesc,fromWhere);
      org.omg.CORBA.portable.OutputStream _out = _handler.createReply();
      com.valrovio.VISMsglog.LogIteratorHelper.write(_out, _returnValue);
      return _out;
    }
    case 2: // truncate
    {
      // allocate IN parameter on stack
      com.valrovio.VISMsglog.DateTime timeStamp =
        com.valrovio.VISMsglog.DateTimeHelper.read(_input);
      // Only the two declared user exceptions become exception replies; any other exception leaves
      // _invoke unhandled.
      try {
        _self.truncate(timeStamp);
        org.omg.CORBA.portable.OutputStream _out = _handler.createReply();
        return _out;
      } catch (com.valrovio.VISMsglog.InvalidArgumentException ex) {
        // The exception reply is opened first, and then the helper writes the exception body into
        // it.
        org.omg.CORBA.portable.OutputStream _out = _handler.createExceptionReply();
        com.valrovio.VISMsglog.InvalidArgumentExceptionHelper.write(_out,ex);
        return _out;
      } catch (com.valrovio.VISMsglog.IOException ex) {
        org.omg.CORBA.portable.OutputStream _out = _handler.createExceptionReply();
        com.valrovio.VISMsglog.IOExceptionHelper.write(_out,ex);
        return _out;
      }
    }
    // Takes no arguments and sends back an empty normal reply.
    case 3: // destroy
    {
      _self.destroy();
      org.omg.CORBA.portable.OutputStream _out = _handler.createReply();
      return _out;
    }
    default:
      throw new org.omg.CORBA.BAD_OPERATION();
    }
  }

  public abstract void destroy();

  public abstract void truncate(DateTime timeStamp) throws InvalidArgumentException, IOException;

  public abstract LogIterator createFilteredIterator(LogFilter recordDesc, LogOrigin fromWhere);

  public abstract LogIterator createIterator(LogOrigin fromWhere);

}
