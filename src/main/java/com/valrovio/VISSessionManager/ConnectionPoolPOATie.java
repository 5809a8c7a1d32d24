/*
 * Implements the skeleton by forwarding each operation unchanged to a ConnectionPoolOperations
 * delegate, so the servant logic need not extend ConnectionPoolPOA. The delegate can be replaced
 * at runtime through _delegate(delegate). An optional POA given at construction overrides the
 * default POA.
 */
package com.valrovio.VISSessionManager;

public class ConnectionPoolPOATie
extends ConnectionPoolPOA {
	/**
	 * Read on every call, so a replacement set through _delegate(delegate) takes effect from the
	 * next request.
	 */
	private ConnectionPoolOperations _delegate;

	private org.omg.PortableServer.POA _poa;

	public ConnectionPoolPOATie(ConnectionPoolOperations delegate) {
		this._delegate = delegate;
	}

	public ConnectionPoolPOATie(ConnectionPoolOperations delegate, org.omg.PortableServer.POA poa) {
		this._delegate = delegate;
		this._poa = poa;
	}

	public ConnectionPoolOperations _delegate() {
		return this._delegate;
	}

	public void _delegate(ConnectionPoolOperations delegate) {
		this._delegate = delegate;
	}

	/**
	 * Falls back to the inherited default when no POA was given to the constructor.
	 */
	public org.omg.PortableServer.POA _default_POA() {
		if (_poa != null)
			return _poa;
		else
			return super._default_POA();
	}

	public Connection getConnection(java.lang.String profileName)
	throws com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileError, com.valrovio.VISSessionManager.Error {

		return _delegate.getConnection(profileName);
	}

	public com.valrovio.VISSessionManager.Connection getConnectionWithCoordinator(java.lang.String profileName, org.omg.CosTransactions.Coordinator coord)
	throws com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileError, com.valrovio.VISSessionManager.Error {

		return _delegate.getConnectionWithCoordinator(profileName, coord);
	}

	public Attribute[] getProfileAttributes(java.lang.String profileName)
	throws com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileError {

		return _delegate.getProfileAttributes(profileName);
	}
}
