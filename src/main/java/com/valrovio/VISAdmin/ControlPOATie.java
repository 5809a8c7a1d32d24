/*
 * Tie servant that forwards enable and disable to a ControlOperations delegate, so the
 * implementation need not extend ControlPOA. It can also carry its own POA.
 */
package com.valrovio.VISAdmin;

import com.valrovio.VISAdmin.ControlPackage.ShutdownMode;

import org.omg.PortableServer.POA;

public class ControlPOATie extends ControlPOA
    {
    private ControlOperations _delegate;

    private POA _poa;
    public ControlPOATie(ControlOperations delegate)
        {
        _delegate = delegate;
        }

    public ControlPOATie(ControlOperations delegate, POA poa)
        {
        _delegate = delegate;
        _poa = poa;
        }

    public ControlOperations _delegate ()
        {
        return _delegate;
        }

    /**
     * Replaces the target for later calls. A null delegate makes the next call throw
     * NullPointerException.
     */
    public void _delegate (ControlOperations delegate)
        {
        _delegate = delegate;
        }

    /**
     * Falls back to the servant's default POA when none was given.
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

    public void disable (ShutdownMode shutdown)
        {
        _delegate.disable(shutdown);
        }

    public void enable ()
        {
        _delegate.enable();
        }
    }
