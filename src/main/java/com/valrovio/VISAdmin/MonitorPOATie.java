/*
 * Tie servant that holds a MonitorOperations delegate and an optional POA, letting an
 * implementation serve Monitor without extending MonitorPOA.
 */
package com.valrovio.VISAdmin;

import org.omg.PortableServer.POA;

public class MonitorPOATie extends MonitorPOA
    {
    private MonitorOperations _delegate;

    private POA _poa;
    public MonitorPOATie(MonitorOperations delegate)
        {
        _delegate = delegate;
        }

    public MonitorPOATie(MonitorOperations delegate, POA poa)
        {
        _delegate = delegate;
        _poa = poa;
        }

    public MonitorOperations _delegate ()
        {
        return _delegate;
        }

    public void _delegate (MonitorOperations delegate)
        {
        _delegate = delegate;
        }

    /**
     * Uses the POA given to the constructor, or the servant's default when none was passed.
     */
    public POA _default_POA ()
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

    }
