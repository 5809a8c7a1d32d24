/*
 * Operations served by Monitor skeletons and stubs. They cover container metadata and statistics,
 * reading, writing and removing EJB jar files as byte arrays by name, and listing or describing
 * the EJBs in a jar. The checked exceptions declared here are the ones MonitorPOA._invoke catches
 * and marshals back as exception replies.
 */
package com.mivotro.ejb.gen.management;

import com.mivotro.ejb.gen.management.MonitorPackage.ContainerMetaData;
import com.mivotro.ejb.gen.management.MonitorPackage.ContainerStats;
import com.mivotro.ejb.gen.management.MonitorPackage.DeleteError;
import com.mivotro.ejb.gen.management.MonitorPackage.EJBMetaData;
import com.mivotro.ejb.gen.management.MonitorPackage.EJBStats;
import com.mivotro.ejb.gen.management.MonitorPackage.ReadError;
import com.mivotro.ejb.gen.management.MonitorPackage.ServiceException;
import com.mivotro.ejb.gen.management.MonitorPackage.UnknownName;
import com.mivotro.ejb.gen.management.MonitorPackage.WriteError;

public interface MonitorOperations {
    ContainerMetaData getContainerMetaData() throws ServiceException;

    ContainerStats getContainerStats() throws ServiceException;

    byte[] readEJBJarFile(String p1) throws UnknownName, ReadError;

    void writeEJBJarFile(String p1, byte[] p2)
        throws UnknownName, WriteError;

    void removeEJBJarFile(String p1) throws UnknownName, DeleteError;

    String[] getEJBsInJar(String p1) throws UnknownName, ServiceException;

    /**
     * The two strings are read from the request in this parameter order.
     */
    EJBMetaData getEJBMetaData(String p1, String p2)
        throws UnknownName, ServiceException;

    EJBStats getEJBStats(String p1) throws UnknownName, ServiceException;
}
