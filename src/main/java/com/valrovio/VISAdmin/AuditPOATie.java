/*
 * Adapts an AuditOperations object into an Audit servant by holding it as a replaceable delegate,
 * and reports a POA chosen by the caller as default when one was supplied.
 */
package com.valrovio.VISAdmin;

public class AuditPOATie extends AuditPOA {
    public AuditPOATie(com.valrovio.VISAdmin.AuditOperations delegate) {
        this._delegate = delegate;
    }

    public AuditPOATie(com.valrovio.VISAdmin.AuditOperations delegate, org.omg.PortableServer.POA poa) {
        this._delegate = delegate;
        this._poa = poa;
    }

    public com.valrovio.VISAdmin.AuditOperations _delegate() {
        return this._delegate;
    }

    /**
     * Swaps the target; later requests use the new delegate.
     */
    public void _delegate(com.valrovio.VISAdmin.AuditOperations delegate) {
        this._delegate = delegate;
    }

    /**
     * Uses the inherited default only when the constructor received no POA.
     */
    public org.omg.PortableServer.POA _default_POA() {
        if (_poa != null)
            return _poa;
        else
            return super._default_POA();
    }

    private com.valrovio.VISAdmin.AuditOperations _delegate;
    private org.omg.PortableServer.POA _poa;
}
