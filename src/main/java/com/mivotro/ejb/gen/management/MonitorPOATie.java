/*
 * Wraps a MonitorOperations object as a POA servant. The MonitorPOA base receives each remote
 * request and calls the matching method here, and that method forwards the request unchanged to
 * the held delegate. The delegate is set at construction and can be replaced later with the
 * one-argument _delegate method, after which each forwarded call reaches the new object. An
 * optional POA passed to the constructor overrides the one the base class would otherwise supply.
 */
package com.mivotro.ejb.gen.management;

import com.mivotro.ejb.gen.management.MonitorPackage.ContainerMetaData;
import com.mivotro.ejb.gen.management.MonitorPackage.ContainerStats;
import com.mivotro.ejb.gen.management.MonitorPackage.EJBMetaData;
import com.mivotro.ejb.gen.management.MonitorPackage.EJBStats;

import org.omg.PortableServer.POA;

/** This is the DELEGATION implementation for the <code>Monitor</code>
 * interface. It simply delegates to the operations defined by the
 * Monitor.  To use it, simply instantiate the MonitorPOATie
 * with the "Operations" methods you want to implement the
 * interface operations that the POA code will delegate to.
 */
public class MonitorPOATie extends MonitorPOA
{
    /**
     * Every forwarded operation reads this field; if it is null when a request arrives, that call
     * throws NullPointerException.
     */
    private MonitorOperations _delegate;

    /**
     * Stays null when the one-argument constructor is used, which makes _default_POA fall back to
     * the base class.
     */
    private POA _poa;

    public MonitorPOATie(MonitorOperations delegate)
    {
        this._delegate = delegate;
    }

    public MonitorPOATie(MonitorOperations delegate, POA poa)
    {
        this._delegate = delegate;
        this._poa = poa;
    }

    public MonitorOperations _delegate()
    {
        return this._delegate;
    }

    public void _delegate(MonitorOperations delegate)
    {
        this._delegate = delegate;
    }

    /**
     * Returns the POA given at construction, or the inherited default when none was given.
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

   // Operations defined in IDL interface Monitor
    public ContainerMetaData getContainerMetaData()
        throws com.mivotro.ejb.gen.management.MonitorPackage.ServiceException
    {
        // Return values and the declared user exceptions from the delegate pass straight through;
        // no argument or result is checked here.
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
        // jarName and bytes are passed on as received, null included; any check on them is left to
        // the delegate.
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

} // class MonitorPOATie
