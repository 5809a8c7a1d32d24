/*
 * Client-side proxy for one pooled connection, covering handle and attribute queries, feature
 * checks, a hold and resume pair, and two ways of giving the connection back. Each method runs the
 * same loop. On the remote path it sends a two-way request whose arguments and results use CORBA
 * primitive encodings or helpers, and rebuilds the one declared user exception, Error, from its
 * repository ID. On the colocated path it calls the servant between _servant_preinvoke and
 * _servant_postinvoke. The stub imposes no ordering among hold, resume and release; it forwards
 * each call as it is made.
 */
package com.valrovio.VISSessionManager;

/**
 * Client stub for Connection. A remote target is called through the ORB, and the request is resent
 * on RemarshalException; a colocated servant is called directly.
 */
public class _ConnectionStub extends com.mivotro.vbroker.CORBA.portable.ObjectImpl implements com.valrovio.VISSessionManager.Connection
{
  /**
   * Operations type passed to _servant_preinvoke and used to cast the colocated servant.
   */
  public static final java.lang.Class _opsClass = com.valrovio.VISSessionManager.ConnectionOperations.class;

  /**
   * Single repository ID returned by _ids.
   */
  private static String[] __ids = {
    "IDL:valrovio.com/VISSessionManager/Connection:1.0"
  };

  public String[] _ids()
  {
    return __ids;
  }

