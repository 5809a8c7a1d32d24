// Stand-in for the vendor ORB's interceptor.ServiceResolverInterceptor: answers
// resolve_initial_references for the names it was registered under.
package com.mivotro.vbroker.interceptor;

public interface ServiceResolverInterceptor {
    org.omg.CORBA.Object resolve(String service_name);
}
