/*
 * Server-side skeleton for Manager: a subclass supplies the six operations, and the ORB calls
 * _invoke with an operation name and a request stream. The name is looked up in a static table
 * that gives a group and an operation number. The static _invoke then decodes the arguments, calls
 * the implementation, and writes either a normal reply or a CouldNotDeploy exception reply. _this
 * obtains the servant's reference and narrows it to Manager.
 */
package com.mivotro.ejb.gen.management;

import com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeployHelper;

//
// Java abstract class that implements the IDL interface mivotro.com/ejbutil/management/Manager
//
public abstract class ManagerPOA 
    extends org.omg.PortableServer.Servant
    implements org.omg.CORBA.portable.InvokeHandler, ManagerOperations
{
    public Manager _this()
    {
        // Uses the checked narrow, so the servant's reference must report the Manager repository
        // id.
        return ManagerHelper.narrow(super._this_object());
    }

    public Manager _this(org.omg.CORBA.ORB orb)
    {
        return ManagerHelper.narrow(super._this_object(orb));
    }

    /**
     * Ignores the POA and object id and returns the single Manager id for every object.
     */
    public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objID)
    { return __ids; }

    private static String[] __ids = {
        "IDL:mivotro.com/ejbutil/management/Manager:1.0"};

    /**
     * Maps each operation name to {group, number}: every entry is in group 0, and the number picks
     * the case in the static _invoke, e.g. loadJars maps to case 2.
     */
    private static java.util.Dictionary _methods = new java.util.Hashtable();
    static
    {
        _methods.put("shutdown", new int[] { 0, 0 });
        _methods.put("shutdown_stand_alone", new int[] { 0, 1 });
        _methods.put("loadJars", new int[] { 0, 2 });
        _methods.put("unloadJars", new int[] { 0, 3 });
        _methods.put("reloadJars", new int[] { 0, 4 });
        _methods.put("listJars", new int[] { 0, 5 });
    }

    public org.omg.CORBA.portable.OutputStream _invoke(String opName, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler rh)
    {
        java.lang.Object _so = _methods.get (opName);
        // An operation name missing from the table raises BAD_OPERATION before any argument is
        // read.
        if (_so == null)
            throw new org.omg.CORBA.BAD_OPERATION();
        int[] _si = (int[])_so;
        switch (_si[0]) {
           case 0:
               return _invoke(this, _si[1], in, rh); 
           default:
               throw new org.omg.CORBA.BAD_OPERATION();
        }
    }

    /**
     * Static, so any ManagerOperations implementation can be dispatched through it, not only this
     * servant.
     */
    public static org.omg.CORBA.portable.OutputStream _invoke(ManagerOperations obj, int opnum, org.omg.CORBA.portable.InputStream _is, org.omg.CORBA.portable.ResponseHandler rh)
    {
        org.omg.CORBA.portable.OutputStream out = null;
        switch (opnum) {
            // Both shutdown cases return null instead of a reply stream.
            case 0:
	    {
	        obj.shutdown();
	        return null;
	    }
            case 1:
	    {
	        obj.shutdown_stand_alone();
	        return null;
	    }
            case 2:
	    {
	        // A reply stream is created only after the call returns. If CouldNotDeploy is thrown,
	        // an exception reply carrying it is built instead, and any other exception propagates
	        // out of _invoke.
	        try {
                    String jars = _is.read_string();
	            obj.loadJars(jars);
	            out = rh.createReply();
	        } catch (com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy _ex0) {
	            out = rh.createExceptionReply();
	            CouldNotDeployHelper.write(out, _ex0);
	        }
	        return out;
	    }
            case 3:
	    {
	        try {
                    String jars = _is.read_string();
	            obj.unloadJars(jars);
	            out = rh.createReply();
	        } catch (com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy _ex0) {
	            out = rh.createExceptionReply();
	            CouldNotDeployHelper.write(out, _ex0);
	        }
	        return out;
	    }
            case 4:
	    {
	        try {
                    String jars = _is.read_string();
	            obj.reloadJars(jars);
	            out = rh.createReply();
	        } catch (com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy _ex0) {
	            out = rh.createExceptionReply();
	            CouldNotDeployHelper.write(out, _ex0);
	        }
	        return out;
	    }
            // listJars declares no user exception, so its result is written right after
            // createReply using StringsHelper.
            case 5:
	    {
	        String[] __result = obj.listJars();
	        out = rh.createReply();
                com.mivotro.ejb.gen.management.ManagerPackage.StringsHelper.write(out, __result);
	        return out;
	    }
        default:
            throw new org.omg.CORBA.BAD_OPERATION();
        }
    }

    //
    // IDL operation shutdown ()
    //
    public abstract void shutdown();

    //
    // IDL operation shutdown_stand_alone ()
    //
    public abstract void shutdown_stand_alone();

    //
    // IDL operation loadJars (String jars) raises (CouldNotDeploy)
    //
    public abstract void loadJars(  String _arg_jars )
         throws com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy;

    //
    // IDL operation unloadJars (String jars) raises (CouldNotDeploy)
    //
    public abstract void unloadJars(  String _arg_jars )
         throws com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy;

    //
    // IDL operation reloadJars (String jars) raises (CouldNotDeploy)
    //
    public abstract void reloadJars(  String _arg_jars )
         throws com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy;

    //
    // IDL operation listJars ()
    //
    public abstract String[] listJars();

} // class ManagerPOA