  /**
   * Returns the handle that the server encodes as an unsigned 64-bit value.
   */
  public long getNativeConnectionHandle() throws com.valrovio.VISSessionManager.Error
  {
    while (true)
    {
      if (!_is_local())
      {
        org.omg.CORBA.portable.InputStream _is = null;
        try
        {
          org.omg.CORBA.portable.OutputStream _os = _request("getNativeConnectionHandle", true);
          _is = _invoke(_os);
          // read_ulonglong places the unsigned 64-bit value in a signed Java long, so values of
          // 2^63 and above come back negative; for example, the maximum 2^64 - 1 arrives as -1.
          return _is.read_ulonglong();
        }
        catch (org.omg.CORBA.portable.ApplicationException _ax)
        {
          String _id = _ax.getId();
          // Error is the only declared user exception, so only its ID is mapped; any other ID
          // becomes UNKNOWN with the ID in the message.
          if (_id.equals(com.valrovio.VISSessionManager.ErrorHelper.id()))
            throw com.valrovio.VISSessionManager.ErrorHelper.read(_ax.getInputStream());
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
        }
        catch (org.omg.CORBA.portable.RemarshalException _rx)
        {
          // retry the request
        }
        finally
        {
          // Runs after the handle has already been read on success, so the returned value is not
          // affected by releasing the stream.
          _releaseReply(_is);
        }
      }
      else
      {
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getNativeConnectionHandle", _opsClass);
        // No servant now: check locality again and maybe go remote.
        if (_so == null)
          continue;
        try
        {
          // On the colocated path the servant's long is returned as it is, without any unsigned
          // decoding.
          return ((com.valrovio.VISSessionManager.ConnectionOperations)_so.servant).getNativeConnectionHandle();
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Requests the connection's attributes without arguments; AttributesHelper decodes the array
   * from the reply.
   */
  public com.valrovio.VISSessionManager.Attribute[] getAttributes() throws com.valrovio.VISSessionManager.Error
  {
    while (true)
    {
      if (!_is_local())
      {
        org.omg.CORBA.portable.InputStream _is = null;
        try
        {
          org.omg.CORBA.portable.OutputStream _os = _request("getAttributes", true);
          _is = _invoke(_os);
          return com.valrovio.VISSessionManager.AttributesHelper.read(_is);
        }
        catch (org.omg.CORBA.portable.ApplicationException _ax)
        {
          String _id = _ax.getId();
          if (_id.equals(com.valrovio.VISSessionManager.ErrorHelper.id()))
            throw com.valrovio.VISSessionManager.ErrorHelper.read(_ax.getInputStream());
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
        }
        catch (org.omg.CORBA.portable.RemarshalException _rx)
        {
          // retry the request
        }
        finally
        {
          _releaseReply(_is);
        }
      }
      else
      {
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getAttributes", _opsClass);
        // No servant now: check locality again and maybe go remote.
        if (_so == null)
          continue;
        try
        {
          return ((com.valrovio.VISSessionManager.ConnectionOperations)_so.servant).getAttributes();
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Sends name as a CORBA string and returns the string the server replies with.
   */
  public String getInfo(String name) throws com.valrovio.VISSessionManager.Error
  {
    while (true)
    {
      if (!_is_local())
      {
        org.omg.CORBA.portable.InputStream _is = null;
        try
        {
          org.omg.CORBA.portable.OutputStream _os = _request("getInfo", true);
          _os.write_string(name);
          _is = _invoke(_os);
          return _is.read_string();
        }
        catch (org.omg.CORBA.portable.ApplicationException _ax)
        {
          String _id = _ax.getId();
          if (_id.equals(com.valrovio.VISSessionManager.ErrorHelper.id()))
            throw com.valrovio.VISSessionManager.ErrorHelper.read(_ax.getInputStream());
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
        }
        catch (org.omg.CORBA.portable.RemarshalException _rx)
        {
          // retry the request
        }
        finally
        {
          _releaseReply(_is);
        }
      }
      else
      {
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getInfo", _opsClass);
        // No servant now: check locality again and maybe go remote.
        if (_so == null)
          continue;
        try
        {
          return ((com.valrovio.VISSessionManager.ConnectionOperations)_so.servant).getInfo(name);
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Sends the feature name and returns the server's boolean answer, with the same Error mapping as
   * the other methods.
   */
  public boolean isSupported(String feature) throws com.valrovio.VISSessionManager.Error
  {
    while (true)
    {
      if (!_is_local())
      {
        org.omg.CORBA.portable.InputStream _is = null;
        try
        {
          org.omg.CORBA.portable.OutputStream _os = _request("isSupported", true);
          _os.write_string(feature);
          _is = _invoke(_os);
          return _is.read_boolean();
        }
        catch (org.omg.CORBA.portable.ApplicationException _ax)
        {
          String _id = _ax.getId();
          if (_id.equals(com.valrovio.VISSessionManager.ErrorHelper.id()))
            throw com.valrovio.VISSessionManager.ErrorHelper.read(_ax.getInputStream());
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
        }
        catch (org.omg.CORBA.portable.RemarshalException _rx)
        {
          // retry the request
        }
        finally
        {
          _releaseReply(_is);
        }
      }
      else
      {
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("isSupported", _opsClass);
        // No servant now: check locality again and maybe go remote.
        if (_so == null)
          continue;
        try
        {
          return ((com.valrovio.VISSessionManager.ConnectionOperations)_so.servant).isSupported(feature);
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Sends timeout and expects no result; the call completes once the server's empty reply arrives.
   */
  public void hold(int timeout) throws com.valrovio.VISSessionManager.Error
  {
    while (true)
    {
      if (!_is_local())
      {
        org.omg.CORBA.portable.InputStream _is = null;
        try
        {
          org.omg.CORBA.portable.OutputStream _os = _request("hold", true);
          // write_ulong sends the int's bits unchanged, so a receiver that decodes them as
          // unsigned reads a negative Java value as a large count; for example, -1 arrives as
          // 4294967295.
          _os.write_ulong(timeout);
          _is = _invoke(_os);
          return;
        }
        catch (org.omg.CORBA.portable.ApplicationException _ax)
        {
          String _id = _ax.getId();
          if (_id.equals(com.valrovio.VISSessionManager.ErrorHelper.id()))
            throw com.valrovio.VISSessionManager.ErrorHelper.read(_ax.getInputStream());
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
        }
        catch (org.omg.CORBA.portable.RemarshalException _rx)
        {
          // retry the request
        }
        finally
        {
          _releaseReply(_is);
        }
      }
      else
      {
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("hold", _opsClass);
        // No servant now: check locality again and maybe go remote.
        if (_so == null)
          continue;
        // The colocated servant receives the signed int itself, so on this path a negative timeout
        // arrives as negative.
        try
        {
          ((com.valrovio.VISSessionManager.ConnectionOperations)_so.servant).hold(timeout);
          return;
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Counterpart of hold; sends no arguments and returns once the server has replied.
   */
  public void resume() throws com.valrovio.VISSessionManager.Error
  {
    while (true)
    {
      if (!_is_local())
      {
        org.omg.CORBA.portable.InputStream _is = null;
        try
        {
          org.omg.CORBA.portable.OutputStream _os = _request("resume", true);
          _is = _invoke(_os);
          return;
        }
        catch (org.omg.CORBA.portable.ApplicationException _ax)
        {
          String _id = _ax.getId();
          if (_id.equals(com.valrovio.VISSessionManager.ErrorHelper.id()))
            throw com.valrovio.VISSessionManager.ErrorHelper.read(_ax.getInputStream());
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
        }
        catch (org.omg.CORBA.portable.RemarshalException _rx)
        {
          // retry the request
        }
        finally
        {
          _releaseReply(_is);
        }
      }
      else
      {
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("resume", _opsClass);
        // No servant now: check locality again and maybe go remote.
        if (_so == null)
          continue;
        try
        {
          ((com.valrovio.VISSessionManager.ConnectionOperations)_so.servant).resume();
          return;
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * The disposition is the only argument and is encoded by ReleaseTypeHelper before the request is
   * invoked.
   */
  public void release(com.valrovio.VISSessionManager.ConnectionPackage.ReleaseType disposition) throws com.valrovio.VISSessionManager.Error
  {
    while (true)
    {
      if (!_is_local())
      {
        org.omg.CORBA.portable.InputStream _is = null;
        try
        {
          org.omg.CORBA.portable.OutputStream _os = _request("release", true);
          com.valrovio.VISSessionManager.ConnectionPackage.ReleaseTypeHelper.write(_os, disposition);
          _is = _invoke(_os);
          return;
        }
        catch (org.omg.CORBA.portable.ApplicationException _ax)
        {
          String _id = _ax.getId();
          if (_id.equals(com.valrovio.VISSessionManager.ErrorHelper.id()))
            throw com.valrovio.VISSessionManager.ErrorHelper.read(_ax.getInputStream());
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
        }
        catch (org.omg.CORBA.portable.RemarshalException _rx)
        {
          // retry the request
        }
        finally
        {
          // The reply has no body, but the stream obtained from _invoke is still handed back here
          // on every exit.
          _releaseReply(_is);
        }
      }
      else
      {
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("release", _opsClass);
        // No servant now: check locality again and maybe go remote.
        if (_so == null)
          continue;
        try
        {
          ((com.valrovio.VISSessionManager.ConnectionOperations)_so.servant).release(disposition);
          return;
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Takes no disposition, unlike release, and otherwise follows the same request, Error mapping
   * and colocated path.
   */
  public void releaseAndDisconnect() throws com.valrovio.VISSessionManager.Error
  {
    while (true)
    {
      if (!_is_local())
      {
        org.omg.CORBA.portable.InputStream _is = null;
        try
        {
          org.omg.CORBA.portable.OutputStream _os = _request("releaseAndDisconnect", true);
          _is = _invoke(_os);
          return;
        }
        catch (org.omg.CORBA.portable.ApplicationException _ax)
        {
          String _id = _ax.getId();
          if (_id.equals(com.valrovio.VISSessionManager.ErrorHelper.id()))
            throw com.valrovio.VISSessionManager.ErrorHelper.read(_ax.getInputStream());
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
        }
        catch (org.omg.CORBA.portable.RemarshalException _rx)
        {
          // retry the request
        }
        finally
        {
          _releaseReply(_is);
        }
      }
      else
      {
        // On the colocated path an Error thrown by the servant reaches the caller directly, and
        // the servant is released in the finally block.
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("releaseAndDisconnect", _opsClass);
        // No servant now: check locality again and maybe go remote.
        if (_so == null)
          continue;
        try
        {
          ((com.valrovio.VISSessionManager.ConnectionOperations)_so.servant).releaseAndDisconnect();
          return;
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
  }

}
