// Stand-in for the vendor ORB's PortableServerExt.POALifeCycleInterceptorManager: holds the
// interceptors called when a POA is created or destroyed.
package com.mivotro.vbroker.PortableServerExt;

public class POALifeCycleInterceptorManager
    extends com.mivotro.vbroker.interceptor.InterceptorList<POALifeCycleInterceptor> {
}
