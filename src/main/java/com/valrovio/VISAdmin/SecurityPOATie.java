/*
 * Lets an object that only implements SecurityOperations serve as a Security servant. The
 * inherited _invoke calls the three methods here, and each passes the call unchanged to the
 * delegate. The delegate can be swapped at run time, and a POA given to the constructor replaces
 * the default one.
 */
package com.valrovio.VISAdmin;

public class SecurityPOATie extends com.valrovio.VISAdmin.SecurityPOA
{
	/**
	 * Calls are forwarded with no null check, so this must be set whenever requests can arrive.
	 */
	private SecurityOperations _delegate;
	private org.omg.PortableServer.POA _poa;
	public SecurityPOATie(SecurityOperations delegate)
	{
		this._delegate = delegate;
	}
	public SecurityPOATie(SecurityOperations delegate, org.omg.PortableServer.POA poa)
	{
		this._delegate = delegate;
		this._poa = poa;
	}
	public SecurityOperations _delegate()
	{
		return this._delegate;
	}
	public void _delegate(SecurityOperations delegate)
	{
		this._delegate = delegate;
	}
	public org.omg.PortableServer.POA _default_POA()
	{
		// _poa stays null after the one-argument constructor, so the inherited default POA is
		// used.
		if (_poa != null)
		{
			return _poa;
		}
		else
		{
			return super._default_POA();
		}
	}
	public com.valrovio.VISAdmin.Security[] listSecurityServices(String securityName)
	{
		return _delegate.listSecurityServices(securityName);
	}
	public org.omg.CORBA.Object getAccess(String login, String password) throws com.valrovio.VISAdmin.SecurityPackage.InvalidPassword, com.valrovio.VISAdmin.SecurityPackage.UnknownObjectType
	{
		return _delegate.getAccess(login, password);
	}
	public void setPassword(String login, String oldPassword, String newPassword) throws com.valrovio.VISAdmin.SecurityPackage.InvalidPassword, com.valrovio.VISAdmin.SecurityPackage.UnknownObjectType
	{
		_delegate.setPassword(login, oldPassword, newPassword);
	}
}
