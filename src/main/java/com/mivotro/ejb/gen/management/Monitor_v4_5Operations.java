/*
 * Adds two EAR-module lookups to the Monitor operations: one lists EJB names, the other fetches
 * one EJB's metadata by EAR, module and EJB name.
 */
package com.mivotro.ejb.gen.management;

import com.mivotro.ejb.gen.management.MonitorPackage.EJBMetaData;

public interface Monitor_v4_5Operations
	extends MonitorOperations
{
    public String[] getEJBsInEarModule(java.lang.String earName, java.lang.String moduleName)
    	throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName,
	com.mivotro.ejb.gen.management.MonitorPackage.ServiceException;

    public EJBMetaData getEarEJBMetaData(java.lang.String earName, java.lang.String moduleName, java.lang.String ejbName)
    	throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName,
	com.mivotro.ejb.gen.management.MonitorPackage.ServiceException;

} // interface Monitor_v4_5Operations
