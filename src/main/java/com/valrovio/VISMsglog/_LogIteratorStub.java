/*
 * Client-side proxy for a log iterator; each method runs in a loop that ends only by return or
 * throw. When the target is not colocated, the method marshals its arguments into an ORB request,
 * reads the result and any out value from the reply in order, and maps user-exception IDs back to
 * typed exceptions. When the target is colocated, the method fetches the servant, invokes it
 * through the operations interface and hands it back in a finally block. A RemarshalException or a
 * null servant restarts the loop, which then tests locality again. Apart from the two static
 * fields, the stub declares no state of its own.
 */
package com.valrovio.VISMsglog;

/**
 * Client stub for LogIterator. A remote target is called through the ORB, and the request is resent
 * on RemarshalException; a colocated servant is called directly.
 */
public class _LogIteratorStub extends com.mivotro.vbroker.CORBA.portable.ObjectImpl implements com.valrovio.VISMsglog.LogIterator
{
  /**
   * Type the servant must implement on the colocated path: _servant_preinvoke receives it with
   * each operation name, and each later cast of _so.servant depends on it.
   */
  public static final java.lang.Class _opsClass = com.valrovio.VISMsglog.LogIteratorOperations.class;

  /**
   * Repository ID of the interface this stub speaks for; _ids returns this array, so its single
   * entry is the type the reference reports.
   */
  private static String[] __ids = {
    "IDL:valrovio.com/VISMsglog/LogIterator:1.0"
  };

  /**
   * Supplies the repository ID list declared above to the inherited ObjectImpl machinery.
   */
  public String[] _ids()
  {
    return __ids;
  }

