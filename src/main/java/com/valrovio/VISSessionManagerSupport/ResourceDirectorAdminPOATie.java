/*
 * Servant that forwards every ResourceDirectorAdmin operation, including the inherited enable and
 * disable, to a separately supplied ResourceDirectorAdminOperations object, so the implementation
 * need not extend the POA base class. Requests reach these overrides through the superclass's
 * _invoke dispatch, and each override passes its arguments through unchanged.
 */
package com.valrovio.VISSessionManagerSupport;

/**
 * Tie class used to delegate ResourceDirectorAdmin server methods to another
 * implementing class.
 * 
 * 
 * @see ResourceDirectorAdmin
 * @see ResourceDirectorAdminPOA
 */

public class ResourceDirectorAdminPOATie extends ResourceDirectorAdminPOA {
  // Constructor

  public ResourceDirectorAdminPOATie(ResourceDirectorAdminOperations delegate) {
    this._delegate = delegate;
  }

  public ResourceDirectorAdminPOATie(ResourceDirectorAdminOperations delegate,
      org.omg.PortableServer.POA poa) {
    this._delegate = delegate;
    this._poa = poa;
  }

  public ResourceDirectorAdminOperations _delegate() {
    return _delegate;
  }

  public void _delegate(ResourceDirectorAdminOperations delegate) {
    this._delegate = delegate;
  }

  /**
   * Returns the POA given to the two-argument constructor; if none was given, falls back to the
   * servant's inherited default.
   */
  public org.omg.PortableServer.POA _default_POA() {
    if (_poa != null) {
      return _poa;
    } else {
      return super._default_POA();
    }
  }

  //
  // disable operation
  //
  public void disable(com.valrovio.VISAdmin.ControlPackage.ShutdownMode how) {
    this._delegate.disable(how);
  }

  //
  // enable operation
  //
  public void enable() {
    this._delegate.enable();
  }

  //
  // initiateRecovery operation
  //
  public void initiateRecovery() {
    this._delegate.initiateRecovery();
  }

  //
  // changeConnectionProfile operation
  //
  public void changeConnectionProfile(String newProfile) {
    this._delegate.changeConnectionProfile(newProfile);
  }

  //
  // reloadConnectionProfile operation
  //
  public void reloadConnectionProfile() {
    this._delegate.reloadConnectionProfile();
  }

  /**
   * Must be set before any request arrives, since a null delegate makes each forwarded call throw
   * NullPointerException.
   */
  private ResourceDirectorAdminOperations _delegate;

  private org.omg.PortableServer.POA _poa;
}
