/*
 * CORBA reference type joining the storage operations to remote-object behavior.
 */
package com.borland.jss.gen;

import org.omg.CORBA.portable.IDLEntity;

public interface Storage extends com.mivotro.vbroker.CORBA.Object, StorageOperations, IDLEntity {}
