package com.mivotro.ejb.gen.management;

//
// Java/Tie class that implements the IDL interface mivotro.com/ejbutil/management/Manager
//
public class ManagerPOATie
    extends ManagerPOA
{
    /**
     * Every IDL operation forwards to this delegate. It can be swapped at runtime through
     * _delegate(ManagerOperations), so it must be set before requests arrive.
     */
    private ManagerOperations _delegate;

    private org.omg.PortableServer.POA _poa;

    public ManagerPOATie(ManagerOperations delegate) {
        _delegate = delegate;
    }

    /**
     * The POA passed here overrides the servant's default POA.
     */
    public ManagerPOATie(ManagerOperations delegate, org.omg.PortableServer.POA poa) {
        _delegate = delegate;
        _poa = poa;
    }

    public ManagerOperations _delegate() {
        return _delegate;
    }

    public void _delegate(ManagerOperations delegate) {
        _delegate = delegate;
    }

    /**
     * A POA given to the constructor wins. Otherwise the inherited default POA is used.
     */
    public org.omg.PortableServer.POA _default_POA() {
        if (_poa != null) {
              return _poa;
        }
        else {
              return super._default_POA();
        }
    }

    //
    // IDL operation shutdown ()
    //
    public void shutdown()
    {
        _delegate.shutdown();
    }

    //
    // IDL operation shutdown_stand_alone ()
    //
    public void shutdown_stand_alone()
    {
        _delegate.shutdown_stand_alone();
    }

    //
    // IDL operation loadJars (String jars) raises (CouldNotDeploy)
    //
    public void loadJars(  String _arg_jars )
         throws com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy
    {
        _delegate.loadJars( _arg_jars );
    }

    //
    // IDL operation unloadJars (String jars) raises (CouldNotDeploy)
    //
    public void unloadJars(  String _arg_jars )
         throws com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy
    {
        _delegate.unloadJars( _arg_jars );
    }

    //
    // IDL operation reloadJars (String jars) raises (CouldNotDeploy)
    //
    public void reloadJars(  String _arg_jars )
         throws com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy
    {
        _delegate.reloadJars( _arg_jars );
    }

    //
    // IDL operation listJars ()
    //
    public String[] listJars()
    {
        return _delegate.listJars();
    }

} // class ManagerPOATie
