package com.mivotro.ejb.gen.management;

//
// Java interface for IDL mivotro.com/ejbutil/management/Manager_v4_5
//
public interface Manager_v4_5Operations
extends ManagerOperations 
{
    //
    // IDL operation loadEar (String ear, String target) raises (CouldNotDeploy)
    //
    public void loadEar(  String _arg_ear,  String _arg_target )
         throws com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy;

    //
    // IDL operation unloadEar (String ear, String target) raises (CouldNotDeploy)
    //
    public void unloadEar(  String _arg_ear,  String _arg_target )
         throws com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy;

    //
    // IDL operation reloadEar (String ear, String target) raises (CouldNotDeploy)
    //
    public void reloadEar(  String _arg_ear,  String _arg_target )
         throws com.mivotro.ejb.gen.management.ManagerPackage.CouldNotDeploy;

    //
    // IDL operation listEars ()
    //
    public String[] listEars();

    //
    // IDL operation listModulesHostedInEar (String ear)
    //
    public String[] listModulesHostedInEar(  String _arg_ear );

    //
    // IDL operation listAll ()
    //
    public String[] listAll();

} // interface Manager_v4_5Operations
