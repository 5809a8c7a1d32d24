/*
 * Client-side type for Monitor, combining its operations with CORBA object behaviour.
 */
package com.mivotro.ejb.gen.management;

import org.omg.CORBA.portable.IDLEntity;

public interface Monitor extends com.mivotro.vbroker.CORBA.Object,
    MonitorOperations, IDLEntity {
}
