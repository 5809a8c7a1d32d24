/*
 * Client-side proxy for a log reader that creates plain and filtered iterators, truncates the log
 * by timestamp, and destroys itself. Each method loops until it returns or throws. A non-colocated
 * target gets an ORB request whose arguments are written in declaration order and whose reply is
 * decoded through a helper. A colocated target is called straight through its operations interface
 * between _servant_preinvoke and _servant_postinvoke. The iterator references this proxy returns
 * are then used through the LogIterator interface.
 */
package com.valrovio.VISMsglog;

/**
 * Client stub for LogReader. A remote target is called through the ORB, and the request is resent
 * on RemarshalException; a colocated servant is called directly.
 */
public class _LogReaderStub extends com.mivotro.vbroker.CORBA.portable.ObjectImpl implements com.valrovio.VISMsglog.LogReader
{
  /**
   * Operations type checked against the colocated servant and used for the cast in each local
   * branch.
   */
  public static final java.lang.Class _opsClass = com.valrovio.VISMsglog.LogReaderOperations.class;

  /**
   * Sole repository ID reported by _ids for this reference.
   */
  private static String[] __ids = {
    "IDL:valrovio.com/VISMsglog/LogReader:1.0"
  };

  public String[] _ids()
  {
    return __ids;
  }

  /**
   * Encodes the origin with LogOriginHelper and reads an iterator object reference back from the
   * reply.
   */
  public com.valrovio.VISMsglog.LogIterator createIterator(com.valrovio.VISMsglog.LogOrigin fromWhere)
  {
    while (true)
    {
      if (!_is_local())
      {
        org.omg.CORBA.portable.InputStream _is = null;
        try
        {
          org.omg.CORBA.portable.OutputStream _os = _request("createIterator", true);
          com.valrovio.VISMsglog.LogOriginHelper.write(_os, fromWhere);
          _is = _invoke(_os);
          // The reference is decoded from the reply before the finally block releases the stream,
          // so nothing reads _is after _releaseReply.
          return com.valrovio.VISMsglog.LogIteratorHelper.read(_is);
        }
        catch (org.omg.CORBA.portable.ApplicationException _ax)
        {
          String _id = _ax.getId();
          // createIterator declares no user exceptions, so every ID the server reports becomes
          // UNKNOWN.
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
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("createIterator", _opsClass);
        // No servant now: check locality again and maybe go remote.
        if (_so == null)
          continue;
        try
        {
          // The same fromWhere object is handed to the servant, with no encoding on this path.
          return ((com.valrovio.VISMsglog.LogReaderOperations)_so.servant).createIterator(fromWhere);
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Writes the filter and then the origin; the order of the writes must match the operation's
   * parameter order for the server to decode both values.
   */
  public com.valrovio.VISMsglog.LogIterator createFilteredIterator(com.valrovio.VISMsglog.LogFilter recordDesc, com.valrovio.VISMsglog.LogOrigin fromWhere)
  {
    while (true)
    {
      if (!_is_local())
      {
        org.omg.CORBA.portable.InputStream _is = null;
        try
        {
          org.omg.CORBA.portable.OutputStream _os = _request("createFilteredIterator", true);
          com.valrovio.VISMsglog.LogFilterHelper.write(_os, recordDesc);
          com.valrovio.VISMsglog.LogOriginHelper.write(_os, fromWhere);
          _is = _invoke(_os);
          return com.valrovio.VISMsglog.LogIteratorHelper.read(_is);
        }
        catch (org.omg.CORBA.portable.ApplicationException _ax)
        {
          String _id = _ax.getId();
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
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("createFilteredIterator", _opsClass);
        // No servant now: check locality again and maybe go remote.
        if (_so == null)
          continue;
        try
        {
          return ((com.valrovio.VISMsglog.LogReaderOperations)_so.servant).createFilteredIterator(recordDesc, fromWhere);
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Sends a single timestamp and can fail with either of two declared user exceptions, each
   * rebuilt from the reply on the remote path.
   */
  public void truncate(com.valrovio.VISMsglog.DateTime timeStamp) throws com.valrovio.VISMsglog.InvalidArgumentException, com.valrovio.VISMsglog.IOException
  {
    while (true)
    {
      if (!_is_local())
      {
        org.omg.CORBA.portable.InputStream _is = null;
        try
        {
          org.omg.CORBA.portable.OutputStream _os = _request("truncate", true);
          com.valrovio.VISMsglog.DateTimeHelper.write(_os, timeStamp);
          _is = _invoke(_os);
          return;
        }
        catch (org.omg.CORBA.portable.ApplicationException _ax)
        {
          String _id = _ax.getId();
          // IDs are compared in turn, InvalidArgumentException first and then IOException; an ID
          // that matches neither becomes UNKNOWN.
          if (_id.equals(com.valrovio.VISMsglog.InvalidArgumentExceptionHelper.id()))
            throw com.valrovio.VISMsglog.InvalidArgumentExceptionHelper.read(_ax.getInputStream());
          if (_id.equals(com.valrovio.VISMsglog.IOExceptionHelper.id()))
            throw com.valrovio.VISMsglog.IOExceptionHelper.read(_ax.getInputStream());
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
        // On the colocated path both declared exceptions propagate straight from the servant, and
        // _servant_postinvoke still runs in the finally block.
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("truncate", _opsClass);
        // No servant now: check locality again and maybe go remote.
        if (_so == null)
          continue;
        try
        {
          ((com.valrovio.VISMsglog.LogReaderOperations)_so.servant).truncate(timeStamp);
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
   * Two-way destroy with no arguments; the empty reply is still awaited and then released before
   * the method returns.
   */
  public void destroy()
  {
    while (true)
    {
      if (!_is_local())
      {
        org.omg.CORBA.portable.InputStream _is = null;
        try
        {
          org.omg.CORBA.portable.OutputStream _os = _request("destroy", true);
          _is = _invoke(_os);
          return;
        }
        catch (org.omg.CORBA.portable.ApplicationException _ax)
        {
          String _id = _ax.getId();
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
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("destroy", _opsClass);
        // No servant now: check locality again and maybe go remote.
        if (_so == null)
          continue;
        try
        {
          ((com.valrovio.VISMsglog.LogReaderOperations)_so.servant).destroy();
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
