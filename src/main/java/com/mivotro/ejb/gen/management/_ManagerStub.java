/*
 * Forwards each Manager operation either over the ORB or straight to a colocated servant, and
 * makes that choice again on every pass of a retry loop. On the remote path it writes the
 * arguments into a request, invokes it, decodes any result, and turns a declared user exception
 * into its Java type and every other one into UNKNOWN. After a RemarshalException it sends the
 * request again. On the local path it brackets a direct call on the ManagerOperations servant with
 * _servant_preinvoke and _servant_postinvoke, and goes back round the loop when no servant is
 * handed out.
 */
package com.mivotro.ejb.gen.management;

/**
 * Client stub for Manager. A remote target is called through the ORB, and the request is resent
 * on RemarshalException; a colocated servant is called directly.
 */
public class _ManagerStub extends com.mivotro.vbroker.CORBA.portable.ObjectImpl implements com.mivotro.ejb.gen.management.Manager
{
  /**
   * The expected type given to _servant_preinvoke; the local branches cast the servant they get
   * back to this interface.
   */
  public static final java.lang.Class _opsClass = com.mivotro.ejb.gen.management.ManagerOperations.class;

  /**
   * The repository id that _ids reports as the type this stub supports; _ids hands out this shared
   * array itself, not a copy.
   */
  private static String[] __ids = {
    "IDL:mivotro.com/ejbutil/management/Manager:1.0"
  };

  public String[] _ids()
  {
    return __ids;
  }

  public void shutdown()
  {
    // Loops until the call returns or throws; a RemarshalException or a null servant sends control
    // back to the top, where locality is checked again.
    while (true)
    {
      // _is_local is asked again on each pass, so one call can start local and finish remote.
      if (!_is_local())
      {
        org.omg.CORBA.portable.InputStream _is = null;
        try
        {
          // The false flag asks for no response, so the request goes out one way and no result is
          // read back.
          org.omg.CORBA.portable.OutputStream _os = _request("shutdown", false);
          _is = _invoke(_os);
          return;
        }
        catch (org.omg.CORBA.portable.ApplicationException _ax)
        {
          // Shutdown declares no user exceptions, so any repository id that comes back is reported
          // as a CORBA UNKNOWN that carries the id.
          String _id = _ax.getId();
          throw new org.omg.CORBA.UNKNOWN("Unexpected User Exception: " + _id);
        }
        catch (org.omg.CORBA.portable.RemarshalException _rx)
        {
          // retry the request
        }
        finally
        {
          // Runs on every exit from the remote branch, including the retry and exception paths;
          // _is is still null when _invoke itself threw.
          _releaseReply(_is);
        }
      }
      else
      {
        // Asks the ORB for the colocated servant for this operation; whatever comes back is
        // released in the finally below once the direct call ends.
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("shutdown", _opsClass);
        // No servant now: check locality again and maybe go remote.
        if (_so == null)
          continue;
        try
        {
          ((com.mivotro.ejb.gen.management.ManagerOperations)_so.servant).shutdown();
          return;
        }
        finally
        {
          // Pairs with _servant_preinvoke, and also runs when the servant's own call throws.
          _servant_postinvoke(_so);
        }
      }
    }
  }

