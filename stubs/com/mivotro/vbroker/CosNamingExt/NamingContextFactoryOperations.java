// Stand-in for the vendor ORB's CosNamingExt.NamingContextFactoryOperations: the factory of a
// naming service, giving its root context and shutting the service down.
package com.mivotro.vbroker.CosNamingExt;

public interface NamingContextFactoryOperations {
    org.omg.CosNaming.NamingContextExt root_context();
    void shutdown();
}
