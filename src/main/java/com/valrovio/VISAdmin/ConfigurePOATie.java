/*
 * Turns a ConfigureOperations object into a Configure servant by holding it as a delegate that can
 * be replaced, and reports a POA chosen by the caller as default when one is given.
 */
package com.valrovio.VISAdmin;

public class ConfigurePOATie extends ConfigurePOA {
    public ConfigurePOATie(com.valrovio.VISAdmin.ConfigureOperations delegate) {
        this._delegate = delegate;
    }

    public ConfigurePOATie(com.valrovio.VISAdmin.ConfigureOperations delegate, org.omg.PortableServer.POA poa) {
        this._delegate = delegate;
        this._poa = poa;
    }

    public com.valrovio.VISAdmin.ConfigureOperations _delegate() {
        return this._delegate;
    }

    /**
     * Replaces the delegate; requests arriving afterwards reach the new one.
     */
    public void _delegate(com.valrovio.VISAdmin.ConfigureOperations delegate) {
        this._delegate = delegate;
    }

    /**
     * A constructor-supplied POA overrides the inherited default, which is used only when none was
     * given.
     */
    public org.omg.PortableServer.POA _default_POA() {
        if (_poa != null)
            return _poa;
        else
            return super._default_POA();
    }

    private com.valrovio.VISAdmin.ConfigureOperations _delegate;
    private org.omg.PortableServer.POA _poa;
}
