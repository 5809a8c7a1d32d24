/*
 * Lets a class that does not extend the skeleton serve Connection requests: the tie is the
 * servant, and each operation forwards to a ConnectionOperations delegate. A POA passed at
 * construction replaces the default POA.
 */
package com.valrovio.VISSessionManager;

import org.omg.PortableServer.POA;

public class ConnectionPOATie extends ConnectionPOA
 {
  /**
   * Not null-checked, and it can be swapped at any time through _delegate(ops); calls made after a
   * swap go to the new delegate.
   */
  private ConnectionOperations _delegate;
  private POA _poa;

  public ConnectionPOATie(ConnectionOperations _delegate) {
    this._delegate = _delegate;
  }
  public ConnectionPOATie(ConnectionOperations _delegate, POA _poa) {
    this._delegate = _delegate;
    this._poa = _poa;
  }

  public ConnectionOperations _delegate() {
    return _delegate;
  }

  public void _delegate(ConnectionOperations _delegate) {
    this._delegate = _delegate;
  }

  /**
   * Without a POA passed at construction, this falls back to the superclass default.
   */
  public org.omg.PortableServer.POA _default_POA() {
    if (_poa != null) {
      return _poa;
    }
    else {
      return super._default_POA();
    }
  }

    public long getNativeConnectionHandle() throws com.valrovio.VISSessionManager.Error{
      return _delegate.getNativeConnectionHandle();
    }
    public com.valrovio.VISSessionManager.Attribute[] getAttributes() throws com.valrovio.VISSessionManager.Error{
      return _delegate.getAttributes();
    }
    public java.lang.String getInfo(java.lang.String name) throws com.valrovio.VISSessionManager.Error{
      return _delegate.getInfo(name);
    }
    public boolean isSupported(java.lang.String feature) throws com.valrovio.VISSessionManager.Error{
      return _delegate.isSupported(feature);
    }
    public void hold(int timeout) throws com.valrovio.VISSessionManager.Error{
      _delegate.hold(timeout);
    }
    public void resume() throws com.valrovio.VISSessionManager.Error{
      _delegate.resume();
    }
    public void release(com.valrovio.VISSessionManager.ConnectionPackage.ReleaseType disposition) throws com.valrovio.VISSessionManager.Error{
      _delegate.release(disposition);
    }
    public void releaseAndDisconnect() throws com.valrovio.VISSessionManager.Error{
      _delegate.releaseAndDisconnect();
    }
 }
