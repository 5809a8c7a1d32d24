/*
 * Client-side proxy for a connection pool that hands out connections by profile name and reports a
 * profile's attributes. Every method uses the same retry loop. On the remote path the profile name
 * is written as a string, followed by a transaction coordinator reference for the coordinator
 * variant, and the reply is decoded into a Connection reference or an attribute array. On the
 * colocated path the servant is invoked directly. User exceptions that arrive remotely are matched
 * by repository ID against ProfileError and, where declared, Error; any other ID is raised as
 * UNKNOWN.
 */
package com.valrovio.VISSessionManager;

/**
 * Client stub for ConnectionPool. A remote target is called through the ORB, and the request is resent
 * on RemarshalException; a colocated servant is called directly.
 */
public class _ConnectionPoolStub extends com.mivotro.vbroker.CORBA.portable.ObjectImpl implements com.valrovio.VISSessionManager.ConnectionPool
{
  /**
   * Type the colocated servant is fetched as, and the target of every local cast.
   */
  public static final java.lang.Class _opsClass = com.valrovio.VISSessionManager.ConnectionPoolOperations.class;

  /**
   * Single repository ID returned by _ids.
   */
  private static String[] __ids = {
    "IDL:valrovio.com/VISSessionManager/ConnectionPool:1.0"
  };

  public String[] _ids()
  {
    return __ids;
  }

  /**
   * Requests a connection for profileName; either of two declared user exceptions is rebuilt from
   * the reply when the server raises it.
   */
  public com.valrovio.VISSessionManager.Connection getConnection(String profileName) throws com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileError, com.valrovio.VISSessionManager.Error
  {
    while (true)
    {
      if (!_is_local())
      {
        org.omg.CORBA.portable.InputStream _is = null;
        try
        {
          org.omg.CORBA.portable.OutputStream _os = _request("getConnection", true);
          _os.write_string(profileName);
          _is = _invoke(_os);
          // ConnectionHelper decodes an object reference, so the caller goes on to use the result
          // through the Connection interface.
          return com.valrovio.VISSessionManager.ConnectionHelper.read(_is);
        }
        catch (org.omg.CORBA.portable.ApplicationException _ax)
        {
          String _id = _ax.getId();
          // ProfileError is checked before Error; each helper reads the exception body from the
          // exception's own input stream, not from _is.
          if (_id.equals(com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileErrorHelper.id()))
            throw com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileErrorHelper.read(_ax.getInputStream());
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
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getConnection", _opsClass);
        // No servant now: check locality again and maybe go remote.
        if (_so == null)
          continue;
        try
        {
          // Exceptions from a colocated servant propagate unchanged, and _servant_postinvoke still
          // runs in the finally block.
          return ((com.valrovio.VISSessionManager.ConnectionPoolOperations)_so.servant).getConnection(profileName);
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Same as getConnection, but the coordinator reference is also passed to the server.
   */
  public com.valrovio.VISSessionManager.Connection getConnectionWithCoordinator(String profileName, org.omg.CosTransactions.Coordinator coord) throws com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileError, com.valrovio.VISSessionManager.Error
  {
    while (true)
    {
      if (!_is_local())
      {
        org.omg.CORBA.portable.InputStream _is = null;
        try
        {
          org.omg.CORBA.portable.OutputStream _os = _request("getConnectionWithCoordinator", true);
          _os.write_string(profileName);
          // The coordinator is encoded through CoordinatorHelper after the profile name, matching
          // the parameter order of the operation.
          org.omg.CosTransactions.CoordinatorHelper.write(_os, coord);
          _is = _invoke(_os);
          return com.valrovio.VISSessionManager.ConnectionHelper.read(_is);
        }
        catch (org.omg.CORBA.portable.ApplicationException _ax)
        {
          String _id = _ax.getId();
          if (_id.equals(com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileErrorHelper.id()))
            throw com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileErrorHelper.read(_ax.getInputStream());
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
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getConnectionWithCoordinator", _opsClass);
        // No servant now: check locality again and maybe go remote.
        if (_so == null)
          continue;
        try
        {
          // Both arguments, including the coordinator reference, are passed to the colocated
          // servant without encoding.
          return ((com.valrovio.VISSessionManager.ConnectionPoolOperations)_so.servant).getConnectionWithCoordinator(profileName, coord);
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Declares only ProfileError, so an Error ID from the server is not mapped here and ends up as
   * UNKNOWN.
   */
  public com.valrovio.VISSessionManager.Attribute[] getProfileAttributes(String profileName) throws com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileError
  {
    while (true)
    {
      if (!_is_local())
      {
        org.omg.CORBA.portable.InputStream _is = null;
        try
        {
          org.omg.CORBA.portable.OutputStream _os = _request("getProfileAttributes", true);
          _os.write_string(profileName);
          _is = _invoke(_os);
          // AttributesHelper reads the whole attribute array from the reply, length first and then
          // elements.
          return com.valrovio.VISSessionManager.AttributesHelper.read(_is);
        }
        catch (org.omg.CORBA.portable.ApplicationException _ax)
        {
          String _id = _ax.getId();
          if (_id.equals(com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileErrorHelper.id()))
            throw com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileErrorHelper.read(_ax.getInputStream());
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
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("getProfileAttributes", _opsClass);
        // No servant now: check locality again and maybe go remote.
        if (_so == null)
          continue;
        try
        {
          return ((com.valrovio.VISSessionManager.ConnectionPoolOperations)_so.servant).getProfileAttributes(profileName);
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
  }

}
