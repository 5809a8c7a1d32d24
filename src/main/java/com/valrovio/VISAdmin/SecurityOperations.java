/*
 * Declares the three Security operations shared by the servant base, the tie and the stubs:
 * obtaining an object from a login and password, changing a password, and listing Security
 * services for a name.
 */
package com.valrovio.VISAdmin;

abstract public interface SecurityOperations
{
	public org.omg.CORBA.Object getAccess(String login, String password) throws com.valrovio.VISAdmin.SecurityPackage.InvalidPassword, com.valrovio.VISAdmin.SecurityPackage.UnknownObjectType;
	public void setPassword(String login, String oldPassword, String newPassword) throws com.valrovio.VISAdmin.SecurityPackage.InvalidPassword, com.valrovio.VISAdmin.SecurityPackage.UnknownObjectType;
	com.valrovio.VISAdmin.Security[]  listSecurityServices(String securityName);
}
