// Stand-in for the vendor ORB's interceptor.ClientRequestInterceptorManager: holds the ClientRequestInterceptors
// that the ORB calls (see com.mivotro.vbroker.orb.Interceptors).
package com.mivotro.vbroker.interceptor;

public class ClientRequestInterceptorManager extends InterceptorList<ClientRequestInterceptor> {
}
