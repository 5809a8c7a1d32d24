/*
 * Combines the com.mivotro.vbroker object type with LogFactoryOperations into one remote
 * interface.
 */
package com.valrovio.VISMsglog;

public interface LogFactory
    extends com.mivotro.vbroker.CORBA.Object,
            LogFactoryOperations,
            org.omg.CORBA.portable.IDLEntity
{
}
