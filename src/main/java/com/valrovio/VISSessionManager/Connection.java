/*
 * Client-side remote reference type for a connection, joining the CORBA object base with the
 * operation signatures.
 */
package com.valrovio.VISSessionManager;

public interface Connection extends com.mivotro.vbroker.CORBA.Object, com.valrovio.VISSessionManager.ConnectionOperations, org.omg.CORBA.portable.IDLEntity {
}
