/*
 * Declares the three ConnectionPool operations, each selected by a profile name; the skeleton and
 * the tie implement it. The connection requests may fail with ProfileError or Error, and attribute
 * lookup only with ProfileError.
 */
package com.valrovio.VISSessionManager;

public interface ConnectionPoolOperations {

	Attribute[] getProfileAttributes(java.lang.String profileName) throws com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileError;

	com.valrovio.VISSessionManager.Connection getConnectionWithCoordinator(java.lang.String profileName, org.omg.CosTransactions.Coordinator coord)
	throws com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileError, com.valrovio.VISSessionManager.Error;

	com.valrovio.VISSessionManager.Connection getConnection(java.lang.String profileName)
	throws com.valrovio.VISSessionManager.ConnectionPoolPackage.ProfileError, com.valrovio.VISSessionManager.Error;
}
