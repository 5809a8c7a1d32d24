/*
 * CORBA reference type joining the factory operations to remote-object behavior.
 */
package com.borland.jss.gen;

import org.omg.CORBA.portable.IDLEntity;

public interface StorageFactory extends com.mivotro.vbroker.CORBA.Object, StorageFactoryOperations, IDLEntity {}