  /**
   * Same flow as shutdown, for the stand-alone shutdown operation, again sent without waiting for
   * a response.
   */
  public void shutdown_stand_alone()
  {
    while (true)
    {
      if (!_is_local())
      {
        org.omg.CORBA.portable.InputStream _is = null;
        try
        {
          org.omg.CORBA.portable.OutputStream _os = _request("shutdown_stand_alone", false);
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
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("shutdown_stand_alone", _opsClass);
        // No servant now: check locality again and maybe go remote.
        if (_so == null)
          continue;
        try
        {
          ((com.mivotro.ejb.gen.management.ManagerOperations)_so.servant).shutdown_stand_alone();
          return;
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  public void loadJars(String _arg_jars) throws com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy
  {
    while (true)
    {
      if (!_is_local())
      {
        org.omg.CORBA.portable.InputStream _is = null;
        try
        {
          // Here a response is expected, so a CouldNotDeploy raised by the server can come back as
          // an ApplicationException.
          org.omg.CORBA.portable.OutputStream _os = _request("loadJars", true);
          // The one jars string is the only argument written to the request.
          _os.write_string(_arg_jars);
          _is = _invoke(_os);
          return;
        }
        catch (org.omg.CORBA.portable.ApplicationException _ax)
        {
          String _id = _ax.getId();
          // A reply whose repository id matches CouldNotDeployHelper.id is decoded from the
          // exception's stream and thrown as the declared CouldNotDeploy; any other id becomes
          // UNKNOWN.
          if (_id.equals(com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeployHelper.id()))
            throw com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeployHelper.read(_ax.getInputStream());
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
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("loadJars", _opsClass);
        // No servant now: check locality again and maybe go remote.
        if (_so == null)
          continue;
        try
        {
          ((com.mivotro.ejb.gen.management.ManagerOperations)_so.servant).loadJars(_arg_jars);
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
   * Same flow as loadJars, with unloadJars as the operation name and the servant method.
   */
  public void unloadJars(String _arg_jars) throws com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy
  {
    while (true)
    {
      if (!_is_local())
      {
        org.omg.CORBA.portable.InputStream _is = null;
        try
        {
          org.omg.CORBA.portable.OutputStream _os = _request("unloadJars", true);
          _os.write_string(_arg_jars);
          _is = _invoke(_os);
          return;
        }
        catch (org.omg.CORBA.portable.ApplicationException _ax)
        {
          String _id = _ax.getId();
          if (_id.equals(com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeployHelper.id()))
            throw com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeployHelper.read(_ax.getInputStream());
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
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("unloadJars", _opsClass);
        // No servant now: check locality again and maybe go remote.
        if (_so == null)
          continue;
        try
        {
          ((com.mivotro.ejb.gen.management.ManagerOperations)_so.servant).unloadJars(_arg_jars);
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
   * Same flow as loadJars, with reloadJars as the operation name and the servant method.
   */
  public void reloadJars(String _arg_jars) throws com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy
  {
    while (true)
    {
      if (!_is_local())
      {
        org.omg.CORBA.portable.InputStream _is = null;
        try
        {
          org.omg.CORBA.portable.OutputStream _os = _request("reloadJars", true);
          _os.write_string(_arg_jars);
          _is = _invoke(_os);
          return;
        }
        catch (org.omg.CORBA.portable.ApplicationException _ax)
        {
          String _id = _ax.getId();
          if (_id.equals(com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeployHelper.id()))
            throw com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeployHelper.read(_ax.getInputStream());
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
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("reloadJars", _opsClass);
        // No servant now: check locality again and maybe go remote.
        if (_so == null)
          continue;
        try
        {
          ((com.mivotro.ejb.gen.management.ManagerOperations)_so.servant).reloadJars(_arg_jars);
          return;
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
  }

  public String[] listJars()
  {
    while (true)
    {
      if (!_is_local())
      {
        org.omg.CORBA.portable.InputStream _is = null;
        try
        {
          org.omg.CORBA.portable.OutputStream _os = _request("listJars", true);
          _is = _invoke(_os);
          // The reply body is a Strings sequence that StringsHelper decodes into the returned
          // array; the value is read before the finally releases the stream.
          return com.mivotro.ejb.gen.management.ManagerPackage.StringsHelper.read(_is);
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
        org.omg.CORBA.portable.ServantObject _so = _servant_preinvoke("listJars", _opsClass);
        // No servant now: check locality again and maybe go remote.
        if (_so == null)
          continue;
        try
        {
          // The stub itself does not copy the array the servant returns.
          return ((com.mivotro.ejb.gen.management.ManagerOperations)_so.servant).listJars();
        }
        finally
        {
          _servant_postinvoke(_so);
        }
      }
    }
  }

}