  /**
   * Sends a request with no arguments and no result, yet still waits for a reply because _request
   * is told that a response is expected.
   */
  public void reset()
  {
    // Each pass tests locality again, so a retry after RemarshalException or a null servant may
    // switch between the remote and colocated paths.
    while (true)
    {
      if (!_is_local())
      {
        org.omg.CORBA.portable.InputStream _is = null;
        try
        {
          // The second argument true marks the call as two-way, so _invoke returns a reply stream
          // that must be read and then released.
          org.omg.CORBA.portable.OutputStream _os = _request("reset", true);
          _is = _invoke(_os);
          return;
        }
        catch (org.omg.CORBA.portable.ApplicationException _ax)
        {
          // reset declares no user exceptions, so any ID the server reports is turned into a CORBA
          // UNKNOWN system exception that carries that ID in its message.
          String _id = _ax.getId();
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
        }
        catch (org.omg.CORBA.portable.RemarshalException _rx)
        {
          // retry the request
        }
        finally
        {
          // Runs on every exit from the try, including when _invoke threw and _is is still null,
          // so each reply stream obtained is given back exactly once.
          _releaseReply(_is);
        }
      }
      else
      {
        // The operation name and _opsClass let the ORB check the servant's type; a null result
        // means the colocated call cannot go ahead on this pass.
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("reset", _opsClass);
        // No servant now: check locality again and maybe go remote.
        if (_so == null)
          continue;
        try
        {
          ((com.valrovio.VISMsglog.LogIteratorOperations)_so.servant).reset();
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
   * Places one record in the caller's holder and returns the server's boolean; on the remote path
   * the holder is overwritten even when that boolean is false.
   */
  public boolean getNext(com.valrovio.VISMsglog.LogRecordHolder rec) throws com.valrovio.VISMsglog.IOException
  {
    while (true)
    {
      if (!_is_local())
      {
        org.omg.CORBA.portable.InputStream _is = null;
        try
        {
          org.omg.CORBA.portable.OutputStream _os = _request("getNext", true);
          _is = _invoke(_os);
          // The reply carries the return value first and the out parameter after it, so the
          // boolean must be read before the record.
          boolean _r = _is.read_boolean();
          rec.value = com.valrovio.VISMsglog.LogRecordHelper.read(_is);
          return _r;
        }
        catch (org.omg.CORBA.portable.ApplicationException _ax)
        {
          String _id = _ax.getId();
          // Only the IOException ID is mapped back to its typed exception, which is read from the
          // exception's own input stream; any other ID falls through to UNKNOWN.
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
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getNext", _opsClass);
        // No servant now: check locality again and maybe go remote.
        if (_so == null)
          continue;
        try
        {
          // The colocated servant receives the caller's holder object itself and sets rec.value
          // directly, and an IOException it throws reaches the caller without the ID mapping used
          // on the remote path.
          return ((com.valrovio.VISMsglog.LogIteratorOperations)_so.servant).getNext(rec);
        }
        finally
        {
          // Runs even when the servant throws, so each successful _servant_preinvoke is paired
          // with exactly one release.
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Same as getNext but sent under the operation name getPrev; the reply layout and the exception
   * mapping are identical.
   */
  public boolean getPrev(com.valrovio.VISMsglog.LogRecordHolder rec) throws com.valrovio.VISMsglog.IOException
  {
    while (true)
    {
      if (!_is_local())
      {
        org.omg.CORBA.portable.InputStream _is = null;
        try
        {
          org.omg.CORBA.portable.OutputStream _os = _request("getPrev", true);
          _is = _invoke(_os);
          boolean _r = _is.read_boolean();
          rec.value = com.valrovio.VISMsglog.LogRecordHelper.read(_is);
          return _r;
        }
        catch (org.omg.CORBA.portable.ApplicationException _ax)
        {
          String _id = _ax.getId();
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
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getPrev", _opsClass);
        // No servant now: check locality again and maybe go remote.
        if (_so == null)
          continue;
        try
        {
          return ((com.valrovio.VISMsglog.LogIteratorOperations)_so.servant).getPrev(rec);
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Passes count to the server and returns its boolean, with a record sequence placed in recs.
   */
  public boolean getNextN(int count, com.valrovio.VISMsglog.LogRecordSeqHolder recs) throws com.valrovio.VISMsglog.IOException
  {
    while (true)
    {
      if (!_is_local())
      {
        org.omg.CORBA.portable.InputStream _is = null;
        try
        {
          org.omg.CORBA.portable.OutputStream _os = _request("getNextN", true);
          // count travels as a CORBA long, a 32-bit signed value that matches a Java int exactly,
          // and it must be written before _invoke sends the request.
          _os.write_long(count);
          _is = _invoke(_os);
          boolean _r = _is.read_boolean();
          // LogRecordSeqHelper reads the whole sequence, length first and then elements, from the
          // part of the reply that follows the boolean.
          recs.value = com.valrovio.VISMsglog.LogRecordSeqHelper.read(_is);
          return _r;
        }
        catch (org.omg.CORBA.portable.ApplicationException _ax)
        {
          String _id = _ax.getId();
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
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getNextN", _opsClass);
        // No servant now: check locality again and maybe go remote.
        if (_so == null)
          continue;
        try
        {
          // On the colocated path no count is encoded; the servant receives the int and the holder
          // as they are.
          return ((com.valrovio.VISMsglog.LogIteratorOperations)_so.servant).getNextN(count, recs);
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Same as getNextN but sent under the operation name getPrevN; count is written the same way,
   * and the reply is decoded in the same order.
   */
  public boolean getPrevN(int count, com.valrovio.VISMsglog.LogRecordSeqHolder recs) throws com.valrovio.VISMsglog.IOException
  {
    while (true)
    {
      if (!_is_local())
      {
        org.omg.CORBA.portable.InputStream _is = null;
        try
        {
          org.omg.CORBA.portable.OutputStream _os = _request("getPrevN", true);
          _os.write_long(count);
          _is = _invoke(_os);
          boolean _r = _is.read_boolean();
          recs.value = com.valrovio.VISMsglog.LogRecordSeqHelper.read(_is);
          return _r;
        }
        catch (org.omg.CORBA.portable.ApplicationException _ax)
        {
          String _id = _ax.getId();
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
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getPrevN", _opsClass);
        // No servant now: check locality again and maybe go remote.
        if (_so == null)
          continue;
        try
        {
          return ((com.valrovio.VISMsglog.LogIteratorOperations)_so.servant).getPrevN(count, recs);
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Sends destroy with no arguments; like reset it declares no user exceptions, so any
   * ApplicationException becomes UNKNOWN.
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
          ((com.valrovio.VISMsglog.LogIteratorOperations)_so.servant).destroy();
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
