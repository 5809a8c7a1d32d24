// Stand-in for the vendor ORB's CosNamingExt.ExtendedNamingContextFactoryOperations.
package com.mivotro.vbroker.CosNamingExt;

public interface ExtendedNamingContextFactoryOperations extends NamingContextFactoryOperations {
}
