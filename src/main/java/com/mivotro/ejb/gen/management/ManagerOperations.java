package com.mivotro.ejb.gen.management;

//
// Java interface for IDL mivotro.com/ejbutil/management/Manager
//
public interface ManagerOperations
{
    //
    // IDL operation shutdown ()
    //
    public void shutdown();

    //
    // IDL operation shutdown_stand_alone ()
    //
    public void shutdown_stand_alone();

    //
    // IDL operation loadJars (String jars) raises (CouldNotDeploy)
    //
    public void loadJars(  String _arg_jars )
         throws com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy;

    //
    // IDL operation unloadJars (String jars) raises (CouldNotDeploy)
    //
    public void unloadJars(  String _arg_jars )
         throws com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy;

    //
    // IDL operation reloadJars (String jars) raises (CouldNotDeploy)
    //
    public void reloadJars(  String _arg_jars )
         throws com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy;

    //
    // IDL operation listJars ()
    //
    public String[] listJars();

} // interface ManagerOperations
