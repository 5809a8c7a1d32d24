/*
 * Holds one constant, the java:comp/env/ JNDI name prefix.
 */
package com.mivotro.j2ee.jndi;

public class JndiRootNames {
    public static final String DATASOURCE_JNDI_ROOT="java:comp/env/";
}
