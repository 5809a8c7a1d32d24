/*
 * Adds the lookupExt call to the RemoteProvider stub it extends. Inside a retry loop it either
 * writes the name as a value into a request and reads the result back as an any, or calls a
 * colocated servant directly. Failures on the server side are then mapped to NamingException, to
 * RemoteException subclasses or to runtime exceptions.
 */
package com.mivotro.j2ee.jndi.serial;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.rmi.ServerError;
import java.rmi.ServerException;
import java.rmi.UnexpectedException;

import javax.naming.Name;
import javax.naming.NamingException;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA.portable.UnknownException;

/**
 * Client-side stub for RemoteProviderExt over RMI-IIOP. The RemoteProvider operations come from
 * _RemoteProvider_Stub; lookupExt is marshalled here, or called directly on a colocated servant.
 */
public class _RemoteProviderExt_Stub extends _RemoteProvider_Stub
  implements RemoteProviderExt, RemoteProviderExtOperations
{
  public static final Class _opsClass = RemoteProviderExtOperations.class;

  /**
   * Both repository ids are listed, the extended interface first, so the stub also answers as a
   * plain RemoteProvider.
   */
  private static String[] ids = {
    "RMI:com.mivotro.j2ee.jndi.serial.RemoteProviderExt:0000000000000000",
    "RMI:com.mivotro.j2ee.jndi.serial.RemoteProvider:0000000000000000" };

  public String[] _ids()
  {
    return ids;
  }

  public Serializable lookupExt(Name theName)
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
            OutputStream _out = _request("lookupExt", true);
            ((org.omg.CORBA_2_3.portable.OutputStream)_out).write_value(theName);
            _in = _invoke(_out);
            // The result arrives as a CORBA any and is cast to Serializable.
            return (Serializable)Util.readAny(_in);
          }
          catch (ApplicationException _ex)
          {
            InputStream _inx = _ex.getInputStream();
            String _id = _ex.getId();
            if (_id.equals("IDL:javax/naming/NamingEx:1.0"))
            {
              // The exception's repository id string comes before the value in the stream, so it
              // is read past before the NamingException value itself.
              _inx.read_string();
              throw ((NamingException)((org.omg.CORBA_2_3.portable.InputStream)_inx).read_value());
            }
            // Any other user exception id is reported as an UnexpectedException.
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
          ServantObject _so = _servant_preinvoke("lookupExt", _opsClass);
          // A null servant means the object is no longer local, so the loop goes round and tries
          // again.
          if (_so == null)
            continue;
          try
          {
            return ((RemoteProviderExtOperations)_so.servant).lookupExt(theName);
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
      // An UnknownException wraps a throwable from the server: a runtime exception is rethrown as
      // it is, another Exception becomes a ServerException, and anything else is cast to Error
      // inside a ServerError.
      if ((_uu.originalEx instanceof RuntimeException))
        throw ((RuntimeException)_uu.originalEx);
      if ((_uu.originalEx instanceof Exception))
        throw new ServerException(_uu.getMessage(), (Exception)_uu.originalEx);
      throw new ServerError(_uu.getMessage(), (Error)_uu.originalEx);
    }
    catch (SystemException _se)
    {
      // Any other CORBA system exception is mapped to a RemoteException by
      // Util.mapSystemException.
      throw Util.mapSystemException(_se);
    }
  }
}
