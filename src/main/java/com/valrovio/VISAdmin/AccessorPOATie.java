/*
 * Lets an object that only implements AccessorOperations serve Accessor requests. Each operation
 * is forwarded to a delegate that can be replaced, and the POA reported as default can be fixed at
 * construction.
 */
package com.valrovio.VISAdmin;

public class AccessorPOATie extends AccessorPOA {
    public AccessorPOATie(com.valrovio.VISAdmin.AccessorOperations delegate) {
        // With no POA given here, _default_POA falls back to the inherited default.
        this._delegate = delegate;
    }

    public AccessorPOATie(com.valrovio.VISAdmin.AccessorOperations delegate, org.omg.PortableServer.POA poa) {
        this._delegate = delegate;
        this._poa = poa;
    }

    public com.valrovio.VISAdmin.AccessorOperations _delegate() {
        return this._delegate;
    }

    /**
     * Replaces the target, so requests arriving after this call reach the new delegate.
     */
    public void _delegate(com.valrovio.VISAdmin.AccessorOperations delegate) {
        this._delegate = delegate;
    }

    public org.omg.PortableServer.POA _default_POA() {
        // A POA passed to the constructor takes precedence over the inherited default.
        if (_poa != null)
            return _poa;
        else
            return super._default_POA();
    }

    public com.valrovio.VISAdmin.Security[] listSecurityServices(String domain){
        // Each operation passes arguments, results and declared exceptions through unchanged; a
        // null delegate makes the call fail with NullPointerException.
        return this._delegate.listSecurityServices(domain);
    }

    public org.omg.CORBA.Object getAccess(String login, String password)
            throws com.valrovio.VISAdmin.SecurityPackage.InvalidPassword, com.valrovio.VISAdmin.SecurityPackage.UnknownObjectType {
        return this._delegate.getAccess(login, password);
    }

    public void setPassword(String login, String oldPassword, String newPassword) throws com.valrovio.VISAdmin.SecurityPackage.InvalidPassword, com.valrovio.VISAdmin.SecurityPackage.UnknownObjectType {
        this._delegate.setPassword(login, oldPassword, newPassword);
    }

    private com.valrovio.VISAdmin.AccessorOperations _delegate;
    private org.omg.PortableServer.POA _poa;
}
