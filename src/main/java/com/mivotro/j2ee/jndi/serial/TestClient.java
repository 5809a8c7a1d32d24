/*
 * Command-line check that looks up the JNDI name given as first argument and tries to open a
 * connection from the result. An object that is both an XADataSource and a
 * ConnectionPoolDataSource gets both calls, and any other type prints nothing. Running it with no
 * argument throws ArrayIndexOutOfBoundsException.
 */
package com.mivotro.j2ee.jndi.serial;

import java.sql.SQLException;

import javax.naming.InitialContext;
import javax.sql.ConnectionPoolDataSource;
import javax.sql.XADataSource;

public class TestClient
{
    public static void main(String[] argv)
        throws javax.naming.NamingException,
               SQLException
    {
        String dsName = argv[0];
	InitialContext ic = new InitialContext();
        Object obj = ic.lookup(dsName);
        if (obj instanceof XADataSource)
        {
            System.out.println("Found an XADataSource named " + dsName);
            System.out.println("Calling getXAConnection() on it");
            XADataSource ds = (XADataSource) obj;
            ds.getXAConnection();
        }
        // A separate if, not else-if, so both interfaces are exercised when both are implemented.
        if (obj instanceof ConnectionPoolDataSource)
        {
            System.out.println("Found an CPDataSource named " + dsName);
            System.out.println("Calling getPooledConnection() on it");
            ConnectionPoolDataSource ds = (ConnectionPoolDataSource) obj;
            ds.getPooledConnection();
        }
        
    }
}
