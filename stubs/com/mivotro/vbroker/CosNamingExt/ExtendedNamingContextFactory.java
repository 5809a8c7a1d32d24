// Stand-in for the vendor ORB's CosNamingExt.ExtendedNamingContextFactory (a CORBA interface).
package com.mivotro.vbroker.CosNamingExt;

public interface ExtendedNamingContextFactory extends ExtendedNamingContextFactoryOperations,
    org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity {
}
