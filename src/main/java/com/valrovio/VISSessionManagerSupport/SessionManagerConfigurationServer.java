/*
 * CORBA object type joining the VisiBroker object base with
 * SessionManagerConfigurationServerOperations, adding no members.
 */
package com.valrovio.VISSessionManagerSupport;

import org.omg.CORBA.portable.IDLEntity;

public interface SessionManagerConfigurationServer extends
		com.mivotro.vbroker.CORBA.Object,
		SessionManagerConfigurationServerOperations, IDLEntity {
}
