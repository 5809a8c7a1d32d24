// Stand-in for the vendor ORB's interceptor.ServiceLoader: a service named in a
// vbroker.orb.dynamicLibs.* property, initialised by the ORB at its start.
package com.mivotro.vbroker.interceptor;

public interface ServiceLoader {
    void init(org.omg.CORBA.ORB orb);
    void init_complete(org.omg.CORBA.ORB orb);
    void shutdown(org.omg.CORBA.ORB orb);
}
