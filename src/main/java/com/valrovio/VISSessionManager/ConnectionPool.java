/*
 * Client-side remote reference type for a connection pool, joining the CORBA object base with the
 * pool's operation signatures.
 */
package com.valrovio.VISSessionManager;

public interface ConnectionPool extends com.mivotro.vbroker.CORBA.Object, com.valrovio.VISSessionManager.ConnectionPoolOperations, org.omg.CORBA.portable.IDLEntity {
}
