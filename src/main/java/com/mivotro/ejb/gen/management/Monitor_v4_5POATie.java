/*
 * Wraps a Monitor_v4_5Operations object as a servant. Monitor_v4_5POA dispatches the two EAR
 * operations to the overrides here directly and sends the eight Monitor operations through
 * MonitorPOA._invoke; each override forwards its arguments unchanged to the current delegate. The
 * delegate can be replaced at run time through the setter, and an optional POA given at
 * construction replaces the inherited default. Results and declared user exceptions come back from
 * the delegate untouched, so a null EJBMetaData from getEarEJBMetaData still reaches the
 * skeleton's null check.
 */
package com.mivotro.ejb.gen.management;

import com.mivotro.ejb.gen.management.MonitorPackage.ContainerMetaData;
import com.mivotro.ejb.gen.management.MonitorPackage.ContainerStats;
import com.mivotro.ejb.gen.management.MonitorPackage.EJBMetaData;
import com.mivotro.ejb.gen.management.MonitorPackage.EJBStats;

import org.omg.PortableServer.POA;

/** This is the DELEGATION implementation for the <code>Monitor_v4_5</code>
 * interface. It simply delegates to the operations defined by the
 * Monitor_v4_5.  To use it, simply instantiate the Monitor_v4_5POATie
 * with the "Operations" methods you want to implement the
 * interface operations that the POA code will delegate to.
 */
public class Monitor_v4_5POATie extends Monitor_v4_5POA
{
    /**
     * Read on every request, so a null delegate makes each operation throw NullPointerException.
     */
    private Monitor_v4_5Operations _delegate;

    /**
     * Null when the one-argument constructor is used, in which case _default_POA falls back to the
     * base class.
     */
    private POA _poa;

    public Monitor_v4_5POATie(Monitor_v4_5Operations delegate)
    {
        this._delegate = delegate;
    }

    public Monitor_v4_5POATie(Monitor_v4_5Operations delegate, POA poa)
    {
        this._delegate = delegate;
        this._poa = poa;
    }

    public Monitor_v4_5Operations _delegate()
    {
        return this._delegate;
    }

    /**
     * Takes effect for the next forwarded call; a call that has already reached its delegate keeps
     * that object.
     */
    public void _delegate(Monitor_v4_5Operations delegate)
    {
        this._delegate = delegate;
    }

    /**
     * Returns the constructor's POA when one was given, or the inherited default otherwise.
     */
    public POA _default_POA()
    {
        if (_poa != null)
        {
            return _poa;
        }
        else
        {
            return super._default_POA();
        }
    }

   // Operations defined in IDL interface Monitor_v4_5
	// Operations inherited from Monitor interface 
    public ContainerMetaData getContainerMetaData()
        throws com.mivotro.ejb.gen.management.MonitorPackage.ServiceException
    {
        return _delegate.getContainerMetaData();
    }

    public ContainerStats getContainerStats()
        throws com.mivotro.ejb.gen.management.MonitorPackage.ServiceException
    {
        return _delegate.getContainerStats();
    }

    public byte[] readEJBJarFile(java.lang.String jarName)
        throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName, com.mivotro.ejb.gen.management.MonitorPackage.ReadError
    {
        return _delegate.readEJBJarFile(jarName);
    }

    public void writeEJBJarFile(java.lang.String jarName, byte[] bytes)
        throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName, com.mivotro.ejb.gen.management.MonitorPackage.WriteError
    {
        _delegate.writeEJBJarFile(jarName, bytes);
    }

    public void removeEJBJarFile(java.lang.String jarName)
        throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName, com.mivotro.ejb.gen.management.MonitorPackage.DeleteError
    {
        _delegate.removeEJBJarFile(jarName);
    }

    public String[] getEJBsInJar(java.lang.String jarName)
        throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName, com.mivotro.ejb.gen.management.MonitorPackage.ServiceException
    {
        return _delegate.getEJBsInJar(jarName);
    }

    public EJBMetaData getEJBMetaData(java.lang.String jarName, java.lang.String ejbName)
        throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName, com.mivotro.ejb.gen.management.MonitorPackage.ServiceException
    {
        return _delegate.getEJBMetaData(jarName, ejbName);
    }

    public EJBStats getEJBStats(java.lang.String jarName)
        throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName, com.mivotro.ejb.gen.management.MonitorPackage.ServiceException
    {
        return _delegate.getEJBStats(jarName);
    }

    /**
     * Both EAR names are forwarded as read from the request, with no check of their values.
     */
    public String[] getEJBsInEarModule(java.lang.String earName, java.lang.String moduleName)
        throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName, com.mivotro.ejb.gen.management.MonitorPackage.ServiceException
    {
        return _delegate.getEJBsInEarModule(earName, moduleName);
    }

    /**
     * The delegate's result is returned even when null; the skeleton rejects a null EJBMetaData,
     * not this method.
     */
    public EJBMetaData getEarEJBMetaData(java.lang.String earName, java.lang.String moduleName, java.lang.String ejbName)
        throws com.mivotro.ejb.gen.management.MonitorPackage.UnknownName, com.mivotro.ejb.gen.management.MonitorPackage.ServiceException
    {
        return _delegate.getEarEJBMetaData(earName, moduleName, ejbName);
    }

} // class Monitor_v4_5POATie
